/*
 * Offers a choice between LoID and PPPoE configuration. Each option row replaces the contents of
 * the host's base_fl_continer with LoIDFragment or PPPoEFragment and records the step on the back
 * stack, so ConfigActivity's back button returns here. On resume it resets the title and hides the
 * host's right title button.
 */
package com.zalvivex.hebei.components.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;

public class ConfigFragment extends BaseFragment {

    @Bind(R.id.congfig_loid)
    LinearLayout mCongfigLoid;
    @Bind(R.id.congfig_pppoe)
    LinearLayout mCongfigPppoe;

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the root's layout_ attributes are not
        // resolved against the container.
        View v = View.inflate(context, R.layout.fragment_config_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.congfig_loid, R.id.congfig_pppoe})
    public void onViewClicked(View view) {
        // Both rows share this handler. Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.congfig_loid:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The back stack entry raises the count above 1, so ConfigActivity's back button
                // pops back to this list and does not finish.
                transaction.replace(R.id.base_fl_continer,new LoIDFragment()).addToBackStack("LoIDFragment").commit();
                break;
            case R.id.congfig_pppoe:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer,new PPPoEFragment()).addToBackStack("PPPoEFragment").commit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast on the next line assumes the host is ConfigActivity, and any other host throws
        // ClassCastException.
        getActivity().setTitle("首次配置");
        ((ConfigActivity)getActivity()).rightBtnText.setVisibility(View.GONE);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are cleared when the view hierarchy goes away, while the fragment itself
        // may stay on the back stack.
        ButterKnife.unbind(this);
    }
}
