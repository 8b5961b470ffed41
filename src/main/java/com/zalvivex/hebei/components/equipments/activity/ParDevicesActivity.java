/*
 * Lists the devices passed in through the "info" intent extra and opens ParentControlActivity for
 * the tapped one, sending its MAC. onCreate attaches this view to the injected
 * AttachedDevicePresenter, sets up the list and reads the extra; an empty list shows the no-data
 * layout instead. showToast parses a JSON reply and appends devices built from a slash-separated
 * Info string, then a handler message requests attached names. showAttachName merges those names
 * and types into the list by MAC and refreshes the adapter. devices is the one list shared by the
 * adapter setup, these callbacks and the click listener.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.adapter.ParDevicesAdapter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.AttachNameDetailContract;
import com.zalvivex.hebei.components.equipments.presenter.AttachedDevicePresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ParDevicesActivity extends BaseMethodsActivity<AttachedDevicePresenter> implements AttachNameDetailContract.AttachNameDetailView {
    @Bind(R.id.pardevs_rv)
    RecyclerView pardevsRv;
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.bw_nodata_ll)
    LinearLayout bwNodataLl;
    private ParDevicesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Filled from the "info" extra; appendDevices and mergeDeviceNames change it in place without
     * a null check. It stays null when the extra is absent.
     */
    private List<EquipmentBean.DeviceInfoBean> devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_par_devices);
        ButterKnife.bind(this);
        resetStatusBar(this);
        initHeader();
        // Attached before any presenter request so replies reach showToast and showAttachName;
        // presenter itself is filled by the injection in initComponent.
        presenter.attachView(this);
        initRecycler();
        loadDevices();
        // Must follow loadDevices, because it registers a listener only when loadDevices created
        // an adapter.
        setItemClickListener();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectParDevicesActivity(this);
    }

    private void initRecycler() {
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pardevsRv.setLayoutManager(layoutManager);
        pardevsRv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
    }

    private void loadDevices() {
        // Unchecked cast: the extra is expected to hold a serialized list of DeviceInfoBean.
        devices = (List<EquipmentBean.DeviceInfoBean>) getIntent().getSerializableExtra("info");
        // A null extra leaves adapter null and the no-data layout as the layout file sets it.
        if (devices != null) {
            if (devices.size() > 0) {
                bwNodataLl.setVisibility(View.GONE);
                adapter = new ParDevicesAdapter(devices, this);
                pardevsRv.setAdapter(adapter);
            } else {
                bwNodataLl.setVisibility(View.VISIBLE);
                // With zero devices no adapter is created, so setItemClickListener registers
                // nothing.
                dismissLoading();
            }
        }
    }

    private void setItemClickListener() {
        if (adapter != null) {
            adapter.setItemClickListener(new ParDevicesAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ParentControlActivity.class);
                    // position indexes devices directly, so rows must follow that list's order.
                    intent.putExtra("mac", devices.get(position).getMAC());
                    ParDevicesActivity.this.startActivity(intent);
                }
            });
        }
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, "选择设备", ApiEndpoints.Alignment.CENTER, null);
    }

    @Override
    public void handleFailure(String mes) {

    }

    @Override
    public void handleNetworkFailure(String mes) {

    }

    @Override
    public void showToast(String result) {
        List<String> lists = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            String status = json.optString("Status");
            // Only Status "0" is processed; any other status, like a JSON parse failure, ends in
            // showNetworkError.
            if (status.equals("0")) {//成功
                String info = json.optString("Info");
                int num = json.optInt("Num");
                if (!AppUtils.isEmptyString(info)) {
                    // Info "A/B" becomes ["A", "B"], one entry per device. When Info is empty,
                    // lists stays the empty ArrayList, so nothing is appended even if Num > 0.
                    lists = Arrays.asList(info.split("/"));
                }
                if (num > 0) {
                    appendDevices(lists);
                    // Message 1 makes the handler request attached names, whose reply arrives in
                    // showAttachName.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.show(context, "没有下挂设备连接");
                    dismissLoading();
                }
            } else {
                showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showNetworkError();
        }
    }

    @Override
    public void showAttachName(GetAttchNameBean bean) {
        if (bean.getStatus().equals("0")) {
            mergeDeviceNames(bean);
            handler.sendEmptyMessage(2);
        } else {
            showNetworkError();
        }
    }

    private void mergeDeviceNames(GetAttchNameBean bean) {
        if (bean.getNameList() != null && bean.getNameList().size() > 0) {
            // Compares every device with every name entry, matching MACs after uppercasing and
            // trimming both, so "ab12 " equals "AB12".
            for (int i = 0; i < devices.size(); i++) {
                for (int j = 0; j < bean.getNameList().size(); j++) {
                    if (bean.getNameList().get(j).getMAC().toUpperCase().trim().equals(devices.get(i).getMAC().toUpperCase().trim())) {
                        // An existing name is kept, and an empty one takes the entry's name, or
                        // the MAC when that is empty too. The device type, by contrast, is
                        // replaced whenever the entry supplies one.
                        if (AppUtils.isEmptyString(devices.get(i).getDevName())) {
                            if (!AppUtils.isEmptyString(bean.getNameList().get(j).getName())) {
                                devices.get(i).setDevName(bean.getNameList().get(j).getName());
                            } else {
                                devices.get(i).setDevName(devices.get(i).getMAC());
                            }
                        }
                        if (!AppUtils.isEmptyString(bean.getNameList().get(j).getDevType())) {
                            devices.get(i).setDevType(bean.getNameList().get(j).getDevType());
                        }
                    }
                }
            }
        }
        // Runs even when the name list is null or empty. adapter must be non-null here, which
        // holds only if loadDevices found at least one device.
        dismissLoading();
        adapter.notifyDataSetChanged();
    }

    /**
     * Created without an explicit Looper on the activity's thread, so messages are handled there.
     * Case 0 shows loading and requests device info, case 1 requests attached names, and both skip
     * when checkNetwork returns -1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://查询设备
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.loadDeviceInfo("0");
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        presenter.loadAttachName();
                    }
                    break;
            }
        }
    };

    /**
     * 追加列表外部设备
     */
    private void appendDevices(List<String> lists) {
        // Each slash-separated entry is split on ':', and only an entry with exactly 7 parts fills
        // the bean, in the order name, MAC, IP, interface, speedup state, power level, online
        // time. "n:m:i:c:s:p:t" sets all seven fields, while an entry with 6 or 8 parts still
        // appends a bean with none of them set.
        for (int i = 0; i < lists.size(); i++) {
            List<String> infoList = Arrays.asList(lists.get(i).split(":"));
            EquipmentBean.DeviceInfoBean bean = new EquipmentBean.DeviceInfoBean();
            if (infoList.size() == 7) {
                bean.setDevName(infoList.get(0));
                bean.setMAC(infoList.get(1));
                bean.setIP(infoList.get(2));
                bean.setConnectInterface(infoList.get(3));
                bean.setSpeedupstate(infoList.get(4));
                bean.setPowerLevel(infoList.get(5));
                bean.setOnlineTime(infoList.get(6));
            }
            devices.add(bean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 200 with result 1002 re-reads the "info" extra, replacing the adapter. It
            // then passes EquipmentRefreshDataEvent(true) to EventBus.getDefault().post.
            case 200:
                switch (resultCode) {
                    case 1002:
                        loadDevices();
                        EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                        break;
                }
                break;
        }
    }
}
