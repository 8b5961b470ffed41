/*
 * Sets up a tool screen with a header and attaches it to an injected SystemInfoPresenter, but
 * makes no request of its own when created. Both failure callbacks are empty, so any failure
 * reported to this view leaves the screen unchanged.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenter;
import com.zalvivex.hebei.components.tools.wifi.ToolsBaseView;
import com.zalvivex.hebei.di.AppComponent;

public class ToolQuicklyActivity extends BaseMethodsActivity<SystemInfoPresenter> implements ToolsBaseView {
    @Bind(R.id.headerView)
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_quickly);
        ButterKnife.bind(this);
        resetStatusBar(this);

        // presenter comes from the injection in initComponent and must already be present when
        // this line runs.
        presenter.attachView(this);
        initHeader();

    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Builds a tools component on top of the app-wide component and injects this activity,
        // which fills in presenter.
        DaggerToolsComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void handleFailure(String msg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any loading view is cleared before the activity finishes.
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }
}
