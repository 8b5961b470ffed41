/*
 * Edits one time slot, chosen by the position extra, out of the list of slot maps passed in the
 * timelist extra. loadTimeSettings copies that entry's start time, end time and repeat days into
 * fields and the three TextViews, filling in 18:00, 21:00 and Monday to Friday where values are
 * missing. The time and repeat dialogs then overwrite those same fields. Leaving through the
 * header back icon or the back key runs validateAndSave, which either returns the slot as a map
 * with RESULT_OK or sets message and isDone and asks through showExitConfirm whether to leave
 * without saving.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.TimeUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.materialview.CheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * 设备编辑模块-添加时间段页面
 */
public class AddTimeSetActivity extends BaseMethodsActivity implements
        NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {
    @Bind(R.id.headerView)
    View headerView;
    /**
     * Reason text shown by showExitConfirm; each caller sets it, together with isDone, before
     * opening that dialog.
     */
    private String message;
    private boolean isDone;//是否保存成功！
    private String startTime;
    private String endTime;
    /**
     * Comma-separated day codes, 1 for Monday through 7 for Sunday, for example "1,2,3,4,5".
     * repeatDayName holds the same days as names in the same order, and the repeat dialog reads
     * its checked state from repeatDayName.
     */
    private String repeatDays;
    private String repeatDayName;
    /**
     * Chooses whether the shared time picker dialog reads and writes startTime (true) or endTime
     * (false); onViewClicked sets it just before the dialog opens.
     */
    private boolean isStartTimeEditing;
    /**
     * Created in loadTimeSettings and filled only by validateAndSave, so onCreate must run
     * loadTimeSettings first.
     */
    private Map<String, Object> timeMap;
    private List<Map> timeList = new ArrayList<>();
    @Bind(R.id.time_off_tv)
    TextView timeOffTv;
    @Bind(R.id.time_on_tv)
    TextView timeOnTv;
    @Bind(R.id.time_repeat_tv)
    TextView timeRepeatTv;
    /**
     * Index of the edited entry in timeList; it defaults to -1 when the extra is absent and is
     * sent back with every result.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time_set);
        // Binding has to come before initHeader and loadTimeSettings, because both use headerView
        // and the bound TextViews.
        ButterKnife.bind(this);
        resetStatusBar(this);
        initHeader();
        position = getIntent().getIntExtra("position", -1);
        // Replaces the empty list created at declaration with the caller's list.
        timeList = (List<Map>) getIntent().getSerializableExtra("timelist");
        loadTimeSettings();
    }

    /**
     * Reads the entry at position. Each of StartTime, EndTime and RepeatDay is used when non-empty
     * and defaulted otherwise, and an entry with no keys takes all three defaults. RepeatDay codes
     * are turned into names, so "1,3,6" gives "周一,周三,周六"; a comma is added before each code once
     * the builder already holds text.
     */
    private void loadTimeSettings() {
        timeMap = new HashedMap();
        if (timeList.get(position).size() > 0) {
            if (!AppUtils.isEmptyString((String) timeList.get(position).get("StartTime"))) {
                startTime = (String) timeList.get(position).get("StartTime");
                timeOnTv.setText(startTime);
            } else {
                startTime = "18:00";
                timeOnTv.setText(startTime);
            }
            if (!AppUtils.isEmptyString((String) timeList.get(position).get("EndTime"))) {
                endTime = (String) timeList.get(position).get("EndTime");
                timeOffTv.setText(endTime);
            } else {
                endTime = "21:00";
                timeOffTv.setText(endTime);
            }
            if (!AppUtils.isEmptyString((String) timeList.get(position).get("RepeatDay"))) {
                repeatDays = (String) timeList.get(position).get("RepeatDay");
                List<String> repeatDaysList = Arrays.asList(repeatDays.split(","));
                StringBuilder stringBuilder = new StringBuilder();
                for (String day : repeatDaysList) {
                    if (!AppUtils.isEmptyString(stringBuilder.toString())) {
                        stringBuilder.append(",");
                    }
                    if (day.equals("1")) {
                        stringBuilder.append("周一");
                    } else if (day.equals("2")) {
                        stringBuilder.append("周二");
                    } else if (day.equals("3")) {
                        stringBuilder.append("周三");
                    } else if (day.equals("4")) {
                        stringBuilder.append("周四");
                    } else if (day.equals("5")) {
                        stringBuilder.append("周五");
                    } else if (day.equals("6")) {
                        stringBuilder.append("周六");
                    } else if (day.equals("7")) {
                        stringBuilder.append("周日");
                    }
                }
                repeatDayName = stringBuilder.toString();
                timeRepeatTv.setText(repeatDayName);
            } else {
                // The default repeat is weekdays, kept in both forms so the code string and the
                // names stay matched.
                repeatDays = "1,2,3,4,5";
                repeatDayName = "周一,周二,周三,周四,周五";
                timeRepeatTv.setText(repeatDayName);
            }
        } else {
            startTime = "18:00";
            timeOnTv.setText(startTime);
            endTime = "21:00";
            timeOffTv.setText(endTime);
            repeatDays = "1,2,3,4,5";
            repeatDayName = "周一,周二,周三,周四,周五";
            timeRepeatTv.setText(repeatDayName);
        }
    }

    /**
     * 初始化方法，标题栏、左键等
     */
    private void initHeader() {
        // The back icon saves through the same validation as the back key instead of finishing
        // directly.
        this.setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave();
            }
        });
        this.setTitleText(headerView,
                this.getResources().getString(R.string.par_addmode_time_ss),
                ApiEndpoints.Alignment.CENTER,
                null);
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down runs validation and the event is consumed. Other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                this.validateAndSave();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 验证并保存
     */
    private void validateAndSave() {
        // The branches run in order: all three values empty, then a missing time, then an end not
        // later than the start, then no repeat days. Each of these sets message and sets isDone to
        // false, then opens the exit prompt; only a slot passing all of them is returned.
        if (AppUtils.isEmptyString(startTime) && AppUtils.isEmptyString(endTime) && AppUtils.isEmptyString(repeatDays)) {
            message = "信息未填写";
            isDone = false;
            showExitConfirm();
        } else if (!AppUtils.isEmptyString(startTime) && !AppUtils.isEmptyString(endTime)) {
            // Both times go through TimeUtils.timeToMillis and only a positive difference passes,
            // so equal start and end times are rejected just like a reversed range.
            if (Integer.valueOf(TimeUtils.timeToMillis(endTime)) - Integer.valueOf(TimeUtils.timeToMillis(startTime)) > 0) {
                // The times are put into timeMap before the repeat check, so on the no-days path
                // the map already holds them but is not sent back.
                timeMap.put("StartTime", startTime);
                timeMap.put("EndTime", endTime);
                if (AppUtils.isEmptyString(repeatDays)) {
                    message = "请选择设置日期";
                    isDone = false;
                    showExitConfirm();
                } else {
                    timeMap.put("RepeatDay", repeatDays);
                    isDone = true;
                    Intent intent = new Intent();
                    // The result carries the map with StartTime, EndTime and RepeatDay, the
                    // display names, the position and isDone true, and finish ends the screen at
                    // once.
                    intent.putExtra("map", (Serializable) timeMap);
                    intent.putExtra("repeatDayName", repeatDayName);
                    intent.putExtra("position", position);
                    intent.putExtra("isDone", isDone);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                message = "结束时间要大于开始时间";
                isDone = false;
                showExitConfirm();
            }
        } else {
            message = "请选择时间";
            isDone = false;
            showExitConfirm();
        }
    }

    /**
     * Two-button prompt built from message. The first listener only closes the dialog and leaves
     * the user on the screen. The second returns RESULT_OK with isDone, which every caller has set
     * to false, and position but no map, so the caller receives the unsaved state.
     */
    private void showExitConfirm() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.title("信息提示");
        dialog.content(message + "，确定退出吗？").style(1)
                .showAnim(dialogStyle)
                .btnNum(2).show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("isDone", isDone);
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }});
    }

    /**
     * All three rows arrive here and are told apart by id, and each opens its dialog only when
     * AppUtils.isFastClick returns false. The two time rows set isStartTimeEditing first, because
     * showTimePickerDialog reads it to pick the title, the initial value and the target field.
     */
    @OnClick({R.id.time_off_ll, R.id.time_on_ll, R.id.time_repeat_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_off_ll:
                if (!AppUtils.isFastClick()) {
                    isStartTimeEditing = false;
                    showTimePickerDialog();
                }
                break;
            case R.id.time_on_ll:
                if (!AppUtils.isFastClick()) {
                    isStartTimeEditing = true;
                    showTimePickerDialog();
                }
                break;
            case R.id.time_repeat_ll:
                if (!AppUtils.isFastClick()) {
                    showRepeatDialog();
                }
                break;
        }
    }

    /**
     * Shows seven day checkboxes, cb1 for Monday through cb7 for Sunday, with the days in
     * repeatDayName pre-checked. The confirm listener rebuilds both repeatDays and repeatDayName
     * from scratch in list order. For example, checking cb1, cb3 and cb5 gives "1,3,5" and
     * "周一,周三,周五". With no box checked both end up empty, which validateAndSave later reports.
     */
    private void showRepeatDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        View inflate = View.inflate(context, R.layout.dialog_partime_cb, null);
        final CheckBox cb1 = (CheckBox) inflate.findViewById(R.id.cb1);
        final CheckBox cb2 = (CheckBox) inflate.findViewById(R.id.cb2);
        final CheckBox cb3 = (CheckBox) inflate.findViewById(R.id.cb3);
        final CheckBox cb4 = (CheckBox) inflate.findViewById(R.id.cb4);
        final CheckBox cb5 = (CheckBox) inflate.findViewById(R.id.cb5);
        final CheckBox cb6 = (CheckBox) inflate.findViewById(R.id.cb6);
        final CheckBox cb7 = (CheckBox) inflate.findViewById(R.id.cb7);
        // List order sets both the code (index plus one) and the output order, so it must stay
        // Monday to Sunday.
        final List<CheckBox> list = new ArrayList<>();
        list.add(cb1);
        list.add(cb2);
        list.add(cb3);
        list.add(cb4);
        list.add(cb5);
        list.add(cb6);
        list.add(cb7);
        dialog.title(this.getResources().getString(R.string.par_addmode_repeattime));
        dialog.cancelable(false)
                .contentView(inflate)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        // Pre-checking matches names, not codes, so repeatDayName must hold exactly these name
        // strings separated by commas.
        List<String> repeatDaysList = Arrays.asList(repeatDayName.split(","));
        for (String day : repeatDaysList) {
            if (day.equals("周一")) {
                cb1.setChecked(true);
            } else if (day.equals("周二")) {
                cb2.setChecked(true);
            } else if (day.equals("周三")) {
                cb3.setChecked(true);
            } else if (day.equals("周四")) {
                cb4.setChecked(true);
            } else if (day.equals("周五")) {
                cb5.setChecked(true);
            } else if (day.equals("周六")) {
                cb6.setChecked(true);
            } else if (day.equals("周日")) {
                cb7.setChecked(true);
            }
        }
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                repeatDays = "";
                repeatDayName = "";
                StringBuilder indexSb = new StringBuilder();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        // Both builders gain text together in the same step, so they are either
                        // both empty or both non-empty, and a comma goes into each before every
                        // day after the first.
                        if (!AppUtils.isEmptyString(indexSb.toString()) && !AppUtils.isEmptyString(stringBuilder.toString())) {
                            indexSb.append(",");
                            stringBuilder.append(",");
                        }
                        indexSb.append(i + 1);
                        if (i + 1 == 1) {
                            stringBuilder.append("周一");
                        } else if (i + 1 == 2) {
                            stringBuilder.append("周二");
                        } else if (i + 1 == 3) {
                            stringBuilder.append("周三");
                        } else if (i + 1 == 4) {
                            stringBuilder.append("周四");
                        } else if (i + 1 == 5) {
                            stringBuilder.append("周五");
                        } else if (i + 1 == 6) {
                            stringBuilder.append("周六");
                        } else if (i + 1 == 7) {
                            stringBuilder.append("周日");
                        }
                    }
                }
                repeatDays = indexSb.toString();
                repeatDayName = stringBuilder.toString();
                timeRepeatTv.setText(repeatDayName);
                dialog.dismiss();
            }
        }});
    }

    /**
     * Shared picker for both times: hours run 0 to 23 and minutes 0 to 59, both shown as two
     * digits through format. The initial values come from TimeUtils.getHour and getMinute on
     * startTime or endTime according to isStartTimeEditing, and only the confirm listener writes
     * back.
     */
    private void showTimePickerDialog() {
        int hour;
        int minute;
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        View view = View.inflate(context, R.layout.dialog_time, null);
        final NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.hourpicker);
        final NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.minuteicker);
        //去除选择分割线
        removeSelectionDivider(hourPicker);
        removeSelectionDivider(minutePicker);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // values change by scrolling rather than typing.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setFormatter(this);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setOnScrollListener(this);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        minutePicker.setFormatter(this);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setOnScrollListener(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        if (isStartTimeEditing) {
            dialog.title("开始时间");
            hour = TimeUtils.getHour(startTime);
            minute = TimeUtils.getMinute(startTime);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        } else {
            dialog.title("结束时间");
            hour = TimeUtils.getHour(endTime);
            minute = TimeUtils.getMinute(endTime);
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        }
        dialog.cancelable(false)
                .contentView(view)
                .style(1)
                .showAnim(dialogStyle)
                .btnNum(2)
                .dismissAnim(dialogStyleAlt)
                .show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        if (isStartTimeEditing) {
                            // Hour and minute are joined as "hour-minute", so hour 9 and minute 5
                            // give "9-5". That string is parsed by TimeUtils.parseHourMinute and
                            // formatted back with formatHourMinute before being stored and shown.
                            startTime = TimeUtils.formatHourMinute(TimeUtils.parseHourMinute(hourPicker.getValue() + "-" + minutePicker.getValue()));
                            timeOnTv.setText(startTime);
                        } else {
                            endTime = TimeUtils.formatHourMinute(TimeUtils.parseHourMinute(hourPicker.getValue() + "-" + minutePicker.getValue()));
                            timeOffTv.setText(endTime);
                        }
                        dialog.dismiss();
                    }
                }
        });
    }

    /**
     * 去除选择器选择分割线
     */
    private void removeSelectionDivider(NumberPicker np) {
        // Scans NumberPicker's declared fields by reflection for one named mSelectionDivider and
        // replaces it on np with a transparent drawable. If no such field exists nothing changes.
        // If setting fails, the exception is printed and the picker keeps its divider. The loop
        // stops after the first match.
        java.lang.reflect.Field[] fields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field f : fields) {
            if (f.getName().equals("mSelectionDivider")) {
                f.setAccessible(true);
                try {
                    f.set(np, new ColorDrawable(getResources().getColor(android.R.color.transparent)));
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

    @Override
    public void handleFailure(String message) {
    }

    @Override
    public void handleNetworkFailure(String message) {
    }

    /**
     * Pads values below 10 with a leading zero for both pickers, so 5 shows as "05" while 12 stays
     * "12".
     */
    @Override
    public String format(int value) {
        String text = String.valueOf(value);
        if (value < 10) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * The value and scroll listeners take no action; picked values are read from the pickers only
     * when the confirm button is pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }

}
