/*
 * Lets the user view, edit and switch the router's guest WiFi (SSID, password and auto-off
 * duration) through GuestWifiPresenter. Each step runs on one Handler whose message codes map to
 * methods, and presenter results come back through WifiInfoContract.View2 callbacks that queue the
 * next code. A local login first reads the main WiFi info and compares its decrypted password with
 * the saved one, and on mismatch runs a device search and password check before guest settings are
 * queried. Other logins query guest settings directly. The name, password and duration dialogs
 * only change fields and labels; the header's right button sends them with an enable flag taken
 * from the switch.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.tools.bean.GetGuestssidBean;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.GuestWifiPresenter;
import com.zalvivex.hebei.components.tools.wifi.WifiInfoContract;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Guest network management screen with WiFi credential display and controls.
 */
public class ToolVisitorActivity extends BaseMethodsActivity<GuestWifiPresenter> implements NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener, WifiInfoContract.View2 {
    @Bind(R.id.headerView)
    View headerView;

    @Bind(R.id.visitor_header_iv)
    ImageView mVisitorHeaderIv;

    @Bind(R.id.visitor_time)
    TextView visitorTime;

    @Bind(R.id.visitor_cb)
    SwitchButton visitorCb;

    @Bind(R.id.visitor_name_tv)
    TextView visitorNameTv;

    @Bind(R.id.visitor_key_tv)
    TextView visitorKeyTv;

    @Bind(R.id.config_bind_et_key_eye)
    ImageView configBindEtKeyEye;

    @Bind(R.id.visitor_during_tv)
    TextView visitorDuringTv;

    @Bind(R.id.visitor_during_ll)
    LinearLayout visitorDuringLl;

    @Bind(R.id.visitor_ll)
    LinearLayout visitorLl;

    @Bind(R.id.visitor_data_ll)
    LinearLayout visitorDataLl;

    /**
     * Seconds left before the guest network turns off, set from the router's remaining minutes
     * times 60 or from duration times 60 after a successful enable.
     */
    private long remainingSeconds;
    /**
     * Guest network lifetime in minutes as a decimal string; "1440" means 24 hours. It is parsed
     * with Integer.parseInt, so it must be set by showGuestWifi before toggleGuest or the duration
     * dialog use it.
     */
    private String duration;
    /**
     * Current guest SSID and plain-text guest password, sent to the router on every setGuestSsid
     * call.
     */
    private String guestSsid;
    private String guestPwd;
    /**
     * Password typed in the re-auth dialog; checked instead of the stored "LocalPwd" once
     * pwdVerified is true.
     */
    private String newPwd;
    /**
     * 0 makes showNameKeyDialog edit the SSID, 1 the password.
     */
    private int editMode;
    /**
     * Becomes true after a password check succeeds or the re-auth dialog is confirmed. It then
     * stops further device searches and changes which password sendWifiPwd checks.
     */
    private boolean pwdVerified = false;

    /**
     * Holds the activity only weakly, so queued or delayed messages don't keep a finished activity
     * alive. Messages that arrive after it is collected are dropped.
     */
    private static class VisitorHandler extends Handler {
        private final WeakReference<ToolVisitorActivity> activityRef;

        public VisitorHandler(ToolVisitorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ToolVisitorActivity activity = activityRef.get();
            if (activity != null) {
                // Codes: 0 query guest settings, 100 start the local-login check, 1 and 2 write
                // SSID or password, 3 switch on or off, 4 redraw the countdown, 5 device search, 6
                // password check. Other codes are ignored.
                switch (msg.what) {
                    case 0:
                        activity.queryStatus(msg);
                        break;
                    case 100:
                        activity.initGuestState(msg);
                        break;
                    case 1:
                        activity.setGuestKey(msg);
                        break;
                    case 2:
                        activity.setGuestName(msg);
                        break;
                    case 3:
                        activity.toggleGuest(msg);
                        break;
                    case 4:
                        activity.updateCountdown(msg);
                        break;
                    case 5:
                        activity.verifyLocalPwd(msg);
                        break;
                    case 6:
                        activity.sendWifiPwd(msg);
                        break;
                }
            }
        }
    }

