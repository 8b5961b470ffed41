package com.unicom.wohome.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Does an activity's set-up for it: its layout, and closing the dialogs it shows.
 */
public class DialogPresenter {
    private final FragmentActivity activity;
    private final LayoutProvider layoutProvider;

    public DialogPresenter(FragmentActivity activity, LayoutProvider layoutProvider) {
        this.activity = activity;
        this.layoutProvider = layoutProvider;
    }

    /**
     * Sets the activity's layout from the provider.
     */
    public void onCreate(Bundle savedInstanceState) {
        activity.setContentView(layoutProvider.getLayoutId());
    }

    /**
     * Closes every dialog fragment the activity shows.
     */
    public void dismissDialog() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
