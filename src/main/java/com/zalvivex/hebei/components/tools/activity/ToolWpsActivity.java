/*
 * Shows the gateway's WPS state and lets the user toggle it through the injected presenter,
 * routing each request through a main-thread Handler keyed by message number. On every resume it
 * runs detection (message 3) in query mode. showRuleResult then picks a password or asks for one,
 * and showRuleDetails sends message 0 to query or message 1 to open, depending on requestMode.
 * Switching off sends message 2. The JSON callbacks update the switch through setWpsState, which
 * runs a one-second countdown of the 120 s window measured from the stored "wps_on_time". onStop
 * clears all queued messages and dismisses any open dialog.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.ParentalControlContract;
import com.zalvivex.hebei.components.tools.wifi.WpsConnectPresenter;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolWpsActivity extends BaseMethodsActivity<WpsConnectPresenter> implements ParentalControlContract.View2{
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.wps_sb)
    SwitchButton wpsSb;
    @Bind(R.id.wps_time)
    TextView wpsTime;

    /**
     * "001" means query the state and "002" means open WPS. showRuleDetails reads it after a
     * passed password check to choose message 0 or 1. The initial empty value matches neither.
     */
    private String requestMode = "";
    /**
     * Holds the most recently shown dialog. Each show method replaces it, and onStop dismisses it
     * if it is still showing.
     */
    private AlertDialogBuilder dialog;
    private boolean passwordDialogShowing;
    /**
     * Password typed into the password dialog. It is used for startPasswordCheck only when nothing
     * is stored under the MAC key, and it stays set for the activity's lifetime, so later
     * detections reuse it without asking.
     */
    private String wifiPassword;

    /**
     * WPS服务请求，只在onResume后开始请求
     */
    private boolean pendingQuery;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread. Keeping every request on one handler lets the code delay or cancel them
     * together with removeCallbacksAndMessages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 queries the current WPS state. The loading indicator appears only
                // while pendingQuery is set, so the 5-second re-polls scheduled by showMac run
                // silently.
                case 0:
                    // 再次查询WPS真实状态
                    prefs.saveLoginValue(MyApplication.getAppContext(), "WPS_METHOD", "true");
                    if(pendingQuery){
                        showLoading2();
                    }
                    presenter.loadPrimaryInfo();
                    break;
                case 1:
                    presenter.loadSecondaryInfo();
                    break;
                // Message 2 turns WPS off. Message 3 runs detection, which both startWpsQuery and
                // switching on send first.
                case 2:
                    showLoading2();
                    presenter.loadTertiaryInfo();
                    break;
                case 3:
                    showLoading2();
                    presenter.startDetection();
                    break;
                case 100:
                    // 开启后两分钟倒计时，超时则显示为关闭
                    long currentTime = System.currentTimeMillis();
                    // A missing "wps_on_time" counts as 0, which makes lastTime hugely negative
                    // and switches the display off at once.
                    long onTime = !AppUtils.isEmptyString(prefs.getLoginValue(context, "wps_on_time")) ? Long.parseLong(prefs.getLoginValue(context, "wps_on_time")) : 0;
                    // Milliseconds left in the 120000 ms window. For example, switching on 30000
                    // ms ago gives 90000, shown as "90s…", and the check repeats one second later.
                    long lastTime = 120000 - (currentTime - onTime);
                    // The upper bound also rejects a stored on-time later than now, which would
                    // give more than 120000.
                    if (lastTime >= 0 && lastTime <= 120000) {
                        wpsTime.setText(String.valueOf(lastTime / 1000) + "s后自动关闭");
                        handler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        setWpsState(false);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_wps);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        initHeader();
        initSwitchListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on return from the system WiFi settings opened by the gateway dialog, so
        // the state is re-checked whenever the screen comes back.
        startWpsQuery();
    }

    private void startWpsQuery() {
        // Marks the initial query. Message 0 shows loading, and showMac suppresses the conflict
        // dialog until showMac sees WPSStatus "0" or showName succeeds, either of which clears the
        // flag.
        pendingQuery = true;
        requestMode = "001";
        handler.sendEmptyMessage(3);
    }

    private void initSwitchListener() {
        wpsSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Drops the countdown, any scheduled re-poll and any delayed detection, so each
                // toggle starts from an empty queue.
                handler.removeCallbacksAndMessages(null);
                if (isChecked){
                    // Opening first goes through detection and the password check with requestMode
                    // "002", and showRuleDetails then sends message 1. Turning off skips
                    // detection.
                    requestMode = "002";
                    handler.sendEmptyMessage(3);
                }else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder().appComponent(appComponent).build().inject(this);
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

    @Override
    public void showMac(String content) {
        dismissLoading();
        // The strings "2", "3" and "4" are error codes rather than JSON, shown as connection
        // error, connection timeout and data error. Anything else is parsed as JSON.
        if (content.equals("2")) {
            ToastUtils.show(context, "连接异常");
        } else if (content.equals("3")) {
            ToastUtils.show(context, "连接超时");
        } else if (content.equals("4")) {
            ToastUtils.show(context, "数据异常");
        } else {
            try {
                JSONObject object = new JSONObject(content);
                // A Status other than "0" shows WPS off. On success, a missing or empty WPSStatus
                // (optString gives "") counts as on.
                if (object.optString("Status").equals("0")) {
                    if (!AppUtils.isEmptyString(object.optString("WPSStatus"))) {

                        if (object.optString("WPSStatus").equals("0")) {
                            // WPSStatus "0" counts as on. Message 0 runs loadPrimaryInfo again
                            // after 5000 ms, and setWpsState restarts the countdown from the
                            // stored on-time.
                            pendingQuery = false;
                            handler.sendEmptyMessageDelayed(0, 5000);
                            setWpsState(true);
                        } else if (object.optString("WPSStatus").equals("1")) {
                            setWpsState(false);
                        } else if (object.optString("WPSStatus").equals("2")) {
                            // During the initial query, status "2" only shows off. Later it also
                            // shows the dialog saying the gateway already has a device connected.
                            if (pendingQuery) {
                                setWpsState(false);
                            } else {
                                showDeviceConflictDialog();
                                setWpsState(false);
                            }
                        } else if (object.optString("WPSStatus").equals("3")) {
                            // Statuses "3" and "4" show off. Any other non-empty WPSStatus leaves
                            // the switch and countdown unchanged.
                            setWpsState(false);
                        } else if (object.optString("WPSStatus").equals("4")) {
                            setWpsState(false);
                        }
                    } else {
                        setWpsState(true);
                    }
                } else {
                    setWpsState(false);
                }
            } catch (JSONException e) {
                // A parse failure only shows a network-error toast and leaves the switch as it is.
                e.printStackTrace();
                ToastUtils.show(context, "网络异常");
            }
        }
    }

    private void showDeviceConflictDialog() {
        dialog = new AlertDialogBuilder(context);
        dialog.title("提示")
                .titleTextColor(getResources().getColor(R.color.dialog_press))
                .content("你的网关已有设备接入")
                .btnText(new String[]{"知道了"})
                .btnTextColor(new int[]{getResources().getColor(R.color.dialog_press)})
                .btnNum(1)
                .style(1)
                .showAnim(dialogStyle)
                .show();
        // The single button only dismisses, and the activity stays open.
        dialog.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showName(String content) {
        dismissLoading();
        // Codes "2", "3" and "4" all mean opening failed. The switch goes back off and the
        // countdown text is hidden.
        if (content.equals("2")) {
            ToastUtils.show(context, "开启失败");
            wpsSb.setChecked(false);
            wpsTime.setVisibility(View.GONE);
        } else if (content.equals("3")) {
            ToastUtils.show(context, "开启失败");
            wpsSb.setChecked(false);
            wpsTime.setVisibility(View.GONE);
        } else if (content.equals("4")) {
            ToastUtils.show(context, "开启失败");
            wpsSb.setChecked(false);
            wpsTime.setVisibility(View.GONE);
        } else {
            try {
                JSONObject object = new JSONObject(content);
                if (object.optString("Status").equals("0")) {
                    // Saving the current time starts the 120 s window read by message 100. Message
                    // 0 then checks the real state, and with pendingQuery false it shows no
                    // loading indicator.
                    prefs.saveLoginValue(context, "wps_on_time", String.valueOf(System.currentTimeMillis()));
                    setWpsState(true);
                    pendingQuery = false;
                    handler.sendEmptyMessage(0);
                } else {
                    setWpsState(false);
                    ToastUtils.show(context, "开启WPS失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(context, "网络异常");
            }
        }
    }

    @Override
    public void showTime(String content) {
        dismissLoading();
        // Failed close codes put the switch back on.
        if (content.equals("2")) {
            ToastUtils.show(context, "关闭失败");
            wpsSb.setChecked(true);
        } else if (content.equals("3")) {
            ToastUtils.show(context, "关闭失败");
            wpsSb.setChecked(true);
        } else if (content.equals("4")) {
            ToastUtils.show(context, "关闭失败");
            wpsSb.setChecked(true);
        } else {
            try {
                JSONObject object = new JSONObject(content);
                if (object.optString("Status").equals("0")) {
                    // Overwrites "wps_on_time" with the close time. A later setWpsState(true) from
                    // showMac would count down from this moment.
                    prefs.saveLoginValue(context, "wps_on_time", String.valueOf(System.currentTimeMillis()));
                    setWpsState(false);
                } else {
                    setWpsState(true);
                    ToastUtils.show(context, "关闭WPS失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(context, "网络异常");
            }
        }
    }

    @Override
    public void hideProgress() {
        // Besides hiding the loading indicator, this always shows WPS as off.
        dismissLoading();
        setWpsState(false);
    }

    @Override
    public void handleFailure(String error) {

    }

    @Override
    public void handleNetworkFailure(String error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        // Stops the countdown, re-polls and delayed detections while the screen is hidden.
        // onResume starts a fresh query.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showRuleResult(String _key, String content) {
        // The content is stored as "<key>challengeCode1" before any branch, so it is kept even
        // when the key does not match.
        prefs.saveLoginValue(context, _key + "challengeCode1", content);
        // A key other than the stored "MAC" value leads to the dialog asking the user to join the
        // gateway WiFi.
        if (_key.equals(prefs.getLoginValue(context, "MAC"))) {
            // Password sources are tried in order: the value stored under the key itself, then
            // wifiPassword, else the user is asked and the switch is reset to off.
            if (!AppUtils.isEmptyString(prefs.getLoginValue(context, _key))) {
                presenter.startPasswordCheck(prefs.getLoginValue(context, _key), content, _key);
            } else {
                if (!AppUtils.isEmptyString(wifiPassword)) {
                    presenter.startPasswordCheck(wifiPassword, content, _key);
                } else {
                    wpsSb.setChecked(false);
                    dismissLoading();
                    showPasswordDialog();
                }

            }
        } else {
            wpsSb.setChecked(false);
            dismissLoading();
            showGatewayWifiDialog();
        }
    }

    private void showPasswordDialog() {
        passwordDialogShowing = true;
        dialog = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText et = (ClearEditText) view.findViewById(R.id.dialog_edit_et);
        titleTv.setText("请输入智能网关的WiFi密码");
        et.setHint("密码");
        dialog.title("输入密码");
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleVisible(false)
                .contentView(view)
                .style(1)
                .btnTextColor(new int[]{getResources().getColor(R.color.dialog_press), Color.parseColor("#8a000000")})
                .btnNum(2)
                .show();
        // The first listener dismisses the dialog and finishes the activity 200 ms later.
        dialog.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                // A blank entry keeps the dialog open with a prompt. Otherwise the trimmed
                // password is kept and detection (message 3) reruns after 200 ms with the current
                // requestMode.
                if (!AppUtils.isEmptyString(et.getText().toString().trim())){
                    dialog.dismiss();
                    wifiPassword = et.getText().toString().trim();
                    handler.sendEmptyMessageDelayed(3, 200);
                }else{
                    ToastUtils.show(context, "请输入密码");
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key closes the dialog and the screen. Returning false leaves the
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                }
                return false;
            }
        });
    }

    @Override
    public void showEmpty() {
        wpsSb.setChecked(false);
        dismissLoading();
        // Acknowledging this dialog ends the screen.
        showTooManyAttemptsDialog();
    }

    @Override
    public void showRefresh() {
        wpsSb.setChecked(false);
        dismissLoading();
        showGatewayWifiDialog();
    }

    @Override
    public void showRuleDetails(String _flag, String challengeCode, String try_number,final String challengeCode1, String _time) {
        // Flag "0" means the password was rejected, so the switch resets and the password dialog
        // reopens.
        if (_flag.equals("0")) {
            wpsSb.setChecked(false);
            dismissLoading();
            ToastUtils.show(context, "用户密码错误，请核对后重新输入~");
            showPasswordDialog();
        } else {
            passwordDialogShowing = false;
            // In query mode the flag is stored as "Token", and the challenge code under
            // "LocalPwd", "LocalPwdParse" and under the try_number value used as a key. Message 0
            // then queries the state. In open mode only message 1 is sent, and the loading
            // indicator stays up. Any other requestMode does nothing.
            if (requestMode.equals("001")) { //query
                prefs.saveLoginValue(context, try_number, challengeCode);
                dismissLoading();
                prefs.saveLoginValue(context, "Token", _flag);
                prefs.saveLoginValue(context, "LocalPwd", challengeCode);
                prefs.saveLoginValue(context, "LocalPwdParse", challengeCode);
                handler.sendEmptyMessage(0);
            } else if (requestMode.equals("002")) { //open
                handler.sendEmptyMessage(1);
            }
        }
    }

    private void showTooManyAttemptsDialog() {
        dialog = new AlertDialogBuilder(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.title("提示")
                .titleTextColor(getResources().getColor(R.color.dialog_press))
                .content("您输入的错误密码次数过多，\n请稍后再试")
                .btnText(new String[]{"知道了"})
                .btnNum(1)
                .btnTextColor(new int[]{getResources().getColor(R.color.dialog_press)})
                .style(1)
                .show();
        dialog.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        });

        // Unlike the password dialog, any key, not only back, dismisses this dialog and finishes
        // after 200 ms.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
                return false;
            }
        });
    }

    private void showGatewayWifiDialog() {
        dialog = new AlertDialogBuilder(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.title("注意").titleTextColor(getResources().getColor(R.color.dialog_press)).content("WPS功能需要连接到网关WiFi下才能使用，若使用此功能请连接到网关WiFi下")
                .btnText(new String[]{"退出", "去设置"})
                .btnTextColor(new int[]{Color.parseColor("#8a000000"), getResources().getColor(R.color.dialog_press)})
                .style(1)
                .show();
        dialog.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                Intent intent = new Intent();
                // Explicit component for the system WiFi settings screen. The dialog closes but
                // the activity stays, so onResume re-queries on return.
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                intent.setComponent(componentName);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // As in the too-many-attempts dialog, any key dismisses and finishes after 200 ms.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
                return false;
            }
        });
    }

    /**
     * Removing message 100 before sending it keeps a single countdown chain, so repeated on-calls
     * such as each 5 s re-poll do not speed up the ticks. The off branch only hides the countdown
     * text.
     */
    public void setWpsState(boolean state) {
        if (state) {
            wpsSb.setChecked(true);
            wpsTime.setVisibility(View.VISIBLE);
            handler.removeMessages(100);
            handler.sendEmptyMessage(100);
        } else {
            wpsSb.setChecked(false);
            wpsTime.setVisibility(View.GONE);
        }

    }
}
