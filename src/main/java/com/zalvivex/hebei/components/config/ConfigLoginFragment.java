/*
 * Runs the first-time gateway login screen. Text watchers enable the login button only while
 * username, password and address are filled in. A login opens two socket connections in turn,
 * steered by bindPhase: BIND_SEARCH fetches a challenge code, a token is built from the password
 * and that code, and CHECK_PASSWD_PARAM verifies it before ConfigFragment replaces this screen.
 * Socket callbacks reach the screen through handler messages 0 (connected), 1 (reply buffered) and
 * 3 (timeout). Each resume also runs TTL-limited pings on a background thread to find the router
 * address, and a QR scan can fill in the credentials.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.base.PermissionActivity;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.util.OutputListener;
import com.zalvivex.hebei.util.PingCommand;
import com.zalvivex.hebei.util.RpcMessages;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次配置页面
 */
public class ConfigLoginFragment extends BaseFragment {
    @Bind(R.id.config_username_et)
    ClearEditText mConfigUsernameEt;
    @Bind(R.id.config_pwd_et)
    ClearEditText mConfigPwdEt;
    @Bind(R.id.config_login_pwd_show_img)
    ImageView mConfigLoginPwdShowImg;
    @Bind(R.id.config_ip_et)
    ClearEditText mConfigIpEt;
    @Bind(R.id.config_rem_info_cb)
    CheckBox mConfigRemInfoCb;
    @Bind(R.id.sweep_code_login)
    TextView mSweepCodeLogin;
    @Bind(R.id.config_login_btn)
    Button mConfigLoginBtn;
    /**
     * Set just before the scanner starts, so that onResume does not overwrite the scanned username
     * and password with remembered ones; nothing here clears it again, so later resumes also skip
     * restoring.
     */
    private boolean scanPending = false;
    /**
     * Holds the password field text with spaces removed, not an encoding of it; it is set in
     * handleBindResponse and saved in handleLoginResponse.
     */
    private String encodedPassword = "";
    /**
     * ChallengeCode1 from the BIND_SEARCH reply, used as the salt in authToken.
     */
    private String challengeCode = "";
    /**
     * sha256(sha256(md5(password)) + challengeCode), sent as Token in CHECK_PASSWD_PARAM and saved
     * after a successful login.
     */
    private String authToken = "";
    /**
     * Socket text is appended here and parsed from its last '{'; it is emptied when the flow moves
     * to the second phase and again after a successful login.
     */
    private String responseBuffer = "";
    /**
     * True selects BIND_SEARCH both when sending after a connect and when parsing the reply;
     * handleBindResponse sets it to false for the password check, and each login click sets it
     * back to true.
     */
    private boolean bindPhase = true;
    private Dialog loadingDialog2;
    /**
     * Addresses of hops one to three; each slot is filled once and kept across ping retries until
     * all three are known.
     */
    private String firstPingIp;
    private String secondPingIp;
    private String thirdPingIp;
    /**
     * A new single-thread pool is created by every ping round and shut down right after its task
     * is submitted.
     */
    private ExecutorService pingExecutor;
    /**
     * Start of the detection window; a retry is allowed only while less than 2001 ms have passed
     * since this time.
     */
    private long pingStartTime;
    /**
     * Set once three hops are known, so later ping output is ignored until resetPingState clears
     * it.
     */
    private boolean routerIpResolved;
    private String routerIp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife.bind fills the @Bind fields
        // through the generated ViewBinder.
        View view = View.inflate(context, R.layout.fragment_config_login_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button starts enabled; the watchers below only re-check it once the text of one of
        // the fields changes.
        mConfigLoginBtn.setEnabled(true);
        mConfigUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher trims and strips spaces from the other two fields but checks its
                // own field only by raw length, so a username of just " " still counts as filled
                // for this watcher.
                String string = AppUtils.removeSpaces(mConfigPwdEt.getText().toString().trim());
                String string1 = AppUtils.removeSpaces(mConfigIpEt.getText().toString().trim());
                if (string.length() > 0 && string1.length() > 0 && editable.toString().length() > 0) {
                    mConfigLoginBtn.setEnabled(true);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    mConfigLoginBtn.setEnabled(false);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        mConfigPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = AppUtils.removeSpaces(mConfigUsernameEt.getText().toString().trim());
                String string1 = AppUtils.removeSpaces(mConfigIpEt.getText().toString().trim());
                if (string.length() > 0 && string1.length() > 0 && editable.toString().length() > 0) {
                    mConfigLoginBtn.setEnabled(true);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    mConfigLoginBtn.setEnabled(false);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        mConfigIpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = AppUtils.removeSpaces(mConfigUsernameEt.getText().toString().trim());
                String string1 = AppUtils.removeSpaces(mConfigPwdEt.getText().toString().trim());
                if (string.length() > 0 && string1.length() > 0 && editable.toString().length() > 0) {
                    mConfigLoginBtn.setEnabled(true);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                } else {
                    mConfigLoginBtn.setEnabled(false);
                    mConfigLoginBtn.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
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
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    /**
     * A single SocketThread is reused for both phases; its callbacks hand work to the handler by
     * message code rather than touching the flow directly.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Appended rather than replaced, so the buffer holds everything received since it was
            // last emptied; the parsers use only the text after the last '{'.
            responseBuffer += message;
            // 收到返回后交给handler解析，并断开本次连接
            handler.sendEmptyMessage(1);
            // Each reply ends its connection, so the second phase has to open a new one through
            // connect, which leads to onConnected and message 0 again.
            if (socketClient.isConnected()) {
                socketClient.disconnect();
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            ToastUtils.show(context, "未能连接到网关，请稍后再试");
        }
    };
    /**
     * Message codes: 0 means connected and sends the request for the current phase, 1 means a
     * reply is buffered and parses it for the current phase, 3 means the connect failed; other
     * codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (bindPhase) {
                        sendBindSearch();
                    } else {
                        sendCheckPassword();
                    }
                    break;
                case 1:
                    if (bindPhase) {
                        handleBindResponse(responseBuffer);
                    } else {
                        handleLoginResponse(responseBuffer);
                    }
                    break;
                case 3:
                    if (loadingDialog2 != null) {
                        loadingDialog2.dismiss();
                    }
                    ToastUtils.show(context, R.string.socket_connet_timeout);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the hop results and restarts the clock before starting the pings, so each resume gets
     * its own 2-second window; the output listener is installed right after the first round is
     * submitted.
     */
    private void resetPingState() {
        firstPingIp = "";
        secondPingIp = "";
        thirdPingIp = "";
        routerIpResolved = false;
        pingStartTime = System.currentTimeMillis();
        startPingTest();
        resolveRouterIp();
    }

    /**
     * One task runs three single-packet pings to a fixed public host with TTL 1, 2 and 3, so each
     * ping expires at a different hop and that hop's address shows in the output; shutdown still
     * lets the submitted task run.
     */
    private void startPingTest() {
        pingExecutor = Executors.newFixedThreadPool(1);
        for (int i = 0; i < 1; i++) {
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 分别以TTL 1、2、3 ping，获取前三跳的地址
                    String commands[] = {"ping -n -c 1 -w 1 -s 1 -t 1 www.sina.com",
                            "ping -n -c 1 -w 1 -s 1 -t 2 www.sina.com",
                            "ping -n -c 1 -w 1 -s 1 -t 3 www.sina.com",
                    };

                    PingCommand.runCommand(commands, 2000);
                }
            });
        }
        pingExecutor.shutdown();
    }

    /**
     * Registers the listener on PingCommand that turns ping output into routerIp; it uses the hop
     * fields and pingStartTime, so resetPingState sets those first.
     */
    private void resolveRouterIp() {
        PingCommand.setOutputListener(new OutputListener() {
            @Override
            public void onOutput(String output) {
                Log.e("CommandUtil", "=====================isGetIpSuccessstart=============================================================" + routerIpResolved);
                List<String> ips = new ArrayList<>();
                List<String> ips2 = new ArrayList<>();
                //阻塞同步方法
                synchronized (this) {
                    Log.e("CommandUtil", "=====================Thread====================" + Thread.currentThread());
                    if (!routerIpResolved) {
                        // 获取结果的时候，如果有一个是异常的结果，  且时间不到2秒钟，继续ping，如果大于2秒钟，那么直接读取路由
                        List<String> result = Arrays.asList(StringUtils.split(output, "PING"));
                        if (result.size() == 3) {
                            ips2 = PingCommand.parsePingSources(result);
                            Log.e("CommandUtil", "=====================ipsList====================" + ips2);
                            // 三个结果都不为0时，填入尚未取得的地址
                            if (!ips2.get(0).equals("0") && !ips2.get(1).equals("0") && !ips2.get(2).equals("0")) {
                                if (TextUtils.isEmpty(firstPingIp)) {
                                    firstPingIp = ips2.get(0);
                                }
                                if (TextUtils.isEmpty(secondPingIp)) {
                                    secondPingIp = ips2.get(1);
                                }
                                if (TextUtils.isEmpty(thirdPingIp)) {
                                    thirdPingIp = ips2.get(2);
                                }
                            }
                            if (!ips2.get(0).equals("0") && TextUtils.isEmpty(firstPingIp)) {
                                firstPingIp = ips2.get(0);
                            }
                            if (!ips2.get(1).equals("0") && TextUtils.isEmpty(secondPingIp)) {
                                secondPingIp = ips2.get(1);
                            }
                            if (!ips2.get(2).equals("0") && TextUtils.isEmpty(thirdPingIp)) {
                                thirdPingIp = ips2.get(2);
                            }

                            // Example: a first round gives hops "a", "0", "c", which fills slots
                            // one and three; a retry that gives hop two completes the set and
                            // resolves the gateway here.
                            if (!TextUtils.isEmpty(firstPingIp) && !TextUtils.isEmpty(secondPingIp) && !TextUtils.isEmpty(thirdPingIp)) {
                                ips.add(firstPingIp);
                                ips.add(secondPingIp);
                                ips.add(thirdPingIp);
                                Log.e("CommandUtil", "=====================isGetIpSuccessend====================" + ips.toString());
                                routerIpResolved = true;
                                Long startTime = System.currentTimeMillis();
                                if (ips.size() == 3) {
                                    routerIp = PingCommand.resolveGateway(ips);
                                    Log.e("CommandUtil", routerIp + "       " + (startTime - pingStartTime));
                                    showRouterIp(routerIp);
                                    // shutdownNow stops the current pool once a gateway has been
                                    // found.
                                    pingExecutor.shutdownNow();
                                }
                            } else {
                                Long startTime = System.currentTimeMillis();
                                Log.e("CommandUtil", "=====================异常===1==="+firstPingIp+"===2==="+secondPingIp+"===3==="+thirdPingIp+"=======time===="+(startTime - pingStartTime));
                                // Example: 1500 ms since the start starts another round in a new
                                // pool; 2100 ms gives up and uses the gateway address that
                                // RpcMessages reads from storage.
                                if ((startTime - pingStartTime) < 2001) {
                                    startPingTest();
                                } else {
                                    routerIp = RpcMessages.getGatewayIp(storage);
                                    showRouterIp(routerIp);
                                    Log.e("CommandUtil", "=====================无法解析该网址====================");
                                }
                            }
                        } else {
                            routerIp = RpcMessages.getGatewayIp(storage);
                            showRouterIp(routerIp);
                            Log.e("CommandUtil", "=====================无法解析该网址====================");
                        }
                    }
                }
            }
        });
    }

    /**
     * The listener runs on the ping thread, so the text is set through post on the field's own
     * view; the null check skips this after onDestroyView has unbound the views.
     */
    private void showRouterIp(final String ip) {
        if (mConfigIpEt != null) {
            mConfigIpEt.post(new Runnable() {
                @Override
                public void run() {
                    // Setting the text fires the address watcher, which re-checks whether the
                    // login button is enabled.
                    mConfigIpEt.setText(ip);
                    storage.saveLoginValue(context,"routeIp",ip);
                }
            });
        }
    }

    @OnClick({R.id.config_login_pwd_show_img, R.id.sweep_code_login, R.id.config_login_btn, R.id.config_rem_info_cb})
    public void onViewClicked(View view) {
        // There is no case for the remember checkbox, so its clicks do nothing here.
        switch (view.getId()) {
            case R.id.config_login_pwd_show_img:
                // 密码显示，隐藏
                togglePasswordVisibility();
                break;
            case R.id.sweep_code_login:
                // Below Android 6 the activity is asked whether the camera works; from Android 6
                // on, the CAMERA permission is requested at runtime. Both paths start the scanner
                // with request code 1, which onActivityResult checks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    boolean isCameraAvailable = ((PermissionActivity) getActivity()).isCameraAvailable();
                    if (isCameraAvailable) {
                        scanPending = true;
                        startActivityForResult(new Intent(context, CaptureOwnerActivity.class), 1);
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setMessage(getResources().getString(R.string.perm_tip))
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the system details page for this app's package,
                                        // where the user can grant the camera permission.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.show();
                        // 反射获取alertDialog中的message内容，改变字体大小
                        Field field = null;
                        try {
                            field = AlertDialog.class.getDeclaredField("mAlert");
                            field.setAccessible(true);
                            //获得mAlert变量的值
                            Object obj = field.get(alertDialog);
                            field = obj.getClass().getDeclaredField("mMessageView");
                            field.setAccessible(true);
                            //获得mMessage变量的值
                            TextView mMessage = (TextView) field.get(obj);
                            mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x10));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ((PermissionActivity) getActivity()).requestPermission(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            scanPending = true;
                            Intent openCameraIntent = new Intent(context, CaptureOwnerActivity.class);
                            startActivityForResult(openCameraIntent, 1);
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                }
                break;
            case R.id.config_login_btn:
                // 登录，第一步获取ChallengeCode，第二步验证用户名和密码
                bindPhase = true;
                String ip = mConfigIpEt.getText().toString().trim();
                // 如果输入信息为空，默认连接路由地址
                if (!(AppUtils.isEmptyString(ip))) {
                    socketClient.connect(ip, 17999);
                } else {
                    if (routerIp != null && routerIp.length() > 0) {
                        socketClient.connect(routerIp, 17999);
                    } else {
                        socketClient.connect("192.168.1.1", 17999);
                    }

                }
                // The dialog is dismissed by a connect timeout, a socket error, a parse failure,
                // or once the login reply has been handled.
                loadingDialog2 = DialogUtils.showLoadingDialog(context, getResources().getString(R.string.network_load), false, true);
                break;
        }
    }

    /**
     * 密码显示，密码隐藏
     */
    private void togglePasswordVisibility() {
        // The image tag records whether the password is shown; a null tag counts as hidden, so the
        // first tap shows it.
        if (mConfigLoginPwdShowImg.getTag() != null && (boolean) mConfigLoginPwdShowImg.getTag()) {
            mConfigLoginPwdShowImg.setTag(false);
            mConfigLoginPwdShowImg.setImageResource(R.mipmap.config_et_off);
            mConfigPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mConfigLoginPwdShowImg.setTag(true);
            mConfigLoginPwdShowImg.setImageResource(R.mipmap.config_et_on);
            mConfigPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            //EditText光标保持在最后
            if (mConfigPwdEt.getText().length() > 0) {
                // Changing the transformation method can move the caret, so it is put back at the
                // end of the text; an empty field is skipped.
                mConfigPwdEt.setSelection(mConfigPwdEt.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送BIND_SEARCH数据包，请求ChallengeCode
     */
    private void sendBindSearch() {
        // 请求Challenge Code
        JSONObject jsonObject = null;
        // The request is an inner JSON object, Base64-encoded without line breaks and placed as
        // Parameter inside an outer RPC envelope; sendCheckPassword builds the same envelope.
        Map<String, Object> map = new HashMap<>();
        map.put("CmdType", "BIND_SEARCH");
        map.put("SequenceId", "0x00000001");
        jsonObject = new JSONObject(map);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("RPCMethod", "Post1");
        map2.put("ID", 123);
        map2.put("PluginName", "Plugin_ID");
        map2.put("Version", "1.0");
        map2.put("Parameter", android.util.Base64.encodeToString(jsonObject.toString().getBytes(), android.util.Base64.NO_WRAP));
        jsonObject = new JSONObject(map2);

        // The length passed with the message is the character count of the envelope's JSON text.
        int len = jsonObject.toString().length();
        socketClient.getClient().sendMessage(len, jsonObject.toString());

    }

    /**
     * 登录，第二步验证用户名和密码
     */
    private void sendCheckPassword() {
        JSONObject data = null;
        Map<String, Object> map = new HashMap<>();
        map.put("CmdType", "CHECK_PASSWD_PARAM");
        map.put("SequenceId", "0x00000001");
        // authToken must already be set by handleBindResponse; this runs only after bindPhase has
        // been set to false there.
        map.put("Token", authToken);
        data = new JSONObject(map);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("RPCMethod", "Post1");
        map2.put("ID", 123);
        map2.put("PluginName", "Plugin_ID");
        map2.put("Version", "1.0");
        map2.put("Parameter", android.util.Base64.encodeToString(data.toString().getBytes(), android.util.Base64.NO_WRAP));
        data = new JSONObject(map2);

        int len = data.toString().length();
        socketClient.getClient().sendMessage(len, data.toString());

    }

    /**
     * 解析BIND_SEARCH返回包，读取ChallengeCode
     *
     * @param message
     */
    private void handleBindResponse(String message) {
        // Everything before the last '{' is dropped; with no '{' at all, lastIndexOf gives -1 and
        // max turns it into 0, so the whole string is parsed. This relies on the reply envelope
        // being a flat object.
        String body = message.substring(Math.max(0, message.lastIndexOf("{")));
        JSONObject data = null;
        try {
            data = new JSONObject(body);

            // return_Parameter holds Base64 text whose decoded form is the inner JSON carrying
            // Status and ChallengeCode1; a missing key makes getString throw JSONException, which
            // the catch below handles.
            JSONObject param = new JSONObject(new String(android.util.Base64.decode(
                    data.getString("return_Parameter"),
                    android.util.Base64.NO_WRAP)));
            Log.d("------>", param.toString());
            if (param.getString("Status") != null) {
                if (param.getString("Status").equals("0")) {
                    challengeCode = param.getString("ChallengeCode1");
                    // 切换到认证阶段
                    bindPhase = false;
                    // The buffer is emptied before the next connection, so the password reply is
                    // parsed alone and not after the bind reply.
                    responseBuffer = "";
                    encodedPassword = AppUtils.removeSpaces(mConfigPwdEt.getText().toString());
                    // With an empty password no second connection is opened, and the flow stops
                    // here.
                    if (encodedPassword != null && encodedPassword.length() > 0) {
                        // The stored authPWD is the challenge-free part, sha256(md5(password));
                        // the token adds this session's challenge and hashes again.
                        authToken = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(encodedPassword)) + challengeCode);
                        // 保存密码摘要到本地
                        storage.saveLoginValue(context, "authPWD", Sha256Util.sha256(Md5Util.md5(encodedPassword)));
                        // 连接服务器
                        String ip = mConfigIpEt.getText().toString().trim();
                        if (!(AppUtils.isEmptyString(ip))) {
                            socketClient.connect(ip, 17999);
                        } else {
                            if (routerIp != null && routerIp.length() > 0) {
                                socketClient.connect(routerIp, 17999);
                            } else {
                                socketClient.connect("192.168.1.1", 17999);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissDialog(loadingDialog2);
            ToastUtils.show(context, "未能连接到网关，请稍后再试");
        }

    }

    /**
     * 解析认证返回包获取登陆是否成功
     */
    private void handleLoginResponse(String message) {
        // Parsed the same way as the bind reply: from the last '{', then the Base64-decoded
        // return_Parameter.
        String body = message.substring(Math.max(0, message.lastIndexOf("{")));
        JSONObject data = null;
        try {
            data = new JSONObject(body);
            JSONObject param = new JSONObject(new String(android.util.Base64.decode(
                    data.getString("return_Parameter"),
                    android.util.Base64.NO_WRAP)));
            Log.d("------>", param.toString());
            if (param.getString("Status") != null && param.getString("Status").equals("0")) {
                // On success the space-stripped password text from handleBindResponse is saved
                // under both LocalPwd and LocalPwdParse, together with this session's token.
                storage.saveLoginValue(context, "LocalPwd", encodedPassword);
                // The key PPPoE's password is encrypted with (AppUtils.encryptLocalPwd), as every
                // other local login stores it.
                storage.saveLoginValue(context, "LocalPwdParse", encodedPassword);
                storage.saveLoginValue(context, "Token", authToken);
                ToastUtils.show(context, "认证成功");
                // Emptied so that the next login attempt does not parse this reply again.
                responseBuffer = "";
                // ConfigFragment replaces this fragment in the activity's container and goes on
                // the back stack, so Back returns to this screen.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new ConfigFragment())
                        .addToBackStack("ConfigFragment")
                        .commit();
            } else {
                ToastUtils.show(context, "用户名或密码错误");
            }
            // Runs for both outcomes, so a wrong password also closes the loading dialog.
            DialogUtils.dismissDialog(loadingDialog2);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.dismissDialog(loadingDialog2);
        }

    }

    /**
     * 是否记住用户密码方法，checkbox被选中，调用方法记住账号密码
     *
     * @param isSelected
     */
    private void rememberCredentials(boolean isSelected) {
        // When selected, each non-empty field is saved as typed, and an empty field leaves its
        // earlier saved value in place; when not selected, both saved values are cleared.
        if (isSelected) {
            // 用户名 和密码为空，不存；；不为空，保存
            if (mConfigUsernameEt.getText() != null && mConfigUsernameEt.getText().toString().length() > 0) {
                storage.saveLoginValue(context, "ConfigUsername", mConfigUsernameEt.getText()
                        .toString());
            }
            if (mConfigPwdEt.getText() != null && mConfigPwdEt.getText().toString().length() > 0) {
                storage.saveLoginValue(context, "ConfigPwd", mConfigPwdEt.getText().toString());
            }
        } else {
            storage.saveLoginValue(context, "ConfigUsername", "");
            storage.saveLoginValue(context, "ConfigPwd", "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 未发起过扫码时，恢复记住的账号密码
        if (!scanPending) {
            // Remembered values are restored only when both the username and the password are
            // saved; otherwise the fields are cleared and the box is unchecked.
            if (storage.getLoginValue(context, "ConfigUsername").length() > 0 &&
                    storage.getLoginValue(context, "ConfigPwd").length() > 0) {
                mConfigRemInfoCb.setChecked(true);
                mConfigUsernameEt.setText(storage.getLoginValue(context, "ConfigUsername"));
                mConfigPwdEt.setText(storage.getLoginValue(context, "ConfigPwd"));
            } else {
                mConfigRemInfoCb.setChecked(false);
                mConfigUsernameEt.setText("");
                mConfigPwdEt.setText("");
            }
        }
        // 为activity的title赋值，初始化
        getActivity().setTitle("首次配置");
        ((ConfigActivity) getActivity()).rightBtnText.setVisibility(View.VISIBLE);
        ((ConfigActivity) getActivity()).rightBtnText.setText("关联WiFi");
        ((ConfigActivity) getActivity()).rightBtnText.setTextSize(12);
        ((ConfigActivity) getActivity()).rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转系统的WiFi设置页面
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        // Runs on every resume, so gateway detection is repeated and may overwrite whatever
        // address is in the field.
        resetPingState();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ConfigActivity) context).hideKeyboard();
        // Credentials are saved or cleared each time the screen pauses, which also covers leaving
        // for the scanner or for system settings.
        if (mConfigRemInfoCb.isChecked()) {
            rememberCredentials(true);
        } else {
            rememberCredentials(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; showRouterIp checks for null because ping output can still arrive
        // after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scanner started from onViewClicked. result_type 1 carries text in
        // result_string, and result_type 2 means decoding failed.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        // 扫码结果含账号密码，不写入日志
                        Log.d("zxing--->", "scan result received");
                        // Only text that starts with the expected download-link prefix and
                        // contains "pwd=" is used. Example: pieces "<prefix>username=u1" and
                        // "pwd=p1" fill the fields with "u1" and "p1", taking the text after each
                        // piece's first '='.
                        if (result.startsWith("http://op.gateway.example/app/download?") && result.contains("pwd=")) {
                            String[] str = result.split("&");
                            for (int i = 0; i < str.length; i++) {
                                if (str[i].contains("username")) {
                                    mConfigUsernameEt.setText(str[i].substring(str[i].indexOf("=") + 1));
                                }
                                if (str[i].contains("pwd")) {
                                    mConfigPwdEt.setText(str[i].substring(str[i].indexOf("=") + 1));
                                }
                            }
                        } else {
                            ToastUtils.show(context, "请扫描正确的二维码");
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        Log.d("zxing--->", "解析二维码失败");
                        ToastUtils.show(context, "请扫描正确的二维码");
                    }
                }
            }
        }
    }
}
