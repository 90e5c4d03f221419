/*
 * Single-method contract for handing a view a target class and message.
 */
package com.norleno.gamebox.ui.base;

public interface BaseView {
    public void intoLogin(Class into, String message);
}
