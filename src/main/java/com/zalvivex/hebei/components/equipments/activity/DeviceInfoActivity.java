/*
 * Shows one network device, passed in through the intent extra "info", and offers actions on it.
 * The actions open its speed-up, bandwidth-limit, parental-control and details screens, rename the
 * device, and change its blacklist state. Every presenter request goes through the handler, which
 * maps message codes to presenter calls and skips them when checkNetwork returns -1. Results come
 * back as setEnabled after a rename, as setChecked for the blacklist state, and as showToast after
 * a blacklist change. showToast in turn queries the state again.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.AttachNamePresenter;
import com.zalvivex.hebei.components.equipments.presenter.ParentalControlContract;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends BaseMethodsActivity<AttachNamePresenter> implements ParentalControlContract.ParentalControlView {

    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.device_info_ll)
    FrameLayout deviceInfoLl;
    @Bind(R.id.dev_msg_isblack)
    TextView devMsgIsblack;
    /**
     * Device from the "info" extra. Every action reads its MAC, and the header falls back to the
     * MAC when the name is empty.
     */
    private EquipmentBean.DeviceInfoBean deviceInfo;
    /**
     * Name last submitted from the rename dialog. It is set before the rename message is sent, and
     * setEnabled shows it as the title once the presenter reports success.
     */
    private String newDeviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        resetStatusBar(this);
        // Attached before loadDeviceInfo posts the blacklist query, so the reply can reach this
        // view through setChecked.
        presenter.attachView(this);
        // Must be read before setupHeader, which reads the device's name and MAC.
        deviceInfo = (EquipmentBean.DeviceInfoBean) getIntent().getSerializableExtra("info");
        setupHeader();
        loadDeviceInfo();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Fills the presenter field. onCreate uses presenter right after super.onCreate returns,
        // so injection must be complete by then.
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectDeviceInfoActivity(this);
    }

    private void loadDeviceInfo() {
        // Code 1 queries the blacklist state. The handler runs it on a later pass of the main
        // loop, not inside onCreate.
        handler.sendEmptyMessage(1);
    }

    private void setupHeader() {
        // The rename dialog later reads this title back as its starting text.
        if (!AppUtils.isEmptyString(deviceInfo.getDevName()))
            setTitleText(headerView, deviceInfo.getDevName(), ApiEndpoints.Alignment.CENTER, null);
        else
            setTitleText(headerView, deviceInfo.getMAC(), ApiEndpoints.Alignment.CENTER, null);
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is dismissed before the screen closes.
                dismissLoading();
                finish();

            }
        });
    }

    /**
     * Builds a non-cancelable two-button dialog whose text field is prefilled with the current
     * title. The first listener only closes it; the second validates the name and sends the
     * rename.
     */
    private void showRenameDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context, true);
        final View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView nameTv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText nameEt = (ClearEditText) view.findViewById(R.id.dialog_edit_et);
        nameTv.setText(getResources().getString(R.string.visitor_name_count));
        nameEt.setHint("请输入设备名称");
        dialog.title("修改名称");
        // Caps input at 32 characters, matching the upper bound checked on confirm.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        TextView titleText = (TextView) headerView.findViewById(R.id.title_center_Tv);
        // Prefilled from the header title rather than deviceInfo, so after a successful rename it
        // shows the new name.
        nameEt.setText(titleText.getText().toString().trim());
        nameEt.setSelection(nameEt.getText().length());
        AppUtils.filterColons(nameEt);
        dialog.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt).show();
        dialog.setOnBtnClickListener(new DialogButtonListener() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new DialogButtonListener() {

            @Override
            public void onBtnClick() {
                // Trimmed and passed through AppUtils.removeSpaces. An empty result only shows a
                // toast and leaves the dialog open.
                newDeviceName = AppUtils.removeSpaces(nameEt.getText().toString().trim());
                if (AppUtils.isEmptyString(newDeviceName))
                    ToastUtils.show(context, "请输入设备名称");
                else
                    if (newDeviceName.length() >= 1 && newDeviceName.length() <= 32) {
                        // Payload order is name, MAC, then device type, with "Other" when the type
                        // is empty. Handler code 0 passes this list to setAttachName.
                        List<String> stringList = new ArrayList<>();
                        stringList.add(newDeviceName);
                        stringList.add(deviceInfo.getMAC());
                        if (!AppUtils.isEmptyString(deviceInfo.getDevType()))
                            stringList.add(deviceInfo.getDevType());
                        else
                            stringList.add("Other");
                        // The network check happens later, in the handler, so the dialog closes
                        // even when the rename is then skipped.
                        Message msg = handler.obtainMessage(0, stringList);
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(context, R.string.length132);
                    }
            }
        });
    }

    @OnClick({R.id.dev_speed_ll, R.id.dev_par_ll, R.id.dev_msg_ll, R.id.dev_black_ll, R.id.dev_splimit_ll, R.id.dev_gtwname_ll})
    @Override
    public void onClick(View view) {
        Intent intent;
        // Every row except rename is guarded by AppUtils.isFastClick. The speed and details
        // screens get the whole device under "info", bandwidth gets "mac" and "name", and parental
        // control gets "mac".
        switch (view.getId()) {
            case R.id.dev_speed_ll:
                if (!AppUtils.isFastClick()) {
                    intent = new Intent(context, KeySpeedActivity.class);
                    intent.putExtra("info", deviceInfo);
                    context.startActivity(intent);
                }
                break;
            case R.id.dev_splimit_ll:
                if (!AppUtils.isFastClick()) {
                    intent = new Intent(context, BandwidthSetActivity.class);
                    intent.putExtra("mac", deviceInfo.getMAC());
                    intent.putExtra("name", deviceInfo.getDevName());
                    context.startActivity(intent);
                }
                break;
            case R.id.dev_par_ll:
                if (!AppUtils.isFastClick()) {
                    // ParentControlActivity marks and applies templates for the device in "mac".
                    intent = new Intent(context, ParentControlActivity.class);
                    intent.putExtra("mac", deviceInfo.getMAC());
                    context.startActivity(intent);
                }
                break;
            case R.id.dev_msg_ll:
                if (!AppUtils.isFastClick()) {
                    intent = new Intent(context, DeviceMsgActivity.class);
                    intent.putExtra("info", deviceInfo);
                    context.startActivity(intent);
                }
                break;
            case R.id.dev_black_ll:
                if (!AppUtils.isFastClick())
                    showBlacklistDialog();
                break;
            case R.id.dev_gtwname_ll:
                // Rename opens without the isFastClick check.
                showRenameDialog();
                break;
        }
    }

    /**
     * Asks for confirmation without a title. The first listener sends code 2 with value 1, the
     * second sends code 2 with value 0, and each then closes the dialog.
     */
    private void showBlacklistDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.titleVisible(false)
                .content(getResources().getString(R.string.dev_black_content))
                .style(1)
                .showAnim(dialogStyle)
                .dismissAnim(dialogStyleAlt)
                .btnText(new String[]{"不拉黑", "拉黑"}).show();
        dialog.setOnBtnClickListener(new DialogButtonListener() {

            @Override
            public void onBtnClick() {
                // The int is boxed into msg.obj, and the handler unboxes it with an (int) cast.
                Message msg = handler.obtainMessage(2, 1);
                handler.sendMessage(msg);
                dialog.dismiss();

            }
        }, new DialogButtonListener() {

            @Override
            public void onBtnClick() {
                Message msg = handler.obtainMessage(2, 0);
                handler.sendMessage(msg);
                dialog.dismiss();
            }
        });
    }

    // 0: rename the device, 1: query its blacklist state, 2: change its blacklist state
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each presenter call below is skipped when checkNetwork returns -1, and nothing
            // further is shown from here in that case.
            switch (msg.what) {
                case 0:
                    if (checkNetwork() != -1)
                        presenter.setAttachName((List<String>) msg.obj);
                    break;
                case 1:
                    if (checkNetwork() != -1)
                        presenter.checkMac(deviceInfo.getMAC());
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        // Only code 2 shows a loading indicator; showToast dismisses it when the
                        // result arrives.
                        showLoading2();
                        presenter.setDeviceRight(deviceInfo.getMAC(), (int) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void handleFailure(String e) {

    }

    @Override
    public void handleNetworkFailure(String e) {

    }

    @Override
    public void setEnabled(boolean ischecked) {//修改成功后返回的状态
        if (ischecked) {
            ToastUtils.show(context, "修改成功");
            setTitleText(headerView, newDeviceName, ApiEndpoints.Alignment.CENTER, null);
        }
    }

    @Override
    public void setChecked(boolean isblack) {//是否拉黑的状态
        if (isblack) {
            devMsgIsblack.setText("已拉黑");
        } else {
            devMsgIsblack.setText("");
        }
    }

    @Override
    public void showToast(String result) {//拉黑成功后
        dismissLoading();
        // Only "0" shows the success toast; any other result is silent.
        if (result.equals("0")) {
            ToastUtils.show(context, "操作成功~");
        }
        // Either way the blacklist state is read again from the gateway.
        handler.sendEmptyMessage(1);
    }

}