    /**
     * One handler instance, so onDestroy can clear every pending message and delayed finish in one
     * call.
     */
    private final Handler handler = new VisitorHandler(this);

    /**
     * Code 0: asks the presenter for guest settings, which arrive in showGuestWifi.
     */
    public void queryStatus(Message msg) {
        // A result of -1 from checkNetwork is treated as no network, and nothing is requested.
        if (checkNetwork() != -1) {
            // Only non-local logins show the spinner here. In local mode showGuestWifi dismisses
            // it only on some branches.
            if (!prefs.getLoginValue(context, "Local").equals("true")) {
                showLoading2();
            }
            setLoadingCancelListener(this);
            presenter.fetchGuestSsid();
        }
    }

    /**
     * Code 100, local login only: reads main WiFi info, which arrives in showWifiInfo and decides
     * between code 0 and code 5.
     */
    private void initGuestState(Message msg) {
        if (!pwdVerified) {
            showLoading2();
        }
        // The spinner is skipped once pwdVerified is true, because the re-auth dialog has already
        // shown it.
        presenter.fetchWifiInfo("1");
    }

    /**
     * Code 1: enables the guest network for 1440 minutes, with msg.obj in the SSID argument and
     * guestPwd as the password.
     */
    public void setGuestKey(Message msg) {
        if (checkNetwork() != -1) {
            showLoading2();
            // The password is encrypted with the local-login scheme when "Local" is "true",
            // otherwise with the route-code scheme. The same choice is made in every setGuestSsid
            // call.
            if (prefs.getLoginValue(context, "Local").equals("true")) {
                presenter.setGuestSsid("1", AppUtils.encryptLocalPwd(context, guestPwd), (String) msg.obj, 1440);
            } else {
                presenter.setGuestSsid("1", AppUtils.encryptRouteCode(context, guestPwd), (String) msg.obj, 1440);
            }
        }
    }

    /**
     * Code 2: like code 1, but msg.obj is the password and guestSsid the SSID.
     */
    public void setGuestName(Message msg) {
        if (checkNetwork() != -1) {
            showLoading2();
            if (prefs.getLoginValue(context, "Local").equals("true")) {
                presenter.setGuestSsid("1", AppUtils.encryptLocalPwd(context, (String) msg.obj), guestSsid, 1440);
            } else {
                presenter.setGuestSsid("1", AppUtils.encryptRouteCode(context, (String) msg.obj), guestSsid, 1440);
            }
        }
    }

    /**
     * Code 3: msg.obj is "ON" or "OFF", chosen from the switch state by the header button.
     */
    public void toggleGuest(Message msg) {
        // Without a network the matching result callback is called directly with false, so the
        // user only sees the failure toast.
        if (checkNetwork() == -1) {
            if (msg.obj.equals("ON")) {
                setWifiEnabled(false);
            } else if (msg.obj.equals("OFF")) {
                setBandEnabled(false);
            }
        } else {
            // setGuestSsid takes the enable flag ("1" on, "0" off), the encrypted password, the
            // SSID and the duration in minutes.
            showLoading2();
            if (prefs.getLoginValue(context, "Local").equals("true")) {
                if (msg.obj.equals("ON")) {
                    presenter.setGuestSsid("1", AppUtils.encryptLocalPwd(context, guestPwd), guestSsid, Integer.parseInt(duration));
                } else if (msg.obj.equals("OFF")) {
                    presenter.setGuestSsid("0", AppUtils.encryptLocalPwd(context, guestPwd), guestSsid, Integer.parseInt(duration));
                }
            } else {
                if (msg.obj.equals("ON")) {
                    presenter.setGuestSsid("1", AppUtils.encryptRouteCode(context, guestPwd), guestSsid, Integer.parseInt(duration));
                } else if (msg.obj.equals("OFF")) {
                    presenter.setGuestSsid("0", AppUtils.encryptRouteCode(context, guestPwd), guestSsid, Integer.parseInt(duration));
                }
            }
        }
    }

