package com.zalvivex.hebei.components.config;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPWDFragment extends BaseFragment {
    @Bind(R.id.config_usermsg_et_name)
    ClearEditText configUsermsgEtName;
    @Bind(R.id.config_usermsg_et_key)
    ClearEditText configUsermsgEtKey;
    @Bind(R.id.userpwd_next)
    Button mUserpwdNext;
    @Bind(R.id.config_usermsg_et_key_eye)
    ImageView configUsermsgEtKeyEye;
    /**
     * The password with spaces removed, set when Next is pressed. It is used again to rebuild the
     * token once the challenge code arrives.
     */
    private String localPassword = "";
    /**
     * Filled from ChallengeCode1 in a successful bind reply; it stays empty until then.
     */
    private String challengeCode = "";
    private String mac = "";
    private String token = "";
    private String reserved = "";
    private Dialog loadingDialog5;
    /**
     * Socket text gathers here. It is cleared only after a successful bind or check reply, and the
     * parsers read from the last "{".
     */
    private String receivedData = "";
    /**
     * While true, the next connection sends BIND_SEARCH. It becomes false after a successful bind,
     * and onResume sets it back to true.
     */
    private boolean isBindPhase = true;
    // 0: connected, 1: data received, 3: connection timed out
    public Handler handler = new Handler() {
        // Socket callbacks post message codes here, so sending, parsing and UI updates run on the
        // thread that created the fragment rather than on the socket's thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isBindPhase) {
                        sendBindSearch();
                    } else {
                        sendCheckPasswd();
                    }
                    break;
                case 1:
                    if (isBindPhase) {
                        handleBindResponse(receivedData);
                    } else {
                        handleCheckResponse(receivedData);
                    }
                    break;
                // Message 3 comes from onConnectFailed. It only hides the dialog and shows a
                // toast; the phase does not change.
                case 3:
                    if (loadingDialog5 != null) {
                        loadingDialog5.dismiss();
                    }
                    ToastUtils.show(context, R.string.socket_connet_timeout);
                    break;
            }
        }
    };
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onSent(String msg) {
            Log.d("OpenWrt", msg);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String msg) {
            Log.d("OpenWrt", msg);
            // Each chunk is appended and posts message 1, so the handler parses everything
            // received so far. The socket is then closed, so the next step needs a new connect.
            receivedData += msg;
            handler.sendEmptyMessage(1);
            if (socketClient.isConnected()) {
                socketClient.disconnect();
            }
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            // Because of this message, each successful connect is followed by one request for the
            // current phase.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(context, R.layout.fragment_gw_pwd_layout, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button stays disabled until both fields hold text, which the two watchers below
        // enforce.
        mUserpwdNext.setEnabled(false);
        configUsermsgEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is checked with spaces stripped, while the name counts any
                // character. For example, name "a" with password "  " keeps Next disabled.
                String ss = AppUtils.removeSpaces(configUsermsgEtKey.getText().toString().trim());
                if (ss.length() > 0 && s.toString().length() > 0) {
                    mUserpwdNext.setEnabled(true);
                    mUserpwdNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    mUserpwdNext.setEnabled(false);
                    mUserpwdNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        configUsermsgEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher: the password as typed is checked against the name with
                // spaces stripped.
                String ss = AppUtils.removeSpaces(configUsermsgEtName.getText().toString().trim());
                if (ss.length() > 0 && s.toString().length() > 0) {
                    mUserpwdNext.setEnabled(true);
                    mUserpwdNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    mUserpwdNext.setEnabled(false);
                    mUserpwdNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        mUserpwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved under "LocalPwd" before the empty check, so an input of only
                // spaces stores "".
                localPassword = AppUtils.removeSpaces(configUsermsgEtKey.getText().toString());
                storage.saveLoginValue(context, "LocalPwd", localPassword);
                if (localPassword != null && localPassword.length() > 0) {
                    // token = SHA-256(SHA-256(MD5(password)) + challengeCode). Until a BIND_SEARCH
                    // reply succeeds, challengeCode is still "" and the token is built again once that reply arrives.
                    String signature = Md5Util.md5(localPassword);
                    String signatureSha = Sha256Util.sha256(signature);
                    token = Sha256Util.sha256(signatureSha + challengeCode);
                    // Reconnecting fires onConnected, which sends CHECK_PASSWD_PARAM only if the
                    // bind step already succeeded. Otherwise BIND_SEARCH is sent again and its reply starts the check.
                    socketClient.connect("192.168.1.1", 17999);
                    // handleBindResponse checks this dialog. A successful bind continues into the
                    // password check only while the dialog is showing, so the bind started from
                    // onResume stops after storing the challenge code.
                    loadingDialog5 = DialogUtils.showLoadingDialog(context, getResources().getString(R.string.network_load), false, true);
                }
            }
        });
        configUsermsgEtKeyEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConfigActivity) context).setTitle("首次配置");
        ((ConfigActivity) getActivity()).leftBtnImage.setVisibility(View.VISIBLE);
        // Each resume starts again from the bind phase and connects at once, so a new challenge
        // code is fetched without any user action.
        isBindPhase = true;
        socketClient.connect("192.168.1.1", 17999);
    }

    /**
     * Puts CmdType and SequenceId into a JSON object and Base64-encodes it without line breaks as
     * "Parameter" in the RPC envelope, then sends it with its length. Every character is ASCII, so
     * the String length equals the byte count. HashMap gives no fixed key order in the JSON.
     */
    private void sendBindSearch() {
        Map<String, Object> mapRoot = new HashMap<>();
        mapRoot.put("CmdType", "BIND_SEARCH");
        mapRoot.put("SequenceId", "0x00000001");
        JSONObject parameterJson = new JSONObject(mapRoot);
        Map<String, Object> rpcmap = new HashMap<>();
        rpcmap.put("RPCMethod", "Post1");
        rpcmap.put("ID", 123);
        rpcmap.put("PluginName", "Plugin_ID");
        rpcmap.put("Version", "1.0");
        rpcmap.put("Parameter", Base64.encodeToString(parameterJson.toString().getBytes(), Base64.NO_WRAP));
        JSONObject rpcJson = new JSONObject(rpcmap);
        int length = rpcJson.toString().length();
        socketClient.getClient().sendMessage(length, rpcJson.toString());
    }

    /**
     * Uses the same envelope as sendBindSearch with Token added. The token must already be built,
     * which happens when Next is pressed and again after a successful bind.
     */
    private void sendCheckPasswd() {
        Map<String, Object> mapRoot = new HashMap<>();
        mapRoot.put("CmdType", "CHECK_PASSWD_PARAM");
        mapRoot.put("SequenceId", "0x00000001");
        mapRoot.put("Token", token);
        JSONObject parameterJson = new JSONObject(mapRoot);
        Map<String, Object> rpcmap = new HashMap<>();
        rpcmap.put("RPCMethod", "Post1");
        rpcmap.put("ID", 123);
        rpcmap.put("PluginName", "Plugin_ID");
        rpcmap.put("Version", "1.0");
        rpcmap.put("Parameter", Base64.encodeToString(parameterJson.toString().getBytes(), Base64.NO_WRAP));
        JSONObject rpcJson = new JSONObject(rpcmap);
        int length = rpcJson.toString().length();
        socketClient.getClient().sendMessage(length, rpcJson.toString());
    }

    private void handleBindResponse(String str) {
        // Parsing starts at the last "{", which skips any prefix before the JSON. A reply with no
        // "{" is parsed whole, so the JSON catch below handles it.
        String json = str.substring(Math.max(0, str.lastIndexOf("{")));
        JSONObject receiveRpc = null;
        JSONObject receiver = null;
        try {
            receiveRpc = new JSONObject(json);
            // The reply's return_Parameter is itself Base64 of a JSON object. A missing key makes
            // getString throw JSONException, which lands in the catch.
            receiver = new JSONObject(new String(Base64.decode(receiveRpc.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", receiver.toString());
            // Only Status "0" counts as success. Any other value leaves isBindPhase true, so the
            // failure block below runs.
            if (receiver.getString("Status") != null) {
                if (receiver.getString("Status").equals("0")) {
                    challengeCode = receiver.getString("ChallengeCode1");
                    mac = receiver.getString("MAC");
                    storage.saveLoginValue(context, "MAC", mac);
                    isBindPhase = false;
                    receivedData = "";
                    if (loadingDialog5 != null && loadingDialog5.isShowing()) {
                        // The token is rebuilt now that challengeCode is known, replacing the one
                        // built on Next. Reconnecting then reaches sendCheckPasswd, because
                        // isBindPhase is now false.
                        token = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(localPassword)) + challengeCode);
                        socketClient.connect("192.168.1.1", 17999);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every path that kept the bind phase ends here: a bad Status, a missing key or an
        // unparsable reply. The failure is shown only while a Next press is waiting on the dialog;
        // a bind from onResume fails with no message.
        if (isBindPhase && loadingDialog5 != null && loadingDialog5.isShowing()) {
            loadingDialog5.dismiss();
            ToastUtils.show(context, "认证失败");
        }
    }

    private void handleCheckResponse(String str) {
        String json = str.substring(Math.max(0, str.lastIndexOf("{")));
        JSONObject receiveRpc = null;
        JSONObject receiver = null;
        try {
            receiveRpc = new JSONObject(json);
            receiver = new JSONObject(new String(Base64.decode(receiveRpc.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", receiver.toString());
            // Success saves the token under "Token".
            if (receiver.getString("Status") != null && receiver.getString("Status").equals("0")) {
                storage.saveLoginValue(context, "Token", token);
                ToastUtils.show(context, "认证成功");
                receivedData = "";
                // transaction comes from BaseFragment. ProvincesFragment replaces this screen and
                // is added to the back stack, so pressing back returns here.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new ProvincesFragment()).addToBackStack("ProvincesFragment").commit();
            } else {
                ToastUtils.show(context, "认证失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON problem, including a missing return_Parameter or Status, shows this
            // message.
            ToastUtils.show(context, "网关没有返回SN");
        }
        // The dialog is dismissed on every outcome, whether the check succeeded, failed or threw.
        DialogUtils.dismissDialog(loadingDialog5);
    }

    private void togglePasswordVisibility() {

        // The icon's tag holds whether the password is visible. A null tag counts as hidden, so
        // the first tap shows the password.
        if (configUsermsgEtKeyEye.getTag() != null && (boolean) configUsermsgEtKeyEye.getTag()) {
            configUsermsgEtKeyEye.setTag(false);
            configUsermsgEtKeyEye.setImageResource(R.mipmap.et_pwd_off);
            configUsermsgEtKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            configUsermsgEtKeyEye.setTag(true);
            configUsermsgEtKeyEye.setImageResource(R.mipmap.et_pwd_on);
            configUsermsgEtKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // After the display mode changes, the cursor is placed after the last character.
        try {
            if (configUsermsgEtKey.getText().length() > 0) {
                configUsermsgEtKey.setSelection(configUsermsgEtKey.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ConfigActivity) context).hideKeyboard();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
