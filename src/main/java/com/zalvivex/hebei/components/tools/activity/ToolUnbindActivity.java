/*
 * Runs the gateway unbind from one button, passing control back and forth between handler steps
 * and presenter callbacks. State moves through fields rather than parameters: showCode stores
 * bindType, which setSuccess reads later, and step 0 fills mac, sn, username and bindFlag just
 * before calling bindDevice. isUnbound stops a confirmed unbind from being sent again. A reply
 * code of "0001" in showMessage closes the screen and brings EquipmentActivity forward; any other
 * code only shows the returned text.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.ConfigContract;
import com.zalvivex.hebei.components.tools.wifi.ToolUnbindPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Unbinds the gateway. The flow fetches a code, checks status, asks for confirmation in a dialog,
 * then calls presenter.bindDevice.
 */
public class ToolUnbindActivity extends BaseMethodsActivity<ToolUnbindPresenter> implements ConfigContract.View2 {

    /**
     * Always false as shown. When it is true, a click skips the channel check and goes straight to
     * step 0 with fixed values and flag "001" instead of the stored login values and "000".
     */
    private boolean isDemoMode = false;
    /**
     * Reset to false in initViews3 and set to true by setUnbindSuccess. The confirm button of the
     * unbind dialog checks it so that it shows a toast instead of sending the request again.
     */
    private boolean isUnbound;

    /**
     * bindType is written only by showCode, for codes 1 and 2, and read in setSuccess; the other
     * four are overwritten on every pass through step 0.
     */
    private String mac,sn,username,bindType,bindFlag;
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.unbind_header_tv)
    TextView unbindHeaderTv;
    @Bind(R.id.unbind_on_btn)
    FloatingActionButton unbindOnBtn;
    @Bind(R.id.unbind_on_tv)
    TextView unbindOnTv;
    @Bind(R.id.unbind_header_iv)
    ImageView unbindHeaderIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_unbind);
        ButterKnife.bind(this);
        resetStatusBar(this);
        /** binds this activity to the presenter*/
        this.presenter.attachView(this);
        initHeader();
        initViews3();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initViews3() {
        unbindOnBtn.setElevation(0);
        // The header shows the stored "phone" login value only when it is non-null; otherwise the
        // text from the layout stays.
        if (prefs.getLoginValue(context,"phone")!=null)
            unbindHeaderTv.setText(prefs.getLoginValue(context,"phone"));
        isUnbound = false;

    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    @Override
    public void handleFailure(String message) {

    }

    @Override
    public void handleNetworkFailure(String message) {

    }

    @OnClick(R.id.unbind_on_btn)
    public void onViewClicked() {
        // When isFastClick returns true the click is dropped entirely, and no step is posted.
        if (!AppUtils.isFastClick()) {
            if (isDemoMode){
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Step 1 calls checkChannel. showCode then posts step 2 with "1". setSuccess either shows
            // a dialog or posts step 2 again with "5". Confirming in the dialog posts step 0,
            // whose reply arrives in showMessage.
            switch(msg.what){

                case 0:
                    if (checkNetwork() != -1) {
                        if (isDemoMode){
                            mac = "C80CC8D822CC";
                            sn = "00259E01FFFFFFFF01037019HWTCD822CC757A";
                            username = "";
                            bindFlag = "001";
                        } else {
                            mac = prefs.getLoginValue(context, "MAC");
                            sn = prefs.getLoginValue(context, "Sn");
                            username = prefs.getLoginValue(context, "username");
                            bindFlag = "000";
                        }
                        presenter.bindDevice(mac,sn,username,bindFlag);
                    }
                    break;
                case 1:
                    // Unlike steps 0 and 2, this step has no checkNetwork guard. It shows the
                    // loading indicator, which later callbacks dismiss before they open a dialog.
                    showLoading2();
                    presenter.checkChannel();
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        // msg.obj carries the string argument: "1" when posted from showCode, "5"
                        // when posted from setSuccess for bindType "2".
                        presenter.fetchWifiHide((String)msg.obj);
                    }
                    break;
            }
        }
    };

    private void showUnbindDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.title("注意").content(getResources().getString(R.string.unbind_dialog_msg)).style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        // The listeners follow the button order: the first cancels, and the second confirms.
        // Confirming leaves the dialog open and posts step 0, or only shows a toast once isUnbound
        // is set.
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // 取消
                        dialog.dismiss();
                    }
                },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        if (isUnbound) {
                            ToastUtils.show(context, "已经解除绑定!");
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                } });
    }

    private void showHideWifiDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.title("注意").btnText(new String[]{"取消", "去显示"})
                .btnTextColor(new int[]{Color.parseColor("#8a000000"), getResources().getColor(R.color.dialog_press)})
                .titleTextColor(getResources().getColor(R.color.dialog_press))
                .content(getResources().getString(R.string.unbind_dialog_msg_hidewifi)).style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // 取消
                        dialog.dismiss();
                    }
                },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // The second button opens ToolHidewifiActivity with the TOOLTITLE extra
                        // and then dismisses this dialog.
                        Intent intent = new Intent(context, ToolHidewifiActivity.class);
                        intent.putExtra("TOOLTITLE", "隐藏网络");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                } });

    }

    private void setUnbindSuccess() {
        unbindOnBtn.setBackgroundColor(getResources().getColor(R.color.light_off));
        isUnbound = true;
    }

    @Override
    public void showMessage(String code, String msg) {
        // On "0001" the activity finishes and starts EquipmentActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT, which moves an existing instance in the task to the
        // front instead of stacking a new one.
        if (code.equals("0001")) {
            ToastUtils.show(this.context, "解除绑定成功！");
            setUnbindSuccess();
            dismissLoading();
            finish();
            Intent intent = new Intent(context,EquipmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else {
            ToastUtils.show(this.context, msg);
        }
    }

    @Override
    public void showCode(int code) {
        // Any code other than 1 or 2 leaves bindType as it was, but step 2 is still posted with
        // "1".
        if (code == 1){
            bindType = "1";
        } else if (code == 2){
            bindType = "2";
        }
        Message message = handler.obtainMessage(2, "1");
        handler.sendMessage(message);
    }

    @Override
    public void setSuccess(boolean flag){
        // For bindType "1", a true flag opens the hide-wifi dialog and a false flag opens the
        // unbind dialog. For "2", a true flag queries again with "5", and that reply arrives back
        // here; a false flag opens the unbind dialog. Any other value does nothing.
        if(bindType.equals("1")){
            dismissLoading();
            if (flag){
                showHideWifiDialog();
            }else{
                showUnbindDialog();
            }
        } else if (bindType.equals("2")) {
            if (flag){
                Message message = handler.obtainMessage(2, "5");
                handler.sendMessage(message);
            } else {
                dismissLoading();
                showUnbindDialog();
            }
        }

    }

    @Override
    public void setLoading(boolean flag) {
        dismissLoading();
        if (flag) {
            showHideWifiDialog();
        } else {
            showUnbindDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 200 with result 1002 this screen only posts the refresh event; it starts no
        // request of its own.
        if (requestCode == 200){
            switch (resultCode){
                case 1002:
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }

}
