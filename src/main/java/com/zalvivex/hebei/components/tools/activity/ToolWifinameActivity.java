/*
 * Shows and edits a gateway's 2.4G and 5G WiFi names, encryption switches and passwords, and
 * drives a presenter through a Handler whose message codes act as steps. showErrorCode receives
 * the band type, builds the band pager and asks for the 2.4G settings; showWifiInfo and
 * showWifiInfo5G store the replies, and fillWifi24Info and fillWifi5Info copy them to the screen.
 * Edits pass through a validating dialog, and a confirmed save sends the values together with the
 * last read power, channel and enable. Under local login, the flags pendingOp, pendingLocalSet,
 * retryVerify and pageSwitched decide what each reply does next, including password
 * re-verification.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.OpenWrtWifiPresenter;
import com.zalvivex.hebei.components.tools.wifi.WifiSettingsContract;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.banner.Banner;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * WiFi名称密码修改，单双频合一
 */

public class ToolWifinameActivity extends BaseMethodsActivity<OpenWrtWifiPresenter> implements WifiSettingsContract.View2 {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.wifi_24_name_tv)
    TextView wifi24NameTv;//2.4G无线名称
    @Bind(R.id.wifi_24_addkey_cb)
    SwitchButton wifi24AddkeyCb;//是否启用2.4G加密
    /**
     * Holds the plaintext key that is compared on save and encrypted on submit; the key is shown
     * or hidden by swapping visibility with wifi24KeycloseTv, not by masking this text.
     */
    @Bind(R.id.wifi_24_key_tv)
    TextView wifi24KeyTv;//2.4G无线密码(明文)

    @Bind(R.id.wifi_5_name_tv)
    TextView wifi5NameTv;//5G无线名称
    @Bind(R.id.wifi_5_addkey_cb)
    SwitchButton wifi5AddkeyCb;//是否启用5G加密
    @Bind(R.id.wifi_5_key_tv)
    TextView wifi5KeyTv;//5G无线密码(明文)

    @Bind(R.id.wifi_24_ll)
    LinearLayout wifi24Ll;
    @Bind(R.id.wifi_5_ll)
    LinearLayout wifi5Ll;

    @Bind(R.id.wifi_sure)
    Button wifiSetSure;

    @Bind(R.id.wifi_24_keyclose_tv)
    TextView wifi24KeycloseTv;//2.4G无线密码(不显示)
    @Bind(R.id.wifi_5_keyclose_tv)
    TextView wifi5KeycloseTv;//5G无线密码(不显示)

    @Bind(R.id.wifi_24_key_ll)
    LinearLayout wifi24KeyLl;
    @Bind(R.id.wifi_5_key_ll)
    LinearLayout wifi5KeyLl;

    /**
     * Tapping it flips the persisted "24key" flag between "0" (hidden) and "1" (shown) and swaps
     * which of the two key text views is visible.
     */
    @Bind(R.id.wifi_24_key_iv)
    ImageView wifi24KeyIv;//2.4G是否显示wifi
    @Bind(R.id.wifi_5_key_iv)
    ImageView wifi5KeyIv;//5G是否显示wifi取决于这个
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.wifiname_warn_tv)
    TextView wifinameWarnTv;

    /**
     * Values are 0 for the 2.4G name, 1 for the 2.4G key, 2 for the 5G name and 3 for the 5G key.
     * It is set just before showEditDialog and read again when that dialog's confirm button fires.
     */
    private int editType;//弹出修改框的类型
    /**
     * Set by setupBanner from the band type. showWifiInfo and fillWifi24Info read it to decide
     * whether to query 5G next, so it must be set before a 2.4G reply is handled.
     */
    private String bandMode;//该网关支持频段 目前为1和2两种
    private String ssid24; //24SSID //wifi名称
    /**
     * Holds "1" for no encryption or "4" for any other gateway value, which matches the switch
     * mapping used on save.
     */
    private String encrypt24;//24ENCRYPT
    /**
     * The password exactly as the gateway sent it, before decryption; it is displayed unchanged
     * when decryption returns null.
     */
    private String rawPwd24;//网关返回的2.4G原始密码
    /**
     * Baseline for the unchanged check on save; it is set only when decryption succeeds or after a
     * successful save.
     */
    private String pwd24;//24PWD //无线密码明文
    private String ssid5; //5SSID //wifi名称
    private String encrypt5;//5ENCRYPT
    private String rawPwd5;//网关返回的5G原始密码
    private String pwd5;//5PWD //无线密码明文
    /**
     * Power, channel and enable are not editable on this screen; they are copied from the latest
     * query and sent back unchanged with each save.
     */
    private String powerLevel24;//24powerLevel //功率等级
    private String channel24;//24channel //信道
    private String enable24;//24enable
    private String powerLevel5;//5powerLevel //功率等级
    private String channel5;//5channel //信道
    private String enable5;//5enable

    /**
     * The password typed in the re-verification dialog; checkPassword uses it, and it is saved as
     * the local password once it is verified.
     */
    private String retryPwd;//retry pwd

    /**
     * showErrorCode sets it to 1 and a local 2.4G confirm sets it to 2; it is read only when a
     * 2.4G reply is handled outside a page switch.
     */
    private int pendingOp;//本地登录时查询2.4G后的操作：1显示频段，2提交2.4G设置
    /**
     * Both beans are created up front, so the fill methods never see a null bean before the first
     * reply arrives.
     */
    private GetWifiInfoBean wifi24Info = new GetWifiInfoBean();
    private GetWifiInfoBean wifi5Info = new GetWifiInfoBean();

    /**
     * 0 means the 2.4G page and 1 the 5G page; the header save button uses it to choose which band
     * to compare and submit.
     */
    private int currentPage = 0;//当前显示的频段页
    /**
     * Stored under local login so that setupBanner can run after the 2.4G password step instead of
     * running right away.
     */
    private int bandType = 0;//网关频段类型
    /**
     * Once true, message 0 keeps the loading dialog already on screen, message 4 checks retryPwd,
     * and setGuestEnabled saves that password on success.
     */
    private boolean retryVerify = false;//是否已重新输入WiFi密码认证
    /**
     * True only when fillWifi24Info is called from a pager swipe; in that case the 2.4G data only
     * refreshes the fields and starts no next step.
     */
    private boolean pageSwitched;//是否由切换页面触发
    /**
     * Cleared by showErrorCode; while true, fillWifi24Info also leaves power, channel, enable and
     * the show-key seed untouched.
     */
    private boolean pendingLocalSet;//为true时不覆盖界面上的名称和加密开关


    /**
     * Runs each step on the queue of the thread that created the activity. Message 0 checks the
     * channel, 1 queries the band named in obj, 2 submits the band named in obj, 3 starts a bind
     * search and 4 checks the password. Because steps are posted, each callback returns before the
     * next request begins.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each network step is skipped when checkNetwork returns -1.
                    if (checkNetwork() != -1) {
                        // During re-verification the dialog's confirm handler has already shown
                        // loading, so it is not shown a second time.
                        if (!retryVerify) {
                            showLoading2();
                        }
                        setLoadingCancelListener(ToolWifinameActivity.this);
                        presenter.checkChannel();
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        //queryWifiInfo
                        presenter.queryWifiInfo((String) msg.obj);
                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        String trim;
                        String trim2;
                        String encrypt;
                        String pwd;
                        String type = (String) msg.obj;
                        // Band "1" reads the 2.4G views and stored settings and band "5" the 5G
                        // ones; any other value sends nothing.
                        if (type.equals("1")) {
                            // Under local login, confirmModify has already shown loading before
                            // the 2.4G re-query, so loading is shown here only for remote login.
                            if (!prefs.getLoginValue(context, "Local").equals("true")) {
                                showLoading2();
                            }
                            trim = AppUtils.removeSpaces(wifi24NameTv.getText().toString().trim());
                            // A checked switch maps to "4" and an unchecked one to "1", the same
                            // codes kept in encrypt24 and encrypt5 for the unchanged check.
                            if (wifi24AddkeyCb.isChecked()) {
                                trim2 = "4";
                            } else {
                                trim2 = "1";
                            }
                            // Name and key get trim and removeSpaces before encryption, the same
                            // clean-up the edit dialog applies to what the user typed.
                            encrypt = AppUtils.removeSpaces(wifi24KeyTv.getText().toString().trim());
                            // Local login encrypts with encryptLocalPwd and remote login with
                            // encryptRouteCode; the fill methods use the matching decrypt method
                            // for each mode.
                            if (prefs.getLoginValue(context, "Local").equals("true")) {
                                pwd = AppUtils.encryptLocalPwd(context, encrypt);
                                presenter.setWifiInfo(type, trim, trim2, pwd, powerLevel24, channel24, enable24);
                            } else {
                                pwd = AppUtils.encryptRouteCode(context, encrypt);
                                presenter.setWifiInfo(type, trim, trim2, pwd, powerLevel24, channel24, enable24);
                            }
                        } else if (type.equals("5")) {
                            // The 5G save never goes through a re-query, so loading is shown here
                            // in both login modes.
                            showLoading2();
                            trim = AppUtils.removeSpaces(wifi5NameTv.getText().toString().trim());
                            if (wifi5AddkeyCb.isChecked()) {
                                trim2 = "4";
                            } else {
                                trim2 = "1";
                            }
                            encrypt = AppUtils.removeSpaces(wifi5KeyTv.getText().toString().trim());
                            if (prefs.getLoginValue(context, "Local").equals("true")) {
                                pwd = AppUtils.encryptLocalPwd(context, encrypt);
                                presenter.setWifiInfo(type, trim, trim2, pwd, powerLevel5, channel5, enable5);
                            } else {
                                pwd = AppUtils.encryptRouteCode(context, encrypt);
                                presenter.setWifiInfo(type, trim, trim2, pwd, powerLevel5, channel5, enable5);
                            }
                        }
                    }
                    break;
                case 3:
                    // Starts the verification chain; showCredentials is the step that later posts
                    // message 4.
                    presenter.startBindSearch();
                    break;
                case 4:
                    // Checks the password just typed during re-verification, and otherwise the
                    // stored local password.
                    if (retryVerify) {
                        presenter.checkPassword(retryPwd);
                    } else {
                        presenter.checkPassword(prefs.getLoginValue(context, "LocalPwd"));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * ButterKnife must bind before initHeader and setupSwitchListeners touch the views, and the
     * view is attached before any presenter call. requestInitialData only posts message 0, which
     * runs after onCreate returns, so the switch listeners are in place before the first request
     * starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_wifiname);
        ButterKnife.bind(this);
        resetStatusBar(this);
        presenter.attachView(this);
        initHeader();
        requestInitialData();
        setupSwitchListeners();
    }


    /**
     * WiFi加密复选框监听
     */
    private void setupSwitchListeners() {
        // Each switch shows its key row when checked and hides it when unchecked; the encryption
        // code sent on save comes from the switch state, not from the row's visibility.
        wifi24AddkeyCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    wifi24KeyLl.setVisibility(View.VISIBLE);
                } else {
                    wifi24KeyLl.setVisibility(View.GONE);
                }
            }
        });
        wifi5AddkeyCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    wifi5KeyLl.setVisibility(View.VISIBLE);
                } else {
                    wifi5KeyLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the tools component from the app component and injects this activity after the base
     * class has done its own setup.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Posts message 0 to start loading again from the channel check; onActivityResult reuses it.
     */
    private void requestInitialData() {
        handler.sendEmptyMessage(0);
    }


    /**
     * Wires the back button, the title and the save button of the shared header view.
     */
    private void initHeader() {
        ((LinearLayout) headerView.findViewById(R.id.title_leftBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is dismissed before finishing, so no loading dialog stays open while the
                // activity closes.
                dismissLoading();
                finish();
            }
        });

        TextView centerTv = (TextView) headerView.findViewById(R.id.title_center_Tv);
        centerTv.setVisibility(View.VISIBLE);
        centerTv.setText(getToolTitle());

        ((LinearLayout) headerView.findViewById(R.id.title_rightBtn_ll)).setVisibility(View.VISIBLE);
        ((Button) headerView.findViewById(R.id.title_rightBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the band on screen is saved; currentPage follows the pager and starts at 0.
                if (currentPage == 0) {
                    if (!AppUtils.isFastClick()) {
                        String str24name = wifi24NameTv.getText().toString().trim();
                        String str24encrypt;
                        if (wifi24AddkeyCb.isChecked()) {
                            str24encrypt = "4";
                        } else {
                            str24encrypt = "1";
                        }
                        String str24Key = wifi24KeyTv.getText().toString().trim();
                        // Example: the name "Home" is unchanged, the switch is on (giving "4",
                        // equal to encrypt24 "4") and the key equals pwd24, so the not-modified
                        // toast appears instead of the confirm dialog. If pwd24 is still null,
                        // equals returns false and the confirm dialog opens.
                        if (str24name.equals(ssid24) && str24encrypt.equals(encrypt24) && str24Key.equals(pwd24)) {
                            ToastUtils.show(context, "未修改内容");
                        } else {
                            confirmModify("1");
                        }
                    }
                } else if (currentPage == 1) {
                    if (!AppUtils.isFastClick()) {
                        String str5name = wifi5NameTv.getText().toString().trim();

                        String str5encrypt;
                        if (wifi5AddkeyCb.isChecked()) {
                            str5encrypt = "4";
                        } else {
                            str5encrypt = "1";
                        }
                        String str5Key = wifi5KeyTv.getText().toString().trim();
                        if (str5name.equals(ssid5) && str5encrypt.equals(encrypt5) && str5Key.equals(pwd5)) {
                            ToastUtils.show(context, "未修改内容");
                        } else {
                            confirmModify("5");
                        }
                    }
                }

            }
        });

    }


    /**
     * All rows and buttons share this handler, which branches on the clicked id; each branch
     * ignores fast repeat clicks through AppUtils.isFastClick.
     */
    @OnClick({R.id.wifi_24_name_ll, R.id.wifi_5_name_ll, R.id.wifi_24_key_ll, R.id.wifi_5_key_ll, R.id.wifi_sure, R.id.wifi_24_key_iv, R.id.wifi_5_key_iv, R.id.wifi_5_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wifi_24_key_iv:
                if (!AppUtils.isFastClick()) {
                    // Flips the persisted flag and swaps which key view is visible; a stored value
                    // other than "0" or "1" leaves everything unchanged.
                    if (prefs.getLoginValue(context, "24key").equals("0")) {
                        wifi24KeyIv.setImageResource(R.mipmap.open_key);
                        wifi24KeyTv.setVisibility(View.VISIBLE);
                        wifi24KeycloseTv.setVisibility(View.GONE);
                        prefs.saveLoginValue(context, "24key", "1");
                    } else if (prefs.getLoginValue(context, "24key").equals("1")) {
                        wifi24KeyIv.setImageResource(R.mipmap.close_key);
                        wifi24KeyTv.setVisibility(View.GONE);
                        wifi24KeycloseTv.setVisibility(View.VISIBLE);
                        prefs.saveLoginValue(context, "24key", "0");
                    }
                }
                break;
            case R.id.wifi_5_key_iv:
                if (!AppUtils.isFastClick()) {
                    // The same toggle for 5G, using the "5key" flag.
                    if (prefs.getLoginValue(context, "5key").equals("0")) {
                        wifi5KeyIv.setImageResource(R.mipmap.open_key);
                        wifi5KeyTv.setVisibility(View.VISIBLE);
                        wifi5KeycloseTv.setVisibility(View.GONE);
                        prefs.saveLoginValue(context, "5key", "1");
                    } else if (prefs.getLoginValue(context, "5key").equals("1")) {
                        wifi5KeyIv.setImageResource(R.mipmap.close_key);
                        wifi5KeyTv.setVisibility(View.GONE);
                        wifi5KeycloseTv.setVisibility(View.VISIBLE);
                        prefs.saveLoginValue(context, "5key", "0");
                    }
                }
                break;
            // The in-page 2.4G and 5G buttons skip the unchanged check that the header button
            // makes and go straight to confirmation.
            case R.id.wifi_sure:
                if (!AppUtils.isFastClick()) {
                    confirmModify("1");
                }
                break;
            case R.id.wifi_5_sure:
                if (!AppUtils.isFastClick()) {
                    confirmModify("5");
                }
                break;
            // editType is set before the dialog opens because the dialog's confirm handler reads
            // it later to pick the target view and the rules.
            case R.id.wifi_24_name_ll:
                if (!AppUtils.isFastClick()) {
                    editType = 0;
                    showEditDialog();
                }
                break;
            case R.id.wifi_24_key_ll:
                if (!AppUtils.isFastClick()) {
                    editType = 1;
                    showEditDialog();
                }

                break;
            case R.id.wifi_5_name_ll:
                if (!AppUtils.isFastClick()) {
                    editType = 2;
                    showEditDialog();
                }
                break;
            case R.id.wifi_5_key_ll:
                if (!AppUtils.isFastClick()) {
                    editType = 3;
                    showEditDialog();
                }
                break;
        }
    }

    /**
     * 二次确认是否修改
     *
     * @param band
     */
    private void confirmModify(final String band) {
        // Asks for confirmation before a save. Under local login, confirming a 2.4G save runs a
        // fresh 2.4G query (message 1 with pendingOp 2), so the password comparison happens before
        // the submit message; every other case posts message 2 directly.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.title("注意").content("修改可能会导致WiFi重启，\n是否执行此操作？")
                .style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt)
                .btnText(new String[]{"取消", "确定"})
                .show();
        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        if (band.equals("1")) {
                            if (prefs.getLoginValue(context, "Local").equals("true")) {
                                showLoading2();
                                pendingOp = 2;
                                // Without this flag, fillWifi24Info would reset the edited name
                                // and switch from the gateway reply before message 2 reads them.
                                pendingLocalSet = true;
                                Message msg = handler.obtainMessage(1, "1");
                                handler.sendMessage(msg);
                            } else {
                                Message msg = handler.obtainMessage(2, "1");
                                handler.sendMessage(msg);
                            }
                        } else if (band.equals("5")) {
                            Message msg = handler.obtainMessage(2, "5");
                            handler.sendMessage(msg);
                        }
                        dialog.dismiss();
                    }
                }
        });
    }


    /**
     * 弹出修改框
     */
    private void showEditDialog() {
        // Builds one edit dialog for the field chosen by editType and prefills it with the current
        // text. Confirm validates the input and writes it back to the text view only, so nothing
        // reaches the gateway until a save.
        final AlertDialogBuilder dialog2 = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView dialog_edit_tv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText input = (ClearEditText) view.findViewById(R.id.dialog_edit_et);
        if (editType == 0) {
            // Names are capped at 32 characters, limited to the characters listed in
            // et_digits_wifi, and kept free of spaces.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//设置text的长度限制
            input.setKeyListener(DigitsKeyListener.getInstance(context.getResources().getString(R.string.et_digits_wifi))); // 设置输入类型
            AppUtils.filterSpaces(input);

            input.setText(wifi24NameTv.getText().toString().trim());
            // The filters can shorten the prefilled text; for example, a 40-character name cut to
            // 32 would make setSelection(40) throw, so that exception is ignored.
            try {
                input.setSelection(wifi24NameTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {

            }
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_name_count));
            input.setHint(getResources().getString(R.string.visitor_name_hint));
            dialog2.title("2.4G无线名称");
        } else if (editType == 1) {
            // Keys are capped at 16 characters, entered as visible text, and kept to ASCII without
            // spaces.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            AppUtils.filterSpaces(input);
            AppUtils.filterNonAsciiChars(input);
            input.setText(wifi24KeyTv.getText().toString().trim());
            try {
                input.setSelection(wifi24KeyTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {

            }
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_key_count));
            input.setHint(getResources().getString(R.string.visitor_key_hint));
            dialog2.title("2.4G无线密码");
        } else if (editType == 2) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//设置text的长度限制
            input.setKeyListener(DigitsKeyListener.getInstance(context.getResources().getString(R.string.et_digits_wifi)));//设置输入类型
            AppUtils.filterSpaces(input);

            input.setText(wifi5NameTv.getText().toString().trim());
            try {
                input.setSelection(wifi5NameTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {

            }
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_name_count));
            input.setHint(getResources().getString(R.string.visitor_name_hint));
            dialog2.title("5G无线名称");
        } else if (editType == 3) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            dialog_edit_tv.setText(getResources().getString(R.string.visitor_key_count));

            input.setHint(getResources().getString(R.string.visitor_key_hint));
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            AppUtils.filterSpaces(input);
            AppUtils.filterNonAsciiChars(input);

            input.setText(wifi5KeyTv.getText().toString().trim());
            try {
                input.setSelection(wifi5KeyTv.getText().toString().trim().length());
            } catch (IndexOutOfBoundsException e) {

            }
            dialog2.title("5G无线密码");
        }

        // The title set above is hidden, and the text view in the inflated layout carries the
        // label instead.
        dialog2.titleVisible(false).contentView(view).style(1)
                .showAnim(dialogStyle).btnNum(2)
                .show();
        dialog2.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        dialog2.dismiss();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // The input is trimmed and stripped of spaces before any check, so a value
                        // made only of spaces counts as empty.
                        String proStr = AppUtils.removeSpaces(input.getText().toString().trim());
                        if (editType == 0 || editType == 2) {
                            if (AppUtils.isEmptyString(proStr)) {
                                ToastUtils.show(context, "请输入无线名称");
                                return;
                            }
                            //特殊字符限制为字母数字_-.
                            if (AppUtils.containsSpecialChars(context, proStr)) {
                                ToastUtils.show(context, "特殊字符只能输入 _ - . ");
                                return;
                            }

                            // Example: a 33-character name fails here; a name that passes the
                            // special-character check still needs 1 to 32 characters.
                            if (proStr.length() < 1 || proStr.length() > 32) {
                                ToastUtils.show(context, R.string.length132);
                                return;
                            }

                        } else if (editType == 1 || editType == 3) {
                            if (AppUtils.isEmptyString(proStr)) {
                                ToastUtils.show(context, "请输入无线密码");
                                return;
                            }

                            // Keys must have 8 to 16 characters; "abc1234", with 7, is rejected
                            // and the dialog stays open.
                            if (proStr.length() < 8 || proStr.length() > 16) {
                                ToastUtils.show(context, R.string.length816);
                                return;
                            }
                        }
                        // The value is written to the matching view only after every check passes;
                        // each failure returns early and leaves the dialog open.
                        if (editType == 0) {
                            wifi24NameTv.setText(proStr);
                        } else if (editType == 1) {
                            wifi24KeyTv.setText(proStr);
                        } else if (editType == 2) {
                            wifi5NameTv.setText(proStr);
                        } else if (editType == 3) {
                            wifi5KeyTv.setText(proStr);
                        }
                        dialog2.dismiss();

                    }
                }
        });
    }


    /**
     * Handles the band type from the channel check (1 for single band, 2 for dual band). Under
     * local login the pager waits until the 2.4G reply passes the password step, so the type is
     * stored with pendingOp 1; under remote login the pager is built now. Both paths then query
     * 2.4G.
     */
    @Override
    public void showErrorCode(int type) {
        if (prefs.getLoginValue(context, "Local").equals("true")) {
            pendingOp = 1;
            bandType = type;
        } else {
            setupBanner(type);
        }
        // Clears any flag left by an earlier local save, so this query refreshes the whole 2.4G
        // form.
        pendingLocalSet = false;
        Message msg = handler.obtainMessage(1, "1");
        handler.sendMessage(msg);
    }


    /**
     * Builds the band pager and resets the screen to the 2.4G page. Type 1 gives one page and type
     * 2 gives two; any other type leaves the image list empty and bandMode unchanged.
     */
    private void setupBanner(int type) {
        llBanner.setVisibility(View.VISIBLE);
        currentPage = 0;
        ArrayList<Integer> images = new ArrayList<Integer>();
        if (type == 1) {
            //单频
            wifi24Ll.setVisibility(View.VISIBLE);
            wifi5Ll.setVisibility(View.GONE);
            wifinameWarnTv.setText("该网关为单频网关，只有2.4G网络");
            bandMode = "1";
            images.add(R.mipmap.wifiname_24);
        } else if (type == 2) {
            //双频
            wifi24Ll.setVisibility(View.VISIBLE);
            wifi5Ll.setVisibility(View.GONE);
            wifinameWarnTv.setText("该网关WiFi分2.4G和5G两个频段，左右滑动查看");
            bandMode = "2";
            images.add(R.mipmap.wifiname_24);
            images.add(R.mipmap.wifiname_5);
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader<ImageView>() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        return null;
                    }
                }
        );
        banner.setImages(images);
        banner.setBannerAnimation(BannerStyle.PAGE_ANIMATION);
        // Auto play is off, so the band on screen changes only when the user swipes.
        banner.setAutoPlay(false);
        banner.setDelayTime(6);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The banner position is mapped to a real index, and a band is refilled only when
                // that index differs from currentPage. Example: from page 0, selecting index 1
                // shows the 5G layout, fills it from wifi5Info and sets currentPage to 1.
                int toRealPosition = banner.toRealPosition(position);
                Logger.debug("toRealPositionheheheheheheheheheh==" + toRealPosition);
                if (toRealPosition == 0) {
                    if (toRealPosition != currentPage) {
                        wifi24Ll.setVisibility(View.VISIBLE);
                        wifi5Ll.setVisibility(View.GONE);
                        // Marks the refill as a page switch, so fillWifi24Info only updates the
                        // fields and posts no next request.
                        pageSwitched = true;
                        fillWifi24Info();
                        currentPage = 0;
                        Logger.debug("toRealPosition==" + toRealPosition);
                    }
                } else if (toRealPosition == 1) {
                    if (toRealPosition != currentPage) {
                        wifi24Ll.setVisibility(View.GONE);
                        wifi5Ll.setVisibility(View.VISIBLE);
                        fillWifi5Info();
                        currentPage = 1;
                        Logger.debug("toRealPosition==" + toRealPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Stores the 2.4G reply and fills the form as a refresh that is not a swipe. Under remote
     * login this method chooses the next step from bandMode; under local login fillWifi24Info
     * chooses it.
     */
    @Override
    public void showWifiInfo(GetWifiInfoBean info) {
        wifi24Info = info;
        pageSwitched = false;
        fillWifi24Info();
        //如果是本地登录，那么每次刷新当前页面，都只刷新2.4G
        if (!prefs.getLoginValue(context, "Local").equals("true")) {
            //查询下一频段
            if (bandMode.equals("1")) {
                // A single band has no 5G query, so loading ends here.
                dismissLoading();
            } else if (bandMode.equals("2")) {
                Message msg = handler.obtainMessage(1, "5");
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * Copies the stored 2.4G reply into fields and views. For a refresh that is not a swipe under
     * local login, it then chooses the next step from pendingOp and from whether the decrypted
     * password equals LocalPwdParse. A null value in the reply leaves the previous field as it
     * was.
     */
    public void fillWifi24Info() {
        if (!pendingLocalSet) {
            if (wifi24Info.getPowerLevel() != null) {
                powerLevel24 = wifi24Info.getPowerLevel();
            }
            if (wifi24Info.getChannel() != null) {
                channel24 = wifi24Info.getChannel();
            }
            if (wifi24Info.getEnable() != null) {
                enable24 = wifi24Info.getEnable();
            }
            // Seeds the show-key flag as hidden on first use, so the toggle in onViewClicked finds
            // "0" or "1".
            if (AppUtils.isEmptyString(prefs.getLoginValue(context, "24key"))) {
                prefs.saveLoginValue(context, "24key", "0");
                wifi24KeyIv.setImageResource(R.mipmap.close_key);
            }
            if (wifi24Info.getSSID() != null) {
                ssid24 = wifi24Info.getSSID();
                wifi24NameTv.setText(ssid24);
            }
        }
        if (wifi24Info.getENCRYPT() != null) {
            encrypt24 = wifi24Info.getENCRYPT();
            // Any encryption code other than "1" is normalised to "4", which matches the switch
            // mapping used on save.
            if (!encrypt24.equals("1")) {
                encrypt24 = "4";
                if (!pendingLocalSet) {
                    wifi24KeyLl.setVisibility(View.VISIBLE);

                    wifi24AddkeyCb.setChecked(true);
                }
                if (wifi24Info.getPWD() != null) {
                    rawPwd24 = wifi24Info.getPWD();
                    // Local login decrypts with decryptLocalPwd; remote login uses
                    // decryptRouteCode in the else branch below.
                    if (prefs.getLoginValue(context, "Local").equals("true")) {
                        // A decrypted password equal to LocalPwdParse lets the pending step go
                        // ahead directly; otherwise the mismatch branch below runs verification
                        // first.
                        if (AppUtils.decryptLocalPwd(context, rawPwd24) != null && AppUtils.decryptLocalPwd(context, rawPwd24).equals(prefs.getLoginValue(context, "LocalPwdParse")) || wifi24Info.getENCRYPT().equals("1")) {
                            if (pageSwitched) {
                                if (AppUtils.decryptLocalPwd(context, rawPwd24) != null) {
                                    fillWifi24KeyDecrypted(false);
                                } else {
                                    //解密失败时按明文显示
                                    fillWifi24KeyDecrypted(true);
                                }
                            } else {
                                // With pendingOp 1 the key is filled, the pager is built from
                                // bandType, and loading then ends or the 5G query follows; with
                                // pendingOp 2 the 2.4G submit is posted.
                                if (pendingOp == 1) {
                                    if (AppUtils.decryptLocalPwd(context, rawPwd24) != null) {
                                        fillWifi24KeyDecrypted(false);
                                    } else {
                                        fillWifi24KeyDecrypted(true);
                                    }
                                    setupBanner(bandType);
                                    if (bandMode.equals("1")) {
                                        dismissLoading();
                                    } else if (bandMode.equals("2")) {
                                        Message msg = handler.obtainMessage(1, "5");
                                        handler.sendMessage(msg);
                                    }
                                } else if (pendingOp == 2) {
                                    Message msg = handler.obtainMessage(2, "1");
                                    handler.sendMessage(msg);
                                }
                            }
                        } else {
                            // On a mismatch the key is still displayed, but unless the user has
                            // already re-verified, message 3 starts verification instead of
                            // continuing.
                            if (pageSwitched) {
                                if (AppUtils.decryptLocalPwd(context, rawPwd24) != null) {
                                    fillWifi24KeyDecrypted(false);
                                } else {
                                    fillWifi24KeyDecrypted(true);
                                }
                            } else if (pendingOp == 1) {
                                if (AppUtils.decryptLocalPwd(context, rawPwd24) != null) {
                                    fillWifi24KeyDecrypted(false);
                                } else {
                                    fillWifi24KeyDecrypted(true);
                                }
                                if (!retryVerify) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    setupBanner(bandType);
                                    if (bandMode.equals("1")) {
                                        dismissLoading();
                                    } else if (bandMode.equals("2")) {
                                        Message msg = handler.obtainMessage(1, "5");
                                        handler.sendMessage(msg);
                                    }
                                }
                            } else if (pendingOp == 2) {
                                if (!retryVerify) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    setupBanner(bandType);
                                }
                            }
                        }
                    } else {
                        //解密失败时按明文显示
                        if (AppUtils.decryptRouteCode(context, rawPwd24) != null) {
                            fillWifi24KeyPlain(false);
                        } else {
                            fillWifi24KeyPlain(true);
                        }
                    }

                }
            } else {
                // Encryption off under local login: the key views are reset to hidden, then
                // pendingOp picks the next step as in the encrypted case.
                if (prefs.getLoginValue(context, "Local").equals("true")) {
                    encrypt24 = "1";
                    if (pageSwitched) {
                        hideWifi24Key();
                    } else {
                        if (pendingOp == 1) {
                            if (!pendingLocalSet) {
                                wifi24KeyLl.setVisibility(View.GONE);
                                wifi24AddkeyCb.setChecked(false);
                            }
                            wifi24KeyIv.setImageResource(R.mipmap.close_key);
                            wifi24KeyTv.setVisibility(View.GONE);
                            wifi24KeycloseTv.setVisibility(View.VISIBLE);
                            // The fixed text has eight characters, inside the 8 to 16 range the
                            // key dialog accepts if the user turns encryption on and edits it.
                            wifi24KeyTv.setText("12345678");
                            prefs.saveLoginValue(context, "24key", "0");
                            setupBanner(bandType);
                            if (bandMode.equals("1")) {
                                dismissLoading();
                            } else if (bandMode.equals("2")) {
                                Message msg = handler.obtainMessage(1, "5");
                                handler.sendMessage(msg);
                            }
                        } else if (pendingOp == 2) {
                            Message msg = handler.obtainMessage(2, "1");
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    // Remote login with encryption off only resets the key views; showWifiInfo has
                    // already chosen the next step.
                    encrypt24 = "1";
                    wifi24KeyLl.setVisibility(View.GONE);
                    wifi24AddkeyCb.setChecked(false);
                    wifi24KeyIv.setImageResource(R.mipmap.close_key);
                    wifi24KeyTv.setVisibility(View.GONE);
                    wifi24KeycloseTv.setVisibility(View.VISIBLE);
                    wifi24KeyTv.setText("12345678");
                    prefs.saveLoginValue(context, "24key", "0");

                }
            }
        }
    }


    /**
     * Resets the 2.4G key to the hidden, unencrypted state; like the fill code, it leaves the
     * switch and the row alone while pendingLocalSet is true.
     */
    private void hideWifi24Key() {
        if (!pendingLocalSet) {
            wifi24KeyLl.setVisibility(View.GONE);
            wifi24AddkeyCb.setChecked(false);
        }
        wifi24KeyIv.setImageResource(R.mipmap.close_key);
        wifi24KeyTv.setVisibility(View.GONE);
        wifi24KeycloseTv.setVisibility(View.VISIBLE);
        wifi24KeyTv.setText("12345678");
        prefs.saveLoginValue(context, "24key", "0");
    }

    /**
     * Displays a remote-login password: when isPlain is false it is decrypted with
     * decryptRouteCode and also stored in pwd24, and when true the raw value is shown. In both
     * cases the key ends hidden and "24key" is reset to "0".
     */
    private void fillWifi24KeyPlain(boolean isPlain) {
        if (isPlain) {
            wifi24KeyTv.setText(rawPwd24);
        } else {
            String proStr = AppUtils.decryptRouteCode(context, rawPwd24);
            pwd24 = proStr;
            wifi24KeyTv.setText(proStr);
        }
        wifi24KeyIv.setImageResource(R.mipmap.close_key);
        wifi24KeyTv.setVisibility(View.GONE);
        wifi24KeycloseTv.setVisibility(View.VISIBLE);
        prefs.saveLoginValue(context, "24key", "0");
    }

    /**
     * Works like fillWifi24KeyPlain but decrypts with decryptLocalPwd for local login; with
     * isPlain true, pwd24 keeps its earlier value.
     */
    private void fillWifi24KeyDecrypted(boolean isPlain) {
        if (isPlain) {
            wifi24KeyTv.setText(rawPwd24);
        } else {
            String proStr = AppUtils.decryptLocalPwd(context, rawPwd24);
            pwd24 = proStr;
            wifi24KeyTv.setText(proStr);
        }
        wifi24KeyIv.setImageResource(R.mipmap.close_key);
        wifi24KeyTv.setVisibility(View.GONE);
        wifi24KeycloseTv.setVisibility(View.VISIBLE);
        prefs.saveLoginValue(context, "24key", "0");
    }


    /**
     * Only stores the 5G reply and ends loading; the 5G views are filled later, when the pager
     * switches to page 1.
     */
    @Override
    public void showWifiInfo5G(GetWifiInfoBean info) {
        dismissLoading();
        wifi5Info = info;
    }


    /**
     * Fills the 5G form from wifi5Info. Unlike the 2.4G path it has no pendingLocalSet guard and
     * starts no further request, so each swipe to 5G resets the name, switch and key to the last
     * reply.
     */
    public void fillWifi5Info() {
        if (wifi5Info.getPowerLevel() != null) {
            powerLevel5 = wifi5Info.getPowerLevel();
        }
        if (wifi5Info.getChannel() != null) {
            channel5 = wifi5Info.getChannel();
        }
        if (wifi5Info.getEnable() != null) {
            enable5 = wifi5Info.getEnable();
        }
        if (AppUtils.isEmptyString(prefs.getLoginValue(context, "5key"))) {
            prefs.saveLoginValue(context, "5key", "0");
            wifi5KeyIv.setImageResource(R.mipmap.close_key);
        }
        if (wifi5Info.getSSID() != null) {
            ssid5 = wifi5Info.getSSID();
            wifi5NameTv.setText(ssid5);
        }
        if (wifi5Info.getENCRYPT() != null) {
            encrypt5 = wifi5Info.getENCRYPT();
            // As for 2.4G, any code other than "1" becomes "4"; the key is decrypted according to
            // the login mode and shown raw when decryption returns null.
            if (!encrypt5.equals("1")) {
                encrypt5 = "4";
                wifi5KeyLl.setVisibility(View.VISIBLE);
                wifi5AddkeyCb.setChecked(true);

                if (wifi5Info.getPWD() != null) {
                    rawPwd5 = wifi5Info.getPWD();
                    if (prefs.getLoginValue(context, "Local").equals("true")) {
                        if (AppUtils.decryptLocalPwd(context, rawPwd5) != null) {
                            String proStr = AppUtils.decryptLocalPwd(context, rawPwd5);
                            pwd5 = proStr;

                            wifi5KeyIv.setImageResource(R.mipmap.close_key);
                            wifi5KeyTv.setVisibility(View.GONE);
                            wifi5KeycloseTv.setVisibility(View.VISIBLE);
                            wifi5KeyTv.setText(proStr);
                            prefs.saveLoginValue(context, "5key", "0");
                        } else {
                            wifi5KeyIv.setImageResource(R.mipmap.close_key);
                            wifi5KeyTv.setVisibility(View.GONE);
                            wifi5KeycloseTv.setVisibility(View.VISIBLE);
                            wifi5KeyTv.setText(rawPwd5);
                            prefs.saveLoginValue(context, "5key", "0");
                        }
                    } else {
                        //解密失败时按明文显示
                        if (AppUtils.decryptRouteCode(context, rawPwd5) != null) {
                            String proStr = AppUtils.decryptRouteCode(context, rawPwd5);
                            pwd5 = proStr;
                            wifi5KeyIv.setImageResource(R.mipmap.close_key);
                            wifi5KeyTv.setVisibility(View.GONE);
                            wifi5KeycloseTv.setVisibility(View.VISIBLE);
                            wifi5KeyTv.setText(proStr);
                            prefs.saveLoginValue(context, "5key", "0");
                        } else {
                            wifi5KeyIv.setImageResource(R.mipmap.close_key);
                            wifi5KeyTv.setVisibility(View.GONE);
                            wifi5KeycloseTv.setVisibility(View.VISIBLE);
                            wifi5KeyTv.setText(rawPwd5);
                            prefs.saveLoginValue(context, "5key", "0");
                        }
                    }

                }
            } else {
                encrypt5 = "1";
                wifi5KeyLl.setVisibility(View.GONE);
                wifi5AddkeyCb.setChecked(false);
                wifi5KeyIv.setImageResource(R.mipmap.close_key);
                wifi5KeyTv.setVisibility(View.GONE);
                wifi5KeycloseTv.setVisibility(View.VISIBLE);
                wifi5KeyTv.setText("12345678");
                prefs.saveLoginValue(context, "5key", "0");
            }
        }
    }


    /**
     * After a successful 2.4G save the form values become the new baseline, so a second save
     * straight away reports no change. pwd24 is also stored as LocalPwdParse, the value that
     * fillWifi24Info compares the decrypted local password with.
     */
    @Override
    public void setWifiEnabled(boolean isEnabled) {
        dismissLoading();
        if (isEnabled) {
            ToastUtils.show(context, "设置成功");
            ssid24 = wifi24NameTv.getText().toString().trim();
            if (wifi24AddkeyCb.isChecked()) {
                encrypt24 = "4";
            } else {
                encrypt24 = "1";
            }
            pwd24 = wifi24KeyTv.getText().toString().trim();
            prefs.saveLoginValue(context, "LocalPwdParse", pwd24);
        }
    }


    /**
     * The 5G counterpart updates only the baseline and stores no password.
     */
    @Override
    public void setBandEnabled(boolean isEnabled) {
        dismissLoading();
        if (isEnabled) {
            ToastUtils.show(context, "设置成功");
            ssid5 = wifi5NameTv.getText().toString().trim();
            if (wifi5AddkeyCb.isChecked()) {
                encrypt5 = "4";
            } else {
                encrypt5 = "1";
            }
            pwd5 = wifi5KeyTv.getText().toString().trim();
        }
    }

    /**
     * Saves the MAC and its challenge code under a key built from it (MAC "X" gives the key
     * "XchallengeCode1"), then posts message 4 to check the password.
     */
    @Override
    public void showCredentials(String challengeCodeRS, String challengeCode) {
        prefs.saveLoginValue(context, "MAC", challengeCodeRS);
        prefs.saveLoginValue(context, challengeCodeRS + "challengeCode1", challengeCode);
        handler.sendEmptyMessage(4);
    }

    /**
     * Delegates to showWifiTimeout.
     */
    @Override
    public void hideProgress() {
        showWifiTimeout();
    }

    /**
     * Result of the password check. During re-verification, success saves retryPwd under key,
     * LocalPwd and LocalPwdParse and restarts from message 0 with the loading dialog kept, while
     * failure reopens the password dialog. Otherwise, success builds the pager and failure asks
     * for the password.
     */
    @Override
    public void setGuestEnabled(boolean isEnabled, String key) {
        if (retryVerify) {
            if (isEnabled) {
                prefs.saveLoginValue(context, key, retryPwd);
                prefs.saveLoginValue(context, "LocalPwd", retryPwd);
                prefs.saveLoginValue(context, "LocalPwdParse", retryPwd);

                handler.sendEmptyMessage(0);
            } else {
                dismissLoading();
                ToastUtils.show(context, "wifi密码错误，请重新输入正确的wifi密码进行校验");
                showPasswordVerifyDialog();
            }
        } else {
            dismissLoading();
            if (isEnabled) {
                setupBanner(bandType);
            } else {
                showPasswordVerifyDialog();
            }
        }
    }

    private void showPasswordVerifyDialog() {
        // Asks for the WiFi password when the stored one fails. Cancel or back closes the dialog
        // and finishes the activity after 500 ms; confirm with a non-empty value sets retryVerify
        // and restarts verification at message 3.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context, true);
        View view = View.inflate(context, R.layout.dialog_modify_user, null);
        TextView dialog_edit_tv = (TextView) view.findViewById(R.id.dialog_edit_tv);
        final ClearEditText input = (ClearEditText) view.findViewById(R.id.dialog_edit_et);

        dialog_edit_tv.setText("请输入WiFi密码认证");
        input.setHint("请输入WiFi密码");
        dialog.title("重新认证");

        // Touching outside the dialog does nothing, so the only ways out are the two buttons and
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleVisible(false).contentView(view).style(1)
                .showAnim(dialogStyle).btnNum(2).dismissAnim(dialogStyleAlt)
                .show();

        dialog.setOnBtnClickListener(new DialogButtonListener[]{
                new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // Input made only of spaces becomes empty and only shows a toast, leaving
                        // the dialog open.
                        retryPwd = AppUtils.removeSpaces(input.getText().toString().trim());
                        if (AppUtils.isEmptyString(retryPwd)) {
                            ToastUtils.show(context, "请输入WiFi密码");
                        } else {
                            retryVerify = true;
                            showLoading2();
                            handler.sendEmptyMessage(3);
                            dialog.dismiss();
                        }
                    }
                }
        });
        //返回键关闭对话框并退出页面
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    // Returning false lets the dialog's own back handling run as well.
                    return false;
                }
                return false;
            }
        });

    }

    /**
     * A failure whose message contains the local-login-expired text asks for the WiFi password;
     * any other failure closes the screen.
     */
    @Override
    public void handleFailure(final String message) {
        if (message.contains("本地管理登录失效")) {
            //提示本地登录状况，需要知道本地登录密码才能进行下一步的操作
            showPasswordVerifyDialog();
        } else {
            finish();
        }
    }

    @Override
    public void handleNetworkFailure(String message) {

    }


    /**
     * Drops queued steps and the delayed finish runnables, so none of them runs after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Result code 1002 for request 200 reloads everything from the channel check and posts a
     * refresh event to EventBus subscribers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestInitialData();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }

}
