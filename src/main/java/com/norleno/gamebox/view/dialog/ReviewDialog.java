/*
 * Asks for confirmation before a review is posted, using TipDialog's two-button layout. It
 * relabels the confirm button and leaves the cancel button's text as it is in the layout.
 */
package com.norleno.gamebox.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 发布评论前的确认框
 */
public class ReviewDialog extends TipDialog {

    public ReviewDialog() {
    }

    public ReviewDialog(ReviewListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return tip(inflater, container, "发布评论", "评论需审核通过后才会展示，确认发布吗？", null, "发布");
    }

    /**
     * cancel() has an empty default, so callers need only implement confirm(). Cancelling then
     * just closes the dialog.
     */
    public interface ReviewListener extends Listener {
        @Override
        default void cancel() {
        }
    }
}
