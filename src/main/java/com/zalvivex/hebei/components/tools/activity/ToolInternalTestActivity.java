/*
 * Runs a step-by-step gateway diagnosis screen. A Handler message chain starts each check through
 * the presenter, and the View2 callbacks parse the returned strings, mark sub-items of the current
 * step and, on most replies, queue the next message. Steps are InternalTestBean entries in
 * testBeans. addStepItems reveals the step at currentState and then advances it, so the result
 * handlers write to testBeans[currentState - 1]. The Boolean tag on internaltestTv is the running
 * flag that the Handler checks, while the button text selects start or cancel in onViewClicked.
 * Rows are rebuilt from the beans on every refresh, and message 100 ends a run with a rated
 * summary dialog.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.NetworkToolsContract;
import com.zalvivex.hebei.components.tools.wifi.RouterDiagPresenter;
import com.zalvivex.hebei.components.tools.bean.CheckHeaderStatusBean;
import com.zalvivex.hebei.components.tools.bean.InternalTestBean;
import com.zalvivex.hebei.components.tools.bean.PonInformReqBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.InterTestLineLayout;
import com.zalvivex.hebei.view.SlowScrollView;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xclcharts.common.MathHelper;

/**
 * 功能描述：内部诊断
 */
public class ToolInternalTestActivity extends BaseMethodsActivity<RouterDiagPresenter> implements
        NetworkToolsContract.View2 {

    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.intertest_header_iv)
    ImageView intertestHeaderIv;
    @Bind(R.id.internaltest_ll)
    InterTestLineLayout internaltestLl;
    @Bind(R.id.intertest_sv)
    SlowScrollView scrollView;
    @Bind(R.id.internaltest_fl)
    FrameLayout internaltestFl;
    /**
     * This view is both the start/cancel button label and the holder of the running flag in its
     * tag. onViewClicked compares its text by value, so renaming 开始检测, 取消检测 or 再次检测 means changing
     * each comparison.
     */
    @Bind(R.id.internaltest_tv)
    TextView internaltestTv;

    /**
     * Holds only the manager of the most recently filled row, because configureRecycler overwrites
     * it for every RecyclerView it sets up.
     */
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Their count (five) fixes the size of testBeans, the last index that message 100 draws, and
     * the size that showTestSummary requires.
     */
    public static final String[] testTitles = new String[]{"硬件状态检测", "光网络环境检测", "光网络注册状态检测", "局域网环境检测", "WiFi状态检测"};
    /**
     * This array runs parallel to testTitles: initTestList reads stepIcons[i] for each title, so
     * both arrays need the same length.
     */
    private int[] stepIcons = new int[]{R.mipmap.intertest_01,
            R.mipmap.intertest_02,
            R.mipmap.intertest_03,
            R.mipmap.intertest_07,
            R.mipmap.intertest_09};
    private List<InternalTestBean> testBeans;
    /**
     * Index of the next step to reveal. A start resets it to 0, each addStepItems uses it and then
     * increments it, and initTestList leaves it at testTitles.length.
     */
    int currentState = 0;
    /**
     * Counts hardware status polls (message 11). showLanInfo stops polling once this reaches 2.
     */
    private int retryCount = 0;
    /**
     * Holds the first '/'-separated Description part containing INTERNET, set by showUptime. It is
     * passed with message 51 and read again by message 60. A start does not clear it, so a reply
     * with no such part leaves the value from the previous run in place.
     */
    private String internetRoute;
    private String[] hardwareItems, wanStatusItems;
    /**
     * Each what-code starts one step: it shows the names from a string array as pending items,
     * then calls a presenter request. The reply callback later queues the next code. Codes 11 and
     * 51 call the presenter without adding a step, and code 100 finishes the run.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A false tag means no run is active (not started, cancelled, or stopped by an error).
            // Queued or delayed messages are then dropped instead of touching the presenter or the
            // rows.
            if (!(boolean) internaltestTv.getTag()) {
                return;
            }
            String[] items;
            switch (msg.what) {
                case 10:
                    // Swaps the header for the animated GIF while the run is active. Message 100
                    // and the stopping errors in showError load the static image back.
                    Glide.with(context).load(R.mipmap.intertest_iv_gif).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy
                            .SOURCE).into(intertestHeaderIv);
                    // Kept in a field because fillHardwareStatus later rebuilds the hardware items
                    // from these same names when the status reply arrives.
                    hardwareItems = getResources().getStringArray(R.array.test_hardware);
                    addStepItems(hardwareItems);
                    presenter.requestHardwareStart();
                    break;
                // The counter is raised before the request, so the first poll leaves retryCount at
                // 1 and the second at 2, which showLanInfo compares against 2.
                case 11:
                    retryCount++;
                    presenter.requestHardwareStatus();
                    break;
                // Codes 20 to 90 follow one pattern: reveal the next step with the names from its
                // array as pending items, then request its data. Only the reply callbacks decide
                // which code comes next.
                case 20:
                    items = getResources().getStringArray(R.array.test_ponstatus);
                    addStepItems(items);
                    presenter.requestPonInform();
                    break;
                case 30:
                    items = getResources().getStringArray(R.array.test_ponregist);
                    addStepItems(items);
                    presenter.requestPonStatus();
                    break;
                case 40:
                    items = getResources().getStringArray(R.array.test_loidstatus);
                    addStepItems(items);
                    presenter.requestRegisterStat();
                    break;
                case 50:
                    wanStatusItems = getResources().getStringArray(R.array.test_wanstatus);
                    addStepItems(wanStatusItems);
                    presenter.requestWanNum();
                    break;
                // Adds no step. It works inside the step revealed by message 50 and receives the
                // route that showUptime placed in msg.obj.
                case 51:
                    presenter.requestPppoeDiag((String) msg.obj);
                    break;
                case 60:
                    items = getResources().getStringArray(R.array.test_pppoestatus);
                    addStepItems(items);
                    // Reads the internetRoute field rather than a message payload, so it relies on
                    // showUptime having set it earlier, in this run or a previous one.
                    presenter.requestPppoeAccount(internetRoute);
                    break;
                case 70:
                    items = getResources().getStringArray(R.array.test_lanstatus);
                    addStepItems(items);
                    presenter.requestLanParameter();
                    break;
                case 80:
                    items = getResources().getStringArray(R.array.test_voicestatus);
                    addStepItems(items);
                    presenter.requestVoipRegStatus();
                    break;
                case 90:
                    items = getResources().getStringArray(R.array.test_wifistatus);
                    addStepItems(items);
                    presenter.requestWlanIntfInfo();
                    break;
                // Ends the run. The tag stays true, so addTestRow still scrolls the list to the
                // bottom during the final refresh below.
                case 100:
                    internaltestTv.setTag(true);
                    internaltestTv.setText("再次检测");
                    Glide.with(context).load(R.mipmap.intertest_iv)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(intertestHeaderIv);
                    // If the first item of the last revealed step is still pending (status 0), it
                    // is marked passed so no spinner remains. The other items keep their status.
                    if (testBeans.get(currentState - 1).getData().get(0).getStatus() == 0) {
                        testBeans.get(currentState - 1).getData().get(0).setStatus(1);
                    }
                    // Set to the last index because refreshTestRows iterates up to and including
                    // currentState. With five titles, this draws rows 0 to 4.
                    currentState = testTitles.length - 1;
                    refreshTestRows();
                    showTestSummary();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_internal_test);
        // Binding must come before setupHeader and initTestList, which use the bound views.
        ButterKnife.bind(this);
        resetStatusBar(this);
        // 绑定presenter
        presenter.attachView(this);
        setupHeader();
        initTestList();

    }

    /**
     * Resets the screen to idle: five hidden steps with their titles and icons, a static header,
     * the 开始检测 label, and a false tag so the Handler ignores messages. It only appends rows, so
     * callers must clear internaltestLl first, as the cancel path does, or the rows would be
     * duplicated. currentState ends at testTitles.length, and a start sets it back to 0.
     */
    private void initTestList() {
        testBeans = new ArrayList<>();
        internaltestTv.setText("开始检测");
        Glide.with(context).load(R.mipmap.intertest_iv).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(intertestHeaderIv);
        // Setting the tag false before the rows are added keeps addTestRow from scrolling while
        // the idle list is built.
        internaltestTv.setTag(false);
        for (int i = 0; i < testTitles.length; i++) {
            InternalTestBean itemInfo1 = new InternalTestBean();
            itemInfo1.setTitle(testTitles[i]);
            itemInfo1.setIsdisplay(false);
            itemInfo1.setResTitle(stepIcons[i]);
            testBeans.add(itemInfo1);
        }
        internaltestLl.setIcon(testBeans);
        currentState = testTitles.length;
        for (int i = 0; i < testBeans.size(); i++) {
            addTestRow(testBeans.get(i), i);
        }
    }

    /**
     * 重新排版
     */
    private void refreshTestRows() {
        // Draws rows 0 through currentState inclusive. addStepItems calls this before its
        // increment, so the range ends at the step just filled. showError and message 100 adjust
        // currentState first so that the same range results. Because items change only by mutating
        // the beans, a rebuild is the only way status changes reach the screen.
        internaltestLl.removeAllViews();
        for (int i = 0; i <= currentState; i++) {
            addTestRow(testBeans.get(i), i);
        }
    }

    /**
     * Reveals step currentState with each name in items as a pending (status 0) sub-item, redraws,
     * then advances currentState. Because the increment comes after the redraw, the reply handlers
     * address this step as currentState - 1. Example: message 10 with currentState 0 fills
     * testBeans[0], draws row 0 and leaves currentState at 1. currentState must be below
     * testBeans.size() here, or get throws.
     */
    private void addStepItems(String[] items) {
        Logger.info("TESTTEST", "currentState===" + currentState);
        testBeans.get(currentState).setIsdisplay(true);
        List<InternalTestBean.DataBean> data = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            InternalTestBean.DataBean dataBean = new InternalTestBean.DataBean();
            dataBean.setContent(items[i]);
            dataBean.setStatus(0);
            data.add(dataBean);
        }
        testBeans.get(currentState).setData(data);
        refreshTestRows();
        currentState++;
    }

    /**
     * Builds the tools Dagger component on top of the app component and injects this activity's
     * dependencies.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * 头部标题、返回按钮初始化
     */
    private void setupHeader() {
        // The back icon dismisses any loading indicator before finishing. Pending Handler messages
        // are removed later, in onDestroy.
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        finish();
                    }
                });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    /**
     * Inflates one row for the step at position and appends it. A revealed step gets a blue title,
     * its sub-item list and a y15 bottom margin. A hidden step gets a y35 margin, except the last
     * title, which gets 0. Inflating against internaltestLl with attachToRoot false gives the row
     * layout params from that parent before addView.
     */
    private void addTestRow(InternalTestBean itemInfo, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_intertest_view, internaltestLl, false);
        TextView titleText = (TextView) view.findViewById(R.id.orderState_title);
        RelativeLayout otherLt = (RelativeLayout) view.findViewById(R.id.orderState_other);
        titleText.setText(itemInfo.getTitle());
        if (itemInfo.isdisplay()) {
            titleText.setTextColor(getResources().getColor(R.color.base_blue_nvgtv));
            fillRowContent(otherLt, position);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText
                    .getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.y15);
            titleText.setLayoutParams(params);
        } else {
            if (position != testTitles.length - 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText
                        .getLayoutParams();
                params.bottomMargin = (int) getResources().getDimension(R.dimen.y35);
                titleText.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText
                        .getLayoutParams();
                params.bottomMargin = 0;
                titleText.setLayoutParams(params);
            }
        }
        internaltestLl.addView(view);
        // The list scrolls only during an active run, so the idle list built by initTestList stays
        // at the top.
        if ((boolean) internaltestTv.getTag()) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Posting defers the measurement until after the pending layout pass, so getBottom of the
        // scroll view's child includes the rows just added.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int off = scrollView.getChildAt(0).getBottom();
                scrollView.smoothScrollTo(0, off, 1500);
            }
        });
    }

    /**
     * Puts a vertical RecyclerView of the step's sub-items into the row's container and makes the
     * container visible. Every refresh creates a new RecyclerView and adapter, so a status change
     * written to the beans appears only after the next refreshTestRows.
     */
    private void fillRowContent(RelativeLayout twoRl, int position) {
        twoRl.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        // Nested scrolling is off so the outer SlowScrollView handles all scrolling while the
        // inner list is laid out at full height.
        recyclerView.setNestedScrollingEnabled(false);
        configureRecycler(recyclerView);
        CommonAdapter<InternalTestBean.DataBean> mTwoAdapter = new CommonAdapter<InternalTestBean.DataBean>(context,
                R.layout.item_intertest_content_view, testBeans.get(position).getData()) {
            @Override
            protected void convert(ViewHolder holder, InternalTestBean.DataBean dataBean,
                                 int position) {
                // Status 0 shows the progress bar and gray text. Statuses 1, 2 and 3 show blue
                // text, the warn text and an icon: ok for 1, error for 2 and other for 3. The
                // connector view is set visible in those branches only when warn is non-empty.
                // showError uses status 3 for most messages, and the check handlers use 2 for a
                // failed value.
                if (dataBean.getStatus() == 0) {
                    holder.setVisible(R.id.item_intertest_content_pb, true);
                    holder.setVisible(R.id.item_intertest_content_iv, false);
                    holder.setVisible(R.id.item_intertest_content_tv, true);
                    holder.setVisible(R.id.item_intertest_connector_tv, false);
                    holder.setVisible(R.id.item_intertest_warn_tv, false);
                    holder.setTextColor(R.id.item_intertest_content_tv, getResources().getColor(R.color
                            .colortvGray));
                } else if (dataBean.getStatus() == 1) {
                    holder.setVisible(R.id.item_intertest_content_pb, false);
                    holder.setVisible(R.id.item_intertest_content_iv, true);
                    holder.setVisible(R.id.item_intertest_content_tv, true);
                    if (!AppUtils.isEmptyString(dataBean.getWarn())) {
                        holder.setVisible(R.id.item_intertest_connector_tv, true);
                    }
                    holder.setVisible(R.id.item_intertest_warn_tv, true);
                    holder.setText(R.id.item_intertest_warn_tv, dataBean.getWarn());
                    holder.setImageResource(R.id.item_intertest_content_iv, R.mipmap.intertest_ok);
                    holder.setTextColor(R.id.item_intertest_content_tv, getResources().getColor(R.color
                            .base_blue_nvgtv));
                } else if (dataBean.getStatus() == 2) {
                    holder.setVisible(R.id.item_intertest_content_pb, false);
                    holder.setVisible(R.id.item_intertest_content_iv, true);
                    holder.setVisible(R.id.item_intertest_content_tv, true);
                    if (!AppUtils.isEmptyString(dataBean.getWarn())) {
                        holder.setVisible(R.id.item_intertest_connector_tv, true);
                    }
                    holder.setVisible(R.id.item_intertest_warn_tv, true);
                    holder.setText(R.id.item_intertest_warn_tv, dataBean.getWarn());
                    holder.setImageResource(R.id.item_intertest_content_iv, R.mipmap.intertest_error);
                    holder.setTextColor(R.id.item_intertest_content_tv, getResources().getColor(R.color
                            .base_blue_nvgtv));
                } else if (dataBean.getStatus() == 3) {
                    holder.setVisible(R.id.item_intertest_content_pb, false);
                    holder.setVisible(R.id.item_intertest_content_iv, true);
                    holder.setVisible(R.id.item_intertest_content_tv, true);
                    if (!AppUtils.isEmptyString(dataBean.getWarn())) {
                        holder.setVisible(R.id.item_intertest_connector_tv, true);
                    }
                    holder.setVisible(R.id.item_intertest_warn_tv, true);
                    holder.setText(R.id.item_intertest_warn_tv, dataBean.getWarn());
                    holder.setImageResource(R.id.item_intertest_content_iv, R.mipmap.intertest_other);
                    holder.setTextColor(R.id.item_intertest_content_tv, getResources().getColor(R.color
                            .base_blue_nvgtv));
                }
                holder.setText(R.id.item_intertest_content_tv, dataBean.getContent());
            }
        };
        recyclerView.setAdapter(mTwoAdapter);
        twoRl.addView(recyclerView);
    }

    /**
     * Gives each new RecyclerView its own vertical WrapContentLinearLayoutManager and overwrites
     * the layoutManager field with it.
     */
    private void configureRecycler(RecyclerView recyclerView) {
        // 1.创建布局管理器
        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 2.设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued and delayed step so that none runs against the presenter or the
        // views after the activity is gone. Steps are delayed by 2 s or 10 s, so messages are
        // often still pending here.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both failure callbacks ignore msg and pass a message that showError treats as stopping the
     * run.
     */
    @Override
    public void handleFailure(String msg) {
        showError("网络异常");
    }

    @Override
    public void handleNetworkFailure(String msg) {
        showError("连接超时");
    }

    /**
     * Acts on the button text. 开始检测 or 再次检测 starts a fresh run, 取消检测 cancels, and any other text
     * does nothing. On start, the tag is set to true before message 10 is sent, so the Handler
     * accepts that message.
     */
    @OnClick({R.id.internaltest_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.internaltest_fl:
                if (internaltestTv.getText().toString().equals("开始检测") || internaltestTv
                        .getText().toString().equals("再次检测")) {
                    internaltestTv.setTag(true);
                    // Drops any steps still queued from an earlier run, so two chains never
                    // interleave after a restart.
                    messageHandler.removeCallbacksAndMessages(null);
                    Logger.info("TEST", "11111");
                    if (messageHandler.hasMessages(10) || messageHandler.hasMessages(11) ||
                            messageHandler.hasMessages
                                    (20) || messageHandler.hasMessages(30) || messageHandler
                            .hasMessages(40) || messageHandler.hasMessages(50) || messageHandler
                            .hasMessages(51) || messageHandler.hasMessages(60) || messageHandler
                            .hasMessages(70) || messageHandler.hasMessages(80) || messageHandler
                            .hasMessages(90) || messageHandler.hasMessages(100)) {
                        messageHandler.removeCallbacksAndMessages(null);
                        Logger.info("TEST", "22222");
                    }
                    // Resets the step index and the poll counter. testBeans is reused, and each
                    // step's data is overwritten when that step is revealed again. Later steps
                    // from the old run stay undrawn because refreshTestRows stops at currentState.
                    currentState = 0;
                    retryCount = 0;
                    internaltestTv.setText("取消检测");
                    // Clears the old rows. The refresh done by message 10 then draws row 0 again.
                    internaltestLl.removeAllViews();
                    messageHandler.sendEmptyMessage(10);
                } else if (internaltestTv.getText().toString().equals("取消检测")) {
                    // Cancel removes the queued steps, and initTestList sets the tag false. A
                    // presenter reply that arrives afterwards can still queue a message, but the
                    // Handler drops it.
                    messageHandler.removeCallbacksAndMessages(null);
                    internaltestLl.removeAllViews();
                    initTestList();
                }

                break;
        }
    }

    /**
     * A step passes when every sub-item has status 1, or when its data is null or empty.
     * passedCount then picks the dialog: below 2 gives status 3 with the poor-state text, 2 or 3
     * gives status 2, and 4 or 5 gives status 1. Example: steps 0, 2 and 3 fully passed and steps
     * 1 and 4 each with one error gives 3, so status 2 with 状态不错.
     */
    private void showTestSummary() {
        String summaryTxt = "";
        int passedCount = 0;
        int status = 2;
        // Requires exactly one bean per title, so the counts above are out of testTitles.length.
        if (testBeans == null || testBeans.size() != testTitles.length) return;
        // 统计全部子项正常（或无子项）的检测步骤数
        for (InternalTestBean bean : testBeans) {
            boolean passed = true;
            if (bean.getData() != null && bean.getData().size() > 0) {
                for (InternalTestBean.DataBean subItem : bean.getData()) {
                    if (subItem.getStatus() == 1) continue;
                    passed = false;
                    break;
                }
            }
            if (passed) {
                passedCount++;
            }
        }

        if (passedCount < 2) {
            status = 3;
            summaryTxt = "状态不佳，重启网关或联系运营商";
        } else if (passedCount < 4) {
            summaryTxt = "状态不错，再接再厉！";
        } else if (passedCount < 6) {
            status = 1;
            summaryTxt = "状态极佳，给你点个赞！";
        } else {
            status = 1;
        }
        DialogUtils.showRatingDialog(context, status, passedCount, summaryTxt, false, true);
    }

    /**
     * Replies "1" to "5" are codes mapped to showError messages that stop the run, and "5" also
     * shows a toast. Any other reply schedules message 11 in 10 s, the first hardware status poll,
     * which showLanInfo may repeat.
     */
    @Override
    public void showWanInfo(String result) {
        if (result.equals("1")) {
            showError("网络异常");
        } else if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            messageHandler.sendEmptyMessageDelayed(11, 10000);
        }
    }

    /**
     * Parses the hardware check reply. Status "0" fills the hardware items and moves on to message
     * 20. A FailReason of ERR_CHECK_TESTING polls again in 10 s while retryCount is below 2. The
     * first poll raises the counter to 1 and allows one more; the second raises it to 2, so a
     * further ERR_CHECK_TESTING gives 未知错误 and moves on. A null parse result or any other failure
     * also marks 未知错误 and continues with 20.
     */
    @Override
    public void showLanInfo(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            CheckHeaderStatusBean infoReq = new Gson().fromJson(result, CheckHeaderStatusBean
                    .class);
            if (infoReq != null) {
                if (infoReq.getStatus().equals("0")) {
                    fillHardwareStatus(infoReq);
                    messageHandler.sendEmptyMessage(20);
                } else {
                    if (infoReq.getFailReason().equals("ERR_CHECK_TESTING")) {
                        if (retryCount < 2) {
                            messageHandler.sendEmptyMessageDelayed(11, 10000);
                        } else {
                            showError("未知错误");
                            messageHandler.sendEmptyMessage(20);
                        }
                    } else {
                        showError("未知错误");
                        messageHandler.sendEmptyMessage(20);
                    }
                }
            } else {
                showError("未知错误");
                messageHandler.sendEmptyMessage(20);
            }
        }
    }

    /**
     * On status "0", fillPonStatus fills the optical module items. Every path that gets past the
     * error codes, parsed or not, queues message 30 after 2 s. A bad reply therefore marks the
     * step without halting the run, because showError does not stop on 未知错误.
     */
    @Override
    public void showWpsInfo(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            PonInformReqBean infoReq = new Gson().fromJson(result, PonInformReqBean.class);
            if (infoReq != null) {
                if (infoReq.getStatus().equals("0")) {
                    fillPonStatus(infoReq);
                    messageHandler.sendEmptyMessageDelayed(30, 2000);
                } else {

                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(30, 2000);
                }
            } else {
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(30, 2000);
            }
        }
    }

    /**
     * JSONObject.optString returns "" for a missing key, so the null check always passes. A
     * missing PonStatus therefore reaches handlePonStatusCode as "" and gives 未知错误. Every JSON
     * path then queues message 70 after 2 s.
     */
    @Override
    public void showMacInfo(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    if (jsonObject.optString("PonStatus") != null) {
                        handlePonStatusCode(jsonObject.optString("PonStatus"));
                        messageHandler.sendEmptyMessageDelayed(70, 2000);
                    } else {
                        showError("未知错误");
                        messageHandler.sendEmptyMessageDelayed(70, 2000);
                    }
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(70, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(70, 2000);
            }
        }
    }

    /**
     * Maps RegisterStatus through handleRegisterCode. Every JSON path, including a parse failure,
     * queues message 50 after 2 s.
     */
    @Override
    public void showSignal(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    if (jsonObject.optString("RegisterStatus") != null) {
                        handleRegisterCode(jsonObject.optString("RegisterStatus"));
                        messageHandler.sendEmptyMessageDelayed(50, 2000);
                    } else {
                        setItemStatus(0, "注册失败", 2);
                        messageHandler.sendEmptyMessageDelayed(50, 2000);
                    }
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(50, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(50, 2000);
            }
        }
    }

    /**
     * Splits Description on '/' and keeps the first part containing INTERNET; for example,
     * "A/B_INTERNET/C" gives "B_INTERNET". An empty Description splits to one empty string and
     * takes the error branch. Every JSON path sends message 51 at once with internetRoute. When no
     * part matches, that value is the previous one or null.
     */
    @Override
    public void showUptime(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    List<String> deviceRouters = Arrays.asList(jsonObject.optString("Description")
                            .split("/"));
                    if (deviceRouters != null && deviceRouters.size() > 0 && !AppUtils.isEmptyString
                            (deviceRouters.get(0))) {
                        for (String item : deviceRouters) {
                            if (item.contains("INTERNET")) {
                                internetRoute = item;
                                break;
                            }
                        }
                        // obtainMessage puts the route in msg.obj, which case 51 casts back to
                        // String.
                        Message msg = messageHandler.obtainMessage(51, internetRoute);
                        messageHandler.sendMessage(msg);
                    } else {
                        showError("未知错误");
                        Message msg = messageHandler.obtainMessage(51, internetRoute);
                        messageHandler.sendMessage(msg);
                    }
                } else {
                    showError("未知错误");
                    Message msg = messageHandler.obtainMessage(51, internetRoute);
                    messageHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                Message msg = messageHandler.obtainMessage(51, internetRoute);
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * On status "0", fillPppoeInfo rebuilds the dial-status items, and every path queues message
     * 60 after 2 s. The two named FailReason values become showError messages that mark all items
     * failed with status 2 instead of status 3, and neither stops the run.
     */
    @Override
    public void showClients(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    fillPppoeInfo(jsonObject);
                    messageHandler.sendEmptyMessageDelayed(60, 2000);
                } else if (jsonObject.optString("FailReason") != null && jsonObject.optString
                        ("FailReason").equals("NOT_PPPoE_ROUTED_WAN")) {
                    showError("非PPPoE路由WAN");
                    messageHandler.sendEmptyMessageDelayed(60, 2000);
                } else if (jsonObject.optString("FailReason") != null && jsonObject.optString
                        ("FailReason").equals("ERROR_NO_VALID_CONNECTION")) {
                    showError("无有效的PPPoE连接");
                    messageHandler.sendEmptyMessageDelayed(60, 2000);
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(60, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(60, 2000);
            }
        }
    }

    /**
     * On status "0", fillAccountInfo fills the account items. Every JSON path then queues message
     * 70 after 2 s.
     */
    @Override
    public void showFirmware(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    fillAccountInfo(jsonObject);
                    messageHandler.sendEmptyMessageDelayed(70, 2000);
                } else if (jsonObject.optString("FailReason") != null && jsonObject.optString
                        ("FailReason").equals("NOT_PPPoE_ROUTED_WAN")) {
                    showError("非PPPoE路由WAN");
                    messageHandler.sendEmptyMessageDelayed(70, 2000);
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(70, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(70, 2000);
            }
        }
    }

    /**
     * On status "0", fillLanInfo fills the LAN items. Every JSON path then queues message 90 after
     * 2 s.
     */
    @Override
    public void showLockedError(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    fillLanInfo(jsonObject);
                    messageHandler.sendEmptyMessageDelayed(90, 2000);
                } else if (jsonObject.optString("FailReason") != null && jsonObject.optString
                        ("FailReason").equals("NOT_PPPoE_ROUTED_WAN")) {
                    showError("非PPPoE路由WAN");
                    messageHandler.sendEmptyMessageDelayed(90, 2000);
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(90, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(90, 2000);
            }
        }
    }

    /**
     * On status "0", fillVoiceInfo fills the two line items. Every JSON path then queues message
     * 90 after 2 s.
     */
    @Override
    public void showNetworkError(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    fillVoiceInfo(jsonObject);
                    messageHandler.sendEmptyMessageDelayed(90, 2000);
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(90, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(90, 2000);
            }
        }
    }

    /**
     * On status "0", fillWifiInfo fills the wireless items. Every JSON path then queues message
     * 100 after 2 s, which ends the run and shows the summary.
     */
    @Override
    public void showTimeoutError(String result) {
        if (result.equals("2")) {
            showError("连接异常");
        } else if (result.equals("3")) {
            showError("连接超时");
        } else if (result.equals("4")) {
            showError("数据异常");
        } else if (result.equals("5")) {
            showError("网络异常");
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    fillWifiInfo(jsonObject);
                    messageHandler.sendEmptyMessageDelayed(100, 2000);
                } else {
                    showError("未知错误");
                    messageHandler.sendEmptyMessageDelayed(100, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError("未知错误");
                messageHandler.sendEmptyMessageDelayed(100, 2000);
            }
        }
    }

    // 填充硬件状态
    private void fillHardwareStatus(CheckHeaderStatusBean infoReq) {
        // Rebuilds the list from hardwareItems, all pending, and appends the ETH3 and ETH4 items
        // only when both the LAN3 and the LAN4 status are non-empty. Indices 0 to 6 receive the
        // CPU, WIFI, LSW, Codec, Optic, LAN1 and LAN2 results, so test_hardware needs at least
        // seven names. The size check for 9 then holds when it has exactly seven and the two extra
        // items were added.
        List<InternalTestBean.DataBean> data = new ArrayList<>();
        for (int i = 0; i < hardwareItems.length; i++) {
            InternalTestBean.DataBean dataBean = new InternalTestBean.DataBean();
            dataBean.setContent(hardwareItems[i]);
            dataBean.setStatus(0);
            data.add(dataBean);
        }
        if (!AppUtils.isEmptyString(infoReq.getLAN3Status()) && !AppUtils.isEmptyString(infoReq.getLAN4Status())) {
            InternalTestBean.DataBean itemInfo2 = new InternalTestBean.DataBean();
            itemInfo2.setContent("ETH3_PHY工作状态");
            itemInfo2.setStatus(0);
            data.add(itemInfo2);

            InternalTestBean.DataBean itemInfo3 = new InternalTestBean.DataBean();
            itemInfo3.setContent("ETH4_PHY工作状态");
            itemInfo3.setStatus(0);
            data.add(itemInfo3);
        }

        // A null list on the step is only logged. Otherwise the new list replaces the old one, and
        // the results are written into it by index.
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" +
                    String.valueOf(testBeans.get(currentState - 1)));
        } else {
            testBeans.get(currentState - 1).setData(data);
            // Each field maps "OK" to passed (1). Any other value, or an empty one, maps to failed
            // (2).
            if (!AppUtils.isEmptyString(infoReq.getCPUStatus())) {
                if (infoReq.getCPUStatus().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(0).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(0).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(0).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getWIFIStatus())) {
                if (infoReq.getWIFIStatus().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(1).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(1).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(1).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getLSWStatus())) {
                if (infoReq.getLSWStatus().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(2).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(2).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(2).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getCodecStatus())) {
                if (infoReq.getCodecStatus().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(3).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(3).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(3).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getOpticStatus())) {
                if (infoReq.getOpticStatus().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(4).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(4).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(4).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getLAN1Status())) {
                if (infoReq.getLAN1Status().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(5).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(5).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(5).setStatus(2);
            }
            if (!AppUtils.isEmptyString(infoReq.getLAN2Status())) {
                if (infoReq.getLAN2Status().equals("OK")) {
                    testBeans.get(currentState - 1).getData().get(6).setStatus(1);
                } else {
                    testBeans.get(currentState - 1).getData().get(6).setStatus(2);
                }
            } else {
                testBeans.get(currentState - 1).getData().get(6).setStatus(2);
            }

            if (data.size() == 9) {
                if (!AppUtils.isEmptyString(infoReq.getLAN3Status())) {
                    if (infoReq.getLAN3Status().equals("OK")) {
                        testBeans.get(currentState - 1).getData().get(7).setStatus(1);
                    } else {
                        testBeans.get(currentState - 1).getData().get(7).setStatus(2);
                    }
                } else {
                    testBeans.get(currentState - 1).getData().get(7).setStatus(2);
                }
                if (!AppUtils.isEmptyString(infoReq.getLAN4Status())) {
                    if (infoReq.getLAN4Status().equals("OK")) {
                        testBeans.get(currentState - 1).getData().get(8).setStatus(1);
                    } else {
                        testBeans.get(currentState - 1).getData().get(8).setStatus(2);
                    }
                } else {
                    testBeans.get(currentState - 1).getData().get(8).setStatus(2);
                }
            }
        }
    }

    /**
     * A voltage above 1000 marks the reply as raw units, and every value is then scaled.
     * Temperature is divided by 256, voltage by 10000 and current by 500. Both powers are divided
     * by 10000 and converted with 10·log10. Example: raw voltage 33000 gives 3.3 and raw
     * temperature 11520 gives 45.0, both in their passed ranges. Otherwise each value is only
     * rounded with MathHelper.round(…, 2) and compared to the same ranges.
     */
    private void fillPonStatus(PonInformReqBean infoReq) {
        try {
            if (infoReq.getVoltage() != null && Double.parseDouble(infoReq.getVoltage()) > 1000) {
                if (infoReq.getTemperature() != null) {
                    double temValue = Double.parseDouble(infoReq.getTemperature()) / 256;
                    double roundValue = MathHelper.getInstance().round(temValue, 2);
                    setTemperatureStatus(roundValue);
                } else {
                    setItemStatus(0, "未知错误", 2);
                }
                if (infoReq.getVoltage() != null) {
                    double volValue = Double.parseDouble(infoReq.getVoltage()) / 10000;
                    double roundVolValue = MathHelper.getInstance().round(volValue, 2);
                    setVoltageStatus(roundVolValue);
                } else {
                    setItemStatus(1, "未知错误", 2);
                }
                if (infoReq.getCurrent() != null) {
                    double curValue = Double.parseDouble(infoReq.getCurrent()) / 500;
                    double roundCurValue = MathHelper.getInstance().round(curValue, 2);
                    setCurrentStatus(roundCurValue);
                } else {
                    setItemStatus(2, "未知错误", 2);
                }
                if (infoReq.getTXPower() != null) {
                    double txpValue = Double.parseDouble(infoReq.getTXPower()) / 10000;
                    // Math.log(x) * 10 / Math.log(10) equals 10·log10(x). Example: a raw value of
                    // 20000 gives 2, then about 3.01, which passes. A raw 0 gives negative
                    // infinity, which is rated 过低, and a negative raw value gives NaN.
                    double value = (Math.log(txpValue) * 10) / (Math.log(10));
                    double roundTxpValue = MathHelper.getInstance().round(value, 2);  //计算
                    setTxPowerStatus(roundTxpValue);
                } else {
                    setItemStatus(3, "未知错误", 2);
                }
                // RX also requires a positive raw value before the logarithm is taken. Example:
                // raw 1000 gives 0.1, then -10.0, which lies inside -27 to -8.
                if (infoReq.getRXPower() != null && Double.valueOf(infoReq.getRXPower()) > 0) {
                    double rxpValue = Double.parseDouble(infoReq.getRXPower()) / 10000;
                    double value = 10 * Math.log(rxpValue) / Math.log(10);
                    double roundRxpValue = MathHelper.getInstance().round(value, 2); //计算
                    setRxPowerStatus(roundRxpValue);
                } else {
                    setItemStatus(4, "未知错误", 2);
                }
            } else {
                if (infoReq.getTemperature() != null) {
                    double temValue = Double.parseDouble(infoReq.getTemperature());
                    double roundValue = MathHelper.getInstance().round(temValue, 2);
                    setTemperatureStatus(roundValue);
                } else {
                    setItemStatus(0, "未知错误", 2);
                }
                if (infoReq.getVoltage() != null) {
                    double volValue = Double.parseDouble(infoReq.getVoltage());
                    double roundVolValue = MathHelper.getInstance().round(volValue, 2);
                    setVoltageStatus(roundVolValue);
                } else {
                    setItemStatus(1, "未知错误", 2);
                }
                if (infoReq.getCurrent() != null) {
                    double curValue = Double.parseDouble(infoReq.getCurrent());
                    double roundCurValue = MathHelper.getInstance().round(curValue, 2);
                    setCurrentStatus(roundCurValue);
                } else {
                    setItemStatus(2, "未知错误", 2);
                }
                if (infoReq.getTXPower() != null) {
                    double txpValue = Double.parseDouble(infoReq.getTXPower());
                    double roundTxpValue = MathHelper.getInstance().round(txpValue, 2);  //计算
                    setTxPowerStatus(roundTxpValue);
                } else {
                    setItemStatus(3, "未知错误", 2);
                }
                if (infoReq.getRXPower() != null) {
                    double rxpValue = Double.parseDouble(infoReq.getRXPower());
                    double roundRxpValue = MathHelper.getInstance().round(rxpValue, 2); //计算
                    setRxPowerStatus(roundRxpValue);
                } else {
                    setItemStatus(4, "未知错误", 2);
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric field stops the fill at that point. Every item still pending is then
            // marked 未知错误.
            e.printStackTrace();
            List<InternalTestBean.DataBean> ponData = testBeans.get(currentState - 1).getData();
            // The null test in the loop condition lets a step without a list skip the loop
            // entirely.
            for (int i = 0; ponData != null && i < ponData.size(); i++) {
                if (ponData.get(i).getStatus() == 0) {
                    setItemStatus(i, "未知错误", 2);
                }
            }
        }
    }

    /**
     * Item 0 passes with 正常 inside -45 to 95 inclusive. Outside that range it fails with 过低 or 过高.
     * A NaN fails both comparisons, so it gets status 2 and keeps whatever warn text it had.
     */
    private void setTemperatureStatus(Double roundValue) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else if (roundValue >= -45 && roundValue <= 95) {
            testBeans.get(currentState - 1).getData().get(0).setStatus(1);
            testBeans.get(currentState - 1).getData().get(0).setWarn("正常");
        } else {
            testBeans.get(currentState - 1).getData().get(0).setStatus(2);
            if (roundValue < -45) {
                testBeans.get(currentState - 1).getData().get(0).setWarn("过低");
            } else if (roundValue > 95) {
                testBeans.get(currentState - 1).getData().get(0).setWarn("过高");
            }
        }
    }

    /**
     * Item 1 passes from 3.1 to 3.5 inclusive. Example: 3.3 passes, and 3.6 gives status 2 with
     * 过高.
     */
    private void setVoltageStatus(Double roundVolValue) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else if (roundVolValue >= 3.1 && roundVolValue <= 3.5) {
            testBeans.get(currentState - 1).getData().get(1).setStatus(1);
            testBeans.get(currentState - 1).getData().get(1).setWarn("正常");
        } else {
            testBeans.get(currentState - 1).getData().get(1).setStatus(2);
            if (roundVolValue < 3.1) {
                testBeans.get(currentState - 1).getData().get(1).setWarn("过低");
            } else if (roundVolValue > 3.5) {
                testBeans.get(currentState - 1).getData().get(1).setWarn("过高");
            }
        }
    }

    /**
     * Item 2 passes from 1 to 50 inclusive. Example: 0.5 gives 过低, and 60 gives 过高.
     */
    private void setCurrentStatus(Double roundCurValue) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else if (roundCurValue >= 1 && roundCurValue <= 50) {
            testBeans.get(currentState - 1).getData().get(2).setStatus(1);
            testBeans.get(currentState - 1).getData().get(2).setWarn("正常");
        } else {
            testBeans.get(currentState - 1).getData().get(2).setStatus(2);
            if (roundCurValue < 1) {
                testBeans.get(currentState - 1).getData().get(2).setWarn("过低");
            } else if (roundCurValue > 50) {
                testBeans.get(currentState - 1).getData().get(2).setWarn("过高");
            }
        }
    }

    /**
     * Item 3 passes from 0.5 to 5 inclusive. Example: raw 8000 scales to 0.8, then 10·log10(0.8) ≈
     * -0.97, which gives 过低.
     */
    private void setTxPowerStatus(Double roundTxpValue) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else if (roundTxpValue >= 0.5 && roundTxpValue <= 5) {
            testBeans.get(currentState - 1).getData().get(3).setStatus(1);
            testBeans.get(currentState - 1).getData().get(3).setWarn("正常");
        } else {
            testBeans.get(currentState - 1).getData().get(3).setStatus(2);
            if (roundTxpValue < 0.5) {
                testBeans.get(currentState - 1).getData().get(3).setWarn("过低");
            } else if (roundTxpValue > 5) {
                testBeans.get(currentState - 1).getData().get(3).setWarn("过高");
            }
        }
    }

    /**
     * Item 4 passes from -27 to -8 inclusive. Example: raw 10 scales to 0.001, which gives -30 and
     * 过低.
     */
    private void setRxPowerStatus(Double roundRxpValue) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else if (roundRxpValue >= -27 && roundRxpValue <= -8) {
            testBeans.get(currentState - 1).getData().get(4).setStatus(1);
            testBeans.get(currentState - 1).getData().get(4).setWarn("正常");
        } else {
            testBeans.get(currentState - 1).getData().get(4).setStatus(2);
            if (roundRxpValue < -27) {
                testBeans.get(currentState - 1).getData().get(4).setWarn("过低");
            } else if (roundRxpValue > -8) {
                testBeans.get(currentState - 1).getData().get(4).setWarn("过高");
            }
        }
    }

    /**
     * Only PON_STATUS_REG_AUTH marks item 0 passed. The other two listed codes and any unknown
     * value, including "", mark it failed.
     */
    private void handlePonStatusCode(String str) {
        if (str.equals("PON_STATUS_NO_REG_NO_AUTH")) {
            setItemStatus(0, "未注册未授权", 2);
        } else if (str.equals("PON_STATUS_REG_NO_AUTH")) {
            setItemStatus(0, "已注册未授权", 2);
        } else if (str.equals("PON_STATUS_REG_AUTH")) {
            setItemStatus(0, "已注册已授权", 1);
        } else {
            setItemStatus(0, "未知错误", 2);
        }
    }

    /**
     * Five codes count as registered: REGISTER_REGISTED, REGISTER_OK_DOWN_BUSINESS, REGISTER_OK,
     * REGISTER_OK_NOW_REBOOT and REGISTER_POK. REGISTER_DEFAULT reads 未注册. Every other code,
     * listed or not, reads 注册失败 with status 2.
     */
    private void handleRegisterCode(String str) {
        if (str.equals("REGISTER_DEFAULT")) {
            setItemStatus(0, "未注册", 2);
        } else if (str.equals("REGISTER_REGISTED")) {
            setItemStatus(0, "已注册", 1);
        } else if (str.equals("REGISTER_TIMEOUT")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOMATCH_NOLIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOMATCH_LIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOACCOUNT_NOLIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOACCOUNT_LIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOUSER_NOLIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_NOUSER_LIMITED")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_OLT")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_OLT_FAIL")) {
            setItemStatus(0, "注册失败", 2);
        } else if (str.equals("REGISTER_OK_DOWN_BUSINESS")) {
            setItemStatus(0, "已注册", 1);
        } else if (str.equals("REGISTER_OK")) {
            setItemStatus(0, "已注册", 1);
        } else if (str.equals("REGISTER_OK_NOW_REBOOT")) {
            setItemStatus(0, "已注册", 1);
        } else if (str.equals("REGISTER_POK")) {
            setItemStatus(0, "已注册", 1);
        } else {
            setItemStatus(0, "注册失败", 2);
        }
    }

    /**
     * Replaces the step's items according to Protocol: "0" builds three IPv4 items, "1" three IPv6
     * items and "2" five items covering both. Statuses are then written by index into that new
     * list, so setData must come before the setItemStatus calls. Any other Protocol, including ""
     * for a missing key, leaves the previous items pending.
     */
    private void fillPppoeInfo(JSONObject jsb2) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else {
            List<InternalTestBean.DataBean> data = new ArrayList<>();
            if (jsb2.optString("Protocol") != null) {
                if (jsb2.optString("Protocol").equals("0")) {
                    InternalTestBean.DataBean itemInfo1 = new InternalTestBean.DataBean();
                    itemInfo1.setContent("IPv4_PPPOE拨号状态");
                    itemInfo1.setStatus(0);
                    data.add(itemInfo1);

                    InternalTestBean.DataBean itemInfo2 = new InternalTestBean.DataBean();
                    itemInfo2.setContent("IPv4_WAN连接拨号状态");
                    itemInfo2.setStatus(0);
                    data.add(itemInfo2);

                    InternalTestBean.DataBean itemInfo3 = new InternalTestBean.DataBean();
                    itemInfo3.setContent("使用协议类型");
                    itemInfo3.setStatus(0);
                    data.add(itemInfo3);

                    testBeans.get(currentState - 1).setData(data);
                    // ConnectionStatus "0" passes item 0, "1" fails it, and anything else gives
                    // 未知错误.
                    if (jsb2.optString("ConnectionStatus") != null) {
                        if (jsb2.optString("ConnectionStatus").equals("0")) {
                            setItemStatus(0, "成功", 1);
                        } else if (jsb2.optString("ConnectionStatus").equals("1")) {
                            setItemStatus(0, "失败", 2);
                        } else {
                            setItemStatus(0, "未知错误", 2);
                        }
                    } else {
                        setItemStatus(0, "未知错误", 2);
                    }
                    if (jsb2.optString("WANStatus") != null) {
                        // Unconfigured fails item 1, and with DialReason ERROR_NO_VALID_CONNECTION
                        // the text becomes 无有效的PPPoE连接. Any other WANStatus value is shown as
                        // received and passes.
                        if (jsb2.optString("WANStatus").equals("Unconfigured")) {
                            if (jsb2.optString("DialReason").equals("ERROR_NO_VALID_CONNECTION")) {
                                setItemStatus(1, "无有效的PPPoE连接", 2);
                            } else {
                                setItemStatus(1, jsb2.optString("WANStatus"), 2);
                            }
                        } else {
                            setItemStatus(1, jsb2.optString("WANStatus"), 1);
                        }
                    } else {
                        setItemStatus(1, "未知错误", 2);
                    }
                    if (jsb2.optString("Protocol") != null) {
                        if (jsb2.optString("Protocol").equals("0")) {
                            setItemStatus(2, "IPv4", 1);
                        } else if (jsb2.optString("Protocol").equals("1")) {
                            setItemStatus(2, "IPv6", 1);
                        } else if (jsb2.optString("Protocol").equals("2")) {
                            setItemStatus(2, "IPv4/IPv6", 1);
                        }
                    } else {
                        setItemStatus(2, "未知错误", 2);
                    }
                } else if (jsb2.optString("Protocol").equals("1")) {
                    InternalTestBean.DataBean itemInfo1 = new InternalTestBean.DataBean();
                    itemInfo1.setContent("IPv6_PPPOE拨号状态");
                    itemInfo1.setStatus(0);
                    data.add(itemInfo1);

                    InternalTestBean.DataBean itemInfo2 = new InternalTestBean.DataBean();
                    itemInfo2.setContent("IPv6_WAN连接拨号状态");
                    itemInfo2.setStatus(0);
                    data.add(itemInfo2);

                    InternalTestBean.DataBean itemInfo3 = new InternalTestBean.DataBean();
                    itemInfo3.setContent("使用协议类型");
                    itemInfo3.setStatus(0);
                    data.add(itemInfo3);

                    testBeans.get(currentState - 1).setData(data);
                    // The IPv6 branch reads the same fields under keys with the suffix 1.
                    if (jsb2.optString("ConnectionStatus1") != null) {
                        if (jsb2.optString("ConnectionStatus1").equals("0")) {
                            setItemStatus(0, "成功", 1);
                        } else if (jsb2.optString("ConnectionStatus1").equals("1")) {
                            setItemStatus(0, "失败", 2);
                        } else {
                            setItemStatus(0, "未知错误", 2);
                        }
                    } else {
                        setItemStatus(0, "未知错误", 2);
                    }
                    if (jsb2.optString("WANStatus1") != null) {
                        if (jsb2.optString("WANStatus1").equals("Unconfigured")) {
                            if (jsb2.optString("DialReason1").equals("ERROR_NO_VALID_CONNECTION")) {
                                setItemStatus(1, "无有效的PPPoE连接", 2);
                            } else {
                                setItemStatus(1, jsb2.optString("WANStatus1"), 2);
                            }
                        } else {
                            setItemStatus(1, jsb2.optString("WANStatus1"), 1);
                        }
                    } else {
                        setItemStatus(1, "未知错误", 2);
                    }
                    if (jsb2.optString("Protocol") != null) {
                        if (jsb2.optString("Protocol").equals("0")) {
                            setItemStatus(2, "IPv4", 1);
                        } else if (jsb2.optString("Protocol").equals("1")) {
                            setItemStatus(2, "IPv6", 1);
                        } else if (jsb2.optString("Protocol").equals("2")) {
                            setItemStatus(2, "IPv4/IPv6", 1);
                        }
                    } else {
                        setItemStatus(2, "未知错误", 2);
                    }
                } else if (jsb2.optString("Protocol").equals("2")) {
                    // Order of the dual-stack items: IPv4 dial, IPv4 WAN, IPv6 dial, IPv6 WAN,
                    // then protocol. The checks below write indices 0 to 4 in that order, using
                    // the unsuffixed keys for IPv4 and the 1-suffixed keys for IPv6.
                    for (int i = 0; i < 5; i++) {
                        InternalTestBean.DataBean itemInfo1 = new InternalTestBean.DataBean();
                        if (i == 0) {
                            itemInfo1.setContent("IPv4_PPPOE拨号状态");
                        } else if (i == 1) {
                            itemInfo1.setContent("IPv4_WAN连接拨号状态");
                        } else if (i == 2) {
                            itemInfo1.setContent("IPv6_PPPOE拨号状态");
                        } else if (i == 3) {
                            itemInfo1.setContent("IPv6_WAN连接拨号状态");
                        } else if (i == 4) {
                            itemInfo1.setContent("使用协议类型");
                        }
                        itemInfo1.setStatus(0);
                        data.add(itemInfo1);
                    }
                    testBeans.get(currentState - 1).setData(data);
                    if (jsb2.optString("ConnectionStatus") != null) {
                        if (jsb2.optString("ConnectionStatus").equals("0")) {
                            setItemStatus(0, "成功", 1);
                        } else if (jsb2.optString("ConnectionStatus").equals("1")) {
                            setItemStatus(0, "失败", 2);
                        } else {
                            setItemStatus(0, "未知错误", 2);
                        }
                    } else {
                        setItemStatus(0, "未知错误", 2);
                    }
                    if (jsb2.optString("WANStatus") != null) {
                        if (jsb2.optString("WANStatus").equals("Unconfigured")) {
                            if (jsb2.optString("DialReason").equals("ERROR_NO_VALID_CONNECTION")) {
                                setItemStatus(1, "无有效的PPPoE连接", 2);
                            } else {
                                setItemStatus(1, jsb2.optString("WANStatus"), 2);
                            }
                        } else {
                            setItemStatus(1, jsb2.optString("WANStatus"), 1);
                        }
                    } else {
                        setItemStatus(1, "未知错误", 2);
                    }
                    if (jsb2.optString("ConnectionStatus1") != null) {
                        if (jsb2.optString("ConnectionStatus1").equals("0")) {
                            setItemStatus(2, "成功", 1);
                        } else if (jsb2.optString("ConnectionStatus1").equals("1")) {
                            setItemStatus(2, "失败", 2);
                        } else {
                            setItemStatus(2, "未知错误", 2);
                        }
                    } else {
                        setItemStatus(2, "未知错误", 2);
                    }
                    if (jsb2.optString("WANStatus1") != null) {
                        if (jsb2.optString("WANStatus1").equals("Unconfigured")) {
                            if (jsb2.optString("DialReason1").equals
                                    ("ERROR_NO_VALID_CONNECTION")) {
                                setItemStatus(3, "无有效的PPPoE连接", 2);
                            } else {
                                setItemStatus(3, jsb2.optString("WANStatus1"), 2);
                            }
                        } else {
                            setItemStatus(3, jsb2.optString("WANStatus1"), 1);
                        }
                    } else {
                        setItemStatus(3, "未知错误", 2);
                    }
                    if (jsb2.optString("Protocol") != null) {
                        if (jsb2.optString("Protocol").equals("0")) {
                            setItemStatus(4, "IPv4", 1);
                        } else if (jsb2.optString("Protocol").equals("1")) {
                            setItemStatus(4, "IPv6", 1);
                        } else if (jsb2.optString("Protocol").equals("2")) {
                            setItemStatus(4, "IPv4/IPv6", 1);
                        }
                    } else {
                        setItemStatus(4, "未知错误", 2);
                    }
                }
            }
        }
    }

    /**
     * Writes items 0 to 3 of the last revealed step: the account as received, a masked password,
     * the dial mode, and the idle time with an s suffix ("300" becomes "300s"). An empty account,
     * password or idle time reads 未配置 and fails. A DialMode outside the three known values leaves
     * item 2 pending. The step's list needs at least four items.
     */
    private void fillAccountInfo(JSONObject jsb2) {
        if (jsb2.optString("Account") != null) {
            if (!AppUtils.isEmptyString(jsb2.optString("Account"))) {
                setItemStatus(0, jsb2.optString("Account"), 1);
            } else {
                setItemStatus(0, "未配置", 2);
            }
        } else {
            setItemStatus(0, "未知错误", 2);
        }
        if (jsb2.optString("Password") != null) {
            if (!AppUtils.isEmptyString(jsb2.optString("Password"))) {
                // Only a fixed mask is written to the item; the password value itself never
                // reaches the view.
                setItemStatus(1, "********", 1);
            } else {
                setItemStatus(1, "未配置", 2);
            }
        } else {
            setItemStatus(1, "未知错误", 2);
        }
        if (jsb2.optString("DialMode") != null) {
            if (jsb2.optString("DialMode").equals("DIAL_ONDEMAND")) {
                setItemStatus(2, "按需拨号", 1);
            } else if (jsb2.optString("DialMode").equals("DIAL_ALWAYSON")) {
                setItemStatus(2, "自动拨号", 1);
            } else if (jsb2.optString("DialMode").equals("DIAL_MANUAL")) {
                setItemStatus(2, "手动拨号", 1);
            }
        } else {
            setItemStatus(2, "未知错误", 2);
        }
        if (jsb2.optString("IdleTime") != null) {
            if (!AppUtils.isEmptyString(jsb2.optString("IdleTime"))) {
                String idleStr = jsb2.optString("IdleTime") + "s";
                setItemStatus(3, idleStr, 1);
            } else {
                setItemStatus(3, "未配置", 2);
            }
        } else {
            setItemStatus(3, "未知错误", 2);
        }
    }

    /**
     * Fills items 0 to 5: local IP, subnet mask, DHCP server state, DHCP start and end address,
     * and lease duration with an s suffix. A disabled DHCP server ("0") still counts as passed.
     * Because optString yields "" for a missing key, a missing address shows empty text with
     * status 1.
     */
    private void fillLanInfo(JSONObject jsb2) {
        if (jsb2.optString("LocalIP") != null) {
            setItemStatus(0, jsb2.optString("LocalIP"), 1);
        } else {
            setItemStatus(0, "未知错误", 2);
        }
        if (jsb2.optString("Submask") != null) {
            setItemStatus(1, jsb2.optString("Submask"), 1);
        } else {
            setItemStatus(1, "未知错误", 2);
        }
        if (jsb2.optString("EnableDHCPServer") != null) {
            if (jsb2.optString("EnableDHCPServer").equals("0")) {
                setItemStatus(2, "禁用", 1);
            } else if (jsb2.optString("EnableDHCPServer").equals("1")) {
                setItemStatus(2, "启用", 1);
            } else {
                setItemStatus(2, "未知错误", 2);
            }
        } else {
            setItemStatus(2, "未知错误", 2);
        }
        if (jsb2.optString("DHCPStartIP") != null) {
            setItemStatus(3, jsb2.optString("DHCPStartIP"), 1);
        } else {
            setItemStatus(3, "未知错误", 2);
        }
        if (jsb2.optString("DHCPEndIP") != null) {
            setItemStatus(4, jsb2.optString("DHCPEndIP"), 1);
        } else {
            setItemStatus(4, "未知错误", 2);
        }
        if (jsb2.optString("DHCPDuration") != null) {
            String dhcpStr = jsb2.optString("DHCPDuration") + "s";
            setItemStatus(5, dhcpStr, 1);
        } else {
            setItemStatus(5, "未知错误", 2);
        }
    }

    private void fillVoiceInfo(JSONObject jsb2) {
        if (jsb2.optString("Line1Status") != null) {
            setVoipStatus(jsb2.optString("Line1Status"), 0);
        } else {
            setItemStatus(0, "未知错误", 2);
        }
        if (jsb2.optString("Line2Status") != null) {
            setVoipStatus(jsb2.optString("Line2Status"), 1);
        } else {
            setItemStatus(1, "未知错误", 2);
        }
    }

    /**
     * Only VOIP_STATUS_SUCCESS passes. Each listed failure code gets its own reason text, and any
     * unlisted code, including "", gives 未知错误.
     */
    private void setVoipStatus(String statusStr, int position) {
        if (statusStr.equals("VOIP_STATUS_SUCCESS")) {
            setItemStatus(position, "注册成功", 1);
        } else if (statusStr.equals("VOIP_NOVALID_CONNECTION")) {
            setItemStatus(position, "注册失败，无有效的VOIP连接", 2);
        } else if (statusStr.equals("VOIP_STATUS_IADERROR")) {
            setItemStatus(position, "注册失败，IAD模块错误", 2);
        } else if (statusStr.equals("VOIP_STATUS_NOROUTE")) {
            setItemStatus(position, "注册失败，访问路由不通", 2);
        } else if (statusStr.equals("VOIP_STATUS_NORESPONSE")) {
            setItemStatus(position, "注册失败，访问服务器无响应", 2);
        } else if (statusStr.equals("VOIP_STATUS_ACCOUNTERR")) {
            setItemStatus(position, "注册失败，帐号错误", 2);
        } else if (statusStr.equals("VOIP_STATUS_UNKNOWN")) {
            setItemStatus(position, "注册失败，未知错误", 2);
        } else {
            setItemStatus(position, "未知错误", 2);
        }
    }

    /**
     * Enable "0" marks item 0 未启用 but passed and keeps the step's original items. For "1" or any
     * other value, fillWifiChannel first replaces the list with two fresh items. Item 0 is written
     * after that call, because writing it first would be lost with the old list.
     */
    private void fillWifiInfo(JSONObject jsb2) {
        if (jsb2.optString("Enable") != null) {
            if (jsb2.optString("Enable").equals("0")) {
                setItemStatus(0, "未启用", 1);
            } else if (jsb2.optString("Enable").equals("1")) {
                fillWifiChannel(jsb2);
                setItemStatus(0, "启用", 1);
            } else {
                fillWifiChannel(jsb2);
                setItemStatus(0, "未知错误", 2);
            }
        } else {
            setItemStatus(0, "未知错误", 2);
        }
    }

    /**
     * Replaces the step's items with exactly two, wireless switch and channel, and fills only the
     * channel. The caller sets item 0.
     */
    private void fillWifiChannel(JSONObject jsb2) {
        List<InternalTestBean.DataBean> data = new ArrayList<>();
        InternalTestBean.DataBean itemInfo1 = new InternalTestBean.DataBean();
        itemInfo1.setContent("是否启用无线模块");
        itemInfo1.setStatus(0);
        data.add(itemInfo1);

        InternalTestBean.DataBean itemInfo2 = new InternalTestBean.DataBean();
        itemInfo2.setContent("信道");
        itemInfo2.setStatus(0);
        data.add(itemInfo2);
        testBeans.get(currentState - 1).setData(data);

        if (jsb2.optString("Channel") != null) {
            setItemStatus(1, jsb2.optString("Channel"), 1);
        } else {
            setItemStatus(1, "未知错误", 2);
        }
    }

    /**
     * Writes the status and warn text to item i of the last revealed step (currentState - 1).
     * Nothing is redrawn here; the change appears at the next refreshTestRows. i must be below the
     * item count, since only a NullPointerException is caught.
     */
    private void setItemStatus(int i, String data, int status) {
        if (testBeans.get(currentState - 1).getData() == null) {
            Logger.info("internalTestBeanList", "currentState==" + currentState +
                    "------internalTestBeanList==" + String.valueOf(testBeans.get(currentState -
                    1)));
        } else {
            try {
                testBeans.get(currentState - 1).getData().get(i).setStatus(status);
                testBeans.get(currentState - 1).getData().get(i).setWarn(data);
            } catch (NullPointerException e) {
                Logger.info("TEST", "java.lang.Object java.util.List.get(int)");
            }
        }
    }

    /**
     * Marks every item of the last revealed step with msg: status 2 for the two PPPoE reasons and
     * status 3 for every other message. When currentState is 0, as when a failure arrives before
     * any step is revealed, it is raised to 1 so that step 0 is addressed.
     */
    private void showError(String msg) {
        try {
            if (currentState == 0) currentState = 1;
            if (testBeans.get(currentState - 1).getData() == null) {
                Logger.info("internalTestBeanList", "currentState==" + currentState +
                        "------internalTestBeanList==" + String.valueOf(testBeans.get
                        (currentState - 1)));
            } else {
                if (msg.equals("非PPPoE路由WAN") || msg.equals("无有效的PPPoE连接")) {
                    for (int i = 0; i < testBeans.get(currentState - 1).getData().size(); i++) {
                        testBeans.get(currentState - 1).getData().get(i).setStatus(2);
                        testBeans.get(currentState - 1).getData().get(i).setWarn(msg);
                    }
                } else {
                    for (int i = 0; i < testBeans.get(currentState - 1).getData().size(); i++) {
                        testBeans.get(currentState - 1).getData().get(i).setStatus(3);
                        testBeans.get(currentState - 1).getData().get(i).setWarn(msg);
                    }
                }

                // These five messages end the run. The tag turns false, so later messages are
                // dropped, and the button reads 再次检测. The static header returns, and currentState
                // drops back to the failed step's index so that refreshTestRows draws through it.
                // Other messages, such as 未知错误, only mark the items and let the chain continue.
                if (msg.equals("网络异常") || msg.equals("连接异常")
                        || msg.equals("连接超时") || msg.equals("数据异常")
                        || msg.equals("接口异常")) {
                    internaltestTv.setTag(false);
                    internaltestTv.setText("再次检测");
                    Glide.with(context).load(R.mipmap.intertest_iv).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(intertestHeaderIv);
                    // Example: a failure in step 2 leaves currentState at 3; after the decrement,
                    // rows 0 to 2 are redrawn.
                    currentState--;
                    refreshTestRows();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

    }

}
