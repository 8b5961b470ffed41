/*
 * Shows the app's version name on an about screen hosted by PersonalActivity. onCreateView
 * inflates the layout and binds its TextView. onViewCreated then fills in the version text,
 * because the binding exists by that point. onResume restyles the host's back button and sets the
 * window title each time the fragment comes to the front. The remaining BaseFragment hooks are
 * left empty.
 */
package com.zalvivex.hebei.components.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.VersionUtil;

/**
 * 关于我们界面
 */
public class AboutGatewayFragment extends BaseFragment {

    @Bind(R.id.about_version)
    TextView aboutVersion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_about_gateway_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // aboutVersion is already bound here, because onCreateView returns before onViewCreated
        // runs; the text is whatever VersionUtil.getVersionName returns for this context.
        aboutVersion.setText(VersionUtil.getVersionName(context));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonalActivity) getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        getActivity().setTitle("关于");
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

    @Override
    public void initView() {
    }
}
