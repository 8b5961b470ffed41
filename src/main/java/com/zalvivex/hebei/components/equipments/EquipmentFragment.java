/*
 * Shows the user's gateways and the devices attached to the current one, and runs a polling loop
 * that refreshes device names and traffic. Loading starts in resetAndLoad, which asks the
 * presenter for the user's gateways. The EquipmentDetailView callbacks save gateway choices and an
 * initStatus code into the shared login storage and post numbered messages to handler. handler
 * then runs a chain: 0 loads the device list, 1 loads names, 2 loads traffic and 3 renders, with 3
 * posting 2 again after five seconds. Errors and unbound or offline gateways show the network
 * panel, and its button acts according to networkState.
 */
package com.zalvivex.hebei.components.equipments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.components.equipments.activity.AddGatewayActivity;
import com.zalvivex.hebei.components.equipments.activity.DeviceInfoActivity;
import com.zalvivex.hebei.components.equipments.activity.ParDevicesActivity;
import com.zalvivex.hebei.components.equipments.activity.SignalStrengthActivity;
import com.zalvivex.hebei.components.equipments.adapter.EquipmentDevsAdapter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;
import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentDetailContract;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.personal.PersonalActivity;
import com.zalvivex.hebei.components.tools.activity.ToolWifinameActivity;
import com.zalvivex.hebei.components.tools.bean.ToolsRefreshDataEvent;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.NetworkUtils;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.SuperSwipeRefreshLayout;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.dialog.PickerDialog;
import com.zalvivex.hebei.view.dialog.PickerDialogListener;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xclcharts.common.MathHelper;

public class EquipmentFragment extends NetworkFragment<EquipmentPresenter> implements EquipmentDetailContract.EquipmentDetailView {

    @Bind(R.id.eq_rv)
    RecyclerView eqRv;
    @Bind(R.id.eq_swr)
    SuperSwipeRefreshLayout eqSwr;
    @Bind(R.id.eq_fristview)
    View eqFristview;
    @Bind(R.id.eq_ll)
    RelativeLayout eqLl;
    @Bind(R.id.eq_devs_count)
    TextView eqDevsCount;
    @Bind(R.id.eq_devs_up)
    TextView eqDevsUp;
    @Bind(R.id.eq_devs_down)
    TextView eqDevsDown;

    /**
     * These four menu rows live inside eqFristview and are not bound directly, so initData looks
     * them up there. Each row's click handler opens its screen only while initStatus is "1" or
     * "2".
     */
    LinearLayout wifiItem;
    LinearLayout signalItem;
    LinearLayout speedLimitItem;
    LinearLayout speedAddItem;
    @Bind(R.id.eq_networkerror)
    ImageView eqNetworkerror;
    @Bind(R.id.eq_networkBtn)
    Button eqNetworkBtn;
    @Bind(R.id.eq_networkLl)
    LinearLayout eqNetworkLl;
    @Bind(R.id.eq_result_iv)
    ImageView eqResultIv;
    @Bind(R.id.eq_networkTv)
    TextView eqNetworkTv;

