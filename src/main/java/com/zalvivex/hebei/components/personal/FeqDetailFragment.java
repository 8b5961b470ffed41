/*
 * Displays the title and answer of one FAQ entry. FaqFragment builds it through newInstance with a
 * Bundle that holds the FeqItem under the DataTransferFragment key. initData reads that item back
 * into the two bound TextViews. onResume sets the same title as the list screen and the back icon
 * on the host activity.
 */
package com.zalvivex.hebei.components.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.personal.model.FeqItem;
import com.zalvivex.hebei.di.AppComponent;

public class FeqDetailFragment extends BaseFragment {

    @Bind(R.id.faq_detail_title)
    TextView faqDetailTitle;
    @Bind(R.id.faq_detail_content)
    TextView faqDetailContent;

    private FeqItem faqItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feq_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // When no arguments are present, nothing is set and the TextViews keep whatever the layout
        // gives them.
        Bundle b = getArguments();
        if (b != null) {
            faqItem = (FeqItem) b.getSerializable("DataTransferFragment");
            faqDetailTitle.setText(  faqItem.getTitle());
            faqDetailContent.setText(faqItem.getContent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonalActivity)getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        getActivity().setTitle("常见问题");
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

    /**
     * Passing the Bundle as fragment arguments rather than a field lets getArguments return it in
     * initData, also after the system recreates the fragment.
     */
    public static FeqDetailFragment newInstance(Bundle args) {
        FeqDetailFragment fragment = new FeqDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
