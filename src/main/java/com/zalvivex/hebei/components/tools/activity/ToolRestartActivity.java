/*
 * Reboots a gateway through RebootPresenter after the user confirms. A button click that
 * AppUtils.isFastClick does not filter opens a confirmation dialog. The dialog's second button
 * checks the network, shows a loading view and calls presenter.reboot(). The presenter answers
 * through setSwitchState, where a success shows a toast, recolours the button, clears the loading
 * view and closes the screen.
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
import com.zalvivex.hebei.components.tools.wifi.RebootPresenter;
import com.zalvivex.hebei.components.tools.wifi.SwitchStateContract;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ToolRestartActivity extends BaseMethodsActivity<RebootPresenter> implements SwitchStateContract.View2 {
    @Bind(R.id.headerView)
    View headerView;

    @Bind(R.id.gtwrestart_header_iv)
    ImageView gtwrestartHeaderIv;
    @Bind(R.id.gtwrestart_on_tv)
    TextView gtwrestartOnTv;
    @Bind(R.id.gtwrestart_on_btn)
    FloatingActionButton gtwrestartOnBtn;

    /**
     * Set false on each creation and becomes true only in markRestarted, after a reported success.
     */
    private boolean restarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_restart);
        ButterKnife.bind(this);
        resetStatusBar(this);

        presenter.attachView(this);
        initHeader();

        initState();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initState() {
        restarted = false;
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

    @OnClick(R.id.gtwrestart_on_btn)
    public void onViewClicked() {
        // A click that AppUtils.isFastClick counts as too fast opens no dialog.
        if (!AppUtils.isFastClick()) {
            showRestartDialog();
        }
    }

    private void showRestartDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.title("注意").content(getResources().getString(R.string.gtwrestart_dialog_msg)).style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        // The first listener only closes the dialog; the second one starts the reboot.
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
                        // When checkNetwork() returns -1, nothing happens and the dialog stays
                        // open, so the user can retry or cancel.
                        if (checkNetwork() != -1) {
                            dialog.dismiss();
                            // setSwitchState clears this loading view on success.
                            showLoading2();
                            presenter.reboot();
                        }
                    }
                }
        });


    }

    private void markRestarted() {
        gtwrestartOnBtn.setBackgroundColor(getResources().getColor(R.color.light_off));
        restarted = true;
    }

    @Override
    public void handleFailure(String msg) {
    }

    @Override
    public void handleNetworkFailure(String msg) {
    }

    @Override
    public void setSwitchState(boolean isComplete) {
        // A false result does nothing and leaves the screen as it is.
        if (isComplete) {
            ToastUtils.show(context, "网关重启成功");
            markRestarted();

            // The loading view is cleared before the screen closes.
            dismissLoading();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 1002 posts EquipmentRefreshDataEvent(true) on the default
        // EventBus. Unlike the light screen, nothing is read again here.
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
