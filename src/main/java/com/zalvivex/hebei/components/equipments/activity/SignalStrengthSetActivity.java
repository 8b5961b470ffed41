/*
 * Shows and sets the Wi-Fi power level of one band in a five-row list, with the band picked by the
 * "from" extra of the launching Intent. On creation it asks the presenter for that band's info.
 * showWifiInfo keeps the SSID, password, encryption, channel and enable values and highlights the
 * row for the current level. Tapping a row sends those kept values back with the row's level, and
 * showSetResult moves the highlight only when the set succeeded.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.adapter.SignalSetAdapter;
import com.zalvivex.hebei.components.equipments.presenter.SignalSetContract;
import com.zalvivex.hebei.components.equipments.presenter.WifiConfigPresenter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SignalStrengthSetActivity extends BaseMethodsActivity<WifiConfigPresenter> implements SignalSetContract.SignalSetView {


    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.signal_rv)
    RecyclerView signalRv;

    private LinearLayoutManager layoutManager;
    SignalSetAdapter adapter;
    /**
     * Holds the level read from the device, and each tap overwrites it with the level about to be
     * sent.
     */
    String powerLevel;
    /**
     * Row last tapped, applied to the adapter only after a successful set.
     */
    int selectedIndex;
    /**
     * Either "24" or "5", taken from the Intent. band holds the form the presenter is given, "1"
     * or "5".
     */
    String sourceBand;
    String band;
    /**
     * These and the fields below start as null, are filled by showWifiInfo and are sent back
     * unchanged with every set.
     */
    String ssid;
    String password;
    String channel;
    String enable;
    String encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_strength_set);
        ButterKnife.bind(this);
        resetStatusBar(this);

        initHeader();
        presenter.attachView(this);

        //判断是2.4G还是5G，从Intent中得到
        sourceBand = getIntent().getStringExtra("from");

        initLayoutManager();
        initAdapter();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl
                .builder()
                .appComponent(appComponent)
                .build()
                .injectSignalStrengthSetActivity(this);
    }

    private void initLayoutManager() {
        layoutManager = new WrapContentLinearLayoutManager(SignalStrengthSetActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        signalRv.setLayoutManager(layoutManager);
    }

    /**
     * Replaces the adapter and asks for the info again. onActivityResult calls it a second time to
     * refresh.
     */
    private void initAdapter() {

        adapter = new SignalSetAdapter(SignalStrengthSetActivity.this);
        signalRv.setAdapter(adapter);
        //请求Wifi信息
        requestWifiInfo();


        adapter.setOnItemClickListener(new SignalSetAdapter.SignalSetItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows 0 to 4 map to "20", "40", "60", "80" and "100", so row 3 sends "80". A
                // position outside 0 to 4 leaves powerLevel at its last value.
                selectedIndex = position;
                if (selectedIndex == 0) {
                    powerLevel = "20";
                } else if (selectedIndex == 1) {
                    powerLevel = "40";
                } else if (selectedIndex == 2) {
                    powerLevel = "60";
                } else if (selectedIndex == 3) {
                    powerLevel = "80";
                } else if (selectedIndex == 4) {
                    powerLevel = "100";
                }

                if (checkNetwork()!=-1){
                    showLoading2();
                    // Relies on showWifiInfo having already filled band's other settings, since
                    // they are sent exactly as kept.
                    presenter.setWifiInfo(band, encryption, ssid, password, powerLevel, channel, enable);
                }

            }
        });

    }

    /**
     * Only "24" and "5" start a request, and "24" becomes band "1". When checkNetwork returns -1,
     * nothing is requested.
     */
    private void requestWifiInfo() {
        if (checkNetwork()!=-1){
            showLoading2();
            if (sourceBand.equals("24")) {
                band = "1";
                presenter.getWifiInfo(band);
            } else if (sourceBand.equals("5")) {
                band = "5";
                presenter.getWifiInfo(band);
            }
        }

    }


    //自定义头部信息栏
    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignalStrengthSetActivity.this.dismissLoading();
                SignalStrengthSetActivity.this.finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.eq_frist_signal), ApiEndpoints.Alignment.CENTER, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 for request 200 rebuilds the list and fetches again, then posts a refresh
        // event to EventBus subscribers.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    initAdapter();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each value replaces the kept one only when it is not null, so a missing field keeps what an
     * earlier response gave. Levels "20" to "100" map to rows 0 to 4, and an unknown non-empty
     * level keeps the current row but still refreshes.
     */
    @Override
    public void showWifiInfo(GetWifiInfoBean info) {
        dismissLoading();
        if (info.getENCRYPT() != null) {
            encryption = info.getENCRYPT();
        }
        if (info.getSSID() != null) {
            ssid = info.getSSID();
        }
        if (info.getPWD() != null) {
            password = info.getPWD();
        }
        if (info.getPowerLevel() != null) {
            powerLevel = info.getPowerLevel();
        }
        if (info.getChannel() != null) {
            channel = info.getChannel();
        }
        if (info.getEnable() != null) {
            enable = info.getEnable();
        }

        if (!AppUtils.isEmptyString(powerLevel)) {
            if (powerLevel.equals("20")) {
                adapter.setSelectedPosition(0);
            } else if (powerLevel.equals("40")) {
                adapter.setSelectedPosition(1);
            } else if (powerLevel.equals("60")) {
                adapter.setSelectedPosition(2);
            } else if (powerLevel.equals("80")) {
                adapter.setSelectedPosition(3);
            } else if (powerLevel.equals("100")) {
                adapter.setSelectedPosition(4);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(context, "没有信号强度数据");

        }
    }

    /**
     * Both outcomes end loading. Only success moves the highlight to selectedIndex, so after a
     * failure the device's previous row stays shown.
     */
    @Override
    public void showSetResult(boolean enable) {
        if (enable) {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置成功");
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();

        } else {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置失败，请稍后重试~");

        }
    }

    @Override
    public void handleFailure(String res) {

    }

    @Override
    public void handleNetworkFailure(String res) {

    }
}
