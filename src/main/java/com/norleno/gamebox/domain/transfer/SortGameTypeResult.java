/*
 * Tag with an id and a name plus a mutable boolean select. select starts false and is the only
 * field a caller can change.
 */
package com.norleno.gamebox.domain.transfer;

public class SortGameTypeResult {
    private String tag_id;
    private String tag_name;
    private boolean select;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
