/*
 * Hosts either the camera grid or the plugin list, chosen from the stored province, under a shared
 * tab and title layout. The first fragment is pushed onto the back stack, so one stack entry means
 * the root screen. Back pops fragments until only the root is left; after that it asks the user
 * before clearing the push alias, stopping push and exiting the app.
 */
package com.zalvivex.hebei.components.plugin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ActivityStack;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

public class PluginActivity extends BaseMethodsActivity {
    private AlertDialogBuilder dialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initLayout(4);
        setBackMode(2);
        tab3Button.setSelected(true);
        // A province that contains "山东", or an empty one, gets the camera screen; any other value
        // gets the plugin list.
        if (prefs.getConfigValue(context, "PositionProvince").contains("山东")
                || AppUtils.isEmptyString(prefs.getConfigValue(context, "PositionProvince"))) {
            setTitle("摄像机");
            // When the activity is recreated, bundle is non-null and the fragment manager restores
            // the existing fragment, so the check keeps a second copy from being added.
            if (bundle == null)
            fragmentManager.beginTransaction().replace(R.id.base_fl_continer,
                    new CameraFragment()).addToBackStack("CameraFragment").commit();
        } else {
            setTitle("特色业务");
            if (bundle == null)
            fragmentManager.beginTransaction().replace(R.id.base_fl_continer,
                    new PluginFragment()).addToBackStack("PluginFragment").commit();
        }
    }

    @Override
    public void handleFailure(String failureMsg) {

    }

    @Override
    public void handleNetworkFailure(String failureMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The root fragment is itself on the back stack, so a count of 1 means the user is on
            // the first screen; popping it would leave the container empty.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                dialog = new AlertDialogBuilder(context);
                dialog.title("信息提示").content("确认退出程序?").style(1).showAnim(dialogStyle).btnText(new String[]{"取消", "确定"})
                        .show();
                dialog.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Any exception from the push calls is only printed, so exitApp still
                        // runs.
                        try {
                            JPushInterface.setAlias(context, "", null);
                            prefs.saveLoginValue(context, "JPushAlias", "false");
                            JPushInterface.stopPush(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ActivityStack.getInstance().exitApp((Context) context);
                    }
                }});
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
            // Back is consumed in both branches, so the default finish never happens here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
