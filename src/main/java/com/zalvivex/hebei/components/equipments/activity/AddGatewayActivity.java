/*
 * Screen for adding a gateway, shaped by the "from" intent extra. "local" and "bind" open a Wi-Fi
 * password form straight away; any other value first asks the presenter to find the gateway and
 * check whether it is bound. User actions and presenter callbacks are chained through a Handler:
 * message 0 starts the presenter, 1 verifies the entered password, 2 registers the gateway for the
 * logged-in user, and 3 checks bind status. pendingAction, set before each message 0, decides how
 * showBindInfo and showGatewayInfo continue. A bind ends with result 1001 and a manage flow with
 * 1002.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;
import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.presenter.BindContract;
import com.zalvivex.hebei.components.equipments.presenter.RouterBindPresenter;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.WifiUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.ReboundScrollView;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.List;

public class AddGatewayActivity extends BaseMethodsActivity<RouterBindPresenter> implements BindContract.BindView {

    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.addgateway_key_cet)
    ClearEditText addgatewayKeyCet;
    @Bind(R.id.eq_networkTv)
    TextView eqNetworkTv;
    @Bind(R.id.eq_networkBtn)
    Button eqNetworkBtn;
    @Bind(R.id.eq_networkLl)
    LinearLayout eqNetworkLl;
    @Bind(R.id.addgateway_ll)
    ReboundScrollView addgatewayLl;
    @Bind(R.id.addgateway_warn)
    TextView addgatewayWarn;
    @Bind(R.id.addgateway_eye)
    ImageView addgatewayEye;
    @Bind(R.id.eq_result_iv)
    ImageView eqResultIv;
    @Bind(R.id.addgateway_warn_iv)
    ImageView addgatewayWarnIv;
    @Bind(R.id.addgateway_sign)
    TextView addgateway_sign;
    @Bind(R.id.addgateway_Fl)
    FrameLayout addgatewayFl;

    /**
     * Value of the "from" intent extra, read in onCreate before applySourceMode compares it.
     */
    private String source;
    /**
     * One of "seachinit", "bind" or "unbind". It is set just before a message 0 is posted, or in
     * the branch of applySourceMode that posts one. showBindInfo and showGatewayInfo branch on it.
     */
    private String pendingAction;
    /**
     * Tracks whether the password field shows plain text. It starts false, so the first tap on the
     * eye reveals the text.
     */
    private boolean passwordVisible;

    /**
     * Gateways the user already has, passed in as the "gtw_rows" extra. Only the search-first path
     * reads it, and isGatewayBound scans it.
     */
    private List<UserAllGatewayBean.DataBean.RowsBean> gatewayRows;

    /**
     * The order matters: views must be bound before resetStatusBar and the setup methods touch
     * them. The presenter must be attached before applySourceMode, which can post message 0 and
     * call presenter.start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gateway);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        source = getIntent().getStringExtra("from");
        setupBackButton();
        applySourceMode();
    }

    private void setupKeyboardScroll() {
        // The threshold is one third of the display height. On a 1920-pixel-high display it is
        // 640.
        int heightThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
        showKeyboard(this, addgatewayKeyCet);
        addgatewayFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be non-zero, which skips the first layout pass. If the bottom
                // rises by more than the threshold, the scroll view is scrolled so the form stays
                // reachable. For example, going from 1800 to 1000 is a drop of 800, which is over
                // 640. Growth beyond the threshold does nothing.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > heightThreshold)) {
                    addgatewayLl.fullScroll(130);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > heightThreshold)) {
                }
            }
        });
    }

    /**
     * "local" shows the manage form and "bind" shows the bind form. Any other value leaves both
     * forms hidden and starts the search flow.
     */
    private void applySourceMode() {
        if (source.equals("local")) {
            addgatewayLl.setVisibility(View.VISIBLE);
            setupKeyboardScroll();
            setTitle2("网络管理");
            addgatewayWarnIv.setImageResource(R.mipmap.eq_result_local);
            setupManageAction();
            addgatewayWarn.setGravity(Gravity.CENTER);
            addgatewayWarn.setText(getResources().getString(R.string.local_gateway_warn));
        } else if (source.equals("bind")) {
            addgatewayLl.setVisibility(View.VISIBLE);
            setupKeyboardScroll();
            setTitle2("绑定网关");
            addgatewayWarnIv.setImageResource(R.mipmap.eq_result_bind);
            setupBindAction();
            addgatewayWarn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            addgatewayWarn.setText(getResources().getString(R.string.add_gateway_warn));
        } else {
            pendingAction = "seachinit";
            // The cast is unchecked. If the extra is missing, gatewayRows stays null and
            // isGatewayBound returns false.
            gatewayRows = (List<UserAllGatewayBean.DataBean.RowsBean>) getIntent().getSerializableExtra("gtw_rows");
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the equipment component and injects this activity. That is what supplies the
     * presenter field that onCreate then attaches.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl.builder()
                .appComponent(appComponent)
                .build()
                .injectAddGatewayActivity(this);
    }

    /**
     * The header's left button dismisses any loading indicator before finishing the activity.
     */
    private void setupBackButton() {
        LinearLayout backButton = (LinearLayout) headerView.findViewById(R.id.title_leftBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddGatewayActivity.this.dismissLoading();
                AddGatewayActivity.this.finish();
            }
        });
    }

    /**
     * Both cases ignore taps that AppUtils.isFastClick flags, so repeated taps do nothing.
     */
    @OnClick({R.id.addgateway_eye, R.id.eq_networkBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addgateway_eye:
                if (!AppUtils.isFastClick()) {
                    if (passwordVisible) {
                        addgatewayEye.setImageDrawable(getResources().getDrawable(R.mipmap.close_key));
                        addgatewayKeyCet.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // Changing the transformation method moves the cursor, so it is put back
                        // at the end of the text.
                        addgatewayKeyCet.setSelection(addgatewayKeyCet.getText().length());
                        passwordVisible = false;
                    } else {
                        addgatewayEye.setImageDrawable(getResources().getDrawable(R.mipmap.open_key));
                        addgatewayKeyCet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        addgatewayKeyCet.setSelection(addgatewayKeyCet.getText().length());
                        passwordVisible = true;
                    }
                }
                break;
            case R.id.eq_networkBtn:
                if (!AppUtils.isFastClick()) {
                    // The network button restarts the search from the beginning, using the same
                    // path as the initial search.
                    pendingAction = "seachinit";
                    handler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Messages run on the main thread, and each one hands a step to the presenter. Callers pass
     * the MAC address or the password in msg.obj for messages 3 and 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoading2();
                    presenter.start();
                    break;
                case 1:
                    String str = (String) msg.obj;
                    presenter.verifyPassword(str);
                    break;
                case 2:
                    // Registration runs only when checkNetwork does not return -1. Otherwise the
                    // step ends without any UI change.
                    if (checkNetwork() != -1) {
                        String userPhoneNumber = prefs.getLoginValue(context, "username");
                        presenter.registerGateway(userPhoneNumber);
                    }
                    break;
                case 3:
                    String gtwMacStr = (String) msg.obj;
                    presenter.checkBindStatus(gtwMacStr);
                    break;
            }
        }
    };

    /**
     * The MAC and the challenge code are saved first, with the challenge code keyed by the MAC
     * plus a suffix, whatever branch follows.
     */
    @Override
    public void showBindInfo(String gatewayMac, String challengecode) {
        //存储mac
        prefs.saveLoginValue(context, "MAC", gatewayMac);
        //存储challengecode
        prefs.saveLoginValue(context, gatewayMac + "challengeCode1", challengecode);
        // In the search flow, a gateway already in the user's list stops with a message. Any other
        // gateway has its bind status checked through message 3.
        if (pendingAction.equals("seachinit")) {
            if (isGatewayBound(gatewayMac)) {
                dismissLoading();
                eqNetworkBtn.setVisibility(View.GONE);
                eqNetworkLl.setVisibility(View.VISIBLE);
                eqNetworkTv.setText("您已经绑定过该网关，不能重复绑定！");
                setTitle2("绑定网关");
                addgatewayWarnIv.setImageResource(R.mipmap.eq_result_bind);
            } else {
                Message str = handler.obtainMessage(3, gatewayMac);
                handler.sendMessage(str);
            }
        } else {
            // In the bind and manage flows, the entered password is trimmed and its spaces
            // removed. It is then sent for verification through message 1. If nothing is left
            // after cleaning, a toast asks for the password and loading is dismissed.
            addgatewayLl.setVisibility(View.VISIBLE);
            setupKeyboardScroll();
            eqNetworkLl.setVisibility(View.GONE);
            String pwd = addgatewayKeyCet.getText().toString().trim();
            pwd = AppUtils.removeSpaces(pwd);
            if (!AppUtils.isEmptyString(pwd)) {
                Message wifikey = handler.obtainMessage(1, pwd);
                handler.sendMessage(wifikey);
            } else {
                ToastUtils.show(context, "请输入网关WiFi密码");
                dismissLoading();
            }
        }

    }

    /**
     * Compares MAC addresses ignoring case, so "aa:bb" matches "AA:BB". A null or empty list
     * returns false.
     */
    public boolean isGatewayBound(String gtwId) {
        if (gatewayRows != null && gatewayRows.size() > 0) {
            for (UserAllGatewayBean.DataBean.RowsBean rowsBean : gatewayRows) {
                if (rowsBean.getMac().toUpperCase().equals(gtwId.toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Despite its name, this shows a "no gateway" state: the form is hidden, loading is dismissed,
     * and a refresh button is shown. handleFailure and handleNetworkFailure both route here.
     */
    @Override
    public void showLoading() {
        addgatewayLl.setVisibility(View.GONE);
        dismissLoading();
        setTitle2("绑定网关");
        addgatewayWarnIv.setImageResource(R.mipmap.eq_result_bind);
        eqNetworkLl.setVisibility(View.VISIBLE);
        eqNetworkBtn.setText("刷新");
        eqNetworkTv.setText(context.getResources().getString(R.string.home_no_gateway));
        eqResultIv.setImageResource(R.mipmap.eq_result_no);
    }

    /**
     * Shows the lockout state after too many wrong passwords, and relabels the button to retry.
     */
    @Override
    public void hideLoading2() {
        addgatewayLl.setVisibility(View.GONE);
        dismissLoading();
        setTitle2("绑定网关");
        addgatewayWarnIv.setImageResource(R.mipmap.eq_result_bind);
        eqNetworkLl.setVisibility(View.VISIBLE);
        eqNetworkBtn.setText("重试");
        eqResultIv.setImageResource(R.mipmap.eq_result_no);
        eqNetworkTv.setText("您输入密码错误超过5次，\n" + "请稍后重试~");
    }

    /**
     * Status "001" shows an error panel. "002" shows the bind form and "003" the manage form. A
     * null bean also shows the manage form. Any other status leaves only the loading indicator
     * dismissed.
     */
    @Override
    public void showBindStatus(GtwIsBindStatusBean gtwIsBindStatusBean) {
        dismissLoading();
        if (gtwIsBindStatusBean != null) {
            if (gtwIsBindStatusBean.getData().getStatus().equals("001")) {
                setTitle2("添加网关");
                dismissLoading();
                eqNetworkLl.setVisibility(View.VISIBLE);
                eqNetworkBtn.setText("刷新");
                eqResultIv.setImageResource(R.mipmap.eq_result_no);
                eqNetworkTv.setText("网关未入库!" + "连接到网关WiFi下进行操作哦~");
            } else if (gtwIsBindStatusBean.getData().getStatus().equals("002")) {
                addgatewayLl.setVisibility(View.VISIBLE);
                setupKeyboardScroll();
                eqNetworkLl.setVisibility(View.GONE);
                setTitle2("绑定网关");
                addgatewayWarnIv.setImageResource(R.mipmap.eq_result_bind);
                setupBindAction();
                addgatewayWarn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                addgatewayWarn.setText(getResources().getString(R.string.add_gateway_warn));
            } else if (gtwIsBindStatusBean.getData().getStatus().equals("003")) {
                addgatewayLl.setVisibility(View.VISIBLE);
                setupKeyboardScroll();
                eqNetworkLl.setVisibility(View.GONE);
                setTitle2("网络管理");
                addgatewayWarnIv.setImageResource(R.mipmap.eq_result_local);
                setupManageAction();
                addgatewayWarn.setGravity(Gravity.CENTER);
                addgatewayWarn.setText(getResources().getString(R.string.local_gateway_warn));
            }
        } else {
            addgatewayLl.setVisibility(View.VISIBLE);
            setupKeyboardScroll();
            eqNetworkLl.setVisibility(View.GONE);
            setTitle2("网络管理");
            addgatewayWarnIv.setImageResource(R.mipmap.eq_result_local);
            setupManageAction();
            addgatewayWarn.setGravity(Gravity.CENTER);
            addgatewayWarn.setText(getResources().getString(R.string.local_gateway_warn));
        }
    }

    /**
     * A token of "0" means the password was rejected, and nothing is saved. Otherwise the token
     * and the password are stored under several keys, one of which is the MAC itself.
     */
    @Override
    public void showGatewayInfo(String token, String localpwd, String mac, String gtwip, String currentTime) {
        if (token.equals("0")) {
            dismissLoading();
            ToastUtils.show(context, "密码错误！请核对后再输入");
        } else {
            prefs.saveLoginValue(context, mac, localpwd);
            prefs.saveLoginValue(context, "Token", token);
            prefs.saveLoginValue(context, "LocalPwd", localpwd);
            prefs.saveLoginValue(context, "LocalPwdParse", localpwd);
            //存储IP
            if (WifiUtils.getNetworkAddress().equals("192.168.1.0")) {
                // When WifiUtils reports a particular network address, a fixed gateway IP is saved
                // in place of gtwip.
                prefs.saveLoginValue(context, "GTW_IP", "192.168.1.1");
            } else {
                prefs.saveLoginValue(context, "GTW_IP", gtwip);
            }
            // In a "bind" flow the next step is registration, through message 2. In an "unbind"
            // (manage) flow the current BSSID is saved and the activity finishes. In a "seachinit"
            // flow nothing more happens here.
            if (pendingAction.equals("bind")) {
                handler.sendEmptyMessage(2);
            } else if (pendingAction.equals("unbind")) {
                prefs.saveLoginValue(context, "WiFi_BSSID", WifiUtils.getConnectionInfo().getBSSID());// 将当前连接的wifi_bssid保存
                dismissLoading();
                setResult(1002);
                finish();
            }
        }
    }

    @Override
    public void showLoginInfo(String code, String MAC) {
        // Any code containing "0001" counts as success. The MAC is saved as the current one and
        // the activity finishes with 1001. Any other code is shown to the user as it is.
        if (code.contains("0001")) {
            prefs.saveLoginValue(context, "CURRENT_MAC", MAC);// 保存当前连接的mac
            ToastUtils.show(context, "绑定成功~");
            dismissLoading();
            setResult(1001);
            finish();
        } else {
            ToastUtils.show(context, code);
            dismissLoading();
        }
    }

    /**
     * Each call replaces the header button's listener, so whichever of this method or
     * setupManageAction ran last decides what the button does.
     */
    public void setupBindAction() {
        LinearLayout editLl = (LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll);
        editLl.setVisibility(View.VISIBLE);
        Button editBtn = (Button) headerView.findViewById(R.id.title_rightBtn);
        editBtn.setText("绑定");
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    pendingAction = "bind";
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    public void setupManageAction() {
        LinearLayout editLl = (LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll);
        editLl.setVisibility(View.VISIBLE);
        Button editBtn = (Button) headerView.findViewById(R.id.title_rightBtn);
        editBtn.setText("管理");
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    pendingAction = "unbind";
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Makes the header's centre title visible, in case the layout starts with it hidden, then sets
     * the text.
     */
    public void setTitle2(String title) {
        TextView titleTv = (TextView) headerView.findViewById(R.id.title_center_Tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    /**
     * The failure text is ignored, and the screen shows the same "no gateway" state as
     * showLoading.
     */
    @Override
    public void handleFailure(String nat) {
        showLoading();
    }

    @Override
    public void handleNetworkFailure(String nat) {
        showLoading();
    }

    /**
     * Drops pending handler messages so no presenter step runs after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
