/*
 * Login screen that checks the phone and password as they are typed, and enables the login button
 * only for a valid phone with a password of at least six characters. On submit it encrypts the
 * credentials as JSON, Base64-encodes them and posts them to the auth endpoint. A success code
 * stores the phone and a SHA-256 of the password, opens EquipmentActivity and finishes the host.
 * In parallel, a location client is started two seconds after the view is created, on a separate
 * thread. That thread shares isStopped and locationStartPending with onStart/onStop under the
 * fragment's monitor, so a start that falls while stopped is deferred. Each location fix stores
 * its province in config storage.
 */
package com.zalvivex.hebei.components.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.http.DialogStringCallback;
import com.zalvivex.hebei.http.HttpUtil;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.SoftInputAdjuster;
import com.zalvivex.hebei.util.StatusBarUtil;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.EdittextScrollView;
import com.zalvivex.hebei.view.toast.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment{

    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    @Bind(R.id.login_et_phone)
    ClearEditText loginEtPhone;
    @Bind(R.id.login_phone_clear_img)
    ImageView mLoginPhoneClearImg;
    @Bind(R.id.login_phone_error_msg)
    TextView mPhoneErrorMsg;
    @Bind(R.id.login_et_pwd)
    ClearEditText loginEtPwd;
    @Bind(R.id.login_pwd_show_img)
    ImageView mPwdShowImg;
    @Bind(R.id.login_pwd_error_msg)
    TextView mPwdErrorMsg;
    @Bind(R.id.login_btn_done)
    Button loginBtnLogin;
    @Bind(R.id.login_tv_forget)
    TextView loginTvForgetkey;
    @Bind(R.id.login_sv)
    EdittextScrollView scrollView;

    /**
     * Created in onCreateView. onStart and onStop call start and stop on it, so both assume the
     * view has been created.
     */
    public  LocationClient locationClient = null;
    /**
     * Single listener instance, registered with each new client created in onCreateView.
     */
    private PositionListener locationListener=new PositionListener();

    /**
     * Replaced whenever the view is recreated and disabled in onDestroy.
     */
    private SoftInputAdjuster layoutHelper;

    /**
     * Records which input last gained focus: 1 for phone, 2 for password.
     */
    private int focusedField = 0;

    /**
     * Guarded by the fragment's monitor and shared between the delayed starter thread and
     * onStart/onStop.
     */
    private boolean isStopped = false;
    /**
     * Set when the delayed start fires while the fragment is stopped. onStart consumes it and
     * starts the client then.
     */
    private boolean locationStartPending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_login_layout, null);
        ButterKnife.bind(this, view);
        // Disables an adjuster left from a previous view, so two adjusters never act on the window
        // at once.
        if (layoutHelper != null) {
            layoutHelper.disableAdjust();
        }
        // The cast requires this fragment to be hosted by LoginActivity.
        layoutHelper = new SoftInputAdjuster((LoginActivity) context, activityLogin);
        layoutHelper.enableAdjust();
        // Uses the application context, so the client does not hold a reference to the activity.
        locationClient = new  LocationClient(context.getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new  LocationClientOption();
        // Address details are requested so each fix carries the province that PositionListener
        // stores.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the trace is logged and the start decision
                    // still runs at once.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Same monitor as onStart/onStop, so reading isStopped and then starting or
                // deferring cannot interleave with a lifecycle change.
                synchronized (LoginFragment.this) {
                    if (isStopped) {
                        locationStartPending = true;
                    } else {
                        locationClient.start();
                    }
                }
            }

        }).start();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error appears only at exactly 11 characters. Shorter input counts as still
                // being typed, so "1380000" shows no error but the button stays disabled.
                if(s.toString().length()==11&&!AppUtils.isPhoneNumber(s.toString())){
                    mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_error));
                }
                else {
                    mPhoneErrorMsg.setText("");
                    // Spaces are removed from the password before counting. For example, "12 34 5"
                    // counts as 5 characters and keeps the button disabled.
                    if (AppUtils.isPhoneNumber(s.toString()) && AppUtils.removeSpaces(loginEtPwd.getText().toString()).length() >= 6) {
                        loginBtnLogin.setEnabled(true);
                        loginBtnLogin.setBackgroundResource(R.drawable.btn_login_shape);
                    } else {
                        loginBtnLogin.setEnabled(false);
                        loginBtnLogin.setBackgroundResource(R.drawable.btn_un_login_shape);
                    }
                    // Sits inside the else branch, so an invalid 11-character number leaves the
                    // clear icon's visibility as it was.
                    if(s.toString().length()>0){
                        mLoginPhoneClearImg.setVisibility(View.VISIBLE);
                    }else {
                        mLoginPhoneClearImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        loginEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, any number that fails isPhoneNumber, empty ones included, shows
                // the phone error.
                if (hasFocus == false) {
                    if (AppUtils.isPhoneNumber(((ClearEditText) v).getText().toString())) {
                        if(mPhoneErrorMsg.getText().toString().length()>0){
                            mPhoneErrorMsg.setText("");
                        }
                    } else if(!AppUtils.isPhoneNumber(((ClearEditText) v).getText().toString())) {
                        mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_error));
                    }
                }else{
                    // On gaining focus, a stale error is cleared only if the number is already
                    // valid.
                    focusedField = 1;
                    if (AppUtils.isPhoneNumber(((ClearEditText) v).getText().toString())) {
                        if(mPhoneErrorMsg.getText().toString().length()>0){
                            mPhoneErrorMsg.setText("");
                        }
                    }
                }
            }
        });

        loginEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the phone watcher, but trims the password instead of removing all
                // spaces. For example, " 12345 " trims to 5 and disables the button.
                if (AppUtils.isPhoneNumber(AppUtils.removeSpaces(loginEtPhone.getText().toString()))
                        && s.toString().trim().length() >= 6) {
                    loginBtnLogin.setEnabled(true);
                    loginBtnLogin.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    loginBtnLogin.setEnabled(false);
                    loginBtnLogin.setBackgroundResource(R.drawable.btn_un_login_shape);

                }
                // Only clears the error here. The length message is set when the field loses
                // focus.
                if (s.toString().trim().length() >= 6) {
                    mPwdErrorMsg.setText("");
                }
            }
        });

        loginEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    // On losing focus, fewer than six characters shows the 6–20 character hint,
                    // and six or more clears any shown error.
                    if (((ClearEditText) v).getText().toString().length() >= 0
                            && ((ClearEditText) v).getText().toString().length() < 6) {
                        mPwdErrorMsg.setText("请输入6-20位字母或数字");
                    } else if (((ClearEditText) v).getText().toString().length() >= 6 && mPwdErrorMsg.getText().toString().length() > 0) {
                        mPwdErrorMsg.setText("");
                    }
                }
                else {
                    // On gaining focus, an error is cleared only when the length is already six or
                    // more.
                    focusedField = 2;
                    if (((ClearEditText) v).getText().toString().length() >= 6 && mPwdErrorMsg.getText().toString().length() > 0){
                    mPwdErrorMsg.setText("");
                    }
                }
            }
        });

        loginEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits exactly as the login button does, even while
                // the button is disabled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        setupKeyboardListener();

    }


    private void setupKeyboardListener() {
        WindowManager wm = getActivity().getWindowManager();
        // Full screen height. A third of it is the threshold, for example 640 px on a 1920 px
        // screen.
        final int screenHeight = wm.getDefaultDisplay().getHeight();
        // threshold for detecting the soft keyboard showing or hiding
        final int minKeyboardHeight = screenHeight / 3;

        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms are skipped as first layouts. A bottom that shrinks by more than
                // the threshold marks the keyboard shown, and one that grows by more marks it
                // hidden.
                if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > minKeyboardHeight) {
                } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > minKeyboardHeight) {
                }
            }
        });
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

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected void initOthers() {

    }
    @Override
    public void onResume() {
        // Restores the title bar, background, status bar colour and title each time, since other
        // fragments in the activity may have changed them.
        super.onResume();

        ((LoginActivity)getActivity()).titleBar.setVisibility(View.VISIBLE);

        ((LoginActivity) context).baseLayout.setBackgroundResource(0);
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_white_bg));
        getActivity().setTitle("登录");
        // Prefills the phone stored by an earlier login or by the forgot-password link. A null or
        // empty value leaves the field untouched.
        if (storage.getLoginValue(context,"phone") != null&&storage.getLoginValue(context,"phone").length()>0) {
            loginEtPhone.setText(storage.getLoginValue(context,"phone"));
        }
        // Clears the password on every resume. Its watcher then sees length 0 and disables the
        // login button.
        loginEtPwd.setText("");
    }



    @OnClick({R.id.login_phone_clear_img,R.id.login_pwd_show_img,R.id.login_btn_done,R.id.login_tv_forget})
    public  void onClick(View v){
        // Dispatches on view id for the four views the binder wires to this method.
        switch (v.getId()){
            case R.id.login_phone_clear_img:
                loginEtPhone.setText("");
                break;
            case R.id.login_pwd_show_img:
                togglePasswordVisibility();
                break;
            case R.id.login_btn_done:
                attemptLogin();
                break;
            case R.id.login_tv_forget:
                // The phone is saved only when valid, so onResume can prefill it when the user
                // comes back from the forgot-password screen.
                if (AppUtils.isPhoneNumber(loginEtPhone.getText().toString())) {
                    storage.saveLoginValue(context, "phone", loginEtPhone.getText().toString());
                }
                // The entry name differs from "FirstFragment", so back in LoginActivity pops this
                // screen rather than exiting.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new ForgotPWDFragment())
                        .addToBackStack("ForgotPWDFragment").commit();
                break;
        }
    }

    private void togglePasswordVisibility(){

        // Visibility state lives in the icon's tag. Null or false means the password is hidden, so
        // the first tap reveals it and each later tap flips it.
        if (mPwdShowImg.getTag() == null || !(boolean) mPwdShowImg.getTag()) {
            mPwdShowImg.setTag(true);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_on);
            loginEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPwdShowImg.setTag(false);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_off);
            loginEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the caret to the end after the transformation changes. An index error is only
        // logged.
        try {
            if (loginEtPwd.getText().length() > 0) {
                loginEtPwd.setSelection(loginEtPwd.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void attemptLogin() {

        // With no network, only a toast is shown and nothing is validated or sent.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            // Spaces are removed before validation, so "138 0000 0000" is checked and sent as
            // "13800000000".
            final String phone = AppUtils.removeSpaces(loginEtPhone.getText().toString());
            final String password = AppUtils.removeSpaces(loginEtPwd.getText().toString());

            // Checks run in order: empty phone, invalid phone, empty password. Each shows its
            // error and returns. Password length is not checked on this path.
            if (TextUtils.isEmpty(phone)) {
                mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_empty));
                return;
            } else if (!AppUtils.isPhoneNumber(phone)) {
                mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_error));
                return;
            } else {
                mPhoneErrorMsg.setText("");
            }
            if (TextUtils.isEmpty(password)) {
                mPwdErrorMsg.setText(getResources().getString(R.string.regist_pwd_empty));
                return;
            } else {
                mPwdErrorMsg.setText("");
            }
            // {"username","password"} is serialized to JSON, its bytes are encrypted with
            // encrypt3des and Base64-encoded with NO_WRAP so no line breaks enter the JSON string,
            // and the result becomes the sole "P" field of the body.
            Map<String, String> param = new HashMap<>();
            param.put("username", phone);
            param.put("password", password);
            String code = Base64.encodeToString(DesUtil.encrypt3des(new JSONObject(param).toString().getBytes()),
                    Base64.NO_WRAP);
            Map<String, String> params = new HashMap<>();
            params.put("P", code);

            JSONObject jsonObject = new JSONObject(params);
            HttpUtil.postJson(ApiEndpoints.authUrl,
                    jsonObject.toString(),
                    new DialogStringCallback(context) {
                        @Override
                        public void onResponse(Call call, Object response) {
                            // Delegates so that the dialog callback's own handling in
                            // super.handleResponse runs before the body is parsed.
                            handleResponse(call, (String) response);
                        }

                        @Override
                        public void handleResponse(Call call, String response) {
                            super.handleResponse(call, response);

                            try {
                                JSONObject json = new JSONObject(response);
                                String code = json.optString("code");
                                String message = json.optString("message");
                                // "0001" means success and "0102" shows a wrong phone-or-password
                                // toast. Any other code shows the server's message, and a body
                                // that is not JSON falls to the catch.
                                if (code.equals("0001")) {
                                    storage.saveLoginValue(context, "username", phone);
                                    storage.saveLoginValue(context, "phone", phone);
                                    // Stores a SHA-256 digest of the password rather than the
                                    // password itself.
                                    storage.saveLoginValue(context, "password", Sha256Util.sha256(password));
                                    // Clears the stored location, MAC, Sn and gatewayName values
                                    // on each successful login.
                                    storage.saveLoginValue(context, "Local", "");
                                    storage.saveLoginValue(context, "MAC", "");
                                    storage.saveLoginValue(context, "Sn", "");
                                    storage.saveLoginValue(context, "gatewayName", "");
                                    storage.saveLoginValue(context, "phone", phone);
                                    startActivity(new Intent(context, EquipmentActivity.class));
                                    // Finishes the host so that back from EquipmentActivity does
                                    // not return to login.
                                    getActivity().finish();
                                } else if (code.equals("0102")) {
                                    ToastUtils.show(context, "手机号或密码错误");
                                } else {
                                    ToastUtils.show(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(context, "登录失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Lets the dialog callback run its error handling before the network
                            // toast is shown.
                            super.onError(call, e);
                            ToastUtils.show(context, "网络异常，请稍后重试");
                        }
                    }
            );
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((LoginActivity) context).hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adjuster created in onCreateView.
        layoutHelper.disableAdjust();
        // Cancels any OkHttp requests tagged with this fragment, so no response callback touches
        // it after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment running and performs a location start deferred while it was stopped.
        synchronized (this) {
            isStopped = false;
            if (locationStartPending) {
                locationStartPending = false;
                locationClient.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Under the same lock, so once onStop returns, the delayed thread records a pending start
        // instead of starting the client.
        synchronized (this) {
            isStopped = true;
            locationClient.stop();
        }
    }

    /**
     * 实现实位回调监听
     */
    public class PositionListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getAddrStr();
            location.getCountry();
            String province = location.getProvince();
            location.getCity();
            location.getDistrict();
            location.getStreet();
            Log.d("baiduLocation",province);
            storage.saveConfigValue(context,"PositionProvince",province);
        }

    }

}
