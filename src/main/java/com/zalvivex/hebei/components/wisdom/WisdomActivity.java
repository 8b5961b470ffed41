/*
 * Hosts the home screen. onCreate builds the base layout with tab 4 selected, and on a fresh start
 * only it puts WisdomHomeFragment in the container as the first back-stack entry. The back key
 * pops fragments while more than one entry is stacked. At one or fewer entries it asks for
 * confirmation; on confirm it clears the push alias, records that in prefs, stops push and exits
 * through ActivityStack. exitDialog is kept in a field so onStop can dismiss it if it is still
 * showing.
 */
package com.zalvivex.hebei.components.wisdom;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ActivityStack;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

/**
  * 智慧沃家首页
  */
public class WisdomActivity extends BaseMethodsActivity {
    private AlertDialogBuilder exitDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(4);
        setBackMode(1);
        setTitle("智慧沃家");

        tab4Button.setSelected(true);
        // Skipped on restore, because the restored fragment manager already holds the fragment and
        // its back-stack entry.
        if (savedInstanceState == null)
        fragmentManager.beginTransaction().replace(R.id.base_fl_continer,new WisdomHomeFragment()).addToBackStack("WisdomHomeFragment").commit();
    }

    @Override
    public void handleFailure(String requestId) {

    }

    @Override
    public void handleNetworkFailure(String requestId) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The home fragment is itself one entry, so a count of 1 means only home is showing
            // and back means leaving the app.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
               exitDialog = new AlertDialogBuilder(context);
               exitDialog
                       .title("信息提示")
                        .content("确认退出程序?")
                        .style(1)
                        .showAnim(dialogStyle)
                        .btnText(new String[] { "取消", "确定" }).show();
                // The listeners are given in the same order as the button labels: the first only
                // dismisses, the second dismisses and exits.
                exitDialog.setOnBtnClickListener(new DialogButtonListener[] { new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        exitDialog.dismiss();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        exitDialog.dismiss();
                        // Push teardown failures are caught and printed so the exitApp call below
                        // still runs.
                        try {
                            //当程序退出，极光推送的通知设置为空
                            JPushInterface.setAlias(context, "", null);
                            prefs.writeLoginValue(context,"JPushAlias","false");
                            JPushInterface.stopPush(context);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        ActivityStack.getInstance().exitApp((Context) context);
                    }
                } });

            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } else {
            // Other keys get the default handling; back is always reported as handled.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("---------onStop ");
        // Dismissing here keeps the dialog from staying open once the activity is no longer
        // visible.
        if(exitDialog!=null&&exitDialog.isShowing()){
            exitDialog.dismiss();
        }

    }
}
