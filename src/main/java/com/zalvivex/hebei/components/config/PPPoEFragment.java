/*
 * Collects a PPPoE account, password, dial mode and idle time, and sends them to a router over a
 * socket in a fixed four-step exchange. Each step opens a new connection. onConnected posts
 * message 0, and the handler sends the request for the current step; onMessage appends the reply
 * to responseBuffer and posts message 1, and the matching handle method parses it. A successful
 * handle method advances step and connects again. Steps 1 to 3 start on their own from onResume: a
 * probe for a challenge code, an authentication with a token derived from it, and a query for WAN
 * names. They end by setting wanReady. Step 4 sends the settings only when Next is pressed, and on
 * success the screen moves on to ConfiguringFragment. The step counter, token, wanName and
 * responseBuffer are shared by the socket callbacks, the handler and the UI listeners.
 */
package com.zalvivex.hebei.components.config;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.base.PermissionActivity;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.popup.CustomPopupWindow;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PPPoEFragment extends BaseFragment {
    @Bind(R.id.broadband_et_account)
    ClearEditText broadbandEtAccount;
    @Bind(R.id.pppoe_code_ll)
    LinearLayout mPppoeCodeLl;
    @Bind(R.id.pppoe_nocode)
    ImageView mPppoeNoCode;
    @Bind(R.id.dial_ondemand_ll)
    LinearLayout mDialOndemandLl;
    @Bind(R.id.btn_connect)
    TextView mBtnConnect;
    @Bind(R.id.btn_disconnect)
    TextView mBtnDisconnect;
    @Bind(R.id.dial_manual_ll)
    LinearLayout mDialManualLl;
    @Bind(R.id.broadband_et_key)
    ClearEditText broadbandEtKey;
    @Bind(R.id.pppoe_dialmode)
    TextView mPppoeDialmode;
    @Bind(R.id.pppoe_idleTime)
    ClearEditText mPppoeIdleTime;
    @Bind(R.id.pppoe_next)
    Button mPppoeNext;
    @Bind(R.id.broadband_et_key_eye)
    ImageView broadbandEtKeyEye;

    /**
     * Copied from the input fields, with all spaces removed, each time Next is pressed.
     * sendSetPppoe reads these copies, not the widgets.
     */
    private String account = "";
    private String password = "";
    /**
     * The WAN name taken from the step-3 reply. It stays empty if no entry of the Description
     * contains INTERNET, and it is saved to storage only after step 4 succeeds.
     */
    private String wanName = "";
    /**
     * Set once steps 1 to 3 have completed; Next waits for it.
     */
    private boolean wanReady = false;
    /**
     * This default matches the always-on button of the dial-mode popup. The popup's buttons
     * overwrite it with the string that step 4 sends as DialMode.
     */
    private String dialMode = "DIAL_ALWAYSON";
    /**
     * Replaced from the idle-time field on each Next press, then parsed with Integer.parseInt in
     * sendSetPppoe, so by then it needs to hold digits only.
     */
    private String idleTime = "0";
    /**
     * The current stage of the exchange, from 1 to 4. Both the send side (message 0) and the parse
     * side (message 1) of the handler branch on it, so each path sets it before its connect call.
     */
    private int step = 1;
    /**
     * authPassword is the stored authPWD value and challengeCode comes from the step-1 reply.
     * token is the SHA-256 of the two joined, password first, and it goes out with steps 2 to 4.
     */
    private String authPassword = "";
    private String challengeCode = "";
    private String token = "";

    private CustomPopupWindow dialModePopup;
    /**
     * The loading dialog shown by Next. The handle methods for steps 2 to 4 and a failed connect
     * dismiss it.
     */
    private Dialog loadingDialog4;

    /**
     * Moves socket events onto the looper of the thread that created this Handler, so the send and
     * handle methods touch views and fields there. Message 0 means connected, 1 means a reply
     * arrived and 3 means the connect attempt failed. Any other value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sends the request for the current step. A step value outside 1 to 4 sends
                    // nothing, and the open connection then just waits.
                    if (step == 1) {
                        sendBindSearch();
                    } else if (step == 2) {
                        sendCheckPasswd();
                    } else if (step == 3) {
                        sendQueryWan();
                    } else if (step == 4) {
                        sendSetPppoe();
                    }
                    break;
                case 1:
                    if (step == 1) {
                        // Gets the whole accumulated buffer, not only the latest chunk. Each
                        // handle method then parses from the buffer's last opening brace.
                        handleProbeResult(responseBuffer);
                    } else if (step == 2) {
                        handleTokenResult(responseBuffer);
                    } else if (step == 3) {
                        handleWanResult(responseBuffer);
                    } else if (step == 4) {
                        handleSetPppoeResult(responseBuffer);
                    }
                    break;
                // Connect failure. If Next has shown a loading dialog it is dismissed, then a
                // timeout toast appears. step is left unchanged, so the flow goes on only when
                // onResume or Next connects again.
                case 3:
                    if (loadingDialog4 != null) {
                        loadingDialog4.dismiss();
                    }
                    ToastUtils.show(context, R.string.socket_connet_timeout);
                    break;
            }
        }
    };
    /**
     * Dropped connections and errors are only logged. Only onConnected, onConnectFailed and
     * onMessage post to the handler, so all parsing and UI work runs on the handler's thread.
     */
    private SocketThread connection = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            PPPoEFragment.this.handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            PPPoEFragment.this.handler.sendEmptyMessage(3);
        }

        @Override
        public void onMessage(String response) {
            Log.d("OpenWrt", response);
            // The reply is appended, not put in place of the old text, and the buffer keeps it
            // until a handle method clears it. Steps 1 and 2 clear it only on success; steps 3 and
            // 4 clear it on failure as well. The post comes after the append, so the handler
            // always sees the new text.
            responseBuffer += response;
            PPPoEFragment.this.handler.sendEmptyMessage(1);
            // Each reply closes the connection. The next step therefore has to reconnect, and its
            // request goes out from onConnected.
            if (PPPoEFragment.this.connection.isConnected()) {
                PPPoEFragment.this.connection.disconnect();
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
        }
    };
    private String responseBuffer = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without a parent and fills the @Bind fields through the generated
        // ViewBinder. None of those fields is usable before this call.
        View view = View.inflate(context, R.layout.fragment_pppoe_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Next starts disabled. The three text watchers below enable it once the account and
        // password are non-empty; the idle-time watcher also needs a non-empty idle time.
        mPppoeNext.setEnabled(false);
        broadbandEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The other field is checked after space removal, but this one only after
                // trimming. For example, a key of "a b" counts as "ab", while an account of "  "
                // trims to empty and keeps Next disabled.
                if (AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtKey.getText().toString().trim()).length() > 0 && s.toString().trim().length() > 0) {
                    PPPoEFragment.this.mPppoeNext.setEnabled(true);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    PPPoEFragment.this.mPppoeNext.setEnabled(false);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        broadbandEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtAccount.getText().toString().trim()).length() > 0 && s.toString().trim().length() > 0) {
                    PPPoEFragment.this.mPppoeNext.setEnabled(true);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    PPPoEFragment.this.mPppoeNext.setEnabled(false);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        mPppoeDialmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPPoEFragment.this.showDialModePopup();
            }
        });
        mPppoeIdleTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other two watchers, this one also needs a non-empty idle time,
                // checked without trimming. Each watcher looks only at the fields it names, so the
                // rule that applies depends on which field changed last.
                if (AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtAccount.getText().toString().trim()).length() > 0 && AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtKey.getText().toString().trim()).length() > 0 && s.toString().length() > 0) {
                    PPPoEFragment.this.mPppoeNext.setEnabled(true);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    PPPoEFragment.this.mPppoeNext.setEnabled(false);
                    PPPoEFragment.this.mPppoeNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        mPppoeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read again here instead of being taken from the watchers. What
                // gets sent is therefore the text at the moment of the click, with all spaces
                // removed.
                PPPoEFragment.this.account = AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtAccount.getText().toString());
                PPPoEFragment.this.password = AppUtils.removeSpaces(PPPoEFragment.this.broadbandEtKey.getText().toString());
                PPPoEFragment.this.idleTime = AppUtils.removeSpaces(PPPoEFragment.this.mPppoeIdleTime.getText().toString());
                // Until steps 1 to 3 have finished, the click does nothing and shows no message.
                // The button's enabled state does not reflect wanReady.
                if (PPPoEFragment.this.password.length() > 0 && PPPoEFragment.this.account.length() > 0 && PPPoEFragment.this.idleTime.length() > 0 && PPPoEFragment.this.wanReady) {
                    // Jumps straight to step 4. The token and wanName used there are the ones
                    // steps 1 to 3 left.
                    PPPoEFragment.this.step = 4;
                    // Uses the stored routeIp when it exists and is non-empty, and otherwise a
                    // built-in default address, always on the same port. Every connect call in
                    // this class repeats the same choice.
                    if (PPPoEFragment.this.storage.getLoginValue(PPPoEFragment.this.context, "routeIp") != null && PPPoEFragment.this.storage.getLoginValue(PPPoEFragment.this.context, "routeIp").length() > 0) {
                        PPPoEFragment.this.connection.connect(PPPoEFragment.this.storage.getLoginValue(PPPoEFragment.this.context, "routeIp"), 17999);
                    } else {
                        PPPoEFragment.this.connection.connect("192.168.1.1", 17999);
                    }

                    PPPoEFragment.this.loadingDialog4 = DialogUtils.showLoadingDialog(PPPoEFragment.this.context, PPPoEFragment.this.getResources().getString(R.string.network_load), false, true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConfigActivity) context).setTitle("宽带账号密码");
        ((ConfigActivity) getActivity()).leftBtnImage.setVisibility(View.VISIBLE);
        ((ConfigActivity) getActivity()).rightBtnText.setVisibility(View.GONE);
        // Starts over from step 1 only when no connection is open, so resuming in the middle of a
        // step does not cut off a request in flight. wanReady is cleared, so Next waits for a new
        // token and WAN name.
        if (!connection.isConnected()) {
            step = 1;
            wanReady = false;
            if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
                connection.connect(storage.getLoginValue(context, "routeIp"), 17999);
            } else {
                connection.connect("192.168.1.1", 17999);
            }
        }
    }

    private void showDialModePopup() {
        // A new popup is built on every tap. Each of its buttons sets the label and the dialMode
        // value that step 4 sends, dismisses the popup and changes which extra settings row is
        // visible. INVISIBLE keeps a row's space while GONE removes it, so the layout height
        // differs between modes.
        dialModePopup = new CustomPopupWindow.PopupBuilder(context)
                .setView(R.layout.pop_pppoe_dialmode_layout)
                .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOnPopupViewListener(new CustomPopupWindow.OnPopupViewListener() {
                    @Override
                    public void onChildViewCreated(View view, int layoutResId) {
                        ((TextView) view.findViewById(R.id.btn_dial_ondemand)).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mPppoeDialmode.setText("按需拨号");
                                dialMode = "DIAL_ONDEMAND";
                                dialModePopup.dismiss();
                                mDialOndemandLl.setVisibility(View.VISIBLE);
                                mDialManualLl.setVisibility(View.GONE);
                            }
                        });
                        ((TextView) view.findViewById(R.id.btn_dial_alwayson)).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mPppoeDialmode.setText("自动拨号");
                                dialMode = "DIAL_ALWAYSON";
                                dialModePopup.dismiss();
                                mDialOndemandLl.setVisibility(View.INVISIBLE);
                                mDialManualLl.setVisibility(View.GONE);
                            }
                        });

                        ((TextView) view.findViewById(R.id.btn_dial_manual)).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mPppoeDialmode.setText("手动拨号");
                                dialMode = "DIAL_MANUAL";
                                dialModePopup.dismiss();
                                mDialOndemandLl.setVisibility(View.GONE);
                                mDialManualLl.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }).setOutsideTouchable(true).create();
        dialModePopup.showAsDropDown(mPppoeDialmode);
        dimWindow(0.5f);
    }

    /**
     * Sets the activity window's alpha to level (0.5 from the popup makes the window half
     * transparent) and turns on FLAG_DIM_BEHIND.
     */
    private void dimWindow(float level) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = level;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }
    /**
     * The step-1 request. Every request has the same shape: a header JSON with CmdType and
     * SequenceId (plus Token after step 1) is Base64-encoded without line breaks into the
     * Parameter of an outer JSON envelope. The envelope is sent together with its length in chars.
     */
    private void sendBindSearch() {
        Map headMap = new HashMap();
        headMap.put("CmdType", "BIND_SEARCH");
        headMap.put("SequenceId", "0x00000001");
        JSONObject head = new JSONObject(headMap);
        Map requestMap = new HashMap();
        requestMap.put("RPCMethod", "Post1");
        requestMap.put("ID", Integer.valueOf(123));
        requestMap.put("PluginName", "Plugin_ID");
        requestMap.put("Version", "1.0");
        requestMap.put("Parameter", Base64.encodeToString(head.toString().getBytes(), Base64.NO_WRAP));
        JSONObject request = new JSONObject(requestMap);
        // Runs only from the handler's message 0, which onConnected posts.
        connection.getClient().sendMessage(request.toString().length(), request.toString());
    }

    /**
     * The step-2 request. It carries the token made from the stored auth password and the
     * challenge, not the password itself.
     */
    private void sendCheckPasswd() {
        Map headMap = new HashMap();
        headMap.put("CmdType", "CHECK_PASSWD_PARAM");
        headMap.put("SequenceId", "0x00000001");
        headMap.put("Token", token);
        JSONObject head = new JSONObject(headMap);
        Map requestMap = new HashMap();
        requestMap.put("RPCMethod", "Post1");
        requestMap.put("ID", Integer.valueOf(123));
        requestMap.put("PluginName", "Plugin_ID");
        requestMap.put("Version", "1.0");
        requestMap.put("Parameter", Base64.encodeToString(head.toString().getBytes(), Base64.NO_WRAP));
        JSONObject request = new JSONObject(requestMap);
        connection.getClient().sendMessage(request.toString().length(), request.toString());
    }

    /**
     * Parses the step-1 reply. It keeps the text from the last '{' to the end; when there is no
     * '{', Math.max turns -1 into 0 and the whole buffer is used. It then reads return_Parameter,
     * Base64-decodes it and parses the result as the inner JSON. For example, a buffer that ends
     * in {"return_Parameter":"..."} is cut at that brace, and anything received before it is
     * ignored.
     */
    private void handleProbeResult(String response) {
        String str = response.substring(Math.max(0, response.lastIndexOf("{")));
        try {
            JSONObject body = new JSONObject(str);
            JSONObject responseObject = new JSONObject(new String(Base64.decode(body.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", responseObject.toString());
            // org.json's getString throws JSONException when Status is missing, which ends in the
            // catch below. Only a Status equal to the string "0" counts as success.
            if (responseObject.getString("Status") == null || !responseObject.getString("Status").equals("0")) {
                ToastUtils.show(context, "探测失败");
                return;
            }
            challengeCode = responseObject.getString("ChallengeCode1");
            responseBuffer = "";
            // Without a stored authPWD the exchange stops here at step 1. No token is made and no
            // reconnect happens, so wanReady never becomes true.
            authPassword = storage.getLoginValue(context, "authPWD");

            if (authPassword != null && authPassword.length() > 0) {
                // For example, a password p and a challenge c are hashed as the string "pc". The
                // same token is then reused in steps 2 to 4.
                token = Sha256Util.sha256(authPassword + challengeCode);

                step = 2;
                if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
                    connection.connect(storage.getLoginValue(context, "routeIp"), 17999);
                } else {
                    connection.connect("192.168.1.1", 17999);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the step-2 reply the same way as step 1. On success the token is saved to storage
     * under Token and step 3 starts on a new connection. On failure only a toast is shown and step
     * stays at 2. The loading dialog is dismissed in every branch.
     */
    private void handleTokenResult(String response) {
        String str = response.substring(Math.max(0, response.lastIndexOf("{")));
        try {
            JSONObject body = new JSONObject(str);
            JSONObject responseObject = new JSONObject(new String(Base64.decode(body.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", responseObject.toString());
            if (responseObject.getString("Status") == null || !responseObject.getString("Status").equals("0")) {
                ToastUtils.show(context, "Token认证失败");
            } else {
                storage.saveLoginValue(context, "Token", token);
                responseBuffer = "";
                step = 3;
                if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
                    connection.connect(storage.getLoginValue(context, "routeIp"), 17999);
                } else {
                    connection.connect("192.168.1.1", 17999);
                }
            }
            DialogUtils.dismissDialog(loadingDialog4);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissDialog(loadingDialog4);
        }
    }

    /**
     * The step-3 request. It carries the same header keys as step 2 and differs only in CmdType.
     */
    private void sendQueryWan() {
        Map headMap = new HashMap();
        headMap.put("CmdType", "QUERY_WAN_NUM");
        headMap.put("Token", token);
        headMap.put("SequenceId", "0x00000001");
        JSONObject head = new JSONObject(headMap);
        Map requestMap = new HashMap();
        requestMap.put("RPCMethod", "Post1");
        requestMap.put("ID", Integer.valueOf(123));
        requestMap.put("PluginName", "Plugin_ID");
        requestMap.put("Version", "1.0");
        requestMap.put("Parameter", Base64.encodeToString(head.toString().getBytes(), Base64.NO_WRAP));
        JSONObject request = new JSONObject(requestMap);
        connection.getClient().sendMessage(request.toString().length(), request.toString());
    }

    /**
     * Parses the step-3 reply. On success it picks wanName out of Description and sets wanReady.
     * The buffer is cleared whether the status is a success or a failure.
     */
    private void handleWanResult(String response) {
        String str = response.substring(Math.max(0, response.lastIndexOf("{")));
        Log.d("------>", str);
        try {
            JSONObject body = new JSONObject(str);
            JSONObject responseObject = new JSONObject(new String(Base64.decode(body.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", responseObject.toString());
            if (responseObject.getString("Status") == null || !responseObject.getString("Status").equals("0")) {
                ToastUtils.show(context, "获取WAN连接参数失败");
                responseBuffer = "";
            } else {
                if (responseObject.getString("Description") != null) {
                    // Description is split on '/', and the last entry that contains INTERNET wins.
                    // For example, "1_TR069/2_INTERNET_R/3_VOIP" gives "2_INTERNET_R".
                    String[] descriptions = responseObject.getString("Description").split("/");
                    for (int i = 0; i < descriptions.length; i++) {
                        if (descriptions[i].contains("INTERNET")) {
                            wanName = descriptions[i];
                        }
                    }
                }
                // Set on any success, even when no entry matched and wanName is still empty. step
                // stays 3 until Next sets it to 4.
                wanReady = true;
                responseBuffer = "";
            }
            DialogUtils.dismissDialog(loadingDialog4);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissDialog(loadingDialog4);
        }
    }

    /**
     * The step-4 request with the collected settings. The password goes through
     * AppUtils.encryptLocalPwd before it is put in the header. IdleTime is parsed, so the header
     * carries a number and not a string; "30" becomes 30.
     */
    private void sendSetPppoe() {
        Map headMap = new HashMap();
        headMap.put("CmdType", "SET_PPPOE_ACCOUNT");
        headMap.put("WANName", wanName);
        headMap.put("Account", account);
        headMap.put("Password", AppUtils.encryptLocalPwd(context, password));
        headMap.put("DialMode", dialMode);
        headMap.put("IdleTime", Integer.parseInt(idleTime));
        headMap.put("Token", token);
        headMap.put("SequenceId", "0x00000001");
        JSONObject head = new JSONObject(headMap);
        Map requestMap = new HashMap();
        requestMap.put("RPCMethod", "Post1");
        requestMap.put("ID", Integer.valueOf(123));
        requestMap.put("PluginName", "Plugin_ID");
        requestMap.put("Version", "1.0");
        requestMap.put("Parameter", Base64.encodeToString(head.toString().getBytes(), Base64.NO_WRAP));
        JSONObject request = new JSONObject(requestMap);
        connection.getClient().sendMessage(request.toString().length(), request.toString());
    }

    /**
     * Parses the step-4 reply. On success, wanName is saved to storage and ConfiguringFragment
     * replaces this fragment in base_fl_continer; it is added to the back stack, so Back returns
     * here. On failure only a toast is shown, and Next can send again because wanReady is still
     * true.
     */
    private void handleSetPppoeResult(String response) {
        String str = response.substring(Math.max(0, response.lastIndexOf("{")));
        Log.d("------>", str);
        try {
            JSONObject body = new JSONObject(str);
            JSONObject responseObject = new JSONObject(new String(Base64.decode(body.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", responseObject.toString());
            if (responseObject.getString("Status") == null || !responseObject.getString("Status").equals("0")) {
                ToastUtils.show(context, "设置PPPoE账号参数失败");
                responseBuffer = "";
            } else {
                ToastUtils.show(context, "设置PPPoE账号参数成功");
                storage.saveLoginValue(context, "wanName", wanName);
                responseBuffer = "";
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new ConfiguringFragment()).addToBackStack("ConfiguringFragment").commit();
            }
            DialogUtils.dismissDialog(loadingDialog4);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissDialog(loadingDialog4);
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Handles the clicks passed on by the ViewBinder. Only the password eye and the scan row have
     * cases. The scan row opens CaptureOwnerActivity with request code 1, which onActivityResult
     * checks.
     */
    @OnClick({R.id.pppoe_code_ll, R.id.broadband_et_key_eye, R.id.btn_connect, R.id.btn_disconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.broadband_et_key_eye:
                togglePasswordVisibility();
                break;
            case R.id.pppoe_code_ll:
                // Below API 23 there is no runtime permission to request, so the camera's
                // availability is checked directly. When the camera is unavailable, a dialog
                // offers to open this app's page in the system settings.
                if (Build.VERSION.SDK_INT < 23) {//6.0版本以下的，不用管运行时权限
                    if (((PermissionActivity)getActivity()).isCameraAvailable()) {
                        Intent intent = new Intent(context, CaptureOwnerActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        AlertDialog alert = new AlertDialog.Builder(context).setMessage(getResources().getString(R.string.perm_tip))
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        alert.show();
                        try {

                            // Reaches into the dialog's private mAlert and its mMessageView by
                            // reflection, and sets the message text size in pixels from dimen x10.
                            // If either field is not there, the exception is caught and the
                            // message keeps its default size.
                            Field field = AlertDialog.class.getDeclaredField("mAlert");
                            field.setAccessible(true);
                            Object obj = field.get(alert);
                            field = obj.getClass().getDeclaredField("mMessageView");
                            field.setAccessible(true);
                            TextView msg= (TextView) field.get(obj);
                            float dimension = getResources().getDimension(R.dimen.x10);
                            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ((PermissionActivity)getActivity()).requestPermission(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Reached only after PermissionActivity reports the CAMERA permission
                            // granted, from API 23 on. It uses the same request code 1 as the path
                            // for older versions.
                            Intent intent = new Intent(context, CaptureOwnerActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                }
                break;
        }
    }

    private void togglePasswordVisibility() {
        // The eye's tag holds the current state as a Boolean. A null tag counts as hidden, so the
        // first tap shows the password.
        if (broadbandEtKeyEye.getTag() == null || !(boolean)broadbandEtKeyEye.getTag()) {
            broadbandEtKeyEye.setTag(true);
            broadbandEtKeyEye.setImageResource(R.mipmap.et_pwd_on);
            //如果选中，显示密码
            broadbandEtKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            broadbandEtKeyEye.setTag(false);
            broadbandEtKeyEye.setImageResource(R.mipmap.et_pwd_off);
            //否则隐藏密码
            broadbandEtKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the switch, the cursor is placed at the end of the text so that typing continues
        // after the last character. An empty field is skipped.
        try {
            if (broadbandEtKey.getText().length() > 0) {
                broadbandEtKey.setSelection(broadbandEtKey.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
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
        // Nulls every @Bind field through the ViewBinder's unbind once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard whenever the fragment leaves the foreground, for example when
        // the scanner activity opens.
        super.onPause();

        ((ConfigActivity)context).hideKeyboard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 1) {
            // Reached for request code 1, the scanner. The placeholder image is hidden whenever
            // the scanner returns, even with no data.
            mPppoeNoCode.setVisibility(View.INVISIBLE);
            if (data != null) {

                //返回的文本内容
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // result_type 1 logs the result string and result_type 2 marks a failed
                    // decode; both show the same prompt to scan a valid code. Bundle.getInt gives
                    // 0 for a missing key, and 0 shows nothing.
                    if (bundle.getInt("result_type") == 1) {
                        Log.d("zxing--->", bundle.getString("result_string"));
                        ToastUtils.show(context, "请扫描正确的二维码");
                    } else if (bundle.getInt("result_type") == 2) { //解析二维码失败
                        Log.d("zxing--->", "解析二维码失败");
                        ToastUtils.show(context, "请扫描正确的二维码");
                    }
                }
            }

        }
    }
}
