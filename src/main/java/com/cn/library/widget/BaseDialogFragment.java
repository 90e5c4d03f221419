package com.cn.library.widget;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the library's dialogs: subclasses build their view in onCreateView.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
