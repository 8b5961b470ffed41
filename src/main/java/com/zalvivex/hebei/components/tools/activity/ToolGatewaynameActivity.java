/*
 * Shows the gateway's name and lets the user change it through a dialog. onCreate posts Handler
 * message 0 to fetch the current name, which arrives in showLedStatus. After a valid name is
 * confirmed, a session whose "Local" login value is "true" posts message 2; showSystemInfo takes
 * the MAC from that reply and then posts 1. Any other session posts 1 directly. Message 1 submits
 * the name, MAC and username. The outcome lands in showResult or showInfo, which on success update
 * the label, save the name and post a refresh event.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoContract;
import com.zalvivex.hebei.components.tools.wifi.ToolsPresenter;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

import org.greenrobot.eventbus.EventBus;

public class ToolGatewaynameActivity extends BaseMethodsActivity<ToolsPresenter> implements SystemInfoContract.View2 {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.gatewayname_tv)
    TextView gatewaynameTv;

    /**
     * Name last accepted from the dialog; message 1 reads it when submitting, and the success
     * callbacks use it to update the label and the saved login value.
     */
    private String newGatewayName;
    /**
     * Null until showSystemInfo stores a MAC or message 1 falls back to the saved "MAC" login
     * value; once set, it is reused for later submissions.
     */
    private String gatewayMac = null;

	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 1 and 2 both show the loading indicator. On the local path it stays up through
            // showSystemInfo into case 1 and is dismissed by a result callback, or by
            // showSystemInfo itself when no MAC comes back.
            switch (msg.what){
                case 0:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.requestOntName();
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        String gtwname = newGatewayName;
                        String mUser = prefs.getLoginValue(context, "username");
                        // Prefers a MAC already read in showSystemInfo and only uses the one saved
                        // at login when none is held yet.
                        if (AppUtils.isEmptyString(gatewayMac))
                            gatewayMac = prefs.getLoginValue(context, "MAC");

                        presenter.submitCommand(gtwname, gatewayMac, mUser);

                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.requestSystemInfo();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_gatewayname);
        ButterKnife.bind(this);
        resetStatusBar(this);

        presenter.attachView(this);
        initHeader();
        requestGatewayInfo();
    }

    private void requestGatewayInfo (){
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLoading( );
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }




    /**
     * 弹出修改网关名称对话框
     */
    @OnClick(R.id.gatewayname_ll)
    public void onViewClicked() {
        // The dialog opens only when AppUtils.isFastClick returns false; otherwise the tap is
        // ignored.
        if (!AppUtils.isFastClick()) {
            showEditNameDialog();
        }
    }


    private void showEditNameDialog() {

        final AlertDialogBuilder builder = new AlertDialogBuilder(context, true);
        View viewDialog = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView countTv = (TextView) viewDialog.findViewById(R.id.dialog_edit_tv);
        final ClearEditText nameInput = (ClearEditText) viewDialog.findViewById(R.id.dialog_edit_et);
        countTv.setText(getResources().getString(R.string.visitor_name_count));
        nameInput.setHint(getResources().getString(R.string.gtwname_hint));
        builder.title(getResources().getString(R.string.gtwname_title));
        // The 32-character filter is set before setText, so the current label is cut to 32
        // characters when it is pre-filled into the field.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        nameInput.setText(gatewaynameTv.getText().toString().trim());

        // Moves the cursor to the end of the pre-filled text using the label's length. A label
        // over 32 characters would point past the truncated text, and the caught
        // IndexOutOfBoundsException then leaves the cursor where it was.
        try {
            nameInput.setSelection(gatewaynameTv.getText().toString().trim().length());
        } catch (IndexOutOfBoundsException e) {

        }

        AppUtils.filterNonAlphanumeric(nameInput);

        builder.cancelable(false).contentView(viewDialog).style(1)
                .showAnim(dialogStyle).btnNum(2).dismissAnim(dialogStyleAlt).show();

        // Listeners are matched to the two buttons in order: the first only closes the dialog, and
        // the second validates and submits.
        builder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                builder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                // The trimmed text goes through AppUtils.removeSpaces. An empty result shows a
                // prompt toast and keeps the dialog open, because dismiss runs only in the final
                // branch.
                newGatewayName = AppUtils.removeSpaces(nameInput.getText().toString().trim());
                if (AppUtils.isEmptyString(newGatewayName)) {
                    ToastUtils.show(context, "请输入网关名称");

                } else if (newGatewayName.length() < 1 || newGatewayName.length() > 32) {
                    ToastUtils.show(context, R.string.length132);

                } else {
                    // A "Local" value of "true" takes the system-info detour through message 2 to
                    // get a MAC; any other value submits at once with message 1.
                    String mLocal = prefs.getLoginValue(context, "Local");
                    if (mLocal.equals("true")) {
                        handler.sendEmptyMessage(2);

                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    builder.dismiss();
                }
            }
        }});
    }




    /**
     * presenter 回调
     **/
    @Override
    public void handleFailure(String msg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {

    }

    @Override
    public void showLedStatus(String gatewayName) {
        // An empty or missing name is shown as the placeholder 无 instead of an empty label.
        dismissLoading();
        if (!AppUtils.isEmptyString(gatewayName)) {
            gatewaynameTv.setText(gatewayName);
        } else {
            gatewaynameTv.setText("无");
        }
    }

    @Override
    public void showResult(boolean isSuccess) {
        dismissLoading( );
        if (isSuccess) {
            ToastUtils.show(context, "设置网关名称成功");
            gatewaynameTv.setText(newGatewayName);
            prefs.saveLoginValue(context, "gatewayName", newGatewayName);
            EventBus.getDefault().post(new EquipmentRefreshDataEvent(false, true));
        } else {
            ToastUtils.show(context, "修改失败");
        }
    }

    @Override
    public void showInfo(String code, String data) {
        dismissLoading( );
        if (code.equals("0001")) {
            ToastUtils.show(context, "设置网关名称成功");
            gatewaynameTv.setText(newGatewayName);
            prefs.saveLoginValue(context, "gatewayName", newGatewayName);
            EventBus.getDefault().post(new EquipmentRefreshDataEvent(false, true));
        } else {
            ToastUtils.show(context, "修改失败");
        }
    }

    @Override
    public void showSystemInfo(GtwSystemInfoBean info) {
        // Without a MAC in the reply, the submit is abandoned: loading ends and a failure toast
        // shows. With one, the MAC is kept in gatewayMac and message 1 sends the name.
        if (info!=null && info.getMAC()!=null){
            gatewayMac = info.getMAC();
            handler.sendEmptyMessage(1);
        } else {
            dismissLoading();
            ToastUtils.show(context, "修改失败");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with result 1002 refetches the name through message 0 and posts
        // EquipmentRefreshDataEvent(true).
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestGatewayInfo();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }
}
