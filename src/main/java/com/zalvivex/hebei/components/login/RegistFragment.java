/*
 * Handles the first registration step. The user types a phone number, which is validated as it is
 * typed and then submitted to request a verification code before moving on to Regist2Fragment.
 * Submission runs from the button or the keyboard Done action through submitPhone, which checks
 * the network, strips spaces, caches the number and validates it. It then calls requestVerifyCode,
 * which encrypts the request and posts it; the response handler may post a sticky CountdownEvent
 * and replace this fragment. The agreement link swaps in AgreementFragment in the same container,
 * with a back-stack entry.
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
import com.zalvivex.hebei.util.StatusBarUtil;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFragment extends BaseFragment {


    @Bind(R.id.fragment_regist)
    LinearLayout mFragmentRegist;
    @Bind(R.id.regist_et_phone)
    ClearEditText mRegistEtPhone;
    @Bind(R.id.regist_phone_error_msg)
    TextView mPhoneErrorMsg;
    @Bind(R.id.regist_btn_login)
    Button mBtnDone;
    @Bind(R.id.regist_tv_agreement)
    TextView mRegistTvAgreement;
    /**
     * Holds the most recently submitted number; the network callback reads it to save under
     * "phone", so it must be set before the request is sent.
     */
    private String phone = "";


    private SoftInputAdjuster registHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_regist_layout, null);
        ButterKnife.bind(this, view);
        // onCreateView runs again when the user returns from the back stack, so the old adjuster
        // is disabled before a new one is bound to the new layout. This keeps only one adjuster
        // listening.
        if (registHelper != null) {
            registHelper.disableAdjust();
        }
        // The context is cast to LoginActivity, so this fragment only works inside that activity.
        registHelper = new SoftInputAdjuster((LoginActivity) context, mFragmentRegist);
        registHelper.enableAdjust();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRegistEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for exactly 11 characters that also pass
                // isPhoneNumber. This runs on the raw text, without the space removal done in
                // submitPhone. For example, 10 digits leave it disabled with no message.
                if (s.toString().length() == 11 && AppUtils.isPhoneNumber(s.toString())) {
                    mBtnDone.setEnabled(true);
                    mBtnDone.setBackgroundResource(R.drawable.btn_login_shape);
                } else {
                    mBtnDone.setEnabled(false);
                    mBtnDone.setBackgroundResource(R.drawable.btn_un_login_shape);
                }
                // The error text appears only when there are exactly 11 characters that fail the
                // check; any other length clears it.
                if (s.toString().length() == 11 && !AppUtils.isPhoneNumber(s.toString())) {
                    mPhoneErrorMsg.setText(getResources().getString(R.string.regist_phone_error));
                } else {
                    mPhoneErrorMsg.setText("");
                }
            }
        });
        mRegistEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the Done action is consumed; returning false for other actions leaves them
                // to default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        submitPhone();
                        flag = true;
                        break;
                }
                return flag;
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

    @OnClick({R.id.regist_btn_login, R.id.regist_tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            //提交手机号
            case R.id.regist_btn_login:
                submitPhone();
                break;
            //查看用户协议详细
            case R.id.regist_tv_agreement:
                // Replacing the fragment with a back-stack entry lets Back return here, which
                // rebuilds this view through onCreateView.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new AgreementFragment()).addToBackStack("AgreementFragment").commit();
                break;
        }

    }

    /**
     * 发送网络请求获取验证码
     */
    private void requestVerifyCode() {

        // The network is checked again here because this method does its own request.
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
            return;
        }

        phone = AppUtils.removeSpaces(mRegistEtPhone.getText().toString().trim());

        //加密
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyType", "10000");
        JSONObject jsonObject = new JSONObject(params);
        String data = jsonObject.toString();
        byte[] encryptedData = DesUtil.encrypt3des(data.getBytes());
        // NO_WRAP keeps line breaks out of the Base64 text placed in the JSON value.
        String encryptedPara = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

        Map<String, String> map = new HashMap<>();
        map.put("P", encryptedPara);
        JSONObject jsonObject1 = new JSONObject(map);
        String jsonString = jsonObject1.toString();
        HttpUtil.postJson(ApiEndpoints.verifyCodeUrl, jsonString, new DialogStringCallback(context) {

            @Override
            public void onResponse(Call call, Object response) {
                // The generic response is cast to String and passed to handleResponse, where all
                // the parsing happens.
                handleResponse(call, (String) response);
            }

            @Override
            public void handleResponse(Call call, String response) {
                super.handleResponse(call, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // "0001" counts as success; "0002" counts as success only when its message
                    // says the code was already sent. Any other code shows the server's message.
                    if (code.equals("0001")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // optInt gives 0 when countdown is absent, so 0 still posts an event.
                            // A negative value skips saving and navigation altogether.
                            int countdown = data.optInt("countdown");
                            if (countdown >= 0) {
                                // A sticky post keeps the last event, so a subscriber that
                                // registers later still receives it. For example, {"countdown":60}
                                // delivers 60.
                                EventBus.getDefault().postSticky(new CountdownEvent(countdown));
                                storage.saveLoginValue(context, "phone", phone);
                                // The fragment may be detached before the reply arrives; the
                                // number is still saved, but navigation is skipped.
                                if (getActivity() == null) {
                                    return;
                                }
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.base_fl_continer, new Regist2Fragment()).addToBackStack("Regist2Fragment").commit();
                            }
                        } else {
                            // Without a data object the flow moves on with no CountdownEvent
                            // posted.
                            storage.saveLoginValue(context, "phone", phone);
                            if (getActivity() == null) {
                                return;
                            }
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.base_fl_continer, new Regist2Fragment()).addToBackStack("Regist2Fragment").commit();
                        }
                    } else if (code.equals("0002") && jsonObject.optString("message").equals("验证码已发送")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            int countdown = data.optInt("countdown");
                            if (countdown >= 0) {
                                EventBus.getDefault().postSticky(new CountdownEvent(countdown));
                                storage.saveLoginValue(context, "phone", phone);
                                if (getActivity() == null) {
                                    return;
                                }
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.base_fl_continer, new Regist2Fragment()).addToBackStack("Regist2Fragment").commit();
                            }
                        } else {
                            storage.saveLoginValue(context, "phone", phone);
                            if (getActivity() == null) {
                                return;
                            }
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.base_fl_continer, new Regist2Fragment()).addToBackStack("Regist2Fragment").commit();
                        }
                    } else {
                        ToastUtils.show(context, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message and stays on this
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Any request failure shows the generic network error toast after the base
                // callback's handling.
                ToastUtils.show(context, R.string.network_error);
            }
        });
    }

    /**
     * 提交手机号
     **/
    private void submitPhone() {

        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查网络");
            return;
        }

        phone = AppUtils.removeSpaces(mRegistEtPhone.getText().toString().trim());
        //设置 手机缓存
        storage.saveLoginValue(context, "phone", phone);
        // An invalid number ends here silently; the only feedback is the text watcher's error
        // message.
        if (AppUtils.isPhoneNumber(phone)) {
            requestVerifyCode();
        }

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void onResume() {
        // The title bar is shown, the background is cleared and the status bar is made white each
        // time this step becomes visible again.
        super.onResume();
        ((LoginActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        ((LoginActivity) context).baseLayout.setBackground(null);
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_white_bg));
        getActivity().setTitle("注册");//设置标题

    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void onPause() {
        // The keyboard is hidden through the host activity, so it does not stay open over the next
        // fragment.
        super.onPause();
        ((LoginActivity) context).hideKeyboard();

    }

    @Override
    protected void initOthers() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The adjuster created in onCreateView stays active until the fragment itself is
        // destroyed, not just its view.
        super.onDestroy();
        //关闭键盘监听
        registHelper.disableAdjust();
    }
}
