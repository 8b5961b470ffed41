/*
 * Runs a factory restore of a gateway through LocalRecoveryPresenter after the user confirms. A
 * button click that AppUtils.isFastClick does not filter opens a confirmation dialog. The dialog's
 * second button either starts recovery or, once restored is set, only shows a please-wait toast.
 * Success comes back through setToggleState, which shows a toast, recolours the button, sets
 * restored and closes the screen. Unlike the restart screen, no loading view is shown while
 * recovery runs.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.LocalRecoveryPresenter;
import com.zalvivex.hebei.components.tools.wifi.ToggleStateContract;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ToolRestoreActivity extends BaseMethodsActivity<LocalRecoveryPresenter> implements ToggleStateContract.View2 {
    @Bind(R.id.headerView)
    View headerView;

    @Bind(R.id.restore_header_iv)
    ImageView restoreHeaderIv;
    @Bind(R.id.restore_on_tv)
    TextView restoreOnTv;
    @Bind(R.id.restore_on_btn)
    FloatingActionButton restoreOnBtn;


    /**
     * While this is true, confirming the dialog only shows a toast instead of calling the
     * presenter. It is set false on creation and true after a reported success.
     */
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_restore);
        ButterKnife.bind(this);
        resetStatusBar(this);

        presenter.attachView(this);
        initHeader();

        initState();
    }

    private void initState() {
        restored = false;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        // Builds the tools component on the app component and injects this activity, which
        // supplies presenter for onCreate.
        DaggerToolsComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    @OnClick(R.id.restore_on_btn)
    public void onViewClicked() {
        // Taps that AppUtils.isFastClick counts as too fast open no dialog.
        if (!AppUtils.isFastClick()) {
            showRestoreDialog();
        }
    }

    private void showRestoreDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.title("注意").content(getResources().getString(R.string.restore_dialog_msg)).style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // The dialog closes first in every case. Unlike the restart screen, a
                        // failed network check here leaves no dialog to retry from.
                        dialog.dismiss();
                        if (restored) {
                            ToastUtils.show(context, "正在恢复出厂设置,请稍等...");
                        } else {
                            // When checkNetwork() returns -1, the request is skipped without any
                            // message.
                            if (checkNetwork() != -1) {
                                presenter.startRecovery();
                            }
                        }

                    }
                }
        });


    }

    private void markRestored() {
        restoreOnBtn.setBackgroundColor(getResources().getColor(R.color.light_off));
        restored = true;
    }

    @Override
    public void handleFailure(String msg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {
    }

    @Override
    public void setToggleState(boolean isComplete) {
        // A false result changes nothing; on success the toast is shown before the screen closes.
        if (isComplete) {
            ToastUtils.show(context, "网关恢复出厂设置成功");
            markRestored();

            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 1002 posts EquipmentRefreshDataEvent(true) on the default
        // EventBus; other results are ignored.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;

                default:
                    break;
            }
        }
    }
}
