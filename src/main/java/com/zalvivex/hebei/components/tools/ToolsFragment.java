/*
 * Shows a grid of router tools whose length depends on whether a speed test is available for the
 * logged-in gateway. On the first resume after the view is created, or after a
 * ToolsRefreshDataEvent reporting a change, handler message 0 shows a loading dialog, hides the
 * grid and asks the presenter for speed-test URLs with the stored MAC; with no network or no MAC
 * it posts message 1 with false at once. onResult and onNetworkError decide the flag and post
 * message 1, which reloads the name, title and icon arrays, drops the first tool when the flag is
 * false and rebuilds the adapter and click listener. A click maps its position to an activity,
 * most of them gated by checkGatewayReady.
 */
package com.zalvivex.hebei.components.tools;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.components.equipments.activity.BlackActivity;
import com.zalvivex.hebei.components.tools.activity.ToolGatewaymsgActivity;
import com.zalvivex.hebei.components.tools.activity.ToolGatewaynameActivity;
import com.zalvivex.hebei.components.tools.activity.ToolInternalTestActivity;
import com.zalvivex.hebei.components.tools.activity.ToolSettingActivity;
import com.zalvivex.hebei.components.tools.activity.ToolSpeedActivity;
import com.zalvivex.hebei.components.tools.activity.ToolTimeActivity;
import com.zalvivex.hebei.components.tools.activity.ToolTrafficActivity;
import com.zalvivex.hebei.components.tools.activity.ToolVisitorActivity;
import com.zalvivex.hebei.components.tools.activity.ToolWifinameActivity;
import com.zalvivex.hebei.components.tools.adapter.ToolsGridViewAdapter;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;
import com.zalvivex.hebei.components.tools.bean.ToolsGridViewBean;
import com.zalvivex.hebei.components.tools.bean.ToolsRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.CallbackContract;
import com.zalvivex.hebei.components.tools.wifi.SpeedUrlPresenter;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.MyGridView;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 具体版本的网络管理界面
 */
public class ToolsFragment extends NetworkFragment<SpeedUrlPresenter> implements CallbackContract.View2 {

    /**
     * Filled by ButterKnife in onCreateView and set to null by ButterKnife.unbind in
     * onDestroyView, so it is usable only while the view exists.
     */
    @Bind(R.id.tools_gridview)
    MyGridView toolsGridview;

