/*
 * Shows a screen with a pull-to-refresh list of push messages under a header with a back icon and
 * a title. onCreate binds the views, then builds the refresh control and list layout, and fills
 * the in-memory messages list with two fixed entries. It wraps that list in a CommonAdapter that
 * writes each bean's content into the row title, then attaches an item click listener. Pulling to
 * refresh only hides the spinner after three seconds; the list itself is not reloaded.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.PushMsgBean;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMethodsActivity {
    @Bind(R.id.msg_rv)
    RecyclerView msgRv;
    @Bind(R.id.msg_swr)
    SwipeRefreshLayout msgSwr;
    @Bind(R.id.headerView)
    View headerView;
    /**
     * Handed to the adapter in setupAdapter, so entries must be added before that call to appear
     * in the first layout.
     */
    List<PushMsgBean> messages = new ArrayList<>();
    private com.zhy.adapter.recyclerview.CommonAdapter<PushMsgBean> adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run after setContentView and before every helper below, since they all dereference
        // the @Bind fields it fills.
        ButterKnife.bind(this);
        resetStatusBar(this);
        initHeader();

        // loadMessages runs before setupAdapter so the adapter starts with both entries.
        // setupListeners comes last because it dereferences adapter, which stays null until
        // setupAdapter assigns it.
        setupRefreshAndList();
        loadMessages();
        setupAdapter();
        setupListeners();
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any loading indicator before closing, so none outlives the screen.
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.eq_frist_msg), ApiEndpoints.Alignment.CENTER, null);
    }

    private void setupRefreshAndList() {
        msgSwr.setProgressBackgroundColorSchemeResource(android.R.color.white);
        msgSwr.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Places the spinner's end position at 24dp converted to pixels for this screen's density,
        // e.g. 48 px at density 2.0; the start offset is 0.
        msgSwr.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        msgSwr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onRefresh runs on the main thread, so this Handler posts back to it. After 3 *
                // 1000 = 3000 ms it only clears the refreshing state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        msgSwr.setRefreshing(false);
                    }
                }, 3 * 1000);
            }
        });

        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msgRv.setLayoutManager(layoutManager);
        msgRv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
    }

    /**
     * Adds two beans carrying the same fixed content string, so the list shows two identical rows.
     */
    private void loadMessages() {
        PushMsgBean bean = new PushMsgBean();
        bean.setContent("ceshi1");
        messages.add(bean);
        PushMsgBean bean2 = new PushMsgBean();
        bean2.setContent("ceshi1");
        messages.add(bean2);
    }

    private void setupAdapter() {
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<PushMsgBean>(context, R.layout.item_msg_rv_push, messages) {
            @Override
            protected void convert(ViewHolder holder, PushMsgBean bean, int position) {
                // position is unused; each row shows only the bean's content in its title view.
                holder.setText(R.id.push_msg_tv_title, bean.getContent());
            }
        };
        msgRv.setAdapter(adapter);
    }

    private void setupListeners() {
        // Both callbacks are empty, and returning false from the long-click one leaves the long
        // press unconsumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * Both failure callbacks from the base class are empty, so failures on this screen produce no
     * feedback.
     */
    @Override
    public void handleFailure(String mes) {

    }

    @Override
    public void handleNetworkFailure(String mes) {

    }
}
