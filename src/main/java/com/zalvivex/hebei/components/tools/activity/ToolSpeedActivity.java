/*
 * Runs a network speed test against the gateway as a chain of steps driven by a main-thread
 * Handler and presenter callbacks. A button tap resets the display and posts message 3, which
 * starts a pulsing progress label and asks the presenter for the WAN list. showUrlList picks the
 * INTERNET line and posts message 4 to fetch the test URLs using the stored MAC, and showSpeedUrl
 * stores them and posts message 10000 to start the test. setTestRunning then queries after 5 s,
 * and showNetworkSpeed updates the gauge and queries again every 3 s until a finished status posts
 * message 2 to show the result.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.bean.NetworkSpeedBean;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.SpeedTestContract;
import com.zalvivex.hebei.components.tools.wifi.SpeedTestPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.NetSpeedChartView;
import com.zalvivex.hebei.view.dialog.effect.DialogStyle;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeInAnimator;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xclcharts.common.MathHelper;

/**
 * 网络测速Activity
 */

public class ToolSpeedActivity extends BaseMethodsActivity<SpeedTestPresenter> implements SpeedTestContract.View2 {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.speed_chart)
    NetSpeedChartView speedChart;
    @Bind(R.id.tools_speed_ave_tv)
    TextView toolsSpeedAveTv;
    @Bind(R.id.tools_speed_max_tv)
    TextView toolsSpeedMaxTv;
    @Bind(R.id.tools_speed_ave_ll)
    LinearLayout toolsSpeedAveLl;
    @Bind(R.id.tools_speed_max_ll)
    LinearLayout toolsSpeedMaxLl;
    @Bind(R.id.speed_btn)
    FloatingActionButton mSpeedBtn;
    @Bind(R.id.speed_tv)
    TextView mSpeedTv;
    @Bind(R.id.speed_reason_tv)
    TextView speedReasonTv;
    @Bind(R.id.speed_reason_ll)
    LinearLayout speedReasonLl;
    @Bind(R.id.tools_speed_process)
    TextView toolsSpeedProcess;

    /**
     * Alpha pulse on the progress label; it is created in message 3 and cancelled on the first
     * result or on any failure.
     */
    private ObjectAnimator processAnimator;
    /**
     * Number of result callbacks in the current run, reset on each tap so the pulse is stopped
     * only by the first callback.
     */
    private int finishedCount = 0;

    /**
     * Latest result from the presenter; showResult reads its average, peak and contracted speeds
     * from it.
     */
    NetworkSpeedBean speedResult;
    private String reportUrl;
    private String downloadUrl;
    private String testUrl;
    /**
     * First line of the WAN list that contains INTERNET, passed to startSpeedTest; it is null if
     * no line has ever matched and keeps an earlier value otherwise.
     */
    private String interfaceName;
    /**
     * Set to a fixed string just before each test starts.
     */
    private String serverMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_speed);
        ButterKnife.bind(this);
        resetStatusBar(this);
        // The view is attached here because the button and the handler call presenter methods
        // later on.
        presenter.attachView(this);
        setupHeader();
    }

    private void startSpeedTest() {
        // Message 3 is the first step of the chain handled in speedHandler.
        speedHandler.sendEmptyMessage(3);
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

    private void setupHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });

        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    @OnClick(R.id.speed_btn)
    public void onViewClicked() {
        // Ignores taps counted as fast repeats and taps made while checkNetwork returns -1.
        if (!AppUtils.isFastClick()) {
            if (checkNetwork()!=-1){
                //点击后将所有历史值清0
                finishedCount = 0;
                // The gauge goes back to zero and the button stays disabled until showResult or
                // showFailure enables it again.
                speedChart.setSesameValues(0f);
                mSpeedBtn.setEnabled(false);
                mSpeedBtn.setBackgroundColor(getResources().getColor(R.color.light_off));
                toolsSpeedAveLl.setVisibility(View.INVISIBLE);
                toolsSpeedMaxLl.setVisibility(View.INVISIBLE);
                speedReasonLl.setVisibility(View.INVISIBLE);
                startSpeedTest();
            }
        }

    }

    @Override
    public void setTestRunning(boolean running) {
        // false means the start request failed and ends the run; true schedules the first result
        // query 5 s later.
        if (!running) {
            showFailure("测速请求失败");
        } else {
            // 始终保持显示正在测速。
            mSpeedTv.setText("测速中\n...");
            speedHandler.sendEmptyMessageDelayed(1,5000);
        }
    }

    @Override
    public void showNetworkSpeed(NetworkSpeedBean speedResult) {
        // Only the first callback of a run stops the pulse, because later callbacks find
        // finishedCount above 0.
        if (finishedCount == 0 && processAnimator != null) {
            toolsSpeedProcess.clearAnimation();
            processAnimator.cancel();
            toolsSpeedProcess.setVisibility(View.GONE);
        }
        finishedCount++;
        if (speedResult != null) {
            this.speedResult = speedResult;
            // Three outcomes: a finished status shows the result, any other non-null status
            // updates the gauge and queries again in 3 s, and a null status ends the run as a
            // failure.
            if (speedResult.getstatus() != null && speedResult.getstatus().equals("STAT_TEST_FINISHED")) {
                speedHandler.sendEmptyMessage(2);
            } else if (speedResult.getstatus() != null && !speedResult.getstatus().equals("STAT_TEST_FINISHED")) {
                if (!AppUtils.isEmptyString(speedResult.getCspeed())) {
                    // Float.valueOf throws NumberFormatException if cspeed is not numeric.
                    // MathHelper rounds to two decimals, so a speed of 12.346 shows as 12.35.
                    float curSpeed = Float.valueOf(speedResult.getCspeed());
                    speedChart.setSesameValues(MathHelper.getInstance().round(curSpeed, 2));
                }
                speedHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                showFailure("查询测速结果失败");
            }
        } else {
            showFailure("查询测速结果失败");
        }

    }

    @Override
    public void showError(String errorMessage) {
        // A null message is ignored, and no failure text is shown.
        if (errorMessage != null) {
            showFailure(errorMessage);
        }

    }

    @Override
    public void showUrlList(List<String> urlList) {
        // Needs a non-empty list whose first entry is non-empty; the loop keeps the first line
        // containing INTERNET, and message 4 is posted even if no line matches. Any other list
        // ends the run.
        if (urlList != null && urlList.size() > 0) {
            if (!AppUtils.isEmptyString(urlList.get(0))) {
                for (String line : urlList) {
                    if (line.contains("INTERNET")) {
                        interfaceName = line;
                        break;
                    }
                }
                speedHandler.sendEmptyMessage(4);
                return;
            }
        }
        showNetworkError();
        showFailure("获取INTERNET失败");
    }

    /**
     * The common end of a failed run: stops the pulse, re-enables the button, shows "--" for
     * average and peak speed, and fades in the reason. The button colour is restored only on API
     * 16 and above.
     */
    private void showFailure(String message) {
        if (processAnimator != null) {
            processAnimator.cancel();
            toolsSpeedProcess.clearAnimation();
            toolsSpeedProcess.setVisibility(View.GONE);
        }
        mSpeedTv.setText("再次\n测速");
        mSpeedBtn.setEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSpeedBtn.setBackgroundColor(getResources().getColor(R.color.light_on));
        }
        //显示平均速度
        toolsSpeedAveLl.setVisibility(View.VISIBLE);
        toolsSpeedAveTv.setText("--");
        //显示峰值速度
        toolsSpeedMaxLl.setVisibility(View.VISIBLE);
        toolsSpeedMaxTv.setText("--");
        speedReasonLl.setVisibility(View.VISIBLE);
        DialogStyle mEffect = new FadeInAnimator();
        speedReasonTv.setText("测速失败：" + message);
        mEffect.start(speedReasonLl);
    }

    @Override
    public void showSpeedUrl(SpeedUrlBean urlBean) {
        // Each URL is replaced only when the response contains it, so a missing one keeps the
        // value from an earlier run.
        if (urlBean.getData() != null) {
            if (urlBean.getData().getTestUrl() != null) {
                testUrl = urlBean.getData().getTestUrl();
            }
            if (urlBean.getData().getReportUrl() != null) {
                reportUrl = urlBean.getData().getReportUrl();
            }
            if (urlBean.getData().getDownloadUrl() != null) {
                downloadUrl = urlBean.getData().getDownloadUrl();
            }
            speedHandler.sendEmptyMessage(10000);
        } else {
            showNetworkError();
            showFailure("获取测速平台URL失败");
        }
    }

    /**
     * Reached through message 2; it reads speedResult, which showNetworkSpeed stored before
     * posting that message.
     */
    private void showResult() {
        dialogStyle.start(speedReasonLl);
        //显示测速结果
        mSpeedTv.setText("再次\n测速");
        mSpeedBtn.setEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSpeedBtn.setBackgroundColor(getResources().getColor(R.color.light_on));
        }
        //显示平均速度
        toolsSpeedAveLl.setVisibility(View.VISIBLE);
        toolsSpeedAveTv.setText(speedResult.getAspeed());
        //显示峰值速度
        toolsSpeedMaxLl.setVisibility(View.VISIBLE);
        toolsSpeedMaxTv.setText(speedResult.getMaxspeed());
        speedReasonLl.setVisibility(View.VISIBLE);
        DialogStyle mEffect = new FadeInAnimator();
        // Example: a bspeed of "100" is shown as a contracted bandwidth of 100M.
        speedReasonTv.setText("测速成功：您的签约带宽为" + speedResult.getBspeed() + "M");
        mEffect.start(speedReasonLl);
    }

    /**
     * Request-level network failures and timeouts end the run with a fixed message.
     */
    @Override
    public void handleNetworkFailure(String errorMessage) {
        showFailure("网络异常，请检查网络");
    }

    @Override
    public void handleFailure(String timeoutMessage) {
        showFailure("连接超时");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending queries so that no message runs after the activity is destroyed.
        if (speedHandler != null) {
            speedHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every case checks checkNetwork first, so a lost connection ends the run at whichever step it
     * is reached. Message 1 queries the result, 2 shows it, 3 begins the run, 4 fetches the URLs
     * and 10000 starts the test.
     */
    Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //查询测速结果
                    if (checkNetwork() != -1){
                        presenter.queryTestResult();
                    }else {
                        showFailure("当前网络不可用，请检查网络");
                    }

                    break;
                case 2: //显示测速结果
                    if (checkNetwork() != -1){
                        showResult();
                    }else {
                        showFailure("当前网络不可用，请检查网络");
                    }
                    break;
                case 3:
                    if (checkNetwork() != -1){
                        toolsSpeedProcess.setVisibility(View.VISIBLE);
                        processAnimator = ObjectAnimator.ofFloat(toolsSpeedProcess, "alpha", 1f, 0f, 1f);
                        processAnimator.setDuration(2000);
                        // 1000 repeats of a 2 s fade keep the label pulsing until the animator is
                        // cancelled.
                        processAnimator.setRepeatCount(1000);
                        processAnimator.start();
                        presenter.queryWanList();
                    }else {
                        showFailure("当前网络不可用，请检查网络");
                    }

                    break;
                case 4:
                    if (checkNetwork() != -1){
                        // The MAC from the login preferences is sent with the URL request.
                        String macAdr = prefs.getLoginValue(context, "MAC");
                        presenter.fetchSpeedUrl(macAdr);
                    }else {
                        showFailure("当前网络不可用，请检查网络");
                    }

                    break;
                case 10000:
                    //开始测速
                    if (checkNetwork() != -1){
                        // The test is refused only when both the test URL and the report URL are
                        // empty; either one is enough to go on.
                        if (AppUtils.isEmptyString(testUrl) && AppUtils.isEmptyString(reportUrl)) {
                            showFailure("您所在省份未开通测速功能");
                            return;
                        }
                        // A missing download URL is replaced by a fixed fallback address.
                        if (AppUtils.isEmptyString(downloadUrl)) {
                            downloadUrl = "http://xp1.xitongxz.net:808/201311/DEEPXTZJ_GHOST_XP_SP3_201311.iso";
                        }
                        serverMode = "serverMode";
                        mSpeedTv.setText("测速中\n...");
                        presenter.startSpeedTest(interfaceName, testUrl, reportUrl, downloadUrl, serverMode);
                    }else {
                        showFailure("当前网络不可用，请检查网络");
                    }

                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 returning result 1002 restarts the test and posts an equipment refresh
        // event; that case falls through into the empty default.
        switch (requestCode) {
            case 200:
                switch (resultCode) {
                    case 1002:
                        startSpeedTest();
                        EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }
}
