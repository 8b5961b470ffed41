/*
 * Shows a device's connection type, MAC and IP. The device comes from the "info" extra, and when
 * it is present onCreate asks the presenter for its Wi-Fi info by MAC. The reply arrives in
 * showToast, and both failure callbacks call showToast with an empty string. showToast picks the
 * type from the local power-level field, lets one field of the reply override it, and fills the
 * three text views.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.MessageContract;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter2;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public class DeviceMsgActivity extends BaseMethodsActivity<WifiInfoPresenter2> implements MessageContract.MessageView {


    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.dev_msg_type)
    TextView devMsgType;
    @Bind(R.id.dev_msg_mac)
    TextView devMsgMac;
    @Bind(R.id.dev_msg_ip)
    TextView devMsgIp;
    private EquipmentBean.DeviceInfoBean deviceInfo;
    /**
     * Connection type text. showToast sets it before showDeviceDetails reads it.
     */
    String lianjietype;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_msg);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        deviceInfo = (EquipmentBean.DeviceInfoBean) getIntent().getSerializableExtra("info");
        setupHeader();
        // Without a device no request is made, and the text views keep their layout text.
        if (deviceInfo != null)
            requestDeviceMessage();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectDeviceMsgActivity(this);
    }

    private void requestDeviceMessage() {
        if (checkNetwork() != -1) {
            // Dismissed in showToast, which the reply and both failure paths reach.
            showLoading2();
            presenter.fetchWifiInfo(deviceInfo.getMAC());
        }
    }

    private void setupHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.dev_msg_title), ApiEndpoints.Alignment.CENTER, null);
    }

    @Override
    public void handleFailure(String e) {
        // No reply: show the locally known details with the default type.
        showToast("");
    }

    @Override
    public void handleNetworkFailure(String e) {
        // No reply: show the locally known details with the default type.
        showToast("");
    }

    @Override
    public void showToast(String result) {
        dismissLoading();
        // Power level "0" selects the wired label; any other value, null included, selects the
        // wireless label.
        if (deviceInfo.getPowerLevel() != null && deviceInfo.getPowerLevel().equals("0")) {
          lianjietype = "有线";
        } else {
            lianjietype = "无线";
        }
        // A reply of exactly nine colon-separated fields with a non-empty sixth field (index 5)
        // replaces the local type. The empty string from the failure paths splits into one field,
        // so the local type stays.
        List<String> strings = Arrays.asList(result.split(":"));
        if (strings.size() == 9 && !AppUtils.isEmptyString(strings.get(5)))
            lianjietype = strings.get(5);
        showDeviceDetails();
    }

    private void showDeviceDetails() {
        devMsgMac.setText(deviceInfo.getMAC());

        devMsgType.setText(lianjietype);

        // The IP is written only when known; the MAC and type are always written.
        if (deviceInfo.getIP() != null)
            devMsgIp.setText(deviceInfo.getIP());
    }
}
