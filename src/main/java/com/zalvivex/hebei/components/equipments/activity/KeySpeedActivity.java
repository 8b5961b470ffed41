/*
 * Shows and toggles the speed-up state of one device taken from the "info" extra. onCreate asks
 * the presenter for LAN device info by MAC. The JSON reply reaches showToast, which sets the
 * switch from the first entry. Toggling the switch stores the requested state in speedState and
 * sends it with setSpeedup. setEnabled then confirms the switch or flips it back.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.KeySpeedPresenter;
import com.zalvivex.hebei.components.equipments.presenter.SpeedLimitContract;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeySpeedActivity extends BaseMethodsActivity<KeySpeedPresenter> implements SpeedLimitContract.SpeedLimitView {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.keyspeed_sbtn)
    SwitchButton keyspeedSbtn;
    private EquipmentBean.DeviceInfoBean deviceInfo;
    /**
     * Last requested speed-up state: 1 for on, 0 for off. setEnabled compares against it.
     */
    private int speedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_speed);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        deviceInfo = (EquipmentBean.DeviceInfoBean) getIntent().getSerializableExtra("info");
        setupHeader();
        requestSpeedState();
        setupSwitchListener();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectKeySpeedActivity(this);
    }

    private void setupSwitchListener() {
        keyspeedSbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean ischecked) {
                if (ischecked) {
                    speedState = 1;
                } else {
                    speedState = 0;
                }

                // When checkNetwork returns -1 nothing is sent, and the switch keeps its new
                // position.
                if (checkNetwork() != -1)
                    presenter.setSpeedup(deviceInfo.getMAC(), speedState);
            }
        });
    }

    private void requestSpeedState() {
        if (checkNetwork() != -1) {
            showLoading2();
            presenter.queryLanNetInfo(deviceInfo.getMAC());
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
        setTitleText(headerView, getResources().getString(R.string.dev_speed_title), ApiEndpoints.Alignment.CENTER, null);
    }

    @Override
    public void handleFailure(String e) {

    }

    @Override
    public void handleNetworkFailure(String e) {

    }

    @Override
    public void setEnabled(boolean ischecked) {//设置了提速状态后返回的
        if (ischecked) {
            if (speedState == 1) {
                keyspeedSbtn.setChecked(true);
                ToastUtils.show(context, "提速成功");
            } else if (speedState == 0) {
                keyspeedSbtn.setChecked(false);
                ToastUtils.show(context, "取消提速");
            }
        } else {
            if (speedState == 1) {
                keyspeedSbtn.setChecked(false);
            } else if (speedState == 0) {
                keyspeedSbtn.setChecked(true);
            }
            showNetworkError();
        }
    }

    @Override
    public void showToast(String result) {
        // Ends the loading indicator started by requestSpeedState.
        dismissLoading();
        JSONObject resultObj;
        List<String> infoList = new ArrayList<>();
        try {
            // Only Status "0" is processed. Info holds entries separated by "/", and the switch
            // changes only when Num is above 0 and Info is non-empty. Any other Status or a JSON
            // parse error leaves the switch as it was.
            resultObj = new JSONObject(result);
            String status = resultObj.optString("Status");
            if (status.equals("0")) {
                String info = resultObj.optString("Info");
                int num = resultObj.optInt("Num");
                if (!AppUtils.isEmptyString(info)) {
                    List<String> infos = Arrays.asList(info.split("/"));
                    infoList = infos;
                }
                if (num > 0 && !infoList.isEmpty())
                    applySpeedState(infoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applySpeedState(List<String> infos) {
        // Only the first entry is read. It must split into exactly seven colon-separated fields:
        // name, MAC, IP, interface, speed-up state, power level and online time. With any other
        // count no field is copied.
        List<String> strings = Arrays.asList(infos.get(0).split(":"));
        EquipmentBean.DeviceInfoBean infoBean = new EquipmentBean.DeviceInfoBean();
        if (strings.size() == 7) {
            infoBean.setDevName(strings.get(0));
            infoBean.setMAC(strings.get(1));
            infoBean.setIP(strings.get(2));
            infoBean.setConnectInterface(strings.get(3));
            infoBean.setSpeedupstate(strings.get(4));
            infoBean.setPowerLevel(strings.get(5));
            infoBean.setOnlineTime(strings.get(6));
        }
        if(infoBean.getSpeedupstate()==null)
            return;
        // Only "1" and "0" move the switch; other values leave it unchanged. For example,
        // "a:b:c:d:1:e:f" yields speed-up state "1" and turns it on.
        if (infoBean.getSpeedupstate().equals("1"))
            keyspeedSbtn.setChecked(true);
        else if (infoBean.getSpeedupstate().equals("0"))
            keyspeedSbtn.setChecked(false);
    }
}
