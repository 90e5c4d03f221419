/*
 * Click callback that receives only the position of the tapped item.
 */
package com.norleno.gamebox.myinterface;

public interface OnItemClickListenerImp {
    void onItemClick(int position);
}
