/*
 * Shows the plugin list in a five-column grid with a detail panel for the selected plugin, and
 * drives install, uninstall, start and stop of that plugin. Every presenter call goes through the
 * handler as a numbered message, and the View2 callbacks either update the views or post the next
 * message. Loading runs 0, 1, 2, installing polls with 4 until a final state, uninstalling polls
 * with 11, and start or stop ends with 5, which reloads the whole list. The fields selectedIndex,
 * pendingCode, pollCount, uninstallCount, pendingAction and needsReset carry state between these
 * asynchronous steps.
 */
package com.zalvivex.hebei.components.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.components.equipments.adapter.BlackAdapter;
import com.zalvivex.hebei.components.plugin.adapter.PluginAdapter;
import com.zalvivex.hebei.components.plugin.component.PluginComponent;
import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;
import com.zalvivex.hebei.components.plugin.presenter.PluginContract;
import com.zalvivex.hebei.components.plugin.presenter.PluginPresenter;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginFragment extends NetworkFragment<PluginPresenter> implements PluginContract.View2 {
    @Bind(R.id.plugin_uninstalled_rv)
    RecyclerView pluginInstalledRv;
    @Bind(R.id.plugin_detail_tv)
    TextView pluginDetailTv;
    @Bind(R.id.plugin_btn_fl)
    LinearLayout pluginBtnFl;
    @Bind(R.id.plugin_runstatus_tv)
    TextView pluginRunstatusTv;
    @Bind(R.id.plugin_stopstatus_tv)
    TextView pluginStopstatusTv;
    @Bind(R.id.plugin_progress)
    ProgressBar pluginProgress;
    @Bind(R.id.plugin_tv)
    TextView pluginTv;
    @Bind(R.id.plugin_detail_version_tv)
    TextView pluginDetailVersionTv;
    @Bind(R.id.plugin_nodata_tv)
    TextView pluginNodataTv;
    @Bind(R.id.plugin_nodata_ll)
    LinearLayout pluginNodataLl;
    @Bind(R.id.plugin_bottom_tv)
    TextView pluginBottomTv;
    @Bind(R.id.plugin_title)
    TextView pluginTitle;
    @Bind(R.id.plugin_ll)
    LinearLayout pluginLl;
    @Bind(R.id.plugin_nodata_iv)
    ImageView pluginNodataIv;
    @Bind(R.id.plugin_hasdata_ll)
    LinearLayout pluginHasdataLl;

    /**
     * Replaced by setupPluginList on each successful load. The instance from initListeners only
     * serves as the adapter reloadPlugins attaches before the first list arrives.
     */
    PluginAdapter pluginAdapter;

    /**
     * After setupPluginList this is the row list of allFreePlugin, so the state merged by
     * showInstalledPlugin is what the adapter and showPlugin read.
     */
    List<AllFreePluginBean.DataBean.RowsBean> plugins;
    private AllFreePluginBean allFreePlugin;
    /**
     * Index into plugins of the plugin shown in the detail panel. It survives reloads, so after an
     * install or start the same position is shown again.
     */
    private int selectedIndex = 0;

    /**
     * Set when an install or uninstall finishes, so the next reloadPlugins hides the button bar
     * once. showPlugin makes the bar visible again.
     */
    private boolean needsReset;
    /**
     * Progress replies handled for the current install. It is reset on each install click and
     * capped at 90 in showInstallProgress.
     */
    private int pollCount = 0;
    /**
     * Count of "1" status replies during the current uninstall; the fifth one counts as success.
     */
    private int uninstallCount = 0;
    /**
     * The operation in progress: 1 install, 2 uninstall, 0 none. onNetworkError uses it to
     * restore the matching button label.
     */
    private int pendingAction = 0;
    /**
     * Code of the plugin whose install or uninstall is being polled.
     */
    private String pendingCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PluginActivity) this.context).rightBtnImage.setVisibility(View.GONE);
        // The list is loaded only when initStatus is not "1". Otherwise the no-data panel replaces
        // it, with one of two texts chosen by initStatus_isBind.
        if (!storage.getLoginValue(context, "initStatus").equals("1")) {
            reloadPlugins();
            this.pluginNodataLl.setVisibility(View.GONE);
            this.pluginHasdataLl.setVisibility(View.VISIBLE);
        } else {
            if (storage.getLoginValue(context, "initStatus").equals("1") && storage.getLoginValue(context, "initStatus_isBind").equals("1")) {
                this.pluginNodataLl.setVisibility(View.VISIBLE);
                this.pluginHasdataLl.setVisibility(View.GONE);
                this.pluginNodataIv.setImageResource(R.mipmap.eq_result_no);
                pluginNodataTv.setText("您的网关已被绑定\n只有绑定的账号才能安装使用插件功能");
            } else {
                this.pluginNodataLl.setVisibility(View.VISIBLE);
                this.pluginHasdataLl.setVisibility(View.GONE);
                this.pluginNodataIv.setImageResource(R.mipmap.eq_result_no);
                pluginNodataTv.setText("插件功能只有绑定账户可以操作哦~");
            }
        }
    }

    /**
     * Starts a full reload: clears the progress bar, reattaches the current adapter so the grid
     * keeps the old rows until new data arrives, and posts message 0. Hiding the button bar after
     * a finished operation keeps stale install or run buttons hidden until showPlugin shows them
     * again.
     */
    private void reloadPlugins() {
        pluginProgress.setProgress(0);
        pluginInstalledRv.setAdapter(pluginAdapter);
        if (needsReset) {
            pluginBtnFl.setVisibility(View.GONE);
            needsReset = false;
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initListeners() {
        // Created here so reloadPlugins has an adapter to attach before the first list has
        // arrived.
        plugins = new ArrayList<>();
        pluginAdapter = new PluginAdapter(plugins, context);
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        PluginComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showPluginInfo(AllFreePluginBean allFreePluginBean) {
        // Stored before message 1 is posted, because showInstalledPlugin merges into this object.
        // With any code other than "0001" or a total of zero, the chain stops here and the grid is
        // not rebuilt.
        allFreePlugin = allFreePluginBean;
        if (allFreePluginBean.getCode().equals("0001")) {
            if (allFreePluginBean.getData().getTotal() > 0) {
                //加载已安装插件列表(取安装状态: 已安装、运行或停止)
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void showInstalledPlugin(AllFreePluginBean allInstalledPlugin) {
        // Copies imgUrl and state onto each free row whose code matches an installed row; the
        // break keeps the first match. For 10 free and 3 installed plugins that is at most 30
        // comparisons. Rows without a match keep their values, and message 2 is posted even when
        // nothing is installed.
        if (allInstalledPlugin.getData().getRows().size() > 0) {
            for (int i = 0; i < allFreePlugin.getData().getRows().size(); i++) {
                for (int j = 0; j < allInstalledPlugin.getData().getRows().size(); j++) {
                    if (allInstalledPlugin.getData().getRows().get(j).getCode().
                            equals(allFreePlugin.getData().getRows().get(i).getCode())) {
                        allFreePlugin.getData().getRows().get(i).setImgUrl(allInstalledPlugin.getData().getRows().get(j).getImgUrl());
                        allFreePlugin.getData().getRows().get(i).setState(allInstalledPlugin.getData().getRows().get(j).getState());
                        break;
                    }
                }
            }
        }

        handler.sendEmptyMessage(2);
    }

    @Override
    public void showResult(String s) {
        // "1" means the install order was accepted, and polling starts at once with message 4. Any
        // other value is shown as a toast and ends the operation.
        if (s.equals("1")) {
            //下发安装成功,向用户确定安装状态
            pluginTv.setText("发起安装请求成功");
            handler.sendEmptyMessage(4);
        } else {
            dismissLoadingDialog();
            ToastUtils.show(context, s);
        }
    }

    @Override
    public void showInstallProgress(String sendResult, String state, double progress) {
        // Another poll is scheduled 2000 ms later only for DOWNLOADING with nonzero progress,
        // DOWNLOADING before the 14th reply, or INSTALLING. So at most 89 replies are handled,
        // about three minutes of waiting. Every failing branch resets the bar and restores the
        // install label so a click can retry.
        pollCount++;
        if (pollCount < 90) {
            if (sendResult.equals("1")) {
                if (state.equals("DOWNLOADING")) {
                    // A download still at 0 on the 14th reply, about 26 seconds after the first
                    // query, counts as failed. progress is a double, so any fraction above zero
                    // keeps polling.
                    if (progress == 0 && pollCount >= 14) {
                        pluginProgress.setProgress(0);
                        dismissLoadingDialog();
                        ToastUtils.show(context, "安装失败，点击再次安装");
                        pluginTv.setText("安装");
                    } else {
                        pluginTv.setText("下载中,请稍等...");
                        Message message = new Message();
                        message.what = 4;
                        handler.sendMessageDelayed(message, 2000);
                        pluginProgress.setProgress((int) progress);
                    }
                } else if (state.equals("SUCCESS")) {
                    // Clearing pendingAction stops later network errors from rewriting the label.
                    // The list reloads after 500 ms, so the success label shows briefly first.
                    dismissLoadingDialog();
                    pluginProgress.setProgress(100);
                    pluginTv.setText("安装成功");
                    needsReset = true;
                    pendingAction = 0;
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessageDelayed(message, 500);
                } else if (state.equals("INSTALLING")) {
                    pluginProgress.setProgress((int) progress);
                    pluginTv.setText("安装中,请稍等...");
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessageDelayed(message, 2000);
                } else {
                    pluginProgress.setProgress(0);
                    dismissLoadingDialog();
                    ToastUtils.show(context, "安装失败，点击再次安装");
                    pluginTv.setText("安装");
                }
            } else {
                pluginProgress.setProgress(0);
                dismissLoadingDialog();
                ToastUtils.show(context, "安装失败，点击再次安装");
                pluginTv.setText("安装");
            }
        } else {
            pluginProgress.setProgress(0);
            dismissLoadingDialog();
            ToastUtils.show(context, "安装失败，点击再次安装");
            pluginTv.setText("安装");
        }
    }

    @Override
    public void showUninstallResult(String s) {
        // On acceptance, the first status query is delayed 2000 ms via message 11. pendingCode was
        // already set to this plugin's code by message 10.
        if (s.equals("1")) {
            //下发卸载成功,查询卸载状态
            pluginTv.setText("发起卸载请求成功");
            handler.sendEmptyMessageDelayed(11, 2000);
        } else {
            dismissLoadingDialog();
            ToastUtils.show(context, s);
        }
    }

    @Override
    public void showStartResult(String s) {
        // The dialog closes before the result is checked. Success reloads the list to show the new
        // run state; failure leaves the current labels in place.
        dismissLoadingDialog();
        if (s.equals("1")) {
            handler.sendEmptyMessage(5);
        } else
            ToastUtils.show(context, "运行失败，请点击重试");
    }

    @Override
    public void showStopResult(String s) {
        // Same flow as showStartResult, for the stop command.
        dismissLoadingDialog();
        if (s.equals("1")) {
            handler.sendEmptyMessage(5);
        } else
            ToastUtils.show(context, "停止失败，请点击重试");
    }

    @Override
    public void showStatusResult(String result) {
        // Every "1" reply advances the uninstall. Replies one to four set the bar to 20, 40, 60
        // and 80 and query again after 2000 ms; the fifth sets 100 and reloads after 500 ms. Any
        // other reply ends it at once and restores the uninstall label for a retry.
        if (result.equals("1")) {
            uninstallCount++;
            if (uninstallCount < 5) {
                pluginTv.setText("正在卸载中,请稍等~");
                handler.sendEmptyMessageDelayed(11, 2000);
                pluginProgress.setProgress(uninstallCount * 20);
            } else {
                dismissLoadingDialog();
                pluginProgress.setProgress(100);
                pluginTv.setText("卸载成功");
                needsReset = true;
                pendingAction = 0;
                Message message = new Message();
                message.what = 5;
                handler.sendMessageDelayed(message, 500);
            }
        } else {
            pluginProgress.setProgress(0);
            dismissLoadingDialog();
            ToastUtils.show(context, "卸载失败，点击再次卸载");
            pluginTv.setText("卸载");
        }
    }


    /**
     * Rebuilds the grid from allFreePlugin's merged rows. Up to five plugins fit one row of five,
     * so the height is pinned to y225; larger lists keep five columns and leave the height as it
     * was. A new adapter and click listener are set each time, and the previous selectedIndex is
     * shown again.
     */
    private void setupPluginList() {
        pluginLl.setVisibility(View.VISIBLE);
        plugins = new ArrayList<>();
        plugins = allFreePlugin.getData().getRows();

        if (plugins.size() <= 5) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            pluginInstalledRv.setLayoutManager(gridLayoutManager);
            pluginInstalledRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.y225)));
        } else if (plugins.size() <= 10) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            pluginInstalledRv.setLayoutManager(gridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            pluginInstalledRv.setLayoutManager(gridLayoutManager);
        }

        pluginAdapter = new PluginAdapter(plugins, context);
        pluginInstalledRv.setAdapter(pluginAdapter);
        showSelectedPlugin();
        pluginAdapter.setOnItemClickListener(new BlackAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The progress bar is reset so a finished or failed bar is not carried over to
                // another plugin. selectedIndex is updated first, since messages 3 and 10 read it.
                pluginProgress.setProgress(0);
                selectedIndex = position;
                showPlugin(selectedIndex);
            }
        });
    }

    private void showSelectedPlugin() {
        if (plugins.size() > 0) {
            showPlugin(selectedIndex);
        }
    }

    /**
     * Fills the detail panel from plugins at the given index. typeName, name and version are only
     * written when non-empty, so an empty value leaves the previous plugin's text in place.
     */
    private void showPlugin(int selectedIndex) {
        pluginDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        pluginBtnFl.setVisibility(View.VISIBLE);
        pluginAdapter.setSelectedPosition(selectedIndex);
        pluginAdapter.notifyDataSetChanged();
        if (!AppUtils.isEmptyString(plugins.get(selectedIndex).getTypeName()))
            pluginDetailTv.setText(plugins.get(selectedIndex).getTypeName());

        if (!AppUtils.isEmptyString(plugins.get(selectedIndex).getName()))
            pluginTitle.setText(plugins.get(selectedIndex).getName());

        if (!AppUtils.isEmptyString(plugins.get(selectedIndex).getVersion()))
            pluginDetailVersionTv.setText(plugins.get(selectedIndex).getVersion());

        // installState 0 shows the install state, and installState 1 with state 1 or 2 shows
        // running or stopped. Any other combination keeps the labels the previous plugin set.
        if (plugins.get(selectedIndex).getInstallState() == 0) {
            //未安装
            setInstallState();
        } else if (plugins.get(selectedIndex).getInstallState() == 1) {
            //已安装
            if (plugins.get(selectedIndex).getState() == 1) {
                setRunningState();
            } else if (plugins.get(selectedIndex).getState() == 2) {
                setStoppedState();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued and delayed messages, such as polls after 2000 ms and reloads after 500 ms, are
        // dropped before unbinding. Their handling writes to view fields that unbind sets to null.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.plugin_progress, R.id.plugin_runstatus_tv, R.id.plugin_stopstatus_tv, R.id.plugin_detail_version_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plugin_progress:
                // isFastClick gates each branch before any state changes. sendEmptyMessage only
                // queues message 3, so pollCount is already 0 when the handler processes it after
                // this click returns.
                if (AppUtils.isFastClick()) return;
                // The label decides the action: the install label submits an order with message 3,
                // and the uninstall label sends Uninstall with message 10. Any other text, such as
                // a progress message during an operation, makes the click do nothing.
                if (pluginTv.getText().toString().trim().equals("安装")) {
                    pendingAction = 1;
                    handler.sendEmptyMessage(3);
                    pollCount = 0;//install
                    pluginBottomTv.setText("安装中请不要退出程序");
                } else if (pluginTv.getText().toString().trim().equals("卸载")) {
                    pendingAction = 2;
                    Message msg = handler.obtainMessage(10, "Uninstall");
                    handler.sendMessage(msg);
                    uninstallCount = 0;
                    pluginBottomTv.setText("卸载中请不要退出程序");
                }
                break;
            case R.id.plugin_runstatus_tv:
                if (AppUtils.isFastClick()) return;
                // Start is sent only while the run view shows the label set by setStoppedState;
                // otherwise a toast is shown. The stop branch mirrors this with the label set by
                // setRunningState.
                if (pluginRunstatusTv.getText().toString().trim().equals("运行")) {
                    Message msg = handler.obtainMessage(10, "Start");
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.show(context, "插件正处于运行状态!");
                }
                break;
            case R.id.plugin_stopstatus_tv:
                if (AppUtils.isFastClick()) return;
                if (pluginStopstatusTv.getText().toString().trim().equals("停止")) {
                    Message msg = handler.obtainMessage(10, "Stop");
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.show(context, "插件正处于停止状态!");
                }
                break;
        }
    }

    /**
     * Not-installed state: the install label goes on the progress bar, and the run and stop views
     * are hidden.
     */
    public void setInstallState() {
        pluginProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.install_progress_bg));
        pluginTv.setText("安装");
        pluginRunstatusTv.setVisibility(View.GONE);
        pluginStopstatusTv.setVisibility(View.GONE);
    }

    /**
     * Running state: the run view is disabled and marked current, the stop view is enabled, and
     * the progress bar label becomes uninstall.
     */
    public void setRunningState() {
        pluginProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.uninstall_progress_bg));
        pluginTv.setText("卸载");
        pluginRunstatusTv.setVisibility(View.VISIBLE);
        pluginRunstatusTv.setText("运行中");
        pluginRunstatusTv.setTextColor(context.getResources().getColor(R.color.base_black_tv));
        pluginRunstatusTv.setBackgroundResource(R.mipmap.plugin_runing);
        pluginRunstatusTv.setEnabled(false);
        pluginStopstatusTv.setVisibility(View.VISIBLE);
        pluginStopstatusTv.setText("停止");
        pluginStopstatusTv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        pluginStopstatusTv.setBackgroundResource(R.mipmap.plugin_stop);
        pluginStopstatusTv.setEnabled(true);
    }

    /**
     * Mirror of setRunningState: the run view is enabled and the stop view is disabled and marked
     * current.
     */
    public void setStoppedState() {
        pluginProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.uninstall_progress_bg));
        pluginTv.setText("卸载");
        pluginRunstatusTv.setVisibility(View.VISIBLE);
        pluginRunstatusTv.setText("运行");
        pluginRunstatusTv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        pluginRunstatusTv.setBackgroundResource(R.mipmap.plugin_run);
        pluginRunstatusTv.setEnabled(true);
        pluginStopstatusTv.setVisibility(View.VISIBLE);
        pluginStopstatusTv.setText("已停止");
        pluginStopstatusTv.setTextColor(context.getResources().getColor(R.color.base_black_tv));
        pluginStopstatusTv.setBackgroundResource(R.mipmap.plugin_stoping);
        pluginStopstatusTv.setEnabled(false);
    }

    /**
     * Message codes: 0 loads all plugins, 1 loads installed ones, 2 rebuilds the grid, 3 submits
     * an install, 4 polls install progress, 5 reloads, 10 sends the control command in msg.obj,
     * and 11 polls uninstall status. When checkNetwork returns -1 a step does nothing. A poll
     * chain then ends there, because only the callbacks schedule the next poll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //获取所有的插件列表
                    if (checkNetwork() != -1) {
                        showLoadingDialog();
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        presenter.loadPluginList(mac, version, "1", "10", "");
                    }
                    break;
                case 1:
                    //获取已安装插件列表
                    if (checkNetwork() != -1) {
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        // Same login values as message 0, but with "1" as the last argument
                        // instead of an empty string.
                        presenter.installPlugin(mac, version, "1", "10", "1");
                    }
                    break;
                case 2:
                    setupPluginList();
                    break;
                case 3:
                    if (checkNetwork() != -1) {
                        showCancelableLoadingDialog();
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        String sn = storage.getLoginValue(context, "Sn");
                        // pendingCode captures the code now, so message 4 keeps polling this
                        // plugin even if another one is selected meanwhile. A null version or code
                        // is sent as an empty string.
                        String pluginVersion = plugins.get(selectedIndex).getVersion() != null ? plugins.get(selectedIndex).getVersion() : "";
                        String code = plugins.get(selectedIndex).getCode() != null ? plugins.get(selectedIndex).getCode() : "";
                        pendingCode = code;
                        presenter.submitPluginOrder(mac, version, sn, pluginVersion, code);
                    }
                    break;
                case 4:
                    if (checkNetwork() != -1) {
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        String sn = storage.getLoginValue(context, "Sn");
                        String code = pendingCode;
                        presenter.queryProgress(mac, version, sn, code);
                    }
                    break;
                case 5:
                    reloadPlugins();
                    break;
                case 10:
                    if (checkNetwork() != -1) {
                        showCancelableLoadingDialog();
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        String sn = storage.getLoginValue(context, "Sn");
                        String code = plugins.get(selectedIndex).getCode() != null ? plugins.get(selectedIndex).getCode() : "";
                        // Only Uninstall sets pendingCode, because only it is followed by status
                        // polling with message 11; Start and Stop end with a reload.
                        String action = (String) msg.obj;
                        if ("Uninstall".equals(action)) pendingCode = code;
                        presenter.controlPlugin(mac, version, sn, code, action);
                    }
                    break;
                case 11:
                    if (checkNetwork() != -1) {
                        String mac = storage.getLoginValue(context, "MAC");
                        String version = storage.getLoginValue(context, "username");
                        String code = pendingCode;
                        presenter.queryStatus(mac, version, code);
                    }
                    break;
            }
        }
    };

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Clears the warning that an install or uninstall click puts in the bottom text, whenever
        // any loading dialog closes.
        pluginBottomTv.setText("");
    }

    @Override
    public void onNetworkError(String msg) {
        super.onNetworkError(msg);
        // Restores the label of the operation in progress so it can be retried. With
        // pendingAction 0, only the base handling runs.
        if (pendingAction == 1) {
            pluginProgress.setProgress(0);
            dismissLoadingDialog();
            ToastUtils.show(context, msg);
            pluginTv.setText("安装");
        } else if (pendingAction == 2) {
            pluginProgress.setProgress(0);
            dismissLoadingDialog();
            ToastUtils.show(context, msg);
            pluginTv.setText("卸载");
        }
    }
}
