/*
 * Shows a gateway's software and hardware version, type, MAC, GPON serial number, uplink type,
 * running time, CPU usage and memory usage on one screen. Loading runs as a chain of Handler
 * messages: onCreate posts 0, the system-info callback posts 1, and the CPU callback posts 2. The
 * three presenter requests therefore go out one after another, each only after the previous result
 * arrives. In each handler case a checkNetwork result of -1 stops the chain at that step. The
 * loading indicator shown at step 0 is dismissed in the CPU callback.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.util.TimeUtils;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.GatewaySystemContract;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenter2;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 网关信息
 */

public class ToolGatewaymsgActivity extends BaseMethodsActivity<SystemInfoPresenter2> implements GatewaySystemContract.View2 {


    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.gtwmsg_softver)
    TextView gtwmsgSoftver;
    @Bind(R.id.gtwmsg_type)
    TextView gtwmsgType;
    @Bind(R.id.gtwmsg_hardware)
    TextView gtwmsgHardware;
    @Bind(R.id.gtwmsg_mac)
    TextView gtwmsgMac;
    @Bind(R.id.gtwmsg_cpu)
    TextView gtwmsgCpu;
    @Bind(R.id.gtwmsg_gponsn)
    TextView gtwmsgGponsn;
    @Bind(R.id.gtwmsg_uptype)
    TextView gtwmsgUptype;
    @Bind(R.id.gtwmsg_during)
    TextView gtwmsgDuring;
    @Bind(R.id.gtwmsg_ram)
    TextView gtwmsgRam;
    //handler发送消息处理
	 Handler handler = new Handler() {
        // The Handler is built with no Looper argument while the activity is constructed, so these
        // cases run on the main thread. Message 0 shows the loading indicator and asks for system
        // info, 1 asks for CPU usage, and 2 asks for memory usage. Any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.loadSystemInfo();
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        presenter.loadCpuUsage();
                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        presenter.loadMemoryUsage();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_gatewaymsg);
        // ButterKnife.bind must follow setContentView so the ids can be found, and the presenter
        // must be attached before requestSystemInfo starts the chain that calls it.
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        initHeader();
        requestSystemInfo();
    }

    private void requestSystemInfo(){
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
        // The back icon dismisses the loading indicator first and then finishes the activity.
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
     * presenter 回调
     **/
    @Override
    public void handleFailure(String msg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {

    }

    @Override
    public void showSystemInfo(GtwSystemInfoBean systemInfo) {
        // A null bean skips every field but still reaches the post of message 1, so CPU usage is
        // requested either way. A null getter leaves that TextView's text as it was.
        if (systemInfo != null){
            if (systemInfo.getSWVersion()!=null) gtwmsgSoftver.setText(systemInfo.getSWVersion());
            if (systemInfo.getProductClass()!=null) gtwmsgType.setText(systemInfo.getProductClass());
            if (systemInfo.getHDVersion()!=null) gtwmsgHardware.setText(systemInfo.getHDVersion());
            if (systemInfo.getMAC()!=null) gtwmsgMac.setText(systemInfo.getMAC());
            if (systemInfo.getGPONSN()!=null) gtwmsgGponsn.setText(systemInfo.getGPONSN());
            // Maps the uplink code to a label, for example "5" becomes GPON and "2" becomes LAN; a
            // code outside 1 to 7 leaves the previous label in place.
            if (systemInfo.getUPLink()!=null){
                if (systemInfo.getUPLink().equals("1")){
                    gtwmsgUptype.setText("ADSL2+");
                }else if (systemInfo.getUPLink().equals("2")){
                    gtwmsgUptype.setText("LAN");
                }else if (systemInfo.getUPLink().equals("3")){
                    gtwmsgUptype.setText("VDSL");
                }else if (systemInfo.getUPLink().equals("4")){
                    gtwmsgUptype.setText("EPON");
                }else if (systemInfo.getUPLink().equals("5")){
                    gtwmsgUptype.setText("GPON");
                }else if (systemInfo.getUPLink().equals("6")){
                    gtwmsgUptype.setText("10GEOPN");
                }else if (systemInfo.getUPLink().equals("7")){
                    gtwmsgUptype.setText("XGPON");
                }
            }
            // Only a non-empty running time is parsed with Long.valueOf and handed to
            // TimeUtils.formatDuration for display.
            if (systemInfo.getRUNNINGTIME() != null && !TextUtils.isEmpty(systemInfo.getRUNNINGTIME()))
            {
                gtwmsgDuring.setText(TimeUtils.formatDuration(Long.valueOf(systemInfo.getRUNNINGTIME())));
            }
        }

        handler.sendEmptyMessage(1);
    }


    @Override
    public void showJsonResult(String jsonresult) {
        // Ends the loading started at step 0 and shows the value with a percent sign appended, so
        // "37" displays as 37%. It then posts message 2 for memory usage.
        dismissLoading();
        gtwmsgCpu.setText(jsonresult + "%");
        handler.sendEmptyMessage(2);
    }


    @Override
    public void showJsonStatus(String jsonstatus) {
        // Last step of the chain: shows the memory figure with a percent sign and posts nothing
        // further.
        gtwmsgRam.setText(jsonstatus + "%");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result 1002 reacts. The chain restarts from step 0, and
        // EquipmentRefreshDataEvent(true) is posted on the default EventBus for other listeners.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestSystemInfo();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }
}
