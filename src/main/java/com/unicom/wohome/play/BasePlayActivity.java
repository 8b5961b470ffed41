/*
 * Keeps one DialogPresenter per activity, built with the activity as both of its constructor
 * arguments, sets it up in onCreate and dismisses its dialog in onDestroy.
 */
package com.unicom.wohome.play;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.unicom.wohome.ui.DialogPresenter;
import com.unicom.wohome.ui.LayoutProvider;

/**
 * Desc 基类
 */

public abstract class BasePlayActivity extends FragmentActivity implements LayoutProvider {
    private DialogPresenter delegate;
    private DialogPresenter getDelegate(){
        if (delegate == null) {
            delegate = new DialogPresenter(this, this);
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate();
        performCreate(savedInstanceState);
    }

    public void performCreate(Bundle savedInstanceState) {
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().dismissDialog();
        // Clearing the field makes any later getDelegate call build a fresh presenter instead of
        // reusing the one whose dialog was just dismissed.
        delegate = null;

    }
}
