/*
 * Handles the second step of a password reset: it shows the stored phone number, requests a
 * verification code and submits a new password with that code. Text watchers and focus listeners
 * on the code field and both password fields keep the Done button's enabled state and the inline
 * error messages in step, while onClick routes the four clickable views. Both requests put their
 * parameters in a JSON object, encrypt it with DesUtil.encrypt3des, Base64-encode it and post it
 * as field P. A one-thread worker counts seconds and posts them to countdownHandler, which shows
 * the remaining time on the code button.
 */
package com.zalvivex.hebei.components.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Editable;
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

public class ForgotPWD2Fragment extends BaseFragment {


    /**
     * These BaseFragment hooks are left empty. This fragment builds its view in onCreateView,
     * attaches listeners in onViewCreated, and loads the phone number and starts the countdown in
     * onResume.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    public void initView() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {
    }

    /**
     * These are filled by ButterKnife.bind in onCreateView through the generated ViewBinder, so
     * they are set only after onCreateView has run.
     */
    @Bind(R.id.fragment_forgotpwd)
    LinearLayout mFragmentForgotpwd;
    @Bind(R.id.forgetpwd_get_code)
    TextView mBtnCode;
    @Bind(R.id.forgetpwd_et_code)
    ClearEditText mEtCode;
    @Bind(R.id.forgetpwd_code_error_msg)
    TextView mCodeErrorMsg;
    @Bind(R.id.forgetpwd_et_pwd)
    ClearEditText mEtPwd;
    @Bind(R.id.forgetpwd_pwd_show_img)
    ImageView mPwdShowImg;
    @Bind(R.id.forgetpwd_pwd_error_msg)
    TextView mPwdErrorMsg;
    @Bind(R.id.forgetpwd_et_pwd_second)
    ClearEditText mEtPwdSecond;
    @Bind(R.id.forgetpwd_pwd_second_show_img)
    ImageView mPwdsShowImg;
    @Bind(R.id.forgetpwd_pwd_second_error_msg)
    TextView mPwdSecondErrorMsg;
    @Bind(R.id.forgetpwd_done)
    Button mForgetpwdDone;
    @Bind(R.id.forgetpwd_phone)
    TextView mForgetpwdPhone;
    /**
     * Read from the stored login value "phone" in onResume and used both as the number in both
     * requests and as the displayed number. It keeps its earlier value when storage has no
     * non-empty phone.
     */
    private String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_forget_pwd2_layout, null);
        ButterKnife.bind(this, view);
        // The subscription is removed only in onDestroy, but onCreateView can run again for the
        // same instance when its view is recreated. The isRegistered check keeps that second call
        // from registering twice, which EventBus rejects with an exception. Registering also
        // delivers any sticky ValueHolder to onEventTime straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The cast requires the host to be LoginActivity. The adjuster is tied to the root layout
        // here and switched off in onDestroy.
        layoutHelper = new SoftInputAdjuster((LoginActivity) context, mFragmentForgotpwd);
        layoutHelper.enableAdjust();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are added after ButterKnife.bind has filled the fields, since each listener
        // reads several of them.
        addListeners();
    }

    private void addListeners() {

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Done is enabled only when the code is exactly 6 characters after trimming, both
                // passwords have at least 6 characters once spaces are removed, and the two raw
                // password strings are equal. The password watchers test the same four conditions,
                // so whichever field changes last decides the button. Example: code "123456" with
                // passwords "abc123" and "abc123" enables it, and changing the confirmation to
                // "abc12" disables it again.
                if (editable.toString().trim().length() == 6 && AppUtils.removeSpaces(mEtPwd.getText().toString()).length() >= 6
                        && AppUtils.removeSpaces(mEtPwdSecond.getText().toString()).length() >= 6 && mEtPwdSecond.getText().toString().equals(mEtPwd.getText().toString())
                        ) {
                    mForgetpwdDone.setEnabled(true);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_login_shape);

                } else {
                    mForgetpwdDone.setEnabled(false);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                }

            }
        });

        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // On leaving the field, exactly 6 characters clears the error, and any shorter
                    // value (empty included) shows regist_code_error. On entering the field, only
                    // a complete 6-character code clears an earlier error.
                    if (mEtCode.getText().toString().length() == 6) {
                        if (mCodeErrorMsg.getText().toString().length() > 0) {
                            mCodeErrorMsg.setText("");
                        }
                    } else if (mEtCode.getText().toString().length() >= 0 && mEtCode.getText().toString().length() < 6) {
                        mCodeErrorMsg.setText(getResources().getString(R.string.regist_code_error));
                    }
                } else {
                    if (mEtCode.getText().toString().length() == 6) {
                        if (mCodeErrorMsg.getText().toString().length() > 0) {
                            mCodeErrorMsg.setText("");
                        }
                    }

                }
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same conditions as the code watcher, with this field's new text as the first
                // password.
                if (AppUtils.removeSpaces(mEtCode.getText().toString().trim()).length() == 6 && AppUtils.removeSpaces(mEtPwdSecond.getText().toString()).length() >= 6
                        && editable.toString().trim().length() >= 6 && mEtPwdSecond.getText().toString().equals(editable.toString())) {
                    mForgetpwdDone.setEnabled(true);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    mForgetpwdDone.setEnabled(false);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_un_login_shape);

                }
                // The mismatch message is set or cleared only while both password fields are
                // non-empty, so typing in the first field alone never shows it.
                if (!AppUtils.isEmptyString(mEtPwdSecond.getText().toString()) && !AppUtils.isEmptyString(mEtPwd.getText().toString())) {
                    if (mEtPwdSecond.getText().toString().equals(editable.toString())) {
                        if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                            mPwdSecondErrorMsg.setText("");
                        }
                    } else {
                        mPwdSecondErrorMsg.setText("两次密码输入不一致!");
                    }
                }
            }
        });

        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // On leaving the field, fewer than 6 characters (empty included) shows the
                    // length error. Otherwise the length error is cleared and the two passwords
                    // are compared, but only when the confirmation field holds 6 to 20 characters.
                    // For example, a 7-character password with an empty confirmation leaves both
                    // messages unchanged.
                    if (mEtPwd.getText().toString().length() >= 0 && mEtPwd.getText().toString().length() < 6) {
                        mPwdErrorMsg.setText("请输入6-20位字母或数字!");
                    } else if (mEtPwdSecond.getText().toString().length() >= 6 && mEtPwdSecond.getText().toString().length() <= 20) {
                        if (mPwdErrorMsg.getText().toString().length() > 0) {
                            mPwdErrorMsg.setText("");
                        }
                        if (mEtPwdSecond.getText().toString().equals(mEtPwd.getText().toString())) {
                            if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                                mPwdSecondErrorMsg.setText("");
                            }
                        } else {
                            mPwdSecondErrorMsg.setText("两次密码输入不一致!");
                        }
                    }
                }else {
                    // On gaining focus, a first password of 6 to 20 characters clears its length
                    // error, and a matching confirmation also clears the mismatch message; no
                    // message is ever set here.
                    if (mEtPwd.getText().toString().length() >= 6 && mEtPwd.getText().toString().length() <= 20) {
                        if (mPwdErrorMsg.getText().toString().length() > 0) {
                            mPwdErrorMsg.setText("");
                        }
                        if (mEtPwdSecond.getText().toString().equals(mEtPwd.getText().toString())) {
                            if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                                mPwdSecondErrorMsg.setText("");
                            }
                        }
                    }
                }
            }
        });

        mEtPwdSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the first password's watcher, with this field's new text as the
                // confirmation.
                if (AppUtils.removeSpaces(mEtCode.getText().toString().trim()).length() == 6 && AppUtils.removeSpaces(mEtPwd.getText().toString()).length() >= 6
                        && editable.toString().trim().length() >= 6 && mEtPwd.getText().toString().equals(editable.toString())) {
                    mForgetpwdDone.setEnabled(true);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    mForgetpwdDone.setEnabled(false);
                    mForgetpwdDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                }
                if (!AppUtils.isEmptyString(mEtPwdSecond.getText().toString()) && !AppUtils.isEmptyString(mEtPwd.getText().toString())) {
                    if (mEtPwd.getText().toString().equals(editable.toString())) {
                        if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                            mPwdSecondErrorMsg.setText("");
                        }
                    } else {
                        mPwdSecondErrorMsg.setText("两次密码输入不一致!");
                    }
                }
            }
        });

        mEtPwdSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // On leaving the confirmation, fewer than 6 characters shows the length error
                    // in the mismatch message slot. Between 6 and 20 characters either clears that
                    // slot or shows the mismatch message, and more than 20 leaves it unchanged.
                    if (mEtPwdSecond.getText().toString().length() >= 0 && mEtPwdSecond.getText().toString().length() < 6) {
                        mPwdSecondErrorMsg.setText("请输入6-20位字母或数字!");
                    } else if (mEtPwdSecond.getText().toString().length() >= 6 && mEtPwdSecond.getText().toString().length() <= 20) {
                        if (mEtPwdSecond.getText().toString().equals(mEtPwd.getText().toString())) {
                            if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                                mPwdSecondErrorMsg.setText("");
                            }
                        } else {
                            mPwdSecondErrorMsg.setText("两次密码输入不一致!");
                        }
                    }
                }else {
                    if (mEtPwdSecond.getText().toString().length() >=6 && mEtPwdSecond.getText().toString().length() <= 20) {
                        if (mEtPwdSecond.getText().toString().equals(mEtPwd.getText().toString())) {
                            if (mPwdSecondErrorMsg.getText().toString().length() > 0) {
                                mPwdSecondErrorMsg.setText("");
                            }
                        }
                    }
                }
            }
        });

        mEtPwdSecond.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealtWith;
                // The keyboard's Done action calls submitReset directly whether or not the Done
                // button is enabled, so submitReset's own checks are what stop an incomplete form.
                // Returning true consumes only that action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitReset();
                    dealtWith = true;
                } else {
                    dealtWith = false;
                }
                return dealtWith;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * True from startCountdown until its worker finishes the current run or onPause clears it.
     * While it is true, startCountdown starts nothing new.
     */
    boolean counting;
    /**
     * Seconds counted so far in the current run. The worker thread increments it, each countdown
     * start resets it to 0, and the handler receives it as msg.what.
     */
    private int elapsedSeconds;
    /**
     * Incremented for each new run. A worker keeps looping only while the id it captured is still
     * current, so starting a new run ends any older worker at its next check.
     */
    private volatile int countdownRunId;

    /**
     * Starts a run only when none is marked as counting, and captures a fresh run id so older
     * workers stop. The worker uses the totalSeconds and elapsedSeconds the caller set just
     * before.
     */
    private void startCountdown() {
        if (!counting) {
            counting = true;
            final int runId = ++countdownRunId;
            ExecutorService countdownPool = Executors.newFixedThreadPool(1);
            countdownPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Each pass adds one second, posts the new count and then sleeps, so the first
                    // update shows at once and the rest follow about a second apart. With
                    // totalSeconds 180 the loop posts 1 through 180 and stops, so the last message
                    // leaves 0 seconds.
                    while (runId == countdownRunId && elapsedSeconds < totalSeconds) {
                        elapsedSeconds++;
                        countdownHandler.sendEmptyMessage(elapsedSeconds);
                        SystemClock.sleep(1000);
                    }
                    // A superseded worker leaves counting alone, because that flag now belongs to
                    // the newer run.
                    if (runId == countdownRunId) {
                        counting = false;
                    }
                }
            });
            // shutdown accepts no further tasks but lets the queued countdown run to completion,
            // after which the pool's thread ends.
            countdownPool.shutdown();
        }
    }

    /**
     * -1 means no countdown has been set up yet. onResume relies on it to start the default
     * 180-second run only once, and requestVerifyCode, onEventTime and onResume replace it with a
     * real length.
     */
    private int totalSeconds = -1;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment. msg.what carries elapsedSeconds from the worker.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the fragment is detached. isAdded skips them, since
            // getResources needs an attached fragment.
            if (isAdded()) {
                // Example: totalSeconds 180 and msg.what 1 shows 179 with the seconds suffix,
                // greys the text and disables the button while counting.
                int leftSeconds = totalSeconds - msg.what;
                mBtnCode.setText(leftSeconds + "秒");
                mBtnCode.setTextColor(getResources().getColor(R.color.colorGray));
                mBtnCode.setBackgroundColor(Color.TRANSPARENT);
                mBtnCode.setEnabled(false);
                if (isAdded()) {
                    mBtnCode.setTextColor(getResources().getColor(R.color.colortvGray));
                }
                // At 0 seconds left, the button is re-enabled with the resend label and its normal
                // styling so that a new code can be requested.
                if (leftSeconds == 0) {
                    mBtnCode.setEnabled(true);
                    mBtnCode.setText("重发验证码");
                    if (isAdded()) {
                        mBtnCode.setTextColor(Color.WHITE);
                        mBtnCode.setBackgroundResource(R.drawable.btn_login_shape);
                    }
                }
            }
        }
    };

    @OnClick({R.id.forgetpwd_done, R.id.forgetpwd_get_code, R.id.forgetpwd_pwd_show_img, R.id.forgetpwd_pwd_second_show_img})
    public void onClick(View view) {
        // The ids are the views wired in the ViewBinder; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.forgetpwd_done:
                submitReset();
                break;
            case R.id.forgetpwd_get_code:
                requestVerifyCode();
                break;
            case R.id.forgetpwd_pwd_show_img:
                togglePasswordVisible();
                break;
            case R.id.forgetpwd_pwd_second_show_img:
                toggleConfirmPasswordVisible();
                break;
        }
    }

    private void requestVerifyCode() {
        // With no network, the request is skipped with a toast before any countdown state changes.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
            return;
        }
        // A new 180-second length is set only when no run is active; during a run the current
        // totalSeconds is kept.
        if (!counting) {
            elapsedSeconds = 0;
            totalSeconds = 3 * 60;
        }

        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        // 取回密码验证码类型为10001
        params.put("verifyType", "10001");
        // The plain parameters become a JSON object, which is encrypted with DesUtil.encrypt3des,
        // Base64-encoded without line breaks and sent as the only field P of the posted JSON body.
        JSONObject object = new JSONObject(params);
        Map<String, Object> params2 = new HashMap<>(1);

        byte[] encrypt3desShopList = DesUtil.encrypt3des(object.toString().getBytes());
        String stringencrypt3deShopList = Base64.encodeToString(encrypt3desShopList, Base64.NO_WRAP);
        params2.put("P", stringencrypt3deShopList);

        JSONObject jsonObject2 = new JSONObject(params2);
        //post请求
        HttpUtil.postJson(ApiEndpoints.verifyCodeUrl, jsonObject2.toString(), new DialogStringCallback(context) {

            @Override
            public void handleResponse(Call call, String s1) {
                super.handleResponse(call, s1);
                try {
                    // optString yields an empty string for a missing key, so a response without a
                    // recognised code shows nothing.
                    JSONObject jsonObject1 = new JSONObject(s1);

                    // 返回结果为0001表示成功
                    // 返回为0002表示失败
                    if (jsonObject1.optString("code").equals("0001")) {
                        // If a run is still marked as counting, startCountdown starts nothing;
                        // otherwise a new run uses the totalSeconds chosen above.
                        elapsedSeconds = 0;
                        startCountdown();
                    } else if (jsonObject1.optString("code").equals("0002")) {
                        // A not-registered message from the server is replaced by a shorter local
                        // text, and any other failure message is shown as sent.
                        if (jsonObject1.optString("message").equals("手机号未被注册")) {
                            ToastUtils.show(context, "该手机号未注册");
                        } else {
                            ToastUtils.show(context, jsonObject1.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A transport failure only shows the generic network error and leaves the counting
                // state as it was.
                ToastUtils.show(context, R.string.network_error);
            }
        });

    }

    private void togglePasswordVisible() {
        // The icon's tag stores whether the password is shown, and a null tag counts as hidden, so
        // the first tap reveals the text. Switching between PasswordTransformationMethod and
        // HideReturnsTransformationMethod masks or shows the characters.
        if (mPwdShowImg.getTag() != null && ((Boolean) mPwdShowImg.getTag())) {
            mPwdShowImg.setTag(false);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_off);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPwdShowImg.setTag(true);
            mPwdShowImg.setImageResource(R.mipmap.et_pwd_on);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the transformation can move the cursor, so it is put back at the end. An
        // out-of-range selection is caught and logged so the tap does not crash.
        try {
            if (mEtPwd.getText().length() > 0) {
                mEtPwd.setSelection(mEtPwd.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void toggleConfirmPasswordVisible() {
        // Same toggle as togglePasswordVisible, applied to the confirmation field and its own icon
        // tag.
        if (mPwdsShowImg.getTag() != null && ((Boolean) mPwdsShowImg.getTag())) {
            mPwdsShowImg.setTag(false);
            mPwdsShowImg.setImageResource(R.mipmap.et_pwd_off);
            mEtPwdSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPwdsShowImg.setTag(true);
            mPwdsShowImg.setImageResource(R.mipmap.et_pwd_on);
            mEtPwdSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            if (mEtPwdSecond.getText().length() > 0) {
                mEtPwdSecond.setSelection(mEtPwdSecond.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hold the values from the last submitReset call, each read through AppUtils.removeSpaces.
     */
    private String verifyCode, newPassword, confirmPassword;

    /**
     * Submits the new password together with the verification code.
     */
    private void submitReset() {
        // The checks run in order (network, phone, code, new password, match), and the first one
        // that fails shows its toast and stops the submit.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
            return;
        }
        verifyCode = AppUtils.removeSpaces(mEtCode.getText().toString());
        newPassword = AppUtils.removeSpaces(mEtPwd.getText().toString());
        confirmPassword = AppUtils.removeSpaces(mEtPwdSecond.getText().toString());
        if (phone.length() == 0) {
            ToastUtils.show(context, "请输入手机号");
            return;
        }
        if (verifyCode.length() == 0) {
            ToastUtils.show(context, "请输入验证码");
            return;
        }

        if (newPassword.length() == 0) {
            ToastUtils.show(context, "请输入新密码");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(context, "两次密码不一致");
            return;
        }

        // phone is sent as both username and phone, and the map is encrypted and wrapped as field
        // P the same way as in requestVerifyCode.
        Map<String, Object> params = new HashMap<>(4);
        params.put("username", phone);
        params.put("phone", phone);
        params.put("modifiedPwd", newPassword);
        params.put("verifyCode", verifyCode);
        JSONObject object = new JSONObject(params);
        byte[] encrypt3desShopList = DesUtil.encrypt3des(object.toString().getBytes());
        String stringencrypt3deShopList = Base64.encodeToString(encrypt3desShopList, Base64.NO_WRAP);
        Map<String, Object> params2 = new HashMap<>(1);
        params2.put("P", stringencrypt3deShopList);
        JSONObject jsonObject2 = new JSONObject(params2);

        HttpUtil.postJson(ApiEndpoints.resetPasswordUrl, jsonObject2.toString(), new DialogStringCallback(context) {
            @Override
            public void handleResponse(Call call, String s) {
                super.handleResponse(call, s);
                // Every backslash is stripped before parsing, so an escaped body such as
                // {\"code\":\"0001\"} parses as {"code":"0001"}.
                String bb = s.replace("\\", "");
                try {
                    JSONObject jsonObject1 = new JSONObject(bb);
                    // getString throws JSONException when code or message is missing; that lands
                    // in the catch below, which shows the network error toast.
                    if (jsonObject1.getString("code") != null && jsonObject1.getString("code").equals("0001")) {
                        //保存账号
                        storage.saveLoginValue(context, "username", phone);
                        storage.saveLoginValue(context, "phone", phone);
                        storage.saveLoginValue(context, "phone", phone);
                        // The response may arrive after the fragment has left its activity, in
                        // which case nothing more is done.
                        if (getActivity() == null) {
                            return;
                        }
                        // With flags 0, this pops every back-stack entry above the one named
                        // LoginFragment and leaves that entry on top.
                        getActivity().getSupportFragmentManager().popBackStack("LoginFragment", 0);
                    } else {
                        ToastUtils.show(context, jsonObject1.getString("message"));
                    }
                } catch (JSONException e) {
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

    private SoftInputAdjuster layoutHelper;

    /**
     * Because the subscription is sticky, a ValueHolder posted before registration in onCreateView
     * still arrives when the fragment registers. A negative value selects the default 180 seconds;
     * any other value is the number of seconds left. If a run is already counting, only
     * totalSeconds and elapsedSeconds change.
     */
    @Subscribe(sticky = true)
    public void onEventTime(ValueHolder valueHolder) {

        int leftSeconds = valueHolder.getValue();
        elapsedSeconds = 0;
        if (leftSeconds < 0) {
            totalSeconds = 3 * 60;
        } else {
            totalSeconds = leftSeconds;
        }
        startCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        getActivity().setTitle("忘记密码");
        // The stored phone replaces the field only when it is present and non-empty.
        if (storage.getLoginValue(context, "phone") != null && storage.getLoginValue(context, "phone").length() > 0) {
            phone = storage.getLoginValue(context, "phone");
        }
        mForgetpwdPhone.setText(AppUtils.formatCardNumber(phone));
        // If a sticky ValueHolder was delivered during onCreateView, totalSeconds is already set
        // and nothing starts here. Otherwise the first onResume starts the default 180-second run,
        // and later resumes skip it because totalSeconds stays set.
        if (totalSeconds == -1) {
            elapsedSeconds = 0;
            totalSeconds = 3 * 60;
            startCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((LoginActivity)context).hideKeyboard();
        // Marks no run as active and drops queued countdown messages. The next code request or
        // event can then start a new run, whose fresh run id ends the old worker's loop.
        counting = false;
        countdownHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the setup from onCreateView: the layout adjuster is switched off and the EventBus
        // subscription is removed, which ends sticky ValueHolder delivery.
        layoutHelper.disableAdjust();
        EventBus.getDefault().unregister(this);
    }
}
