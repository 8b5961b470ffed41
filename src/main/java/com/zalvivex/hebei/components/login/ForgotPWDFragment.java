/*
 * First step of password recovery: the user enters a phone number, and the next button unlocks
 * only for a number AppUtils accepts. A verification-code request then goes to
 * ApiEndpoints.verifyCodeUrl, as JSON that is 3DES-encrypted, Base64-encoded and wrapped in a
 * single "P" field. On a response treated as success, the phone is saved under "username" and
 * "phone", and any countdown is posted as a sticky EventBus event. ForgotPWD2Fragment then
 * replaces this screen on the back stack. A SoftInputAdjuster bound to the root layout is made for
 * each view and disabled in onDestroy.
 */
package com.zalvivex.hebei.components.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class ForgotPWDFragment extends BaseFragment {

    @Bind(R.id.fragment_forgotpwd)
    LinearLayout mFragmentForgotpwd;
    @Bind(R.id.forgetpwd_et_phone)
    ClearEditText mEtPhone;
    @Bind(R.id.forgetpwd_phone_error_msg)
    TextView mPhoneErrorMsg;
    @Bind(R.id.forgetpwd_next)
    Button mForgetpwdDone;
    /**
     * Replaced with each new view, since this fragment instance can survive on the back stack
     * while its view is rebuilt.
     */
    private SoftInputAdjuster softInputAdjuster;
    /**
     * Holds the number actually sent, so the response handler saves that value even if the field
     * is edited while the request is in flight.
     */
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_forget_pwd_layout, null);
        ButterKnife.bind(this, view);
        // An adjuster from an earlier view is switched off before a new one is bound to the
        // freshly inflated layout, so the two are never enabled together.
        if (softInputAdjuster != null) {
            softInputAdjuster.disableAdjust();
        }
        softInputAdjuster = new SoftInputAdjuster((LoginActivity) context, mFragmentForgotpwd);
        softInputAdjuster.enableAdjust();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An 11-character entry that AppUtils rejects shows the error and leaves the
                // button as it was. Any other entry clears the error, and the button is enabled
                // only if the entry is non-empty and accepted. Otherwise the button is disabled
                // with the un-login shape.
                if (s.toString().length() == 11 && AppUtils.isPhoneNumber(s.toString()) == false) {
                    mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_error));
                } else {
                    mPhoneErrorMsg.setText("");

                    if (s.toString().length() > 0 && AppUtils.isPhoneNumber(s.toString())) {
                        mForgetpwdDone.setEnabled(true);
                        mForgetpwdDone.setBackgroundResource(R.drawable.btn_login_shape);
                    } else {
                        mForgetpwdDone.setEnabled(false);
                        mForgetpwdDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                    }
                }
            }
        });
        mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for Done marks the action as consumed, so the TextView's default
                // Done handling is skipped even when the button is disabled and no request goes
                // out. Other actions return false and keep their default behaviour.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mForgetpwdDone.isEnabled()) {
                        requestVerifyCode();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.forgetpwd_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwd_next:
                requestVerifyCode();
                break;
        }
    }

    private void requestVerifyCode() {
        // Without a network no request is attempted; only a toast appears.
        if (AppUtils.isNetworkAvailable(context) == false) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
        } else {
            // Spaces are stripped first, so the number sent and later stored contains none.
            phoneNumber = AppUtils.removeSpaces(mEtPhone.getText().toString());
            Map<String, Object> params = new HashMap<>();
            params.put("phone", phoneNumber);
            // The plain payload is {"phone": number, "verifyType": "10001"}; it is only sent in
            // encrypted form.
            params.put("verifyType", "10001");
            JSONObject jsonObjectRequest = new JSONObject(params);

            Map<String, Object> paramss = new HashMap<>();
            // getBytes uses the platform default charset, which is UTF-8 on Android. NO_WRAP keeps
            // line breaks out of the Base64 text placed inside the JSON string.
            byte[] encryptData = DesUtil.encrypt3des(jsonObjectRequest.toString().getBytes());
            byte[] bt = Base64.encode(encryptData, Base64.NO_WRAP);
            String encryptedData = new String(bt);//密文
            // The server receives only {"P": cipher text}.
            paramss.put("P", encryptedData);
            JSONObject js1 = new JSONObject(paramss);
            HttpUtil.postJson(ApiEndpoints.verifyCodeUrl, js1.toString(), new DialogStringCallback(context) {

                @Override
                public void onResponse(Call call, Object response) {
                    // The response is cast to String and passed to handleResponse. That method
                    // runs the DialogStringCallback version first and then parses.
                    handleResponse(call, (String) response);
                }

                @Override
                public void handleResponse(Call call, String o) {
                    super.handleResponse(call, o);
                    try {
                        JSONObject jsonObject = new JSONObject(o);
                        String code = jsonObject.optString("code");
                        // Code "0001" is the success path. With a data object, the user moves on
                        // only if countdown is 0 or more. optInt gives 0 when countdown is
                        // missing, so such a response still proceeds, while a negative value stops
                        // here with nothing shown. Without data, the number is saved and the
                        // screen changes, but no countdown event is posted.
                        if (code.equals("0001")) {
                            JSONObject jsonObj = jsonObject.optJSONObject("data");
                            if (jsonObj != null) {
                                int countdown = jsonObj.optInt("countdown");
                                if (countdown >= 0) {
                                    // postSticky keeps the latest ValueHolder in EventBus, so a
                                    // subscriber that registers later still receives the
                                    // countdown.
                                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ValueHolder(countdown));
                                    storage.saveLoginValue(context, "username", phoneNumber);
                                    storage.saveLoginValue(context, "phone", phoneNumber);

                                    // The callback can arrive after the fragment has left its
                                    // activity; in that case the number is saved but no
                                    // transaction is attempted.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.base_fl_continer, new ForgotPWD2Fragment()).addToBackStack("ForgotPWD2Fragment").commit();
                                }
                            } else {
                                storage.saveLoginValue(context, "username", phoneNumber);
                                storage.saveLoginValue(context, "phone", phoneNumber);

                                if (getActivity() == null) {
                                    return;
                                }
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.base_fl_continer, new ForgotPWD2Fragment()).addToBackStack("ForgotPWD2Fragment").commit();
                            }
                        } else if (code.equals("0002")) {
                            if (jsonObject.optString("message").equals("手机号未被注册")) {
                                ToastUtils.show(context, "该手机号未注册");
                            } else if (jsonObject.optString("message").equals("验证码已发送")) {

                                JSONObject jsonObj = jsonObject.optJSONObject("data");
                                if (jsonObj != null) {
                                    int countdown = jsonObj.optInt("countdown");
                                    if (countdown >= 0) {
                                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ValueHolder(countdown));
                                        storage.saveLoginValue(context, "username", phoneNumber);
                                        storage.saveLoginValue(context, "phone", phoneNumber);

                                        if (getActivity() == null) {
                                            return;
                                        }
                                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.base_fl_continer, new ForgotPWD2Fragment()).addToBackStack("ForgotPWD2Fragment").commit();
                                    }
                                } else {
                                    storage.saveLoginValue(context, "username", phoneNumber);
                                    storage.saveLoginValue(context, "phone", phoneNumber);

                                    if (getActivity() == null) {
                                        return;
                                    }
                                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.base_fl_continer, new ForgotPWD2Fragment()).addToBackStack("ForgotPWD2Fragment").commit();
                                }
                            } else {
                                ToastUtils.show(context, jsonObject.optString("message"));
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // Transport failures show a generic network-error toast after the base
                    // callback has run its own handling.
                    ToastUtils.show(context, R.string.network_error);
                }
            });

        }
    }


    @Override
    protected void injectComponent(AppComponent appComponent) {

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
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        // Unlike FirstFragment, this screen shows the host title bar and sets its own title, 忘记密码
        // (forgot password).
        getActivity().setTitle("忘记密码");

        // setText fires the TextWatcher above, so a saved valid number re-enables the next button
        // when the user returns to this screen.
        if (storage.getLoginValue(context, "phone") != null && storage.getLoginValue(context, "phone").length() > 0) {
            mEtPhone.setText(storage.getLoginValue(context, "phone"));
        }
    }

    /**
     * The host hides the keyboard whenever this screen pauses, such as when ForgotPWD2Fragment
     * replaces it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((LoginActivity) context).hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the adjuster made for the latest view is disabled here; earlier ones were disabled
        // in onCreateView.
        softInputAdjuster.disableAdjust();
    }
}
