/*
 * Hosts the login flow's fragments in the base_fl_continer container, pushing FirstFragment on a
 * fresh start. Both the title-bar back button and the hardware back key use the name of the top
 * back-stack entry to decide what to do. If that entry is "FirstFragment", the app exits through
 * ActivityStack. Otherwise one entry is popped and the soft keyboard is hidden. Fragments pushed
 * onto this container must therefore keep the entry names these checks compare against.
 */
package com.zalvivex.hebei.components.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ActivityStack;
import com.zalvivex.hebei.base.BaseMethodsActivity;

public class LoginActivity extends BaseMethodsActivity {

    @Override
    protected void initViews() {

    }

    @Override
    public void handleFailure(String str) {

    }

    @Override
    public void handleNetworkFailure(String str) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(1);
        setBackMode(0);

        titleBar.setBackgroundResource(R.color.base_white_bg);
        leftBtnImage.setVisibility(View.VISIBLE);
        leftBtnImage.setImageResource(R.mipmap.btn_back);

        leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getBackStackEntryAt throws when the stack is empty, so this relies on onCreate
                // having pushed FirstFragment.
                String top_fragment = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (top_fragment.equals("FirstFragment")) {
                    ActivityStack.getInstance().exitApp(context);
                }
                else if( getSupportFragmentManager().getBackStackEntryCount()==4
                        &&getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName().equals("Regist2Fragment")){
                    // With exactly four entries and "Regist2Fragment" second from the top (index 2
                    // of 0..3), everything above FirstFragment is popped in one step. Flag 0 keeps
                    // FirstFragment itself.
                    getSupportFragmentManager().popBackStack("FirstFragment",0);
                }else {
                    // The pop runs synchronously, so the keyboard is hidden against the window as
                    // it is after the pop.
                    getSupportFragmentManager().popBackStackImmediate();
                    // peekDecorView can return null before the window is set up, and
                    // hideSoftInputFromWindow needs a live window token.
                    View view = ((Activity) context).getWindow().peekDecorView();
                    if (view != null && view.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        // Only on a fresh start. After recreation the fragment manager restores the back stack, so
        // adding again would stack a second FirstFragment.
        if (savedInstanceState == null)
        fragmentManager.beginTransaction()
                .replace(R.id.base_fl_continer, new FirstFragment())
                .addToBackStack("FirstFragment")
                .commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截BACK键
            // Same routing as the title-bar button, but without the Regist2Fragment shortcut.
            String top_fragment = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            if (top_fragment.equals("FirstFragment")) {
                ActivityStack.getInstance().exitApp(context);
            } else {
                getSupportFragmentManager().popBackStackImmediate();
                View view = ((Activity) context).getWindow().peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning true consumes BACK, so the default handling that would finish the activity
            // never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
