/*
 * Shows the push message handed over by PersonalActivity as a single-row list inside a
 * pull-to-refresh layout. onCreateView binds the views and configures the refresh spinner and the
 * list layout. onViewCreated then fills messages from the arguments and attaches a CommonAdapter
 * that renders each entry's value as its row title. Pulling to refresh shows the spinner for three
 * seconds and then hides it.
 */
package com.zalvivex.hebei.components.personal;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    @Bind(R.id.push_msg_rv)
    RecyclerView pushMsgRv;
    @Bind(R.id.push_msg_swr)
    SwipeRefreshLayout pushMsgSwr;

    private LinearLayoutManager layoutManager;
    private CommonAdapter<SettingValue> adapter;
    /**
     * This list is created with the fragment, not with its view, so it outlives a view recreation;
     * each loadMessages call appends one entry to it.
     */
    List<SettingValue> messages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_msg_layout, null);
        ButterKnife.bind(this, view);
        // This call must follow ButterKnife.bind, because initRefreshAndList uses pushMsgSwr and
        // pushMsgRv.
        initRefreshAndList();
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // messages is filled before the adapter is built, so the adapter starts with the row
        // already present and needs no change notification.
        loadMessages();
        adapter = new CommonAdapter<SettingValue>(context, R.layout.item_rv_push_msg, messages) {
            @Override
            protected void convert(ViewHolder holder, SettingValue message, int postion) {
                // Each row shows the SettingValue's value in push_msg_tv_title.
                holder.setText(R.id.push_msg_tv_title, message.getValue());
            }
        };
        pushMsgRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves a long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonalActivity) getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        getActivity().setTitle("消息中心");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
    }

    private void loadMessages(){
       Bundle bundle = getArguments();
        // With arguments, the row shows the content string, which is null if the key is missing;
        // without arguments, a fixed placeholder text is used, so each call adds exactly one row.
        if (bundle != null){
            String content = bundle.getString("content");
            SettingValue message = new SettingValue();
            message.setValue(content);
            messages.add(message);
        }else {
            SettingValue message = new SettingValue();
            message.setValue("暂无消息");
            messages.add(message);
        }
    }

    private void initRefreshAndList() {
        pushMsgSwr.setProgressBackgroundColorSchemeResource(android.R.color.white);
        pushMsgSwr.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner's end position is 24 dp converted to pixels by screen density and truncated
        // by the cast: 48 px at density 2.0 and 36 px at density 1.5.
        pushMsgSwr.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        pushMsgSwr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The delayed Runnable only hides the spinner after 3000 ms; no data is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 停止刷新
                        pushMsgSwr.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        layoutManager = new WrapContentLinearLayoutManager(context);
        //设置LinearLayoutManager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pushMsgRv.setLayoutManager(layoutManager);
        //添加ItemDecoration
        pushMsgRv.addItemDecoration(new DividerItemDecoration(context, 1));
    }
}
