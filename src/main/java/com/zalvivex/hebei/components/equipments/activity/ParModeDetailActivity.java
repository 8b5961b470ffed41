/*
 * Shows one parental-control template for a device and lets the user apply it. onCreate reads the
 * template name and device mac from the intent, wires the title bar and the four duration buttons,
 * then queues message 0, which asks the presenter to load the template. The presenter answers
 * through showModeInfo, which caches the template in modeInfo, fills the labels and checks the
 * first duration button, which in turn fills the start, end and repeat-day fields. The title bar's
 * right button queues message 1 to apply the template to the device, and setLoading(true) then
 * finishes with RESULT_OK.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.ModeSelectionInfoContract;
import com.zalvivex.hebei.components.equipments.presenter.ParentalControlPresenter;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParModeDetailActivity extends BaseMethodsActivity<ParentalControlPresenter> implements ModeSelectionInfoContract.ModeSelectionInfoView {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.mode_detail_name_tv)
    TextView modeDetailNameTv;
    @Bind(R.id.mode_detail_bw_tv)
    TextView modeDetailBwTv;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.mode_detail_endtime_tv)
    TextView modeDetailEndtimeTv;
    @Bind(R.id.mode_detail_starttime_tv)
    TextView modeDetailStarttimeTv;
    @Bind(R.id.mode_detail_repeattime_tv)
    TextView modeDetailRepeattimeTv;
    @Bind(R.id.mode_detail_isfilterurl_ll)
    LinearLayout modeDetailIsfilterurlLl;
    @Bind(R.id.mode_detail_time_ll)
    LinearLayout modeDetailTimeLl;
    @Bind(R.id.mode_detail_enable_tv)
    TextView modeDetailEnableTv;
    @Bind(R.id.mode_detail_bw_listTv)
    TextView modeDetailBwListTv;
    /**
     * Device identifier from the "mac" intent extra; only used when applying the template.
     */
    private String mac;
    /**
     * Null until showModeInfo runs; the duration button listener reads it, so buttons must not be
     * checked before the template has arrived.
     */
    private ModeSelectionInfoBean modeInfo;
    /**
     * Template name from the "name" intent extra, used for loading, applying and the success
     * toast.
     */
    private String modeName;
    /**
     * Starts empty and is replaced by the template's filter list only when filtering is enabled
     * with a non-empty policy; handed to the list editor as a Serializable extra.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * "0" for a blacklist, "1" for a whitelist; stays null until showModeInfo sees one of those
     * values.
     */
    private String urlPolicy;

    /**
     * Runs on the main thread's looper. Message 0 loads the template, message 1 applies it; either
     * is skipped silently when checkNetwork returns -1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (checkNetwork() != -1) {
                        // The loading indicator shown here is dismissed in showModeInfo or
                        // setLoading.
                        showLoading2();
                        presenter.loadModeSelection(modeName);
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.applyParentalControl(mac, modeName);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_par_mode_detail);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        // Both extras are read before requestModeDetail so the queued load has the name available.
        modeName = getIntent().getStringExtra("name");
        mac = getIntent().getStringExtra("mac");
        initTitleBar();
        bindModeRadioButtons();
        // Queued through the handler, so the load starts only after onCreate has returned and the
        // views are set up.
        requestModeDetail();
    }

    /**
     * 请求模板详情
     */
    private void requestModeDetail() {
        handler.sendEmptyMessage(0);
    }

    /**
     * 绑定模板的选择按钮
     */
    private void bindModeRadioButtons() {
        // One listener shared by the four buttons makes them act as a single-choice group.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button matters; the setChecked(false) calls below
                // re-enter this listener with isChecked false and return at once.
                if (isChecked) {
                    rb1.setChecked(rb1 == buttonView);
                    rb2.setChecked(rb2 == buttonView);
                    rb3.setChecked(rb3 == buttonView);
                    rb4.setChecked(rb4 == buttonView);
                    // Button index selects the duration entry, e.g. checking rb3 shows
                    // getDuration().get(2).
                    int i = 0;
                    if (rb1 == buttonView) {
                        i = 0;
                    } else if (rb2 == buttonView) {
                        i = 1;
                    } else if (rb3 == buttonView) {
                        i = 2;
                    } else if (rb4 == buttonView) {
                        i = 3;
                    } else {
                        i = -1;
                    }
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        modeDetailEndtimeTv.setText(modeInfo.getDuration().get(i).getEndTime());
                        modeDetailStarttimeTv.setText(modeInfo.getDuration().get(i).getStartTime());
                        // repeatDay is a comma-separated list of day numbers 1 to 7; for example
                        // "1,3,7" becomes "周一,周三,周日".
                        List<String> repeattimeList = Arrays.asList(modeInfo.getDuration().get(i).getRepeatDay().split(","));
                        StringBuilder weeks = new StringBuilder();
                        // Splitting an empty string yields one empty element, so this check leaves
                        // the repeat text blank instead of printing a lone entry.
                        if (repeattimeList.size() > 0 && !AppUtils.isEmptyString(repeattimeList.get(0))) {
                            for (int j = 0; j < repeattimeList.size(); j++) {
                                if (repeattimeList.get(j).equals("1")) {
                                    weeks.append("周一");
                                } else if (repeattimeList.get(j).equals("2")) {
                                    weeks.append("周二");
                                } else if (repeattimeList.get(j).equals("3")) {
                                    weeks.append("周三");
                                } else if (repeattimeList.get(j).equals("4")) {
                                    weeks.append("周四");
                                } else if (repeattimeList.get(j).equals("5")) {
                                    weeks.append("周五");
                                } else if (repeattimeList.get(j).equals("6")) {
                                    weeks.append("周六");
                                } else if (repeattimeList.get(j).equals("7")) {
                                    weeks.append("周日");
                                }
                                // Adds a separator between entries but not after the last; an
                                // unrecognised number appends nothing yet still gets its comma.
                                if (j < repeattimeList.size() - 1) {
                                    weeks.append(",");
                                }
                            }
                        }
                        modeDetailRepeattimeTv.setText(weeks.toString());
                    }
                }
            }
        };
        rb1.setOnCheckedChangeListener(listener);
        rb2.setOnCheckedChangeListener(listener);
        rb3.setOnCheckedChangeListener(listener);
        rb4.setOnCheckedChangeListener(listener);
    }

    /**
     * Opens the black/white list editor with the current list and policy; "from" tells it which
     * screen opened it. isFastClick drops taps that come too close together.
     */
    @OnClick(R.id.mode_detail_bw_ll)
    public void onViewClicked() {
        if (!AppUtils.isFastClick()) {
            Intent intent = new Intent(context, AddBWNamesActivity.class);
            intent.putExtra("from", "ParModeDetailActivity");
            intent.putExtra("url", (Serializable) urlList);
            intent.putExtra("urlbw", urlPolicy);
            startActivity(intent);
        }
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Builds the equipment component and injects this activity's dependencies.
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectParModeDetailActivity(this);
    }

    /**
     * The back button dismisses any loading indicator and closes the screen; the right button,
     * labelled "使用", queues message 1 to apply this template.
     */
    private void initTitleBar() {
        LinearLayout leftBtn = (LinearLayout) headerView.findViewById(R.id.title_leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        TextView centerTv = (TextView) headerView.findViewById(R.id.title_center_Tv);
        centerTv.setVisibility(View.VISIBLE);
        centerTv.setText(getResources().getString(R.string.mode_detail_title));
        LinearLayout rightBtn = (LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll);
        rightBtn.setVisibility(View.VISIBLE);
        Button useBtn = (Button) headerView.findViewById(R.id.title_rightBtn);
        useBtn.setText("使用");
        useBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
    }


    @Override
    public void showModeInfo(ModeSelectionInfoBean modeInfo) {
        this.modeInfo = modeInfo;
        dismissLoading();
        if (modeInfo.getName() != null) {
            modeDetailNameTv.setText(modeInfo.getName());
        }
        // A null enable flag leaves the labels untouched; "1" means enabled and any other value
        // shows "未启用". The filter row's visibility only changes in the enabled branch.
        if (modeInfo.getUrlFilterEnable() != null) {
            if (modeInfo.getUrlFilterEnable().equals("1")) {//启用
                modeDetailEnableTv.setText("启用");
                if (!AppUtils.isEmptyString(modeInfo.getUrlFilterPolicy())) {//黑白名单
                    modeDetailIsfilterurlLl.setVisibility(View.VISIBLE);
                    // A policy other than "0" or "1" still shows the row and replaces urlList, but
                    // leaves the labels and urlPolicy unchanged.
                    if (modeInfo.getUrlFilterPolicy().equals("0")) {//黑名单
                        modeDetailBwTv.setText("黑名单");
                        modeDetailBwListTv.setText("黑名单列表");
                        urlPolicy = "0";
                    } else if (modeInfo.getUrlFilterPolicy().equals("1")) {//白名单
                        modeDetailBwTv.setText("白名单");
                        modeDetailBwListTv.setText("白名单列表");
                        urlPolicy = "1";
                    }
                    urlList = modeInfo.getUrlFilterList();
                } else {
                    modeDetailIsfilterurlLl.setVisibility(View.GONE);
                }
            } else {
                modeDetailEnableTv.setText("未启用");
            }
        }
        // Up to four entries get a visible button; entries beyond index 3 get none. Checking rb1
        // triggers the listener, which fills the times for the first entry. Buttons are made
        // visible here but never hidden again on a later reload.
        if (modeInfo.getDuration() != null && modeInfo.getDuration().size() > 0) {
            modeDetailTimeLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < modeInfo.getDuration().size(); i++) {
                if (i == 0) {
                    rb1.setVisibility(View.VISIBLE);
                    rb1.setChecked(true);
                } else if (i == 1) {
                    rb2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    rb3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    rb4.setVisibility(View.VISIBLE);
                }
            }
        } else {
            modeDetailTimeLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void setLoading(boolean isLoading) {
        dismissLoading();
        if (isLoading) {
            ToastUtils.show(context, "绑定" + modeName + "模板成功！");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void handleFailure(String errorMsg) {

    }

    @Override
    public void handleNetworkFailure(String errorMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == 1002) {//返回
                    requestModeDetail();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                }
                break;
        }
    }
}
