/*
 * Lists the parental-control templates for a device and marks the one bound to it. A refresh
 * queues message 0 to load all template names; showModeSelection copies them into modeNames and,
 * if there are any, queues message 1 to fetch the device's bound template, which showParentalCtrl
 * highlights. Tapping a row opens its detail, the row's right action queues message 2 to delete
 * it, and the title bar's add button opens the add screen. Each successful delete or returned
 * result triggers another refresh.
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
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.adapter.ParentControlAdapter;
import com.zalvivex.hebei.components.equipments.presenter.ModeContract;
import com.zalvivex.hebei.components.equipments.presenter.ParentalCtrlPresenter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetAttachParentalCtrlBean;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionBean;
import com.zalvivex.hebei.config.ApiEndpoints.Alignment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParentControlActivity extends BaseMethodsActivity<ParentalCtrlPresenter> implements ModeContract.ModeView {
    @Bind(R.id.par_nodata_ll)
    LinearLayout parNodataLl;
    @Bind(R.id.par_modeList_rv)
    RecyclerView parModeListRv;
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.nodata_ll)
    LinearLayout nodataLl;
    private LinearLayoutManager layoutManager;
    private ParentControlAdapter adapter;
    private String mac;
    /**
     * The same list instance is given to the adapter, so clear, addAll and notifyDataSetChanged
     * update the rows; it is never reassigned after initRecyclerView.
     */
    private List<String> modeNames;

    /**
     * Message 0 loads template names, 1 loads the device's bound template, 2 deletes the template
     * whose name is in msg.obj. Each is skipped when checkNetwork returns -1.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Returning false hands the message on to Handler.handleMessage, which does
                    // nothing for this handler.
                    if (checkNetwork() == -1) {
                        return false;
                    } else {
                        showLoading2();
                        presenter.loadTemplates();
                    }
                    break;
                case 1:
                    if (checkNetwork() == -1) {
                        return false;
                    } else {
                        // No new loading indicator here; the one from message 0 is still showing
                        // and is dismissed in showParentalCtrl.
                        presenter.loadAttachParentalCtrl(mac);
                    }
                    break;
                case 2:
                    if (checkNetwork() == -1) {
                        return false;
                    } else {
                        showLoading2();
                        String modeName = (String) msg.obj;
                        presenter.deleteTemplate(modeName);
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_control);
        ButterKnife.bind(this);
        resetStatusBar(this);
        initTitleBar();
        // The view is attached before refreshModeList queues the first load, and mac is read
        // before message 1 needs it.
        presenter.attachView(this);
        mac = getIntent().getStringExtra("mac");
        initRecyclerView();
        refreshModeList();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder().appComponent(appComponent).build().injectParentControlActivity(this);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecyclerView() {
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        parModeListRv.setLayoutManager(layoutManager);

        modeNames = new ArrayList<>();
        adapter = new ParentControlAdapter(modeNames, this);
        parModeListRv.setAdapter(adapter);
    }

    /**
     * 刷新模板列表
     */
    private void refreshModeList() {
        // Clears the previous highlight so a stale row is not marked while the new list loads.
        adapter.setSelectedPosition(-1);//选中恢复初值
        handler.sendEmptyMessage(0);
        // Listeners look up modeNames by position at click time, so they always use the current
        // list.
        setAdapterListeners();
    }

    /**
     * 适配器监听
     */
    private void setAdapterListeners() {
        adapter.setOnItemClickListener(new ParentControlAdapter.ParentControlItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//点击
                Intent intent = new Intent(context, ParModeDetailActivity.class);
                // Passes the "name" and "mac" extras the detail screen reads; the detail returns
                // RESULT_OK after applying, which leads to a refresh via request code 300.
                intent.putExtra("name", modeNames.get(position));
                intent.putExtra("mac", mac);
                startActivityForResult(intent, 300);
            }
        });
        adapter.setOnRightClickListener(new ParentControlAdapter.ParentControlRightClickListener() {
            @Override
            public void onRightClick(View view, int position) {//删除
                // Message.obtain takes a pooled message targeted at this handler, carrying the
                // template name as obj for case 2.
                Message message = Message.obtain(handler, 2, modeNames.get(position));
                handler.sendMessage(message);
            }
        });
    }

    /**
     * titleBar参数设置
     */
    private void initTitleBar() {
        setTitleIcon(headerView, R.mipmap.btn_back, Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.par_title), Alignment.CENTER, null);
        setTitleIcon(headerView, R.mipmap.add_gtw, Alignment.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most 8 templates: with 8 names already listed the add screen is not opened
                // and a toast is shown instead.
                if (modeNames != null && modeNames.size() < 8) {
                    Intent intent = new Intent(context, AddParModeActivity.class);
                    intent.putExtra("names", (Serializable) modeNames);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtils.show(context, "模板最多添加8个");
                }
            }
        });
    }


    /**
     * 显示模板列表
     */
    @Override
    public void showModeSelection(ModeSelectionBean bean) {
        // Cleared first so a null name list from the server results in an empty list rather than
        // stale entries.
        modeNames.clear();
        List<String> names = bean.getName();
        if (names != null) {
            modeNames.addAll(names);
        }
        if (modeNames != null) {
            if (modeNames.size() > 0) {
                nodataLl.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Only a non-empty list moves on to loading the bound template; the indicator
                // stays up until that answer arrives.
                handler.sendEmptyMessage(1);
            } else {
                nodataLl.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // With no templates there is no bound-template lookup, so the indicator is
                // dismissed here.
                dismissLoading();
            }
        }
    }

    /**
     * 显示绑定的模板名
     */
    @Override
    public void showParentalCtrl(GetAttachParentalCtrlBean bean) {
        // Only the first entry of the bound-template list is used for highlighting.
        dismissLoading();
        if (bean != null && bean.getTemplateNameList().size() > 0) {
            //高亮显示
            List<GetAttachParentalCtrlBean.TemplateNameListBean> list = bean.getTemplateNameList();
            highlightTemplate(list);
        }
    }

    /**
     * Receives the delete result; on success the list is reloaded after a 100 ms delay, otherwise
     * a failure toast is shown.
     */
    @Override
    public void setLoading(boolean isLoading) {
        dismissLoading();
        if (isLoading) {
            ToastUtils.show(context, "模板删除成功！");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshModeList();
                }
            }, 100);
        } else {
            ToastUtils.show(context, "删除失败");
        }
    }

    /**
     * 高亮显示已经绑定的模板
     */
    private void highlightTemplate(List<GetAttachParentalCtrlBean.TemplateNameListBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < modeNames.size(); i++) {
                // Compares the bound name with each listed name; for example modeNames
                // ["A","B","C"] and bound name "B" select position 1.
                if (list.get(0).getTemplateName().equals(modeNames.get(i))) {
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void handleFailure(String errorMsg) {

    }

    @Override
    public void handleNetworkFailure(String errorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshModeList();
                        }
                    }, 100);
                    break;
                case 200:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshModeList();
                        }
                    }, 100);
                    break;
                case 1002:
                    refreshModeList();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }

        }
    }
}
