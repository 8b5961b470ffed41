/*
 * Lets the user view and change the upload and download speed limits of one device, which is
 * identified by the mac and name passed in the launching intent. On creation it shows a prompt
 * naming the device and posts message 0 to its handler, which asks BandwidthPresenter for the
 * current limits. The presenter answers through showMessage. Tapping either row sets direction and
 * opens a numeric dialog prefilled from that row's label. Confirming posts message 1 with both
 * limits, and showStatus reports the outcome. The two labels also hold state: the limit that is
 * not being edited is read back from its label, where 不限 stands for 0.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.BandwidthPresenter;
import com.zalvivex.hebei.components.equipments.presenter.ConfirmContract;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带宽设置
 */
public class BandwidthSetActivity extends BaseMethodsActivity<BandwidthPresenter> implements ConfirmContract.ConfirmView {
    @Bind(R.id.headerView)
    View headerView;//标题头
    @Bind(R.id.band_up_tv)
    TextView bandUpTv;
    @Bind(R.id.band_down_tv)
    TextView bandDownTv;
    @Bind(R.id.bandwidth_set_name)
    TextView bandwidthSetName;

    /**
     * Read from the intent extra mac. Both presenter calls use it to pick the device.
     */
    private String deviceMac;//所选设备
    private String deviceName;//所选设备名称
    /**
     * Set by onClick before each dialog opens. The dialog's hint, prefill and title depend on it,
     * and so does the order in which values are sent.
     */
    private int direction;//所选方向，1为上行，2为下行
    /**
     * Every presenter request starts here, on the thread that created the handler. A request only
     * goes out when checkNetwork does not return -1; otherwise nothing is sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.loadBandwidth(deviceMac);
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        // msg.obj is the two-element list built in the dialog's confirm listener.
                        // Index 0 is the upload limit and index 1 is the download limit.
                        List<String> maxBand = (List<String>) msg.obj;
                        // Parsing to long and back normalises the digits, so an entry of 0512 is
                        // sent as 512. The input is capped at 10 digits, which fits in a long. A
                        // string that is not a number lands in the catch, which hides the loading
                        // indicator shown by showLoading2 and asks for a sensible value.
                        try {
                            presenter.setBandwidth(deviceMac,
                                    String.valueOf(Long.parseLong(maxBand.get(0))),
                                    String.valueOf(Long.parseLong(maxBand.get(1))));
                        } catch (NumberFormatException e) {
                            dismissLoading();
                            ToastUtils.show(context, "请输入合理数值");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandwidth_set);
        // The views must be bound before initHeader and updateNameText write to them. The
        // presenter is attached before updateNameText queues the first load.
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);

        deviceMac = getIntent().getStringExtra("mac");
        deviceName = getIntent().getStringExtra("name");

        initHeader();
        updateNameText();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectBandwidthSetActivity(this);
    }

    /**
     * 更新顶部提示文字
     */
    private void updateNameText() {
        // Falls back to the MAC when the name extra is empty, so the prompt still identifies the
        // device.
        if (!AppUtils.isEmptyString(deviceName)) {
            bandwidthSetName.setText("对 " + deviceName + " 网速最大值限制，一般限制下载速度哟~");
        } else {
            bandwidthSetName.setText("对 " + deviceMac + " 设备网速最大值限制，一般限制下载速度哟~");
        }
        // Queues the first load of the current limits. The result arrives in showMessage.
        handler.sendEmptyMessage(0);
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.dev_band_title), ApiEndpoints.Alignment.CENTER, null);
    }

    @Override
    @OnClick({R.id.band_down_ll, R.id.band_up_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.band_down_ll:
                // A tap is ignored when isFastClick returns true, so direction only changes when a
                // dialog actually opens.
                if (!AppUtils.isFastClick()) {
                    direction = 2;
                    showEditDialog();
                }
                break;
            case R.id.band_up_ll:
                if (!AppUtils.isFastClick()) {
                    direction = 1;
                    showEditDialog();
                }
                break;
        }
    }

    /**
     * 显示带宽设置dialog
     */
    private void showEditDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context, true);

        View view = View.inflate(context, R.layout.dialog_band, null);
        TextView warn = (TextView) view.findViewById(R.id.dialog_edit_warn);
        final ClearEditText et = (ClearEditText) view.findViewById(R.id.dialog_edit_et);
        warn.setText(getResources().getString(R.string.dev_band_unit));

        // The numeric input type and the 10-character cap keep the entry within what
        // Long.parseLong accepts in the handler.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // The prefill reverses what showMessage writes: 不限 becomes 0, and a label such as 512Kb/s
        // becomes 512. The cursor is placed after the last digit.
        if (direction == 1) {
            et.setHint(getResources().getString(R.string.dev_band_up_dialog_hint));
            if (bandUpTv.getText().toString().trim().equals("不限")) {
                et.setText("0");
                et.setSelection("0".length());
            } else {
                et.setText(bandUpTv.getText().toString().trim().replace("Kb/s", ""));
                //将光标设置到最后位置
                et.setSelection(bandUpTv.getText().toString().trim().replace("Kb/s", "").length());
            }
        } else if (direction == 2) {
            et.setHint(getResources().getString(R.string.dev_band_down_dialog_hint));
            if (bandDownTv.getText().toString().trim().equals("不限")) {
                et.setText("0");
                et.setSelection("0".length());
            } else {
                et.setText(bandDownTv.getText().toString().trim().replace("Kb/s", ""));
                //将光标设置到末尾
                et.setSelection(bandDownTv.getText().toString().trim().replace("Kb/s", "").length());
            }
        }

        // The dialog has two buttons. The first listener below only dismisses it; the second
        // validates the entry and saves.
        builder.title(direction == 1 ? getResources().getString(R.string.dev_band_up_dialog)
                : getResources().getString(R.string.dev_band_down_dialog))
                .contentView(view)
                .cancelable(false)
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
                // removeSpaces is also applied to both labels, so the check against 不限 and the
                // removal of Kb/s work on the same text that showMessage wrote.
                String maxBand = AppUtils.removeSpaces(et.getText().toString());
                String bandUp = AppUtils.removeSpaces(bandUpTv.getText().toString());
                String bandDown = AppUtils.removeSpaces(bandDownTv.getText().toString());
                String maxBandUp;
                String maxBandDown;
                // Turns the label of the direction not being edited back into a number, with 0
                // meaning no limit. Saving one direction therefore resends the other one
                // unchanged.
                maxBandUp = bandUp.equals("不限") ? "0":bandUp.replace("Kb/s", "");
                maxBandDown = bandDown.equals("不限") ? "0":bandDown.replace("Kb/s", "");
                // An empty entry leaves the dialog open and shows a prompt for the current
                // direction instead of sending anything.
                if (!AppUtils.isEmptyString(maxBand)) {
                    List<String> maxBandList = new ArrayList<>();
                    // The list order is always upload first, then download, whichever row was
                    // edited. For example, setting download to 256 while upload shows 不限 gives [0,
                    // 256].
                    if (direction == 1) {
                        maxBandList.add(maxBand);
                        maxBandList.add(maxBandDown);
                    } else if (direction == 2) {
                        maxBandList.add(maxBandUp);
                        maxBandList.add(maxBand);
                    }
                    Message msg = handler.obtainMessage(1,maxBandList);
                    handler.sendMessage(msg);
                    // The dialog closes straight away. Success or failure is reported later
                    // through showStatus.
                    builder.dismiss();
                } else {
                    if (direction == 1) {
                        ToastUtils.show(context, "请输入上行最大带宽值");
                    } else if (direction == 2) {
                        ToastUtils.show(context, "请输入下行最大带宽值");
                    }
                }
            }
        });
    }

    @Override
    public void showMessage(String maxBandUp, String maxBandDown) {
        dismissLoading();
        if (maxBandUp.equals("0")) {
            bandUpTv.setText("不限");
        } else {
            bandUpTv.setText(maxBandUp + "Kb/s");
        }
        if (maxBandDown.equals("0")) {
            bandDownTv.setText("不限");
        } else {
            bandDownTv.setText(maxBandDown + "Kb/s");
        }
    }

    @Override
    public void showStatus(boolean isSuccess, String maxBandUp, String maxBandDown) {
        dismissLoading();
        if (isSuccess) {
            ToastUtils.show(context, "设置成功");
            if (maxBandUp.equals("0")) {
                bandUpTv.setText("不限");
            } else {
                bandUpTv.setText(maxBandUp + "Kb/s");
            }
            if (maxBandDown.equals("0")) {
                bandDownTv.setText("不限");
            } else {
                bandDownTv.setText(maxBandDown+ "Kb/s");
            }
        } else {
            ToastUtils.show(context, "设置失败");
        }
    }

    @Override
    public void showLoading() {
        ToastUtils.show(context, "请输入合理数值");
        dismissLoading();
    }

    @Override
    public void handleFailure(String message) {

    }

    @Override
    public void handleNetworkFailure(String errorMsg) {

    }
}
