/*
 * Shows and edits a timer through the presenter: a switch turns it on or off, and two rows open an
 * hour/minute picker for the on and off times. Every request goes through the handler: message 0
 * fetches the current state and message 1 saves it. pendingType records whether a save came from
 * the switch (0) or from a time edit (1). The presenter answers through showResult for the fetch
 * and showConnectResult for saves. Both callbacks refresh onTime/offTime and redraw the warning
 * text, the time row, the switch and the header icon, while hideProgress reports a failed save.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.ConnectionTestContract;
import com.zalvivex.hebei.components.tools.wifi.WifiTimerPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.TimeUtils;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The activity itself serves as formatter, scroll listener and value listener for both pickers in
 * the time dialog.
 */
public class ToolTimeActivity extends BaseMethodsActivity<WifiTimerPresenter>
        implements ConnectionTestContract.View2, NumberPicker.Formatter,
        NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.time_header_iv)
    ImageView mTimeHeaderIv;
    @Bind(R.id.time_cb)
    SwitchButton timeCb;
    @Bind(R.id.time_off_tv)
    TextView timeOffTv;
    @Bind(R.id.time_on_tv)
    TextView timeOnTv;
    @Bind(R.id.time_ll)
    LinearLayout timeLl;
    @Bind(R.id.time_warn)
    TextView timeWarn;
    /**
     * True when the on-time row opened the picker and false for the off-time row. The confirm
     * button reads it to decide which time to replace and which text view to compare against.
     */
    private boolean editingOn;
    /**
     * Last known times. They seed the picker, are replaced by a confirmed pick and are overwritten
     * again by every presenter callback.
     */
    private String onTime;
    private String offTime;
    /**
     * -1 until the first save, 0 for a switch save and 1 for a time save. It is read by handler
     * case 1 and by hideProgress, so it must be set before message 1 is sent.
     */
    private int pendingType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_time);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        resetStatusBar(this);
        // The view is attached before requestStatus so the presenter has a view to report the
        // fetch result to.
        presenter.attachView(this);
        setupHeader();
        // Only queues message 0, which runs after onCreate returns, so the switch listener set
        // next is already in place when the fetch starts.
        requestStatus();
        setupSwitch();
    }

    private void requestStatus() {
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Dagger injects the presenter here, before onCreate uses it.
        DaggerToolsComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void setupHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving by the back icon also removes any loading indicator still shown.
                        dismissLoading();
                        finish();
                    }
                });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    private void setupSwitch() {
        // Both branches mark a switch save and send message 1 at once, passing the new state as
        // "1" or "0" in msg.obj.
        timeCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    pendingType = 0;
                    Message msg = handler.obtainMessage(1, "1");
                    handler.sendMessage(msg);
                } else {
                    pendingType = 0;
                    Message msg = handler.obtainMessage(1, "0");
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * activity, so handleMessage runs on that thread alongside the views it updates.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://首次请求wifi开关APP状态
                    // Fetches only when checkNetwork does not report -1; otherwise nothing is
                    // requested and no loading indicator appears.
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.fetchWifiTimer();
                    }
                    break;
                case 1://经过延迟后执行行为
                    // With no network, hideProgress reports the failure. When pendingType is 0 it
                    // also flips the switch.
                    if (checkNetwork() == -1) {
                        hideProgress();
                        return;
                    }
                    showLoading2();
                    if (pendingType == 0) {
                        // Turning the switch on saves the default times "07:00" (on) and "23:00"
                        // (off). Turning it off keeps the stored times. Either way the state comes
                        // from msg.obj.
                        if (timeCb.isChecked()) {
                            presenter.saveWifiTimer(pendingType, "07:00", "23:00", (String) msg.obj);
                        } else {
                            presenter.saveWifiTimer(pendingType, onTime, offTime, (String) msg.obj);
                        }
                    } else if (pendingType == 1) {//判断是否是时间重置标志
                        // A time save always sends state "1" together with both stored times.
                        presenter.saveWifiTimer(pendingType, onTime, offTime, "1");
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.time_off_ll, R.id.time_on_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_off_ll:
                // Repeated taps that AppUtils counts as too fast are ignored, so only one dialog
                // opens.
                if (AppUtils.isFastClick())
                    return;
                editingOn = false;
                showTimePickerDialog();
                break;
            case R.id.time_on_ll:
                if (AppUtils.isFastClick())
                    return;
                editingOn = true;
                showTimePickerDialog();
                break;
        }
    }

    private void showTimePickerDialog() {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        View view = View.inflate(context, R.layout.dialog_time, null);
        final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.hourpicker);
        final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.minuteicker);
        disableDivider(hourPicker);//设置无边框
        disableDivider(minutePicker);
        // Blocking descendant focus keeps the pickers' inner text field from taking focus, so
        // values are chosen by scrolling, not typing.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setFormatter(this);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setOnScrollListener(this);
        // Hours run 0–23 and minutes 0–59; format renders both with two digits.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        minutePicker.setFormatter(this);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setOnScrollListener(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);

        // Seeds the pickers from the stored time being edited and titles the dialog to match.
        if (editingOn) {
            int hour = TimeUtils.getHour(onTime);
            int minute = TimeUtils.getMinute(onTime);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
            dialogBuilder.title("开启时间");
        } else {
            int hour = TimeUtils.getHour(offTime);
            int minute = TimeUtils.getMinute(offTime);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
            dialogBuilder.title("关闭时间");
        }
        // Not cancelable, so only the two buttons close it.
        dialogBuilder
                .cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        // The first listener only dismisses the dialog; the second applies the pick.
        dialogBuilder.setOnBtnClickListener(new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialogBuilder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                if (editingOn) {
                    // Builds "hour-minute" from the raw picker values, for example hour 7 and
                    // minute 5 give "7-5". It then parses and reformats this through TimeUtils
                    // before comparing it with the text shown for the other time.
                    String picked = TimeUtils.formatHourMinute(TimeUtils.parseHourMinute(hourPicker.getValue() + "-" + minutePicker.getValue()));
                    // A pick equal to the other time shows a toast and returns before dismiss, so
                    // the dialog stays open for another choice.
                    if (picked.equals(timeOffTv.getText().toString().trim())) {
                        ToastUtils.show(context, "开始时间和关闭时间不能一致");
                        return;
                    }
                    onTime = picked;
                } else {
                    String picked = TimeUtils.formatHourMinute(TimeUtils.parseHourMinute(hourPicker.getValue() + "-" + minutePicker.getValue()));
                    if (picked.equals(timeOnTv.getText().toString().trim())) {
                        ToastUtils.show(context, "关闭时间和开启时间不能一致");
                        return;
                    }
                    offTime = picked;
                }
                // Marks a time save and queues message 1 after 200 ms, then closes the dialog
                // without waiting for the result.
                pendingType = 1;//保存时间重置
                handler.sendEmptyMessageDelayed(1, 200);
                dialogBuilder.dismiss();
            }
        });
    }

    /*这个方法就是设置不滑动选择器时不要边框*/
    private void disableDivider(NumberPicker picker) {
        // Scans NumberPicker's declared fields by name; if none is called mSelectionDivider, the
        // loop ends and the picker is unchanged. The first match is replaced with a transparent
        // drawable, and the loop then stops.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    // Any of the caught exceptions is only printed, leaving the picker with its
                    // default divider.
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

    @Override
    public String format(int i) {
        String str = String.valueOf(i);
        if (i < 10) {
            return "0" + str;
        }
        return str;
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int i) {

    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }

    @Override
    public void showResult(String onTime, String offTime, String state) {
        dismissLoading();
        this.onTime = onTime;
        this.offTime = offTime;
        // "0" means off: hide the time row, uncheck the switch and show the off icon. "1" turns
        // all three on. Any other state leaves them as they were and only updates the two time
        // texts.
        if (state.equals("0")) {
            timeWarn.setText(R.string.time_warn);
            timeLl.setVisibility(View.GONE);
            timeCb.setChecked(false);
            mTimeHeaderIv.setImageResource(R.mipmap.time_switch_off);
        } else if (state.equals("1")) {//定时器开启
            // With offTime "23:00" and onTime "07:00" this reads "23:00关闭 07:00开启 ".
            timeWarn.setText(offTime + "关闭 " + onTime + "开启 ");
            timeLl.setVisibility(View.VISIBLE);
            timeCb.setChecked(true);
            mTimeHeaderIv.setImageResource(R.mipmap.time_switch_on);
        }
        timeOffTv.setText(offTime);
        timeOnTv.setText(onTime);
    }

    @Override
    public void showConnectResult(int type, boolean isSuccess, String onTime, String offTime) {
        dismissLoading();
        this.onTime = onTime;
        this.offTime = offTime;
        switch (type) {
            case 0://切换switch
                if (isSuccess) {
                    // The switch already shows the state the user chose, so on success the row,
                    // icon and warning follow it.
                    if (timeCb.isChecked()) {
                        timeWarn.setText(offTime + "关闭 " + onTime + "开启 ");
                        timeLl.setVisibility(View.VISIBLE);
                        mTimeHeaderIv.setImageResource(R.mipmap.time_switch_on);
                    } else {
                        timeWarn.setText(R.string.time_warn);
                        timeLl.setVisibility(View.GONE);
                        mTimeHeaderIv.setImageResource(R.mipmap.time_switch_off);
                    }
                    timeOffTv.setText(offTime);
                    timeOnTv.setText(onTime);
                }
                break;
            case 1://点击确定按钮
                // A successful time save only refreshes the texts; the row visibility and icon
                // stay as they are.
                if (isSuccess) {
                    timeWarn.setText(offTime + "关闭 " + onTime + "开启 ");
                    timeOffTv.setText(offTime);
                    timeOnTv.setText(onTime);
                }
                break;
        }

    }

    @Override
    public void hideProgress() {
        // Used when a save cannot run. Only a switch save (pendingType 0) puts the switch back; -1
        // or 1 leave it alone. The toast and dismissal always happen.
        switch (pendingType) {
            case 0: //开关设置失败，开关取反
                if (timeCb.isChecked()) {
                    timeCb.setChecked(false);
                } else {
                    timeCb.setChecked(true);
                }
                break;
        }
        ToastUtils.show(context, "设置定时开关失败");
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        // After the base behaviour, the switch is inverted whatever state it is in.
        super.hideLoading();
        if (timeCb.isChecked()) {
            timeCb.setChecked(false);
        } else {
            timeCb.setChecked(true);
        }
    }

    @Override
    public void handleFailure(String errMsg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result 1002 triggers a new status fetch and posts an
        // EquipmentRefreshDataEvent on the default EventBus. Any other combination does nothing
        // beyond super.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestStatus();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }
}
