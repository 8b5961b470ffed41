/*
 * Hosts the first-time configuration flow. It styles the base class's title bar, makes the back
 * button step back through the fragment back stack, and on first creation shows
 * ConfigLoginFragment in base_fl_continer. On destroy it blanks the saved routeIp value. While
 * GuideFragment fills the container, key presses are decided by GuideFragment.isNotBackKey.
 */
package com.zalvivex.hebei.components.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.PermissionActivity;
import com.zalvivex.hebei.util.StatusBarUtil;

public class ConfigActivity extends PermissionActivity{


    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.base_white_bg));
        initLayout(1);
        setBackMode(0);
        titleBar.setBackgroundResource(R.color.base_white_bg);
        titleText.setTextColor(getResources().getColor(R.color.base_black_tv));
        leftBtnImage.setVisibility(View.VISIBLE);
        leftBtnImage.setImageResource(R.mipmap.btn_config_back);
        setTitle("首次配置");
        leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first fragment is added with addToBackStack, so a count of 1 means only that
                // first screen is left. Popping it would leave the container empty, so the
                // activity finishes instead.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    finish();
                    // 隐藏软键盘
                    View view = ((Activity) context).getWindow().peekDecorView();
                    // peekDecorView can return null, and without a window token
                    // hideSoftInputFromWindow has no window to act on, so both are checked first.
                    if (view != null && view.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
        // After a recreation the fragment manager restores the current fragment on its own, and
        // adding ConfigLoginFragment again would stack a duplicate.
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer,new ConfigLoginFragment()).addToBackStack("ConfigLoginFragment").commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This blanks the stored routeIp. ConfiguringFragment treats an empty routeIp under that
        // key the same as a missing one.
        prefs.saveLoginValue(context, "routeIp", "");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ActionBar", "OnKey事件");
        // While GuideFragment is shown, super.onKeyDown is never reached. The result comes only
        // from isNotBackKey, which is false for the back key and true for every other key.
        if (getSupportFragmentManager().findFragmentById(R.id.base_fl_continer) instanceof GuideFragment){
           return GuideFragment.isNotBackKey(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