    /**
     * Code 4: renders remainingSeconds as hours and minutes; it only redraws the text.
     */
    public void updateCountdown(Message msg) {
        // Example: 5400 s gives 5400 % 86400 = 5400, then 5400 / 3600 = 1 hour and 1800 / 60 = 30
        // minutes.
        long hours = remainingSeconds % (3600 * 24) / 3600;
        long minutes = remainingSeconds % (3600 * 24) % 3600 / 60;
        long second = remainingSeconds % (3600 * 24) % 3600 % 60;

        // Exactly 86400 s would wrap to 0 hours under the modulo, so a full day is spelled out as
        // 24 hours 0 minutes.
        if (remainingSeconds == 3600 * 24) {
            visitorTime.setText("还剩" + "24" + "小时" + "0" + "分钟自动关闭访客网络");
        } else {
            visitorTime.setText("还剩" + hours + "小时" + minutes + "分钟自动关闭访客网络");
        }
    }

    /**
     * Code 5: starts the device search. The presenter's result is expected through
     * showCredentials, which queues code 6.
     */
    private void verifyLocalPwd(Message msg) {
        presenter.startBindSearch();
    }

    /**
     * Code 6: checks the re-auth password if one was entered, otherwise the saved "LocalPwd". The
     * result arrives in setGuestEnabled.
     */
    private void sendWifiPwd(Message msg) {
        if (pwdVerified) {
            presenter.checkPassword(newPwd);
        } else {
            presenter.checkPassword(prefs.getLoginValue(context, "LocalPwd"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tool_visitor);
        ButterKnife.bind(this);
        resetStatusBar(this);
        // The presenter must be attached before loadGuestState queues the first message that calls
        // it.
        presenter.attachView(this);
        initHeader();
        loadGuestState();
        initSwitch();
    }

    /**
     * Picks the entry point of the load chain: code 100 for a local login, code 0 otherwise. It is
     * also called again after a successful re-auth and after a qualifying activity result.
     */
    private void loadGuestState() {
        if (prefs.getLoginValue(context, "Local").equals("true")) {
            handler.sendEmptyMessage(100);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);

        // Fills the injected presenter. This must happen before onCreate uses presenter.
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initHeader() {
        // The back button dismisses any spinner before finishing.
        LinearLayout ll_left = (LinearLayout) headerView.findViewById(R.id.title_leftBtn);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });

        TextView tv_title = (TextView) headerView.findViewById(R.id.title_center_Tv);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getToolTitle());

        LinearLayout title_rightBtn_ll = (LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll);
        title_rightBtn_ll.setVisibility(View.VISIBLE);

        Button title_rightBtn = (Button) headerView.findViewById(R.id.title_rightBtn);

        // The right header button is the only place in this class that sends code 3. It applies
        // the current switch state together with guestSsid, guestPwd and duration.
        title_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visitorCb.isChecked()) {
                    android.os.Message msg = handler.obtainMessage(3, "ON");
                    handler.sendMessage(msg);
                } else {
                    android.os.Message msg = handler.obtainMessage(3, "OFF");
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void initSwitch() {
        // The switch only shows or hides the settings block. Nothing is sent until the header
        // button is tapped.
        visitorCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    visitorLl.setVisibility(View.VISIBLE);
                } else {
                    visitorLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Name and key rows ignore fast repeat clicks through AppUtils.isFastClick. The duration row
     * and the eye icon respond to every click.
     */
    @OnClick({R.id.visitor_name_ll, R.id.visitor_key_ll, R.id.visitor_during_ll, R.id.config_bind_et_key_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visitor_name_ll:
                if (!AppUtils.isFastClick()) {
                    // editMode must be set before showNameKeyDialog, which reads it both when
                    // building the dialog and when its confirm button runs.
                    editMode = 0;
                    showNameKeyDialog();
                }
                break;
            case R.id.visitor_key_ll:
                if (!AppUtils.isFastClick()) {
                    editMode = 1;
                    showNameKeyDialog();
                }
                break;
            case R.id.visitor_during_ll:
                showDurationDialog();
                break;
            case R.id.config_bind_et_key_eye:
                togglePwdVisibility();
                break;
        }
    }

    /**
     * Builds one edit dialog for either the SSID or the password depending on editMode. Confirming
     * changes only the field and label; the router is updated later via the header button.
     */
    private void showNameKeyDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView dialog_edit_tv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText editText = (ClearEditText) view.findViewById(R.id.dialog_edit_et);

        if (editMode == 0) {
            // SSID input: at most 32 chars, limited to the characters in the et_digits_wifi
            // resource, with spaces filtered out.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            String digits = context.getResources().getString(R.string.et_digits_wifi);
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
            AppUtils.filterSpaces(editText);
            editText.setText(visitorNameTv.getText().toString().trim());
            // setSelection can throw if the filters shortened the prefilled text below its
            // original length, so that case is ignored and the cursor stays where it is.
            try {
                editText.setSelection(visitorNameTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_name_count));
            editText.setHint(getResources().getString(R.string.visitor_name_hint));
            builder.title("WiFi名称");
        } else if (editMode == 1) {
            // Password input: at most 16 chars, shown unmasked, with spaces and non-ASCII
            // characters filtered out.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            AppUtils.filterSpaces(editText);
            AppUtils.filterNonAsciiChars(editText);
            editText.setText(visitorKeyTv.getText().toString().trim());
            try {
                editText.setSelection(visitorKeyTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_key_count));
            editText.setHint(getResources().getString(R.string.visitor_key_hint));
            builder.title("WiFi密码");
        }

        builder.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        // The first listener only closes the dialog. The second validates and stores the input.
        builder.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                builder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                String text = editText.getText().toString().trim();
                if (editMode == 0) {
                    if (AppUtils.isEmptyString(text)) {
                        ToastUtils.show(context, "请输入WiFi名称");
                        return;
                    } else if (AppUtils.containsSpecialChars(context, text)) {
                        ToastUtils.show(context, "特殊字符只能输入 _ - . ");
                        return;
                    } else if (text.length() < 1 || text.length() > 32) {
                        ToastUtils.show(context, R.string.length132);
                        return;
                    }
                    guestSsid = text;
                    visitorNameTv.setText(guestSsid);
                } else if (editMode == 1) {
                    // An empty password is accepted as is. A non-empty one must be 8–16 chars; for
                    // example 7 chars is rejected and the dialog stays open.
                    if (!AppUtils.isEmptyString(text)) {
                        if (text.length() < 8 || text.length() > 16) {
                            ToastUtils.show(context, R.string.length816);
                            return;
                        }
                    }
                    guestPwd = text;
                    visitorKeyTv.setText(guestPwd);
                }
                builder.dismiss();
            }
        });
    }

    /**
     * Two pickers choose hours 0–23 and minutes 0–59. Both at zero stand for a full 1440-minute
     * day.
     */
    private void showDurationDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        View view = View.inflate(context, R.layout.dialog_time, null);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.hourpicker);
        final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.minuteicker);
        // Each picker's divider is made transparent before the picker is shown.
        hideDivider(picker);
        hideDivider(minutePicker);
        // Blocking descendant focus keeps the pickers' internal edit field from taking focus and
        // opening a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(this);
        picker.setOnValueChangedListener(this);
        picker.setOnScrollListener(this);
        picker.setMaxValue(23);
        picker.setMinValue(0);
        minutePicker.setFormatter(this);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setOnScrollListener(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);

        // 1440 minutes can't be shown as 24 on a 0–23 picker, so it is shown as 0:00. Otherwise,
        // for example, "90" gives 90 / 60 = 1 hour and 90 % 60 = 30 minutes.
        if (duration.equals("1440")) {
            picker.setValue(0);
            minutePicker.setValue(0);
        } else {
            int i = Integer.parseInt(duration) / 60;
            int i1 = Integer.parseInt(duration) % 60;
            picker.setValue(i);
            minutePicker.setValue(i1);
        }

        builder.title("时长选择");
        builder.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        builder.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                builder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                if (picker.getValue() == 0 && minutePicker.getValue() == 0) {
                    duration = "1440";
                    visitorDuringTv.setText("24小时0分钟");
                } else {
                    // Example: 2 hours and 15 minutes gives 2 * 60 + 15 = "135".
                    duration = String.valueOf(picker.getValue() * 60 + minutePicker.getValue());
                    visitorDuringTv.setText(picker.getValue() + "小时" + minutePicker.getValue() + "分钟");
                }
                builder.dismiss();
            }
        });
    }

    /**
     * Uses reflection to replace NumberPicker's private mSelectionDivider with a transparent
     * drawable. If no field has that name, the loop ends and the picker is unchanged; errors are
     * only printed.
     */
    private void hideDivider(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Pads picker labels to two digits, for example 5 becomes "05"; values from 10 up are left as
     * they are.
     */
    @Override
    public String format(int value) {
        String str = String.valueOf(value);
        if (value < 10) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }

    /**
     * Fills the screen from the router's guest settings. A null bean shows defaults; otherwise
     * each part (switch state, duration, SSID, password) is applied only when the router sent it.
     */
    @Override
    public void showGuestWifi(GetGuestssidBean getGuestssidBean) {
        if (!prefs.getLoginValue(context, "Local").equals("true")) {
            dismissLoading();
        }
        if (getGuestssidBean != null) {
            if (getGuestssidBean.getEnable() != null) {
                if (getGuestssidBean.getEnable().equals("0")) {
                    visitorCb.setChecked(false);
                    visitorLl.setVisibility(View.GONE);
                    mVisitorHeaderIv.setImageResource(R.mipmap.visitor_network_off);
                    visitorTime.setText("朋友来时开启，和家庭网络隔绝，方便又安全");
                } else if (getGuestssidBean.getEnable().equals("1")) {
                    visitorCb.setChecked(true);
                    visitorLl.setVisibility(View.VISIBLE);
                    mVisitorHeaderIv.setImageResource(R.mipmap.visitor_network_on);
                    if (getGuestssidBean.getRemaining() != null) {
                        // Remaining minutes become seconds, for example "30" becomes 1800, shown
                        // as 0 hours 30 minutes. A non-numeric value throws NumberFormatException.
                        remainingSeconds = Integer.valueOf(getGuestssidBean.getRemaining()) * 60;
                        handler.sendEmptyMessage(4);
                    }
                }
                // Missing or "0" durations fall back to 720 minutes (12 hours).
                if (!AppUtils.isEmptyString(getGuestssidBean.getDuration()) && !getGuestssidBean.getDuration().equals("0")) {
                    duration = getGuestssidBean.getDuration();
                    long aLong = Integer.valueOf(getGuestssidBean.getDuration()) * 60;
                    // "1440" gives 86400 s and is shown as 24 hours 0 minutes. Other values go
                    // through the day modulo, so "90" shows 1 hour 30 minutes and "1500" wraps to
                    // 1 hour 0 minutes.
                    if (aLong == 3600 * 24) {
                        long hours = aLong / 3600;
                        long minutes = aLong % 3600 / 60;
                        visitorDuringTv.setText(hours + "小时" + minutes + "分钟");
                    } else {
                        long hours = aLong % (3600 * 24) / 3600;
                        long minutes = aLong % (3600 * 24) % 3600 / 60;
                        visitorDuringTv.setText(hours + "小时" + minutes + "分钟");
                    }
                } else {
                    duration = "720";
                    visitorDuringTv.setText("12小时0分钟");
                }
            }
            if (getGuestssidBean.getSSID() != null) {
                // A comma-separated SSID list keeps only its first non-empty entry. If the first
                // entry is empty, guestSsid is left unchanged.
                if (getGuestssidBean.getSSID().contains(",")) {
                    List<String> stringList = Arrays.asList(getGuestssidBean.getSSID().split(","));
                    if (stringList.size() > 0) {
                        if (!AppUtils.isEmptyString(stringList.get(0))) {
                            visitorNameTv.setText(stringList.get(0));
                            guestSsid = stringList.get(0);
                        }
                    }
                } else {
                    guestSsid = getGuestssidBean.getSSID();
                    visitorNameTv.setText(guestSsid);
                }
            }
            if (getGuestssidBean.getPWD() != null) {
                String pwd;
                if (prefs.getLoginValue(context, "Local").equals("true")) {
                    // A null result means the password couldn't be decrypted. The raw value is
                    // then shown, and unless already verified a device search (code 5) starts
                    // while the data row stays hidden and the spinner stays up.
                    if (AppUtils.decryptLocalPwd(context, getGuestssidBean.getPWD()) != null) {
                        pwd = AppUtils.decryptLocalPwd(context, getGuestssidBean.getPWD());
                        visitorDataLl.setVisibility(View.VISIBLE);
                        dismissLoading();
                    } else {
                        pwd = getGuestssidBean.getPWD();
                        if (!pwdVerified) {
                            handler.sendEmptyMessage(5);
                        } else {
                            dismissLoading();
                            visitorDataLl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // For non-local logins the data row is always shown, and a value that can't be
                    // decrypted is shown raw.
                    visitorDataLl.setVisibility(View.VISIBLE);
                    if (AppUtils.decryptRouteCode(context, getGuestssidBean.getPWD()) != null) {
                        pwd = AppUtils.decryptRouteCode(context, getGuestssidBean.getPWD());
                    } else {
                        pwd = getGuestssidBean.getPWD();
                    }
                }
                guestPwd = pwd;
                visitorKeyTv.setText(guestPwd);
            }
        } else {
            // With no bean at all, the screen falls back to built-in SSID, password and 720-minute
            // values and shows the data row.
            dismissLoading();
            visitorDataLl.setVisibility(View.VISIBLE);
            guestSsid = "CU_Guest";
            visitorNameTv.setText(guestSsid);
            guestPwd = "12345678";
            visitorKeyTv.setText(guestPwd);
            duration = "720";
            visitorDuringTv.setText("12小时0分钟");
            visitorTime.setText("朋友来时开启，和家庭网络隔绝，方便又安全");
        }
    }

    @Override
    public void setWifiEnabled(boolean isOk) {
        dismissLoading();
        if (isOk) {
            handler.removeMessages(4);
            remainingSeconds = Integer.parseInt(duration) * 60;
            handler.sendEmptyMessage(4);
            ToastUtils.show(context, "设置访客网络成功");
            mVisitorHeaderIv.setImageResource(R.mipmap.visitor_network_on);
            visitorKeyTv.setText(guestPwd);
            visitorNameTv.setText(guestSsid);
            visitorLl.setVisibility(View.VISIBLE);
        } else {
            dismissLoading();
            ToastUtils.show(context, "访客网络设置失败!");
        }
    }

    @Override
    public void setBandEnabled(boolean isOk) {
        dismissLoading();
        if (isOk) {
            visitorTime.setText("朋友来时开启，和家庭网络隔绝，方便又安全");
            handler.removeMessages(4);
            ToastUtils.show(context, "设置访客网络成功");
            mVisitorHeaderIv.setImageResource(R.mipmap.visitor_network_off);
            visitorKeyTv.setText(guestPwd);
            visitorNameTv.setText(guestSsid);
            visitorLl.setVisibility(View.GONE);
        } else {
            dismissLoading();
            ToastUtils.show(context, "访客网络设置失败!");
        }
    }

    @Override
    public void showCredentials(String mac, String event) {
        prefs.saveLoginValue(context, "MAC", mac);
        prefs.saveLoginValue(context, mac + "challengeCode1", event);
        handler.sendEmptyMessage(6);
    }

    @Override
    public void hideProgress() {
        showWifiTimeout();
    }

    @Override
    public void setGuestEnabled(boolean isSuccess, String pwd) {
        // After a re-auth, success saves newPwd under "LocalPwd", "LocalPwdParse" (the key the
        // passwords are encrypted with) and under the key returned as pwd, then reloads everything.
        if (pwdVerified) {
            if (isSuccess) {
                prefs.saveLoginValue(context, pwd, newPwd);
                prefs.saveLoginValue(context, "LocalPwd", newPwd);
                prefs.saveLoginValue(context, "LocalPwdParse", newPwd);
                loadGuestState();
            } else {
                dismissLoading();
                ToastUtils.show(context, "wifi密码错误，请重新输入正确的wifi密码进行校验");
                showReauthDialog();
            }
        } else {
            // Without a re-auth, a passed check marks the password verified and goes straight to
            // querying guest settings. A failed check asks the user for the password.
            if (isSuccess) {
                pwdVerified = true;
                handler.sendEmptyMessage(0);
            } else {
                dismissLoading();
                showReauthDialog();
            }
        }
    }

    @Override
    public void showWifiInfo(GetWifiInfoBean getWifiInfoBean) {
        if (getWifiInfoBean.getENCRYPT() != null && getWifiInfoBean.getPWD() != null) {
            String encrypt = getWifiInfoBean.getPWD();
            if (prefs.getLoginValue(context, "Local").equals("true")) {
                if (AppUtils.decryptLocalPwd(context, encrypt) != null && AppUtils.decryptLocalPwd(context, encrypt).equals(prefs.getLoginValue(context, "LocalPwdParse"))) {
                    handler.sendEmptyMessage(0);
                } else {
                    if (!pwdVerified) {
                        handler.sendEmptyMessage(5);
                    } else {
                        dismissLoading();
                        visitorDataLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void showWifiInfo5G(GetWifiInfoBean getWifiInfoBean) {
    }

    /**
     * Asks for the WiFi password when stored credentials fail. Cancelling or pressing back closes
     * the dialog and finishes the activity 500 ms later. Confirming queues a device search that
     * checks the typed password.
     */
    private void showReauthDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView dialog_edit_tv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText editText = (ClearEditText) view.findViewById(R.id.dialog_edit_et);
        dialog_edit_tv.setText("请输入WiFi密码认证");
        editText.setHint("请输入WiFi密码");
        builder.title("重新认证");
        builder.setCanceledOnTouchOutside(false);
        builder.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        builder.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                if (null != builder) {
                    builder.dismiss();
                }
                // The finish is posted on the shared handler, so onDestroy's
                // removeCallbacksAndMessages also cancels it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                newPwd = AppUtils.removeSpaces(editText.getText().toString().trim());

                // An empty entry keeps the dialog open with a toast. Spaces are removed before
                // this check.
                if (AppUtils.isEmptyString(newPwd)) {
                    ToastUtils.show(context, "请输入WiFi密码");
                } else {
                    // Setting pwdVerified here makes sendWifiPwd check newPwd and makes
                    // setGuestEnabled take its re-auth branch.
                    pwdVerified = true;
                    showLoading2();
                    handler.sendEmptyMessage(5);
                    builder.dismiss();
                }
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
                // Returning false leaves the key event unconsumed, so default dialog handling
                // still runs after the finish is scheduled.
                return false;
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (visitorCb.isChecked()) {
            visitorCb.setChecked(false);
        } else {
            visitorCb.setChecked(true);
        }
    }

    private void togglePwdVisibility() {
        // A missing tag counts as hidden, so the first tap reveals the password.
        if (configBindEtKeyEye.getTag() == null || !(Boolean) configBindEtKeyEye.getTag()) {
            configBindEtKeyEye.setTag(true);
            configBindEtKeyEye.setImageResource(R.mipmap.et_pwd_on);
            visitorKeyTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            configBindEtKeyEye.setTag(false);
            configBindEtKeyEye.setImageResource(R.mipmap.et_pwd_off);
            visitorKeyTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void handleFailure(String errorMessage) {
        // Only a message containing this local-login text leads to the re-auth dialog. Any other
        // failure closes the screen.
        if (errorMessage.contains("本地管理登录失效")) {
            showReauthDialog();
        } else {
            finish();
        }
    }

    @Override
    public void handleNetworkFailure(String errorMessage) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued codes and the delayed finish runnables so none of them run after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                switch (resultCode) {
                    // Only request 200 with result 1002 reloads the guest state and posts an
                    // EquipmentRefreshDataEvent(true) on the default EventBus. Other results are
                    // ignored.
                    case 1002:
                        loadGuestState();
                        EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                        break;
                }
                break;
        }
    }
}
