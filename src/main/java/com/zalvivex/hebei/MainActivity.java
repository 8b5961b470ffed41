/*
 * Entry activity built on BaseMethodsActivity that, after the base setup, requests a window
 * without a title bar and receives both failure callbacks without reacting to them.
 */
package com.zalvivex.hebei;

import android.os.Bundle;
import android.view.Window;

import com.zalvivex.hebei.base.BaseMethodsActivity;

public class MainActivity extends BaseMethodsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏代码
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void handleFailure(String info) {

    }

    @Override
    public void handleNetworkFailure(String msg) {

    }
}
