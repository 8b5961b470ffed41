/*
 * Hosts WelcomeFragment in the base container and overrides key handling.
 */
package com.zalvivex.hebei.components.welcome;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;

/**
 * 欢迎页Activity
 */
public class WelcomeActivity extends BaseMethodsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(2);
        setBackMode(0);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment already on its back stack, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer, new WelcomeFragment())
                .addToBackStack("WelcomeFragment").commit();
    }

    @Override
    public void handleFailure(String msg) {

    }

    @Override
    public void handleNetworkFailure(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the superclass key handling is skipped for every
        // key.
        return false;
    }
}
