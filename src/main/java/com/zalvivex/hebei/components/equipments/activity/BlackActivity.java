/*
 * Shows the devices currently on the blacklist and lets the user restore them one at a time.
 * Loading is a chain driven by the handler. Message 0 asks DeviceRightPresenter for the device
 * rights. showToast parses the returned MAC list and, if it has entries, posts message 1 to fetch
 * device names. showAttachName then merges those names into blackDevices and refreshes the
 * adapter. Tapping a row's right-side action posts message 2, and setLoading removes the row once
 * the presenter reports success. macList, blackDevices and selectedPosition are shared across
 * these callbacks, so each step relies on the one before it.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.adapter.BlackAdapter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.AttachNameContract;
import com.zalvivex.hebei.components.equipments.presenter.DeviceRightPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备黑名单
 */
public class BlackActivity extends BaseMethodsActivity<DeviceRightPresenter> implements AttachNameContract.AttachNameView {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.blacklist_rv)
    SwipeMenuRecyclerView blacklistRv;
    @Bind(R.id.blacklist_nodata)
    RelativeLayout blackListNodata;

    private LinearLayoutManager layoutManager;
    private BlackAdapter adapter;

    /**
     * Raw MACs from the latest device-rights response, kept from showToast until showAttachName,
     * which builds one row for each entry.
     */
    private List<String> macList;//非白名单设备列表
    private List<GetAttchNameBean.NameListBean> blackDevices;//处理后的黑名单列表
    /**
     * Written by the right-click listener and read by setLoading, which removes the row at this
     * index after a successful restore.
     */
    private int selectedPosition;//所选黑名单设备位置
    /**
     * Every presenter call starts here, and only when checkNetwork does not return -1. Message 2
     * carries the MAC in msg.obj and passes 1 as the second argument of setDeviceRight.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (checkNetwork() != -1) {
                        presenter.loadDeviceRight();
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        presenter.loadAttachName();
                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        presenter.setDeviceRight((String) msg.obj, 1);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);
        ButterKnife.bind(this);
        resetStatusBar(this);
        initHeader();
        presenter.attachView(this);
        // loadBlackList creates the adapter, so it has to run before setItemClickListener
        // registers on that adapter.
        initRecyclerView();
        loadBlackList();
        setItemClickListener();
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
        setTitleText(headerView, getResources().getString(R.string.eq_black_list_t), ApiEndpoints.Alignment.CENTER, null);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        blacklistRv.setLayoutManager(layoutManager);
        blacklistRv.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectBlackActivity(this);
    }

    /**
     * 加载黑名单列表
     */
    private void loadBlackList() {
        // Each call creates new lists and a new adapter, so a reload from onActivityResult starts
        // from an empty list instead of adding to the old rows.
        macList = new ArrayList<>();
        blackDevices = new ArrayList<>();
        adapter = new BlackAdapter(blackDevices, this);
        blacklistRv.setAdapter(adapter);
        // The loading indicator stays visible across both requests. It is dismissed in showToast
        // when the list is empty, or in showAttachName.
        showLoading2();
        handler.sendEmptyMessage(0);
    }

    /**
     * 设置条目右方点击监听事件
     */
    private void setItemClickListener() {
        adapter.setRightClickListener(new BlackAdapter.RightClickListener() {
            @Override
            public void onRightClick(View view, int position) {
                showLoading2();
                selectedPosition = position;
                // The MAC is read at tap time. The row index is kept separately so the row can be
                // removed when the reply arrives later.
                Message msg = handler.obtainMessage(2,blackDevices.get(position).getMAC());
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void showToast(String json) {
        try {
            JSONObject obj = null;
            obj = new JSONObject(json);
            // A Status of 0 means success. Any other status shows the network error view.
            if (obj.optString("Status").equals("0")) {
                String MACList = obj.optString("MACList");
                if (MACList != null) {
                    // The list is separated by slashes, so AA/BB gives two entries. An empty
                    // MACList splits into a single empty string, which is why the first element is
                    // also checked before the list is treated as non-empty.
                    macList = Arrays.asList(MACList.split("/"));
                    if (macList.size() > 0 && !AppUtils.isEmptyString(macList.get(0))) {
                        handler.sendEmptyMessage(1);
                        blackListNodata.setVisibility(View.GONE);
                    } else {
                        dismissLoading();
                        blackListNodata.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAttachName(GetAttchNameBean attchName) {
        //将macList的数据加入到blackDevices列表中
        GetAttchNameBean.NameListBean blackNameBean;
        // Each MAC becomes a row whose name defaults to the MAC itself, so a device with no known
        // name still shows something.
        for (int i = 0; i < macList.size(); i++) {
            blackNameBean = new GetAttchNameBean.NameListBean();
            blackNameBean.setMAC(macList.get(i));
            blackNameBean.setName(macList.get(i));
            blackDevices.add(blackNameBean);
        }
        if (blackDevices.size() > 0) {
            for (int i = 0; i < blackDevices.size(); i++) {
                for (int j = 0; j < attchName.getNameList().size(); j++) {
                    // The match ignores case, so aa:bb matches AA:BB. When several entries match,
                    // the name and device type of the last one win.
                    if (attchName.getNameList().get(j).getMAC().toUpperCase()
                            .equals(blackDevices.get(i).getMAC().toUpperCase())) {
                        blackDevices.get(i).setName(attchName.getNameList().get(j).getName());
                        blackDevices.get(i).setDevType(attchName.getNameList().get(j).getDevType());
                    }
                }
            }
        }
        dismissLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean result) {
        dismissLoading();
        if (result) {
            ToastUtils.show(context, "恢复成功");
            // Removes the row at the stored index, so the list must not have been reordered or
            // reloaded since the tap.
            blackDevices.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            // Removing the last row switches to the empty-state view. When the result is false,
            // the list is left unchanged and no message is shown.
            if (blackDevices.size() == 0) {
                blackListNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleFailure(String message) {

    }

    @Override
    public void handleNetworkFailure(String errorMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 1002 triggers a reload. It rebuilds the lists and the
        // adapter, registers the row listener again on the new adapter, and posts a refresh event
        // on EventBus for other subscribers.
        switch (requestCode) {
            //判断用户点击的返回码
            case 200:
                switch (resultCode) {
                    case 1002:
                        loadBlackList();
                        setItemClickListener();
                        EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                        break;
                }
                break;
        }
    }
}
