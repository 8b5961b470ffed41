package com.zalvivex.hebei.view.dialog;

/**
 * One button of an {@link AlertDialogBuilder}. The builder does not close itself on a click, so
 * the listener decides whether to dismiss.
 */
public interface DialogButtonListener {
    void onBtnClick();
}