    // 保存网格视图的所有条目
    private List<ToolsGridViewBean> gridItems;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts with no adapter, so the next onResume must load the grid again.
        needsRefresh = true;
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // A transparent selector hides the default press highlight on grid cells.
        toolsGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }
    private ToolsGridViewAdapter gridAdapter;

    @Override
    protected void initOthers() {

    }

    /**
     * 工具箱光网测速接口是否可以使用
     */
    boolean speedTestEnabled;

    /**
     * Set by onViewCreated and by refresh events, and cleared by onResume once it has queued a
     * load.
     */
    private boolean needsRefresh = true;
    @Override
    public void onResume() {
        super.onResume();
        // Only one load per request: the flag is cleared right after queueing message 0, so later
        // resumes keep the built grid until an event sets it again.
        if (needsRefresh) {
            handler.sendEmptyMessage(0);
            needsRefresh = false;
        }
    }

    /**
     * Events without a change are ignored; a change does not reload now but on the next onResume.
     */
    @Subscribe
    public void onEventRefreshData(ToolsRefreshDataEvent event) {
        if (event.isChange()) {
            needsRefresh = true;
        }
    }

    /**
     * Names, titles and icons are parallel arrays: index i of each describes the same tool, which
     * the grid build and the click handler both rely on.
     */
    private String[] toolNames;
    private String[] toolTitles;
    //网络管理界面的图标
    private int[] toolPictures;

    /**
     * Reads all three resource arrays afresh each call, so trimming in message 1 always starts
     * from the full lists. Icons come through a TypedArray; each entry becomes a resource ID, 0
     * when an entry is not a resource, and the TypedArray is recycled once copied.
     */
    protected void loadToolResources() {
        Resources r = getResources();
        toolNames = r.getStringArray(R.array.tools_lv_names);
        toolTitles = r.getStringArray(R.array.tools_title_names);
        TypedArray ar = context.getResources().obtainTypedArray(R.array.tools_gridpic);
        int len = ar.length();
        toolPictures = new int[len];

        for (int i = 0;i < toolPictures.length;i++){
            // 把图片资源文件ID保存到数组中
            toolPictures[i] = ar.getResourceId(i,0);
        }
        ar.recycle();
    }

    @Override
    protected void initListeners() {


    }

    protected void buildGridItems() {
        gridItems = new ArrayList<>();

        // toolPictures is indexed with the same i as toolNames, so it must be at least as long or
        // this throws ArrayIndexOutOfBoundsException.
        for (int i = 0;i < toolNames.length;i ++){
            ToolsGridViewBean DataItem = new ToolsGridViewBean();
            DataItem.setPicName(toolNames[i]);
            DataItem.setPicResources(toolPictures[i]);
            gridItems.add(DataItem);
        }
        // Each rebuild replaces the adapter and the click listener so both match the freshly
        // trimmed arrays.
        gridAdapter = new ToolsGridViewAdapter(context,gridItems);
        toolsGridview.setAdapter(gridAdapter);
        setItemClickListener();
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Fills this fragment's injected fields through the Dagger ToolsComponent built on the
        // given app component.
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    /**
     * 在这里获取gridView的点击事件，然后进入详细的界面
     */

    private void setItemClickListener(){
        toolsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Titles are indexed by grid position; they were trimmed together with the grid
                // items, so position and title stay aligned.
                String toolTitle = toolTitles[i];
                Intent intent = null;
                // Without the speed test the first tool is missing, so each position here is one
                // lower than in the other branch: position 0 here opens the same screen as
                // position 1 there.
                if (!speedTestEnabled) {
                    //无光网测速的版本
                    switch (i) {
                        case 0:
                            // When the gateway is not ready the click ends here; checkGatewayReady
                            // has already shown a toast.
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolTimeActivity.class);
                            else
                                return;
                            break;
                        case 1:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolVisitorActivity.class);
                            else
                                return;
                            break;
                        case 2:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolWifinameActivity.class);
                            else
                                return;
                            break;
                        case 3:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolGatewaynameActivity.class);
                            else
                                return;
                            break;
                        case 4:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolTrafficActivity.class);
                            else
                                return;
                            break;
                        case 5:
                            if (checkGatewayReady())
                                intent = new Intent(context, BlackActivity.class);
                            else
                                return;
                            break;
                        case 6:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolInternalTestActivity.class);
                            else
                                return;
                            break;
                        case 7:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolGatewaymsgActivity.class);
                            else
                                return;
                            break;
                        // Settings is the only tool in either branch not gated by
                        // checkGatewayReady, so it opens even without a ready gateway.
                        case 8:
                            intent = new Intent(context, ToolSettingActivity.class);
                            break;
                    }
                } else {
                    //有光网测速的版本
                    switch (i){
                        case 0:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolSpeedActivity.class);
                            else
                                return;
                            break;
                        case 1:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolTimeActivity.class);
                            else
                                return;
                            break;
                        case 2:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolVisitorActivity.class);
                            else
                                return;
                            break;
                        case 3:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolWifinameActivity.class);
                            else
                                return;
                            break;
                        case 4:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolGatewaynameActivity.class);
                            else
                                return;
                            break;
                        case 5:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolTrafficActivity.class);
                            else
                                return;
                            break;
                        case 6:
                            if (checkGatewayReady())
                                intent = new Intent(context, BlackActivity.class);
                            else
                                return;
                            break;
                        case 7:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolInternalTestActivity.class);
                            else
                                return;
                            break;
                        case 8:
                            if (checkGatewayReady())
                                intent = new Intent(context, ToolGatewaymsgActivity.class);
                            else
                                return;
                            break;
                        case 9:
                            intent = new Intent(context, ToolSettingActivity.class);
                            break;
                    }
                }

                // A position with no matching case leaves intent null and nothing opens; otherwise
                // the non-empty title is passed as the TOOLTITLE extra.
                if (intent!= null && toolTitle != "" && !TextUtils.isEmpty(toolTitle)) {
                    intent.putExtra("TOOLTITLE", toolTitle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Message 0 starts a load and message 1 ends it, carrying a Boolean in obj that says whether
     * the speed test is available. The handler uses the looper of the thread that builds the
     * fragment, so presenter callbacks that post here have their UI work run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadingDialog();
                    toolsGridview.setVisibility(View.GONE);
                    // A checkNetwork result of -1 counts as no network, and the load ends at once
                    // with the speed test off.
                    if (checkNetwork() == -1) {
                        ToastUtils.show(context, "当前网络不可用，请检查网络");
                        handler.sendMessage(handler.obtainMessage(1, false));
                    } else {
                        //用户当前连接wifi或手机网络
                        String mac = storage.getLoginValue(context, "MAC");//获取小盒子MAC地址
                        // Without a stored MAC there is nothing to query, so the speed test is
                        // turned off directly; otherwise the answer arrives later in onResult or
                        // onNetworkError.
                        if (!AppUtils.isEmptyString(mac)) {
                            presenter.fetchSpeedUrl(mac);
                        } else {
                            handler.sendMessage(handler.obtainMessage(1, false));
                        }

                    }
                    break;
                case 1:
                    dismissLoadingDialog();
                    toolsGridview.setVisibility(View.VISIBLE);
                    // obj must be a Boolean; every sender in this class passes true or false.
                    speedTestEnabled = (boolean) msg.obj;
                    // Both branches reload the full arrays first because an earlier run may have
                    // trimmed them. With the speed test off, index 0 is dropped and indexes 1 to 9
                    // kept, giving 9 tools instead of 10; each resource array needs at least 10
                    // entries.
                    if (!speedTestEnabled) {
                        //对应不同的集合删去对应的网络工具项
                        loadToolResources();
                        toolNames = new String[]{toolNames[1], toolNames[2], toolNames[3], toolNames[4], toolNames[5],
                                toolNames[6], toolNames[7], toolNames[8], toolNames[9]};
                        toolTitles = new String[]{toolTitles[1], toolTitles[2], toolTitles[3], toolTitles[4], toolTitles[5],
                                toolTitles[6], toolTitles[7], toolTitles[8], toolTitles[9]};
                        toolPictures = new int[]{toolPictures[1], toolPictures[2], toolPictures[3], toolPictures[4], toolPictures[5],
                                toolPictures[6], toolPictures[7], toolPictures[8], toolPictures[9]};

                    } else {
                        // Copies indexes 0 to 9, so any resource entries past the tenth never
                        // reach the grid.
                        loadToolResources();
                        toolNames = new String[]{toolNames[0], toolNames[1], toolNames[2], toolNames[3], toolNames[4],
                                toolNames[5], toolNames[6], toolNames[7], toolNames[8], toolNames[9]};
                        toolTitles = new String[]{toolTitles[0], toolTitles[1], toolTitles[2], toolTitles[3], toolTitles[4],
                                toolTitles[5], toolTitles[6], toolTitles[7], toolTitles[8], toolTitles[9]};
                        toolPictures = new int[]{toolPictures[0], toolPictures[1], toolPictures[2], toolPictures[3], toolPictures[4],
                                toolPictures[5], toolPictures[6], toolPictures[7], toolPictures[8], toolPictures[9]};
                    }
                    buildGridItems();
                    break;
            }
        }
    };

    /**
     * 判断初始化状态，是否进入工具箱
     */
    public boolean checkGatewayReady() {
        // Reads initStatus from login storage: 1 or 2 count as ready; 6 shows the
        // item_unonline_gateway text and any other value the item_no_gateway text, and both of
        // those return false.
        boolean isReady = false;
        if (storage.getLoginValue(context, "initStatus").equals("1") ||
                storage.getLoginValue(context, "initStatus").equals("2")) {
            isReady = true;
        } else if (storage.getLoginValue(context, "initStatus").equals("6")) {
            ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));
        } else {
            ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
        }
        return isReady;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Removes messages still queued so none of them runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            SpeedUrlBean bean = (SpeedUrlBean) result;
            if (bean.getData() != null) {
                if (bean.getData().getAreaCode() != null && bean.getData().getAreaCode().equals("0037")) {
                    handler.sendMessage(handler.obtainMessage(1, false));
                } else if (AppUtils.isEmptyString(bean.getData().getTestUrl())
                        || AppUtils.isEmptyString(bean.getData().getReportUrl())) {
                    if (AppUtils.isEmptyString(bean.getData().getDownloadUrl())) {
                        handler.sendMessage(handler.obtainMessage(1, false));
                    } else {
                        handler.sendMessage(handler.obtainMessage(1, true));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(1, true));
                }
            } else {
                handler.sendMessage(handler.obtainMessage(1, false));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(1, false));
        }
    }

    @Override
    public void onNetworkError(String cause) {
        // A failed request still ends the load with the speed test off, so the dialog is dismissed
        // and the shorter grid is shown.
        super.onNetworkError(cause);
        handler.sendMessage(handler.obtainMessage(1, false));
    }
}