    /**
     * Holds the device rows shown by devsAdapter. The adapter is built on this same list instance,
     * so filling or clearing it in place and then calling notifyDataSetChanged updates the screen.
     * resetAndLoad replaces both the list and the adapter.
     */
    private List<EquipmentBean.DeviceInfoBean> devices;
    /**
     * While true, resetAndLoad shows the loading dialog. The type "1" gateway answer sets it false
     * before reinitialising, so that reload runs without a dialog.
     */
    private boolean initialLoad = true;
    /**
     * Picker entries are one per gateway row (route name, or MAC when the name is empty), followed
     * by the add-gateway entry. Entry i therefore matches row i of the saved gateway list.
     */
    private ArrayList<String> gatewayNames;
    private EquipmentDevsAdapter devsAdapter;
    private UserAllGatewayBean gatewayBean;
    /**
     * Set by the refresh event while the fragment may not be visible. onResume consumes it once to
     * restart the load chain.
     */
    boolean pendingRefresh;
    /**
     * Chooses what the panel button does: "1" runs a full reload, "2" opens local management, "3"
     * opens binding and "4" reloads devices. It stays null until a panel-showing callback sets it.
     */
    private String networkState;
    /**
     * While true, the next traffic sample only records counters as a baseline. Message 3 sets it
     * false, so later samples produce differences between successive counters.
     */
    private boolean reloadDevices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventRefreshData(EquipmentRefreshDataEvent event) {
        if (event.getIsRefresh()) {
            pendingRefresh = true;
        } else if (event.getIsRefreshData()) {
            if (checkNetwork() != -1) {
                if (storage.getLoginValue(context, "Local").equals("true")) {
                    ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
                } else {
                    presenter.queryUserGateways(storage.getLoginValue(context, "username"), "1", "20", "2");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            eqSwr.setRefreshing(true);
            reloadDevices = true;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (eqSwr != null && eqSwr.isRefreshing()) {
            eqSwr.setRefreshing(false);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        wifiItem = (LinearLayout) eqFristview.findViewById(R.id.eq_frist_black);
        signalItem = (LinearLayout) eqFristview.findViewById(R.id.eq_frist_signal);
        speedLimitItem = (LinearLayout) eqFristview.findViewById(R.id.eq_frist_speedlimit);
        speedAddItem = (LinearLayout) eqFristview.findViewById(R.id.eq_frist_speedadd);

        ((EquipmentActivity) context).rightTitleBtn.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        if (eqRv.getLayoutManager() == null) {
            setupRecyclerView();
        }

        ((EquipmentActivity) getActivity()).rightBtnImage.setVisibility(View.VISIBLE);
        ((EquipmentActivity) getActivity()).rightBtnImage.setImageResource(R.mipmap.eq_add_gtw);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        EquipmentComponentImpl.builder()
                .appComponent(appComponent).build()
                .injectEquipmentFragment(this);
    }

    /**
     * Installs the animated pull-to-refresh header and a vertical list with a divider. It runs
     * only while the RecyclerView has no layout manager yet.
     */
    private void setupRecyclerView() {
        eqSwr.setHeaderView(createRefreshHeader());
        eqSwr.setTargetScrollWithLayout(false);
        LinearLayoutManager LayoutManager = new WrapContentLinearLayoutManager(context);
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eqRv.setLayoutManager(LayoutManager);
        eqRv.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().post(new ToolsRefreshDataEvent(true));
        resetAndLoad();
    }

    /**
     * Clears the saved Sn, RouteCode and MAC so later steps do not reuse the previous gateway. It
     * then creates a fresh list and adapter and queries gateways with type "0". showGatewayUser
     * uses that answer to choose between listing remote gateways, probing, and showing an error
     * panel.
     */
    private void resetAndLoad() {
        reloadDevices = true;
        storage.saveLoginValue(context, "Sn", "");
        storage.saveLoginValue(context, "RouteCode", "");
        storage.saveLoginValue(context, "MAC", "");
        gatewayNames = new ArrayList<String>();
        devices = new ArrayList<EquipmentBean.DeviceInfoBean>();
        devsAdapter = new EquipmentDevsAdapter(context, devices);
        eqRv.setAdapter(devsAdapter);
        if (initialLoad) {
            showLoadingDialog();
        }
        presenter.queryUserGateways(storage.getLoginValue(context, "username"), "1", "20", "0");
        // When the type "0" answer contains gateways, the list is cleared and rebuilt, again
        // ending with this entry. With no gateways only this entry remains, and the picker treats
        // it as add-gateway.
        gatewayNames.add("添加网关");
        // Listeners are bound again on every reset because devsAdapter is a new object each time
        // and needs its own item listener.
        bindListeners();
    }

    private void bindListeners() {
        wifiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu row applies the same gate: initStatus "1" or "2" opens the screen, "6"
                // shows the gateway-offline toast, and any other value shows the no-gateway toast.
                if (storage.getLoginValue(context, "initStatus").equals("1") || storage.getLoginValue(context, "initStatus").equals("2")) {
                    Intent intent = new Intent(context, ToolWifinameActivity.class);
                    intent.putExtra("TOOLTITLE", "WiFi名称和密码");
                    startActivity(intent);
                } else {
                    if (storage.getLoginValue(context, "initStatus").equals("6")) {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
                    }
                }
            }
        });
        signalItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storage.getLoginValue(context, "initStatus").equals("1") || storage.getLoginValue(context, "initStatus").equals("2")) {
                    Intent intent = new Intent(context, SignalStrengthActivity.class);
                    startActivity(intent);
                } else {
                    if (storage.getLoginValue(context, "initStatus").equals("6")) {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
                    }
                }
            }
        });
        speedLimitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storage.getLoginValue(context, "initStatus").equals("1") || storage.getLoginValue(context, "initStatus").equals("2")) {
                    if(!AppUtils.isFastClick()){
                        Intent intent = new Intent(context, ParDevicesActivity.class);
                        // The whole current device list goes along as the extra, so the
                        // speed-limit screen sees the rows including their latest traffic fields.
                        intent.putExtra("info", (Serializable) devices);
                        startActivity(intent);
                    }
                } else {
                    if (storage.getLoginValue(context, "initStatus").equals("6")) {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
                    }
                }
            }
        });
        speedAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storage.getLoginValue(context, "initStatus").equals("1") || storage.getLoginValue(context, "initStatus").equals("2")) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("JPush", "JPush");
                    context.startActivity(intent);
                } else {
                    if (storage.getLoginValue(context, "initStatus").equals("6")) {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
                    }
                }
            }
        });
        eqSwr.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The two nested posts with zero delay push the reload to later passes of the main
                // looper, after onRefresh has returned. The reload clears pending messages and
                // restarts the chain at 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reloadDevices = true;
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessage(0);
                            }
                        }, 0);
                    }
                }, 0);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        devsAdapter.setItemClickListener(new EquipmentDevsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!AppUtils.isFastClick()){
                    Intent intent = new Intent(context, DeviceInfoActivity.class);
                    // position indexes devices directly, which holds because the adapter was built
                    // on this same list.
                    intent.putExtra("info", (Serializable) devices.get(position));
                    startActivity(intent);
                }
            }
        });
        ((EquipmentActivity) context).centerRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows gatewayNames and preselects the entry equal to the current
                // title text.
                final PickerDialog dialog = new PickerDialog(EquipmentFragment.this.context, gatewayNames, null);
                dialog.setOutsideCancelable(true)
                        .setItemTextSize(EquipmentFragment.this.getResources().getDimension(R.dimen.x24))
                        .setShowTitle(false)
                        .setSelectedItem(((EquipmentActivity) EquipmentFragment.this.getActivity()).titleText.getText().toString())
                        .show();
                dialog.setOnItemListener(new PickerDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View item, int index, long id) {
                        if (eqSwr.isRefreshing()) {
                            eqSwr.setRefreshing(false);
                        }
                        EventBus.getDefault().post(new ToolsRefreshDataEvent(true));
                        UserAllGatewayBean user = (UserAllGatewayBean) new PreferenceHelper().getLoginObject(context, "allGatewaysList");
                        // the last entry of the list is "add gateway"
                        if (!(gatewayNames.size() == 1) && (user == null || user.getData() == null || user.getData().getRows() == null || user.getData().getRows().size() <= 0 || index != user.getData().getRows().size())) {
                            if (user != null && user.getData() != null && user.getData().getRows() != null && user.getData().getRows().size() > 0) {
                                // Marks the chosen gateway as a remote one before the online
                                // check, so the menu rows accept clicks.
                                storage.saveLoginValue(context, "initStatus", "2");
                                storage.saveLoginValue(context, "Local", "false");
                                storage.saveLoginValue(context, "MAC", user.getData().getRows().get(index).getMac());
                                storage.saveLoginValue(context, "CURRENT_MAC", user.getData().getRows().get(index).getMac());
                                storage.saveLoginValue(context, "RouteCode", user.getData().getRows().get(index).getRouteCode());
                                storage.saveLoginValue(context, "gatewayName", user.getData().getRows().get(index).getRouteName());
                                storage.saveLoginValue(context, "Sn", user.getData().getRows().get(index).getSn());
                                storage.saveLoginValue(context, "base_url", user.getData().getRows().get(index).getCtlPlatformIp());
                                if (!AppUtils.isEmptyString(storage.getLoginValue(context, "gatewayName"))) {
                                    ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
                                } else if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
                                    ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "MAC"));
                                }
                                reloadDevices = true;
                                // The rows are emptied now so the previous gateway's devices are
                                // not shown while the new one is checked.
                                devices.clear();
                                devsAdapter.notifyDataSetChanged();
                                handler.removeCallbacksAndMessages(null);
                                // After 350 ms, message 99 shows the loading dialog and posts 100,
                                // which asks the presenter to check whether the selected gateway
                                // is online.
                                handler.sendEmptyMessageDelayed(99, 350);
                            } else {
                                reloadDevices = true;
                                initialLoad = true;
                                initListeners();
                                handler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            Intent intent = new Intent(EquipmentFragment.this.context, AddGatewayActivity.class);
                            // Existing rows are passed only when there are any. "from" is set to
                            // "add", and request code 200 sends the result to onActivityResult.
                            if (user != null && user.getData() != null && user.getData().getRows() != null && user.getData().getRows().size() > 0) {
                                intent.putExtra("gtw_rows", (Serializable) user.getData().getRows());
                            }
                            intent.putExtra("from", "add");
                            EquipmentFragment.this.startActivityForResult(intent, 200);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onManageClick() {
                        EquipmentFragment.this.startActivity(new Intent(EquipmentFragment.this.context, PersonalActivity.class));
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void initOthers() {

    }

    // 0: reload gateway/devices, 1: device names, 2: traffic, 3: show traffic,
    // 99/100: gateway online check, 200: bind status check
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each network step first calls checkNetwork, and a result of -1 ends the chain
            // without any message. In that case the refresh indicator and the dialog stay as they
            // are.
            switch (msg.what) {
                case 0:
                    if (checkNetwork() != -1) {
                        // Local mode asks requestOntName. Remote mode reloads the gateway list
                        // with type "1", and showGatewayUser carries that on to the online check
                        // or to a reinitialisation.
                        if (storage.getLoginValue(context, "Local").equals("true")) {
                            presenter.requestOntName();
                        } else {
                            if (checkNetwork() != -1) {
                                presenter.queryUserGateways(storage.getLoginValue(context, "username"), "1", "20", "1");
                            }
                        }
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        // Posted by showToast once device rows are parsed. showAttachName posts 2
                        // on success.
                        presenter.loadAttachName();
                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        // showTraffic posts 3 on success, and 3 posts 2 again, which forms the
                        // polling loop.
                        presenter.loadStaTraffic();
                    }
                    break;
                case 3:
                    if (checkNetwork() != -1) {
                        dismissLoadingDialog();
                        // Clearing reloadDevices here makes the next traffic sample compute
                        // differences against the baseline just stored.
                        reloadDevices = false;
                        devsAdapter.notifyDataSetChanged();
                        eqDevsCount.setText("连接设备" + devices.size() + "台");
                        double upTotal = 0.0;
                        double downTotal = 0.0;
                        // traffic is sampled every 5 seconds
                        for (EquipmentBean.DeviceInfoBean dev : devices) {
                            // Example: a device whose up counter rose by 5120 between samples adds
                            // 5120 / 5 = 1024 to upTotal. Totals below 1024 are shown with a KB/s
                            // suffix. Larger totals are divided by 1024 first, so 6144 is shown as
                            // 6.0 with MB/s.
                            upTotal += Math.abs(MathHelper.getInstance().round(dev.getDvUpAllSpeed() / 5, 2));
                            downTotal += Math.abs(MathHelper.getInstance().round(dev.getDvDownAllSpeed() / 5, 2));
                        }
                        if (upTotal < 1024) {
                            eqDevsUp.setText("上传" + String.valueOf(Math.abs(MathHelper.getInstance().round(upTotal, 2))) + "KB/s");
                        } else {
                            upTotal /= 1024;
                            eqDevsUp.setText("上传" + String.valueOf(Math.abs(MathHelper.getInstance().round(upTotal, 2))) + "MB/s");
                        }
                        if (downTotal < 1024) {
                            eqDevsDown.setText("下载" + String.valueOf(Math.abs(MathHelper.getInstance().round(downTotal, 2))) + "KB/s");
                        } else {
                            downTotal /= 1024;
                            eqDevsDown.setText("下载" + String.valueOf(Math.abs(MathHelper.getInstance().round(downTotal, 2))) + "MB/s");
                        }
                        // This reschedules the traffic request. onPause, every reload path and
                        // both error callbacks cancel it by clearing the handler's messages.
                        handler.sendEmptyMessageDelayed(2, 5000);
                    }
                    break;
                case 99:
                    showLoadingDialog();
                    // The dialog appears first, and the online check runs as a separate message.
                    handler.sendEmptyMessage(100);
                    break;
                case 100:
                    if (checkNetwork() != -1) {
                        presenter.checkGatewayOnline("0");
                    }
                    break;
                case 200:
                    // The MAC arrives in msg.obj, put there by showMessage.
                    String mac = (String) msg.obj;
                    presenter.checkBindStatus(mac);
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userAllGatewayBean", gatewayBean);
    }

    @Override
    public void showGatewayUser(final UserAllGatewayBean bean, String type) {
        gatewayBean = bean;
        boolean flag = false;
        if (type.equals("0")) {
            // With Wi-Fi and no gateways, the presenter's startIpProbe is called instead of
            // showing an error. Without Wi-Fi, the same cases show the network-error panel (null
            // answer) or the no-gateway panel (total 0).
            if (NetworkUtils.isWifiConnected(context)) {
                eqNetworkLl.setVisibility(View.GONE);
                if (gatewayBean == null) {
                    presenter.startIpProbe();
                    ((EquipmentActivity) getActivity()).titleText.setText("首页");
                } else {
                    // Saved under "allGatewaysList", the key the picker reads back to map an index
                    // to a gateway row.
                    storage.saveLoginObject(context, "allGatewaysList", gatewayBean);
                    if (gatewayBean.getData().getTotal() == 0) {
                        presenter.startIpProbe();
                        ((EquipmentActivity) getActivity()).titleText.setText("首页");
                    } else {
                        gatewayNames.clear();
                        if (gatewayBean != null) {
                            for (UserAllGatewayBean.DataBean.RowsBean users : gatewayBean.getData().getRows()) {
                                // The route name is used when present, otherwise the MAC, so every
                                // row yields exactly one entry and indexes stay aligned with rows.
                                if (!TextUtils.isEmpty(users.getRouteName()) && !users.getRouteName().equals("")) {
                                    gatewayNames.add(users.getRouteName());
                                } else {
                                    gatewayNames.add(users.getMac());
                                }
                            }
                            gatewayNames.add("添加网关");
                        }
                        storage.saveLoginValue(context, "Local", "false");
                        handler.sendEmptyMessage(100);
                        storage.saveLoginValue(context, "initStatus", "2");
                    }
                }
            } else {
                if (gatewayBean == null) {
                    dismissLoadingDialog();
                    eqNetworkLl.setVisibility(View.VISIBLE);
                    eqNetworkBtn.setVisibility(View.VISIBLE);
                    eqNetworkBtn.setText("刷新");
                    eqResultIv.setImageResource(R.mipmap.eq_result_no);
                    // networkState "1" makes the panel button run a full reload. initStatus "3"
                    // makes the menu rows show the no-gateway toast.
                    networkState = "1";
                    eqNetworkTv.setText(context.getResources().getString(R.string.home_neterror_gateway));
                    storage.saveLoginValue(context, "initStatus", "3");
                    ((EquipmentActivity) getActivity()).titleText.setText("首页");
                } else {
                    storage.saveLoginObject(context, "allGatewaysList", gatewayBean);
                    if (gatewayBean.getData().getTotal() == 0) {
                        dismissLoadingDialog();
                        eqNetworkLl.setVisibility(View.VISIBLE);
                        eqNetworkBtn.setVisibility(View.VISIBLE);
                        eqNetworkBtn.setText("刷新");
                        eqResultIv.setImageResource(R.mipmap.eq_result_no);
                        networkState = "1";
                        eqNetworkTv.setText(context.getResources().getString(R.string.home_no_gateway));
                        storage.saveLoginValue(context, "initStatus", "0");
                        ((EquipmentActivity) getActivity()).titleText.setText("首页");
                    } else {
                        gatewayNames.clear();
                        if (gatewayBean != null) {
                            for (UserAllGatewayBean.DataBean.RowsBean users : gatewayBean.getData().getRows()) {
                                if (!TextUtils.isEmpty(users.getRouteName()) && !users.getRouteName().equals("")) {
                                    gatewayNames.add(users.getRouteName());
                                } else {
                                    gatewayNames.add(users.getMac());
                                }
                            }
                            gatewayNames.add("添加网关");
                        }
                        eqNetworkLl.setVisibility(View.GONE);
                        storage.saveLoginValue(context, "Local", "false");
                        handler.sendEmptyMessage(100);
                        storage.saveLoginValue(context, "initStatus", "2");
                    }
                }
            }
        } else if (type.equals("2")) {
            if (gatewayBean != null) {
                storage.saveLoginObject(context, "allGatewaysList", gatewayBean);
                gatewayNames.clear();
                for (UserAllGatewayBean.DataBean.RowsBean users : gatewayBean.getData().getRows()) {
                    if (!TextUtils.isEmpty(users.getRouteName()) && !users.getRouteName().equals("")) {
                        gatewayNames.add(users.getRouteName());
                    } else {
                        gatewayNames.add(users.getMac());
                    }
                    // When the saved MAC appears in the list with a non-empty route name, that
                    // name becomes gatewayName and flag is set. The flag stays false when the MAC
                    // is absent or its route name is empty.
                    if (storage.getLoginValue(context, "MAC").equals(users.getMac())) {
                        if (!AppUtils.isEmptyString(users.getRouteName())) {
                            storage.saveLoginValue(context, "gatewayName", users.getRouteName());
                            flag = true;
                        }
                    }
                }
                gatewayNames.add("添加网关");
                if (flag) {
                    if (!AppUtils.isEmptyString(storage.getLoginValue(context, "gatewayName"))) {
                        ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
                    } else if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
                        ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "MAC"));
                    }
                }
            }
        } else if (type.equals("1")) {
            if (gatewayBean != null) {
                storage.saveLoginObject(context, "allGatewaysList", gatewayBean);
                gatewayNames.clear();
                for (UserAllGatewayBean.DataBean.RowsBean users : gatewayBean.getData().getRows()) {
                    if (!TextUtils.isEmpty(users.getRouteName()) && !users.getRouteName().equals("")) {
                        gatewayNames.add(users.getRouteName());
                    } else {
                        gatewayNames.add(users.getMac());
                    }
                    if (storage.getLoginValue(context, "MAC").equals(users.getMac())) {
                        if (!AppUtils.isEmptyString(users.getRouteName())) {
                            storage.saveLoginValue(context, "gatewayName", users.getRouteName());
                            flag = true;
                        }
                    }
                }
                gatewayNames.add("添加网关");
                if (flag) {
                    if (!AppUtils.isEmptyString(storage.getLoginValue(context, "gatewayName"))) {
                        ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
                    } else if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
                        ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "MAC"));
                    }
                    // The current gateway is still listed, so the chain moves on to the online
                    // check.
                    handler.sendEmptyMessage(100);
                } else {
                    // Otherwise the fragment reinitialises without the loading dialog. That clears
                    // the saved MAC and starts again with a type "0" query.
                    initialLoad = false;
                    initData();
                    initListeners();
                    initOthers();
                }
            }
        }
    }

    @Override
    public void finishRefresh() {
        dismissLoadingDialog();
        eqNetworkLl.setVisibility(View.VISIBLE);
        eqNetworkBtn.setVisibility(View.VISIBLE);
        eqNetworkBtn.setText("刷新");
        eqResultIv.setImageResource(R.mipmap.eq_result_no);
        networkState = "1";
        eqNetworkTv.setText(context.getResources().getString(R.string.home_no_gateway));
        storage.saveLoginValue(context, "initStatus", "0");
    }

    @Override
    public void setLoading(boolean active) {
        if (!active) {
            if (!AppUtils.isEmptyString(storage.getLoginValue(context, "gatewayName"))) {
                ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
            } else if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
                ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "MAC"));
            }
            dismissLoadingDialog();
            eqNetworkLl.setVisibility(View.VISIBLE);
            eqNetworkBtn.setVisibility(View.VISIBLE);
            eqNetworkBtn.setText("刷新");
            eqResultIv.setImageResource(R.mipmap.eq_result_no);
            networkState = "1";
            eqNetworkTv.setText("您的网关不在线，刷新试试吧！");
            storage.saveLoginValue(context, "initStatus", "6");
        }
    }

    @Override
    public void showMessage(String mac, String challenge) {
        storage.saveLoginValue(context, "MAC", mac);
        storage.saveLoginValue(context, mac + "challengeCode1", challenge);
        Message msg = handler.obtainMessage(200, mac);
        handler.sendMessage(msg);
    }

    @Override
    public void showBindStatus(GtwIsBindStatusBean bind, String mac, String challenge) {
        if (bind != null) {
            if (bind.getData().getStatus().equals("001")) {
                storage.saveLoginValue(context, "initStatus_isBind", "0");
                dismissLoadingDialog();
                eqNetworkLl.setVisibility(View.VISIBLE);
                eqNetworkBtn.setVisibility(View.VISIBLE);
                eqNetworkBtn.setText("刷新");
                eqResultIv.setImageResource(R.mipmap.eq_result_no);
                networkState = "1";
                eqNetworkTv.setText("网关未入库!连接到网关WiFi下进行操作哦~");
                storage.saveLoginValue(context, "initStatus", "0");
            } else if (bind.getData().getStatus().equals("002")) {
                storage.saveLoginValue(context, "initStatus_isBind", "0");
                dismissLoadingDialog();
                eqNetworkLl.setVisibility(View.VISIBLE);
                eqNetworkBtn.setVisibility(View.VISIBLE);
                eqNetworkBtn.setText("去绑定");
                eqResultIv.setImageResource(R.mipmap.eq_result_no);
                networkState = "3";
                eqNetworkTv.setText("探测到当前网关未绑定!您可以绑定该网关~");
                storage.saveLoginValue(context, "initStatus", "4");
            } else if (bind.getData().getStatus().equals("003")) {
                storage.saveLoginValue(context, "initStatus_isBind", "1");
                if (!AppUtils.isEmptyString(storage.getLoginValue(context, mac))) {
                    presenter.verifyPassword(storage.getLoginValue(context, mac), challenge, mac);
                } else {
                    dismissLoadingDialog();
                    eqNetworkLl.setVisibility(View.VISIBLE);
                    eqNetworkBtn.setVisibility(View.VISIBLE);
                    eqNetworkBtn.setText("去管理");
                    eqResultIv.setImageResource(R.mipmap.eq_result_no);
                    networkState = "2";
                    eqNetworkTv.setText("探测到当前网关已经绑定!您可以本地管理该网关~");
                    storage.saveLoginValue(context, "initStatus", "5");
                }
            }
        } else {
            storage.saveLoginValue(context, "initStatus_isBind", "0");
            if (!AppUtils.isEmptyString(storage.getLoginValue(context, mac))) {
                presenter.verifyPassword(storage.getLoginValue(context, mac), challenge, mac);
            } else {
                dismissLoadingDialog();
                eqNetworkLl.setVisibility(View.VISIBLE);
                eqNetworkBtn.setVisibility(View.VISIBLE);
                eqNetworkBtn.setText("去管理");
                eqResultIv.setImageResource(R.mipmap.eq_result_no);
                networkState = "2";
                eqNetworkTv.setText("当前网关网络不通!您可以本地管理该网关~");
                storage.saveLoginValue(context, "initStatus", "5");
            }
        }
    }

    @Override
    public void showDialog(String token, String password) {
        Logger.debug("--------------------LocalPwd-------------");
        if (token.equals("0")) {
            dismissLoadingDialog();
            eqNetworkLl.setVisibility(View.VISIBLE);
            eqNetworkBtn.setVisibility(View.VISIBLE);
            eqNetworkBtn.setText("去管理");
            eqResultIv.setImageResource(R.mipmap.eq_result_no);
            networkState = "2";
            eqNetworkTv.setText("当前网关网络不通!您可以本地管理该网关~");
            storage.saveLoginValue(context, "initStatus", "5");
        } else {
            storage.saveLoginValue(context, "Token", token);
            storage.saveLoginValue(context, "LocalPwd", password);
            storage.saveLoginValue(context, "LocalPwdParse", password);
            eqNetworkLl.setVisibility(View.GONE);
            eqNetworkerror.setVisibility(View.GONE);
            storage.saveLoginValue(context, "Local", "true");
            reloadDevices = true;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(0);
            storage.saveLoginValue(context, "initStatus", "1");
        }
    }

    @Override
    public void showToast(String message) {
        if (!AppUtils.isEmptyString(storage.getLoginValue(context, "gatewayName"))) {
            ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "gatewayName"));
        } else if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
            ((EquipmentActivity) getActivity()).titleText.setText(storage.getLoginValue(context, "MAC"));
        }
        if (!message.equals("error")) {
            // Cleared first so the new answer replaces the old rows instead of appending to them.
            // This also happens when the answer turns out to be an error.
            devices.clear();
            List<String> items = new ArrayList<String>();
            try {
                JSONObject obj = new JSONObject(message);
                if (obj.optString("Status").equals("0")) {
                    String info = obj.optString("Info");
                    int num = obj.optInt("Num");
                    if (!AppUtils.isEmptyString(info)) {
                        items = Arrays.asList(info.split("/"));
                    }
                    // Num, not the number of Info entries, decides between the list and the empty
                    // state.
                    if (num > 0) {
                        eqNetworkLl.setVisibility(View.GONE);
                        parseDevices(items);
                        handler.sendEmptyMessage(1);
                    } else {
                        eqNetworkLl.setVisibility(View.VISIBLE);
                        eqNetworkBtn.setVisibility(View.VISIBLE);
                        networkState = "4";
                        eqNetworkBtn.setText("刷新");
                        eqResultIv.setImageResource(R.mipmap.eq_result_no);
                        eqNetworkTv.setText("没有下挂设备连接~\n点击按钮刷新界面");
                        devsAdapter.notifyDataSetChanged();
                        if (eqSwr.isRefreshing()) {
                            eqSwr.setRefreshing(false);
                        }
                        dismissLoadingDialog();
                    }
                } else {
                    if (eqSwr.isRefreshing()) {
                        eqSwr.setRefreshing(false);
                    }
                    devsAdapter.notifyDataSetChanged();
                    showNetworkError();
                }
            } catch (JSONException e) {
                if (eqSwr.isRefreshing()) {
                    eqSwr.setRefreshing(false);
                }
                devsAdapter.notifyDataSetChanged();
                e.printStackTrace();
                showNetworkError();
            }
        } else {
            if (eqSwr.isRefreshing()) {
                eqSwr.setRefreshing(false);
            }
            dismissLoadingDialog();
        }
    }

    @Override
    public void showAttachName(GetAttchNameBean attnamebean) {
        if (attnamebean.getStatus().equals("0")) {
            applyDevNames(attnamebean);
            handler.sendEmptyMessage(2);
        } else {
            showNetworkError();
            if (eqSwr.isRefreshing()) {
                eqSwr.setRefreshing(false);
            }
        }
    }

    @Override
    public void showTraffic(EquipmentBean.GetStaTrafficBean traffic) {
        eqSwr.setRefreshing(false);
        if (traffic.getStatus().equals("0")) {
            applyTraffic(traffic);
            handler.sendEmptyMessage(3);
        } else {
            showNetworkError();
            if (eqSwr.isRefreshing()) {
                eqSwr.setRefreshing(false);
            }
        }
    }

    @Override
    public void showGatewayName(String message) {
        if (!AppUtils.isEmptyString(message)) {
            storage.saveLoginValue(context, "gatewayName", message);
        } else {
            if (!AppUtils.isEmptyString(storage.getLoginValue(context, "MAC"))) {
                storage.saveLoginValue(context, "gatewayName", storage.getLoginValue(context, "MAC"));
            } else {
                storage.saveLoginValue(context, "gatewayName", "未命名网关");
            }
        }
        handler.sendEmptyMessage(100);
    }

    /**
     * TrafficList holds "/"-separated entries of the form mac:up:down. An entry without exactly
     * three fields is still added, with no values set. Devices are matched by upper-cased, trimmed
     * MAC, so devices absent from the sample keep their previous values.
     */
    private void applyTraffic(EquipmentBean.GetStaTrafficBean trafficList) {
        List<String> trafficItems = new ArrayList<String>();
        List<EquipmentBean.GetUpDownSpeedBean> speedList = new ArrayList<EquipmentBean.GetUpDownSpeedBean>();
        String items = trafficList.getTrafficList();
        int num = trafficList.getNum();
        if (!AppUtils.isEmptyString(items)) {
            trafficItems = Arrays.asList(items.split("/"));
        }
        // Entries are used only when Num is positive, even if the string is not empty.
        if (num > 0) {
            for (int i = 0; i < trafficItems.size(); i++) {
                List<String> info = Arrays.asList(trafficItems.get(i).split(":"));
                EquipmentBean.GetUpDownSpeedBean bean = new EquipmentBean.GetUpDownSpeedBean();
                if (info.size() == 3) {
                    bean.setMac(info.get(0));
                    bean.setDvUpSpeed(Double.parseDouble(info.get(1)));
                    bean.setDvDownSpeed(Double.parseDouble(info.get(2)));
                }
                speedList.add(bean);
            }
        }
        if (reloadDevices) {
            // first sample: only remember the counters
            if (speedList != null && speedList.size() > 0) {
                // Baseline example: counters up 3000 and down 8000 are stored as both the old and
                // the new value, and the per-interval totals are set to 0 so the first render
                // shows no traffic.
                for (int j = 0; j < devices.size(); j++) {
                    for (int i = 0; i < speedList.size(); i++) {
                        if (speedList.get(i).getMac().toUpperCase().trim().equals(devices.get(j).getMAC().toUpperCase().trim())) {
                            devices.get(j).setDvDownSpeed(speedList.get(i).getDvDownSpeed());
                            devices.get(j).setDvUpSpeed(speedList.get(i).getDvUpSpeed());
                            devices.get(j).setDvDownSpeednew(speedList.get(i).getDvDownSpeed());
                            devices.get(j).setDvUpSpeednew(speedList.get(i).getDvUpSpeed());
                            devices.get(j).setDvDownAllSpeed(0);
                            devices.get(j).setDvUpAllSpeed(0);
                        }
                    }
                }
            }
        } else {
            // later samples: the difference to the previous counters is the traffic
            List<EquipmentBean.DeviceInfoBean> nameList1 = new ArrayList<EquipmentBean.DeviceInfoBean>();
            // nameList1 refers to the same list as devices, not a copy, so reads through it see
            // the writes made just above.
            nameList1 = devices;
            if (speedList != null && speedList.size() > 0) {
                for (int j = 0; j < devices.size(); j++) {
                    for (int i = 0; i < speedList.size(); i++) {
                        if (speedList.get(i).getMac().toUpperCase().trim().equals(devices.get(j).getMAC().toUpperCase().trim())) {
                            devices.get(j).setDvDownSpeed(nameList1.get(j).getDvDownSpeednew());
                            devices.get(j).setDvUpSpeed(nameList1.get(j).getDvUpSpeednew());

                            devices.get(j).setDvDownSpeednew(speedList.get(i).getDvDownSpeed());
                            devices.get(j).setDvUpSpeednew(speedList.get(i).getDvUpSpeed());

                            // Example: the previous new counter is 10000 and the sample is 15000.
                            // DvDownSpeed becomes 10000, DvDownSpeednew becomes 15000 and
                            // DvDownAllSpeed becomes 15000 − 10000 = 5000. A sample below the
                            // previous counter gives 0, never a negative value.
                            if ((speedList.get(i).getDvDownSpeed() - nameList1.get(j).getDvDownSpeed()) > 0) {
                                devices.get(j).setDvDownAllSpeed(speedList.get(i).getDvDownSpeed() - nameList1.get(j).getDvDownSpeed());
                            } else {
                                devices.get(j).setDvDownAllSpeed(0);
                            }
                            if ((speedList.get(i).getDvUpSpeed() - nameList1.get(j).getDvUpSpeed()) > 0) {
                                devices.get(j).setDvUpAllSpeed(speedList.get(i).getDvUpSpeed() - nameList1.get(j).getDvUpSpeed());
                            } else {
                                devices.get(j).setDvUpAllSpeed(0);
                            }
                        }
                    }
                }
            }
            Logger.error("nameListBean====" + devices.toString());
        }
    }

    private void applyDevNames(GetAttchNameBean attnamebean) {
        // A name is filled in only when the device has none from its list entry, and an empty
        // reported name falls back to the MAC. The device type is overwritten whenever the
        // reported one is not empty.
        if (attnamebean.getNameList() != null && attnamebean.getNameList().size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                for (int j = 0; j < attnamebean.getNameList().size(); j++) {
                    if (!AppUtils.isEmptyString(attnamebean.getNameList().get(j).getMAC())) {
                        if (attnamebean.getNameList().get(j).getMAC().toUpperCase().trim().equals(devices.get(i).getMAC().toUpperCase().trim())) {
                            if (AppUtils.isEmptyString(devices.get(i).getDevName())) {
                                if (!AppUtils.isEmptyString(attnamebean.getNameList().get(j).getName())) {
                                    devices.get(i).setDevName(attnamebean.getNameList().get(j).getName());
                                } else {
                                    devices.get(i).setDevName(devices.get(i).getMAC());
                                }
                            }
                            if (!AppUtils.isEmptyString(attnamebean.getNameList().get(j).getDevType())) {
                                devices.get(i).setDevType(attnamebean.getNameList().get(j).getDevType());
                            }
                        }
                    }
                }
            }
        }
    }

    private void parseDevices(List<String> items) {
        // Each entry should have seven ":"-separated fields: name, MAC, IP, interface, speed-up
        // state, power level and online time. An entry with any other field count still appends a
        // bean with no fields set.
        for (int i = 0; i < items.size(); i++) {
            List<String> info = Arrays.asList(items.get(i).split(":"));
            EquipmentBean.DeviceInfoBean bean = new EquipmentBean.DeviceInfoBean();
            if (info.size() == 7) {
                bean.setDevName(info.get(0));
                bean.setMAC(info.get(1));
                bean.setIP(info.get(2));
                bean.setConnectInterface(info.get(3));
                bean.setSpeedupstate(info.get(4));
                bean.setPowerLevel(info.get(5));
                bean.setOnlineTime(info.get(6));
            }
            devices.add(bean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            switch (resultCode) {
                case 1001:
                    eqNetworkLl.setVisibility(View.GONE);
                    eqNetworkerror.setVisibility(View.GONE);
                    reloadDevices = true;
                    handler.removeCallbacksAndMessages(null);
                    initialLoad = true;
                    initListeners();
                    break;
                case 1002:
                    try {
                        showLoadingDialog();
                        eqNetworkLl.setVisibility(View.GONE);
                        eqNetworkerror.setVisibility(View.GONE);
                        storage.saveLoginValue(context, "Local", "true");
                        reloadDevices = true;
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(0);
                        storage.saveLoginValue(context, "initStatus", "1");
                    } catch (NullPointerException e) {
                    }
                    break;
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // Every path that hides the dialog also stops the pull-to-refresh indicator. The null
        // check covers calls made after the views are unbound.
        if (eqSwr != null && eqSwr.isRefreshing()) {
            eqSwr.setRefreshing(false);
        }
    }

    private View createRefreshHeader() {
        View headerLayout = LayoutInflater.from(eqSwr.getContext()).inflate(R.layout.eq_refresh_head, null);
        ImageView img = (ImageView) headerLayout.findViewById(R.id.img);
        img.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable drawable = (AnimationDrawable) img.getBackground();
        // The frame animation starts at once and is not stopped anywhere in this class.
        drawable.start();
        return headerLayout;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus to match onViewCreated, unbinds views and drops pending
        // messages, so no handler step runs against cleared view fields.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.eq_networkBtn, R.id.eq_networkerror})
    public void onViewClicked(View view) {
        // The button acts according to networkState. The error image always runs a full reload.
        // isFastClick makes rapid repeated taps do nothing.
        switch (view.getId()) {
            case R.id.eq_networkBtn:
                if(!AppUtils.isFastClick()){
                    if (networkState.equals("1")) {
                        reloadDevices = true;
                        initialLoad = true;
                        initListeners();
                        // initListeners posts no handler messages itself, so clearing them
                        // afterwards only stops the old traffic loop and leaves the new gateway
                        // query running.
                        handler.removeCallbacksAndMessages(null);
                    } else if (networkState.equals("2")) {
                        Intent intent = new Intent(context, AddGatewayActivity.class);
                        intent.putExtra("from", "local");
                        startActivityForResult(intent, 200);
                    } else if (networkState.equals("3")) {
                        Intent intent = new Intent(context, AddGatewayActivity.class);
                        intent.putExtra("from", "bind");
                        startActivityForResult(intent, 200);
                    } else if (networkState.equals("4")) {
                        reloadDevices = true;
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            case R.id.eq_networkerror:
                if(!AppUtils.isFastClick()){
                    reloadDevices = true;
                    initialLoad = true;
                    initListeners();
                    handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }

    @Override
    public void onError2(String message) {
        dismissLoadingDialog();
        if (eqSwr.isRefreshing()) {
            eqSwr.setRefreshing(false);
        }
        eqNetworkLl.setVisibility(View.VISIBLE);
        eqNetworkBtn.setVisibility(View.VISIBLE);
        eqNetworkBtn.setText("刷新");
        eqResultIv.setImageResource(R.mipmap.eq_result_no);
        networkState = "1";
        eqNetworkTv.setText(context.getResources().getString(R.string.home_neterror_gateway));
        storage.saveLoginValue(context, "initStatus", "0");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetworkError(String message) {
        dismissLoadingDialog();
        if (eqSwr.isRefreshing()) {
            eqSwr.setRefreshing(false);
        }
        eqNetworkLl.setVisibility(View.VISIBLE);
        eqNetworkBtn.setVisibility(View.VISIBLE);
        eqNetworkBtn.setText("刷新");
        eqResultIv.setImageResource(R.mipmap.eq_result_no);
        networkState = "1";
        eqNetworkTv.setText(context.getResources().getString(R.string.home_neterror_gateway));
        storage.saveLoginValue(context, "initStatus", "0");
        handler.removeCallbacksAndMessages(null);
    }
}
