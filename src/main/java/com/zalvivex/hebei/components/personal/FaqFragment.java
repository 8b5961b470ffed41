/*
 * Lists frequently asked questions and opens a detail screen for the one tapped. Titles and
 * answers come from two string-array resources and are paired by index into FeqItem objects, which
 * feed a FeqAdapter on a vertical RecyclerView. A tap packs the chosen item into a Bundle and
 * replaces the shared container with a FeqDetailFragment on the back stack. The BaseFragment hooks
 * depend on one another: initData needs faqRv bound, and initOthers needs the adapter that
 * initListeners creates.
 */
package com.zalvivex.hebei.components.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.personal.adapter.FeqAdapter;
import com.zalvivex.hebei.components.personal.model.FeqItem;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.DividerItemDecoration;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseFragment {
    @Bind(R.id.faq_rv)
    RecyclerView faqRv;

    private FeqAdapter adapter;

    private LinearLayoutManager layoutManager;
    private List<FeqItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {

        layoutManager = new WrapContentLinearLayoutManager(context);
        //设置LinearLayoutManager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        faqRv.setLayoutManager(layoutManager);
        //添加ItemDecoration
        faqRv.addItemDecoration(new DividerItemDecoration(context, 1));
    }

    @Override
    protected void initListeners() {

        items = new ArrayList<>();
        String[] title = getResources().getStringArray(R.array.faq_title);
        String[] content = getResources().getStringArray(R.array.faq_content);

        // Each title index is also used to index content, so faq_content must have at least as
        // many entries as faq_title, and extra answers are ignored; with 5 titles and 5 answers,
        // items holds 5 pairs in resource order.
        for (int i = 0; i < title.length; i++) {
            FeqItem item = new FeqItem();
            item.setTitle(title[i]);
            item.setContent(content[i]);
            items.add(item);
        }

        adapter = new FeqAdapter(items, context);

        faqRv.setAdapter(adapter);
    }

    @Override
    protected void initOthers() {
        adapter.setOnItemClickListener(new FeqAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Bundle bd = new Bundle();
                // This key must match the one FeqDetailFragment.initData reads, and the cast
                // requires FeqItem to be Serializable at run time.
                bd.putSerializable("DataTransferFragment", (Serializable) items.get(position));

                FeqDetailFragment fragment = FeqDetailFragment.newInstance(bd);
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Adding the detail to the back stack lets the host's back button pop it and
                // return here, where onResume restores the list title.
                transaction.replace(R.id.base_fl_continer, fragment).
                        addToBackStack(FeqDetailFragment.class.getSimpleName()).
                        commit();
            }
        });
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonalActivity) getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        getActivity().setTitle("常见问题");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls faqRv through the binder so that the destroyed view is no longer referenced.
        ButterKnife.unbind(this);
    }
}
