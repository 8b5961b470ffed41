/*
 * Shows a device light's state and switches it through LedStatusPresenter. On creation the
 * activity binds its views, attaches itself to the injected presenter, sets up the header, queues
 * a status read and then starts listening to the switch. Switch flips and status reads both pass
 * through uiHandler, which calls the presenter only when checkNetwork() is not -1. Replies come
 * back through showMessage, setSwitchOn and the two failure callbacks, which keep the image, the
 * text, the switch and currentState in step.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.LedStatusPresenter;
import com.zalvivex.hebei.components.tools.wifi.WpsStatusContract;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ToolLightActivity extends BaseMethodsActivity<LedStatusPresenter> implements WpsStatusContract.View2 {
    @Bind(R.id.headerView)
    View headerView;

    @Bind(R.id.light_header_iv)
    ImageView      lightHeaderIv;
    @Bind(R.id.light_status_tv)
    TextView       lightStatusTv;
    @Bind(R.id.light_switch_cb)
    SwitchButton mLightSwitchCb;

    /**
     * Last light state shown on screen, "ON" or "OFF". It stays null until a status reply or a
     * successful set arrives; while it is null, restoreSwitch does nothing and setSwitchOn reads
     * the state again.
     */
    String currentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_light);
        ButterKnife.bind(this);
        resetStatusBar(this);

        // presenter is filled in by the injection in initComponent, so it must already be set
        // here. Attaching before requestStatus lets the presenter report the first reply to this
        // view.
        presenter.attachView(this);

        initHeader();
        // The read is only queued here, not run. uiHandler handles it on a later pass of the main
        // thread's message loop, after onCreate has returned and the switch listener below is in
        // place.
        requestStatus();
        initSwitchListener();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initSwitchListener() {
        // Each user flip becomes a what-1 message carrying "ON" or "OFF". For example, turning the
        // switch on sends "ON", and a successful set then reaches setSwitchOn.
        mLightSwitchCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Message msg = uiHandler.obtainMessage(1, "ON");
                    uiHandler.sendMessage(msg);
                } else {
                    Message msg = uiHandler.obtainMessage(1, "OFF");
                    uiHandler.sendMessage(msg);
                }
            }
        });
    }

    // what 0: query the LED state, what 1: set it to msg.obj
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A -1 result skips the call entirely, so no loading view is shown and no
                    // reply follows.
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.getLedStatus();
                    }
                    break;

                case 1:
                    if (checkNetwork() != -1) {
                        // By this point the switch already shows the requested state. The image
                        // and text change only later, in setSwitchOn, and restoreSwitch puts the
                        // switch back on failure.
                        presenter.setLedStatus((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void requestStatus() {
        uiHandler.sendEmptyMessage(0);
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    private void showLightOn() {
        lightHeaderIv.setImageResource(R.mipmap.light_on);
        // setElevation exists only from API 21, so on older devices the image stays flat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lightHeaderIv.setElevation(getResources().getDimension(R.dimen.x20));
        }
        lightStatusTv.setText("当前为开启状态");
        mLightSwitchCb.setChecked(true);
        // restoreSwitch and setSwitchOn later read this value to put back or flip the state shown.
        currentState = "ON";
    }

    private void showLightOff() {
        lightHeaderIv.setImageResource(R.mipmap.light_off);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lightHeaderIv.setElevation(0);
        }
        lightStatusTv.setText("当前为关闭状态");
        mLightSwitchCb.setChecked(false);
        currentState = "OFF";
    }

    @Override
    public void showMessage(String msg) {
        dismissLoading();
        // Only the exact strings "ON" and "OFF" change the screen; any other message just
        // dismisses the loading view.
        if (msg.equals("ON")) {
            showLightOn();
        } else if (msg.equals("OFF")) {
            showLightOff();
        }
    }

    @Override
    public void handleFailure(String msg) {
        // BaseMethodsActivity has already dismissed the loading view and shown msg; a failed set
        // only needs the switch put back to the state on screen.
        restoreSwitch();
    }

    @Override
    public void handleNetworkFailure(String msg) {
        restoreSwitch();
    }

    /**
     * Example: currentState is "OFF", the user turns the switch on and the set fails, so the
     * switch is set back to unchecked. With currentState null, the switch keeps whatever the user
     * chose.
     */
    private void restoreSwitch() {
        if (currentState != null) {
            mLightSwitchCb.setChecked("ON".equals(currentState));
        }
    }

    @Override
    public void setSwitchOn(boolean isOn) {
        // A successful set flips the shown state, or reads it again if none is known yet. A false
        // result changes nothing on screen.
        if (isOn) {
            ToastUtils.show(context, "设置成功");
            if ("ON".equals(currentState)) {
                showLightOff();
            } else if ("OFF".equals(currentState)) {
                showLightOn();
            } else {
                requestStatus();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 answered with result 1002 re-reads the light state and posts
        // EquipmentRefreshDataEvent(true) on the default EventBus; every other result is ignored.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestStatus();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;

                default:
                    break;
            }
        }
    }
}
