/*
 * Second step of phone registration: it shows the stored phone number, collects a 6-character
 * verification code and a password, and posts them to create the account. The done button is
 * enabled only when the code is exactly 6 characters and the password is at least 6. Both requests
 * wrap a JSON body encrypted with triple DES and Base64 under the key "P". A background worker
 * counts seconds and posts them to a Handler that draws the resend countdown. The fields
 * countdownRunId, elapsedSeconds, countdownTotal and countingDown are shared between that worker
 * and the UI thread. The countdown starts on the first resume, from a sticky CountdownEvent, or
 * after a successful code request.
 */
package com.zalvivex.hebei.components.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.http.DialogStringCallback;
import com.zalvivex.hebei.http.HttpUtil;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.SoftInputAdjuster;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class Regist2Fragment extends BaseFragment {


    /**
     * Filled in onResume from the stored "phone" value and kept unchanged if storage has none. It
     * is sent as the phone for the code request and as the username on registration.
     */
    private String phone = "";
    private String verifyCode = "";
    private String password = "";

    @Bind(R.id.fragment_regist)
    LinearLayout mFragmentRegist;
    @Bind(R.id.regist_get_code)
    TextView mGetCode;
    @Bind(R.id.regist_et_code)
    ClearEditText mRegistEtCode;
    @Bind(R.id.regist_code_error_msg)
    TextView mRegistCodeErrorMsg;
    @Bind(R.id.regist_et_pwd)
    ClearEditText mRegistEtPwd;
    @Bind(R.id.regist_pwd_error_msg)
    TextView mRegistPwdErrorMsg;
    @Bind(R.id.regist_pwd_show_img)
    ImageView mPwdShowImg;
    @Bind(R.id.regist_btn_login)
    Button mBtnDone;
    @Bind(R.id.regist_phone)
    TextView mRegistPhone;


    /**
     * While true, startCountdown does nothing, so only one countdown worker is started at a time.
     * The worker clears it when it finishes, and so does onPause.
     */
    boolean countingDown; // 正在倒计时
    /**
     * Incremented by each startCountdown. A worker keeps looping only while this still equals the
     * id it captured, so a newer run ends the older one at its next check. It is volatile so the
     * worker sees increments made on the UI thread.
     */
    private volatile int countdownRunId;
    /**
     * Seconds counted so far in the current run. The worker increments it, and callers reset it to
     * 0 before starting a run.
     */
    private int elapsedSeconds;
    /**
     * Length of the countdown in seconds. The value -1 means none has been set yet, and onResume
     * relies on that to auto-start exactly once.
     */
    private int countdownTotal = -1;
    /**
     * msg.what carries the worker's elapsedSeconds, and the label shows countdownTotal minus that.
     * For example, with a total of 180, what=1 shows "179秒" and what=180 shows 0 and re-enables
     * the button.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the fragment is detached. getResources needs an
            // attached fragment, so the whole update is skipped then.
            if (isAdded()) {
                int countdown = countdownTotal - msg.what;
                mGetCode.setTextColor(getResources().getColor(R.color.colorGray));
                mGetCode.setText(countdown + "秒");
                mGetCode.setBackgroundColor(Color.TRANSPARENT);
                mGetCode.setEnabled(false);
                if (isAdded()) {
                    mGetCode.setTextColor(getResources().getColor(R.color.colortvGray));
                }
                // Reached by the last message a run sends, when elapsedSeconds equals
                // countdownTotal. The button becomes clickable again and is labelled for
                // resending.
                if (countdown == 0) {
                    mGetCode.setEnabled(true);
                    mGetCode.setText("重发验证码");
                    if (isAdded()) {
                        mGetCode.setTextColor(Color.WHITE);
                        mGetCode.setBackgroundResource(R.drawable.btn_login_shape);
                    }
                }
            }
        }
    };
    private SoftInputAdjuster registHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then the @Bind fields are filled through the ViewBinder.
        View view = View.inflate(context, R.layout.fragment_regist2_layout, null);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance. The earlier adjuster is disabled
        // before a new one is attached to the new root, so only one adjusts for the keyboard. The
        // context must be a LoginActivity.
        if (registHelper != null) {
            registHelper.disableAdjust();
        }
        registHelper = new SoftInputAdjuster((LoginActivity) context, mFragmentRegist);
        registHelper.enableAdjust();
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // also delivers any sticky CountdownEvent at once to onEventTime.
        if (!EventBus.getDefault().isRegistered(this)) { // 注册eventbus
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 验证码输入框监听回调
        mRegistEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done button is enabled only if the trimmed code is exactly 6 characters and
                // the password, after removeSpaces, is at least 6. For example, code "123456" with
                // password "abc123" enables it, while code "12345" disables it.
                if (s.toString().trim().length() == 6 &&
                        AppUtils.removeSpaces(mRegistEtPwd.getText().toString()).length() >= 6) {
                    mBtnDone.setEnabled(true);
                    mBtnDone.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    mBtnDone.setEnabled(false);
                    mBtnDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                }
                // The error is cleared as soon as 6 characters are present. This check uses the
                // untrimmed length, unlike the enable check above.
                if (s.toString().length() == 6 && mRegistCodeErrorMsg.getText().toString().length() > 0) {
                    mRegistCodeErrorMsg.setText("");
                }
            }
        });
        // 验证码输入框焦点监听回调
        mRegistEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, fewer than 6 characters shows the code error and exactly 6
                // clears it. More than 6 leaves the message as it was.
                if (!hasFocus) {
                    if (mRegistEtCode.getText().toString().length() == 6) {
                        if (mRegistCodeErrorMsg.getText().toString().length() > 0) {
                            mRegistCodeErrorMsg.setText("");
                        }
                    } else if (mRegistEtCode.getText().toString().length() >= 0 &&
                            mRegistEtCode.getText().toString().length() < 6) {
                        mRegistCodeErrorMsg.setText(getResources().getString(R.string.regist_code_error));
                    }
                } else {
                    if (mRegistEtCode.getText().toString().length() == 6 && mRegistCodeErrorMsg.getText().toString().length() > 0) {
                        mRegistCodeErrorMsg.setText("");
                    }
                }
            }
        });
        // 密码框输入回调
        mRegistEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the code field's check, so the button state is correct whichever field
                // was edited last.
                if (AppUtils.removeSpaces(mRegistEtCode.getText().toString().trim()).length() == 6 && s.toString().trim().length() >= 6) {
                    mBtnDone.setEnabled(true);
                    mBtnDone.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    mBtnDone.setEnabled(false);
                    mBtnDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                }
                // Typing can only clear the password message here. It is set only when the field
                // loses focus.
                if (s.toString().trim().length() >= 6) {
                    mRegistPwdErrorMsg.setText("");
                }
            }
        });
        // 密码框焦点回调
        mRegistEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Uses the raw length, spaces included. Below 6 characters shows the 6–20
                    // hint, 6 to 20 clears it, and above 20 leaves the message unchanged.
                    if (mRegistEtPwd.getText().toString().length() >= 0 && mRegistEtPwd.getText().toString().length() < 6) {
                        mRegistPwdErrorMsg.setText("请输入6-20位字母或数字");
                    } else {
                        if (mRegistEtPwd.getText().toString().length() >= 6 && mRegistEtPwd.getText().toString().length() <= 20) {
                            if (mRegistPwdErrorMsg.getText().toString().length() > 0) {
                                mRegistPwdErrorMsg.setText("");
                            }
                        }
                    }
                } else {
                    if (mRegistEtPwd.getText().toString().length() >= 6 && mRegistEtPwd.getText().toString().length() <= 20) {
                        if (mRegistPwdErrorMsg.getText().toString().length() > 0) {
                            mRegistPwdErrorMsg.setText("");
                        }
                    }
                }
            }
        });
        // 密码框键盘回调
        mRegistEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits only when the button is enabled, so it
                // follows the same length rule. It still reports DONE as handled when nothing is
                // sent.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mBtnDone.isEnabled()) {
                        submitRegister();
                    }
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Continues from the current elapsedSeconds, so callers set it to 0 first. With a total of
     * 180, the worker sends 1 through 180 about one second apart. A total of 0 sends nothing and
     * just clears countingDown.
     */
    private void startCountdown() {
        if (!countingDown) {
            countingDown = true;
            final int runId = ++countdownRunId;
            ExecutorService threadPool = Executors.newFixedThreadPool(1);
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    while (runId == countdownRunId && elapsedSeconds < countdownTotal) {
                        ++elapsedSeconds;
                        countdownHandler.sendEmptyMessage(elapsedSeconds);
                        SystemClock.sleep(1000);
                    }
                    // Only the current run may clear the flag. An older run that ended because a
                    // newer one started must not mark the newer one as finished.
                    if (runId == countdownRunId) {
                        countingDown = false;
                    }
                }
            });
            // shutdown lets the one submitted task run to completion and then lets the pool's
            // thread end.
            threadPool.shutdown();
        }
    }

    @SuppressLint("RestrictedApi")
    @OnClick({R.id.regist_get_code, R.id.regist_pwd_show_img, R.id.regist_btn_login})
    public void onClick(View view) {
        // Every click arrives here through the debounced listeners set in the ViewBinder.
        switch (view.getId()) {
            case R.id.regist_get_code:
                // 请求验证码
                requestVerifyCode();
                break;
            case R.id.regist_pwd_show_img:
                togglePasswordVisibility();
                break;
            case R.id.regist_btn_login:
                submitRegister();
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            // 未在倒计时则重置倒计时
            if (!countingDown) {
                elapsedSeconds = 0;
                countdownTotal = 180;
            }

            Map<String, Object> requestMap;
            JSONObject requestInfo;
            // Envelope: {"phone","verifyType"} is encoded as JSON, encrypted with triple DES,
            // Base64-encoded without line breaks, then placed under "P" in an outer JSON object.
            // submitRegister builds the same shape.
            requestMap = new HashMap<>();
            requestMap.put("phone", phone);
            requestMap.put("verifyType", "10000");
            requestInfo = new JSONObject(requestMap);

            String jsonUser = requestInfo.toString();

            byte[] encryBytes = DesUtil.encrypt3des(jsonUser.getBytes());
            String encryUser = Base64.encodeToString(encryBytes, Base64.NO_WRAP);

            Map<String, Object> jsonRequest = new HashMap<>();
            jsonRequest.put("P", encryUser);
            JSONObject jsonObject = new JSONObject(jsonRequest);
            String mRequestJson = jsonObject.toString();

            HttpUtil.postJson(ApiEndpoints.verifyCodeUrl, mRequestJson, new DialogStringCallback(context) {


                @Override
                public void onResponse(Call call, Object response) {
                    // The response object is passed on as a String to handleResponse.
                    handleResponse(call, (String) response);
                }

                @Override
                public void handleResponse(Call call, String response) {
                    super.handleResponse(call, response);
                    String res = response;
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(res);
                        String codenum = obj.optString("code");
                        // On code "0001", elapsedSeconds is reset and a countdown is started. If a
                        // run is still active, startCountdown returns immediately, but the reset
                        // makes that run count from zero again. Any other code shows the server's
                        // message.
                        if (codenum.equals("0001")) {
                            elapsedSeconds = 0;
                            startCountdown();
                        } else {
                            ToastUtils.show(Regist2Fragment.this.context, obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Unparseable responses are only printed. The user sees no toast here.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    ToastUtils.show(Regist2Fragment.this.context, R.string.network_error);
                }
            });
        }
    }

    private void togglePasswordVisibility() {
        // The tag holds the show/hide state. A null tag, as on the first tap, counts as hidden, so
        // the first tap reveals the password.
        if (mPwdShowImg.getTag() != null && (boolean) mPwdShowImg.getTag()) {
            mPwdShowImg.setTag(false);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_off);
            mRegistEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPwdShowImg.setTag(true);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_on);
            mRegistEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Puts the cursor back at the end of the text after the display mode changes. Empty
            // text is skipped.
            if (mRegistEtPwd.getText().length() > 0)
                mRegistEtPwd.setSelection(mRegistEtPwd.getText().length());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    private void submitRegister() {
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            // Both values are trimmed and passed through removeSpaces. Only emptiness is checked
            // below; the length rule comes from the button state.
            verifyCode = AppUtils.removeSpaces(mRegistEtCode.getText().toString().trim());
            password = AppUtils.removeSpaces(mRegistEtPwd.getText().toString().trim());

            // The code is checked before the password, and its error is cleared before the
            // password is looked at. Each failure shows its message and sends nothing.
            if (TextUtils.isEmpty(verifyCode)) {
                mRegistCodeErrorMsg.setText(getResources().getString(R.string.regist_code_empty));
                return;
            } else {
                mRegistCodeErrorMsg.setText("");
                if (TextUtils.isEmpty(password)) {
                    mRegistPwdErrorMsg.setText(getResources().getString(R.string.regist_pwd_empty));
                    return;
                } else {
                    mRegistPwdErrorMsg.setText("");
                }

                Map<String, Object> requestMap;
                JSONObject requestInfo;
                requestMap = new HashMap<>();
                // The phone number doubles as the username. areaId and type are fixed values sent
                // with every registration.
                requestMap.put("username", phone);
                requestMap.put("password", password);
                requestMap.put("areaId", 1);
                requestMap.put("type", "N");
                requestMap.put("verifyCode", verifyCode);
                requestInfo = new JSONObject(requestMap);

                String jsonUser = requestInfo.toString();

                byte[] encryBytes = DesUtil.encrypt3des(jsonUser.getBytes());
                String encryUser = Base64.encodeToString(encryBytes, Base64.NO_WRAP);

                Map<String, Object> jsonRequest = new HashMap<>();
                jsonRequest.put("P", encryUser);
                JSONObject jsonObject = new JSONObject(jsonRequest);
                String mRequestJson = jsonObject.toString();

                HttpUtil.postJson(ApiEndpoints.createUserUrl, mRequestJson, new DialogStringCallback(context) {


                    @Override
                    public void onResponse(Call call, Object response) {
                        handleResponse(call, (String) response);
                    }

                    @Override
                    public void handleResponse(Call call, String response) {
                        super.handleResponse(call, response);
                        // Backslashes are removed from the raw text before it is parsed as JSON.
                        final String res = response.replace("\\", "");//返回注册结果

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(res);
                            Logger.info("test----", obj.toString());
                            Logger.info("test----", obj.getString("code"));
                            // On "0001", the phone is stored under "username" and "phone", and
                            // this screen is replaced by LoginFragment on the back stack. That
                            // step is skipped if the fragment no longer has an activity.
                            if (obj.getString("code") != null && obj.getString("code").equals("0001")) {
                                storage.saveLoginValue(Regist2Fragment.this.context, "username", phone);
                                storage.saveLoginValue(Regist2Fragment.this.context, "phone", phone);
                                storage.saveLoginValue(Regist2Fragment.this.context, "phone", phone);
                                if (getActivity() == null) {
                                    return;
                                }
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.base_fl_continer, new LoginFragment()).addToBackStack("LoginFragment").commit();
                            } else if (obj.getString("code") != null && obj.getString("code").equals("0002")) {
                                if (obj.getString("message") != null && obj.getString("message").equals("参数[verifyCode]不合法")) {
                                    ToastUtils.show(Regist2Fragment.this.context, "验证码错误，请重新输入！");
                                } else {
                                    ToastUtils.show(Regist2Fragment.this.context, obj.getString("message"));
                                }
                            } else if (obj.getString("code") != null && obj.getString("code").equals("0100")) {
                                ToastUtils.show(Regist2Fragment.this.context, "该手机号已被注册");
                            }

                        } catch (JSONException e) {
                            // getString throws when "code" or "message" is missing. That case
                            // lands here together with bad JSON and shows the network error.
                            e.printStackTrace();
                            ToastUtils.show(context, R.string.network_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        Log.d("onError--------->", e.toString());
                        ToastUtils.show(context, R.string.network_error);

                    }
                });
            }
        }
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
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }


    // 接收eventbus粘性事件进行倒计时的赋值
    @Subscribe(sticky = true)
    public void onEventTime(CountdownEvent countDownEvent) {
        int countdown = countDownEvent.getCountdown();
        elapsedSeconds = 0;
        if (countdown < 0) {
            countdownTotal = 180;
        } else {
            countdownTotal = countdown;
        }
        startCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        getActivity().setTitle("注册");
        // A non-empty stored phone replaces the current one. The label shows it through
        // formatCardNumber.
        if (storage.getLoginValue(context, "phone") != null && (storage.getLoginValue(context, "phone").length()) > 0) {
            phone = storage.getLoginValue(context, "phone");
        }
        mRegistPhone.setText(AppUtils.formatCardNumber(phone));
        // Only while countdownTotal is still -1, that is, no sticky event or code request has set
        // it. Later resumes do not restart the countdown.
        if (countdownTotal == -1) {
            elapsedSeconds = 0;
            countdownTotal = 180;
            startCountdown();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        ((LoginActivity) context).hideKeyboard();
        // Clearing the flag lets the next startCountdown begin a new run, whose id increment ends
        // the old worker at its next check. Pending label updates are dropped.
        countingDown = false;
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what onCreateView set up: the keyboard adjuster and the EventBus registration.
        registHelper.disableAdjust();
        EventBus.getDefault().unregister(this);
    }
}
