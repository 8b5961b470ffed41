/*
 * Collects a LOID, a password and a province code and registers them with a router over a socket,
 * then moves to the progress screen on success. Pressing next connects SocketThread to the stored
 * route IP or to a fixed default host. Its callbacks post codes to messageHandler, which sends the
 * REGISTER command once connected, parses the accumulated reply when a message arrives, and
 * reports a timeout when the connection fails. onResume resolves the province from stored config
 * against resource arrays. The province, scan, reset and password-visibility controls all go
 * through onViewClicked. userId, password and provinceCode are shared state: the UI writes them
 * and sendRegister reads them later.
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
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.view.ClearEditText;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoIDFragment extends BaseFragment {

    /**
     * These fields are filled by the generated view binder after ButterKnife.bind and cleared by
     * ButterKnife.unbind, so they are usable only between onCreateView and onDestroyView.
     */
    @Bind(R.id.province_name)
    TextView mProvinceName;
    @Bind(R.id.change_province)
    TextView mChangeProvince;
    @Bind(R.id.change_province_ll1)
    LinearLayout mChangeProvinceLl1;
    @Bind(R.id.change_province_1)
    TextView mChangeProvince1;
    @Bind(R.id.change_province_ll2)
    LinearLayout mChangeProvinceLl2;
    @Bind(R.id.loid_code_ll)
    LinearLayout mLoidCodeLl;
    @Bind(R.id.loid_nocode)
    ImageView mLoidNocode;
    @Bind(R.id.config_bind_et_id)
    ClearEditText configLoID;
    @Bind(R.id.config_bind_et_key)
    ClearEditText configLoIDPWD;
    @Bind(R.id.config_bind_et_key_eye)
    ImageView mConfigBindEtKeyEye;
    @Bind(R.id.config_loid_reset)
    TextView mConfigLoidReset;
    @Bind(R.id.loid_next)
    Button mLoidNext;

    /**
     * Loading dialog shown while registering. It is dismissed on a connect failure and on every
     * outcome of parsing the reply.
     */
    private Dialog loadingDialog3;
    /**
     * Province code sent with the registration. onResume replaces this default when stored config
     * names a province or a code.
     */
    private String provinceCode = "BEJ";
    private String password = "";
    private String userId = "";
    /**
     * Socket reply text that onMessage appends to and handleRegisterResponse parses. It is emptied
     * once a reply parses, whatever its status.
     */
    private String responseBuffer = "";
    /**
     * Resource arrays loaded by loadProvinces and read by index, so entry i of each belongs to the
     * same province.
     */
    private String[] provinceNames;
    private String[] provinceSorts;
    private String[] provinceCodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_loid_layout, null);
        // Binding has to happen before any view field is touched in onViewCreated or onResume.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Next starts disabled. The watcher below enables it only while the LOID field has text;
        // the password field does not affect it.
        mLoidNext.setEnabled(false);
        configLoID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character into an empty field enables the button with
                // the focus background, and deleting it disables the button again with the
                // unfocused background.
                if (s.toString().length()>0){
                    mLoidNext.setEnabled(true);
                    mLoidNext.setBackgroundResource(R.drawable.btn_login_first_focus_shape);
                }else {
                    mLoidNext.setEnabled(false);
                    mLoidNext.setBackgroundResource(R.drawable.btn_login_first_unfocus_shape);
                }
            }
        });
        configLoIDPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLoidNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs pass through AppUtils.removeSpaces and are kept in fields, because
                // sendRegister reads them only after the socket reports it is connected.
                userId = AppUtils.removeSpaces(configLoID.getText().toString());
                password = AppUtils.removeSpaces(configLoIDPWD.getText().toString());
                // Only the LOID is required; an empty password is still sent. The connect result
                // arrives later through the socketListener callbacks, which drive the rest of the
                // exchange.
                if (userId.length() > 0 ) {
                    // A non-empty stored route IP takes priority over the fixed default host; the
                    // port is the same in both cases.
                    if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
                        socketListener.connect(storage.getLoginValue(context, "routeIp"), 17999);
                    } else {
                        socketListener.connect("192.168.1.1", 17999);
                    }
                    // The dialog is kept in loadingDialog3 so the handler can dismiss it when the
                    // exchange ends or fails.
                    loadingDialog3 = DialogUtils.showLoadingDialog(context, getResources().getString(R.string.network_load), false, true);

                }
            }
        });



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

    //处理Socket回调消息
    public Handler messageHandler = new Handler() {
        // The Handler is built with the looper of the thread that creates the fragment, so socket
        // events are handled there. Code 0 means connected, 1 means a reply arrived, 3 means the
        // connection failed, and any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Registration is sent only now, because the socket can carry data once it is
                    // connected.
                    sendRegister();//发送注册命令
                    break;
                // The whole accumulated buffer is passed, so it holds every chunk received since
                // the last reset.
                case 1:
                    //接收注册命令返回
                    handleRegisterResponse(responseBuffer);
                    break;
                case 3:
                    // The null check covers a failure reported before any loading dialog was
                    // created.
                    if (loadingDialog3 != null) {
                        loadingDialog3.dismiss();
                    }
                    ToastUtils.show(context, R.string.socket_connet_timeout);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The callbacks only log or post a code to messageHandler; none of them touch views directly.
     */
    private SocketThread socketListener = new SocketThread() {
        @Override
        public void onSent(String jsonData) {
            Log.d("OpenWrt", jsonData);
        }

        @Override
        public void onMessage(String jsonData) {
            Log.d("OpenWrt", jsonData);
            // The chunk is appended before code 1 is posted so the handler sees it. The socket is
            // then closed after the first message, so each press of next opens a fresh connection.
            responseBuffer += jsonData;
            messageHandler.sendEmptyMessage(1);
            if (socketListener.isConnected()) {
                socketListener.disconnect();
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            messageHandler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            // A connect timeout reaches the user only through code 3.
            messageHandler.sendEmptyMessage(3);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

    };

    /**
     * Builds the REGISTER request as JSON, Base64-encodes it with NO_WRAP so the text has no line
     * breaks, and nests it as the Parameter of an outer RPC envelope. The parameters include the
     * stored Token and the current userId, password and provinceCode.
     */
    private void sendRegister() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("CmdType", "REGISTER");
        paramsMap.put("USERID", userId);
        paramsMap.put("PASSWORD", password);
        paramsMap.put("Province", provinceCode);
        paramsMap.put("Token", storage.getLoginValue(context, "Token"));
        paramsMap.put("SequenceId", "0x00000001");
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, Object> send = new HashMap<>();
        send.put("RPCMethod", "Post1");
        send.put("ID", 123);
        send.put("PluginName", "Plugin_ID");
        send.put("Version", "1.0");
        send.put("Parameter", Base64.encodeToString(paramsJson.toString().getBytes(), Base64.NO_WRAP));

        JSONObject sendJson = new JSONObject(send);

        // The size passed is the character count of the envelope string; for example, a
        // 120-character JSON text gives 120. The envelope holds only ASCII keys, numbers and
        // Base64, so this equals its byte count.
        int size = sendJson.toString().length();
        socketListener.getClient().sendMessage(size, sendJson.toString());
    }

    /**
     * Parses from the last '{' onward. For the buffer "ab{...}" parsing starts at index 2; when
     * there is no '{', lastIndexOf returns -1 and Math.max keeps the whole buffer. The outer
     * object's return_Parameter is Base64-decoded into an inner JSON object whose Status decides
     * the outcome. Malformed text or a missing key lands in the catch, which shows the failure
     * toast and dismisses the dialog but leaves the buffer as it is.
     */
    private void handleRegisterResponse(String responseBuffer) {
        String jsonString = responseBuffer.substring(Math.max(0, responseBuffer.lastIndexOf("{")));
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String jsonStr = new String(Base64.decode(jsonObject.getString("return_Parameter"), Base64.NO_WRAP));
            JSONObject object = new JSONObject(jsonStr);
            Log.d("------>", object.toString());
            DialogUtils.dismissDialog(loadingDialog3);
            if (object.getString("Status") != null && object.getString("Status").equals("0")) {
                // The this qualifier is needed because the parameter of the same name shadows the
                // field. Clearing the field keeps the next reply from being appended to this one.
                this.responseBuffer = "";
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The back-stack entry lets the user return to this screen from the progress
                // screen.
                transaction.replace(R.id.base_fl_continer, new LoIDProgressFragment()).addToBackStack("LoIDProgressFragment").commit();
            } else {
                ToastUtils.show(context,"LOID注册失败");
                this.responseBuffer = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(context,"LOID注册失败");
            DialogUtils.dismissDialog(loadingDialog3);

        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so config stored since the last visit is picked up. The right
        // title-bar button is turned into a skip action that pops the back stack.
        super.onResume();
        ((ConfigActivity) context).setTitle("首次配置");
        ((ConfigActivity) getActivity()).leftBtnImage.setVisibility(View.VISIBLE);
        ((ConfigActivity) getActivity()).rightBtnText.setVisibility(View.VISIBLE);
        ((ConfigActivity) getActivity()).rightBtnText.setText("跳过");
        ((ConfigActivity) getActivity()).rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // The province list is rebuilt from resources on each resume.
        provinces = loadProvinces();
        // Resolution order: a stored province name wins, then a stored province code, then the
        // default code BEJ with its name.
        if (storage.getConfigValue(context, "PositionProvince") != null && !storage.getConfigValue(context, "PositionProvince").equals("")){
            mProvinceName.setText(storage.getConfigValue(context, "PositionProvince"));
            // The code is found by exact name match. With several matches the last one wins; with
            // none, provinceCode keeps its previous value.
            for(int i = 0; i < provinces.size(); i++){
                if (provinces.get(i).getProvinceName().equals(storage.getConfigValue(context, "PositionProvince"))){
                    provinceCode = provinces.get(i).getProvinceCode();
                }
            }
            // Names longer than four characters use the second layout row. The three-character
            // default name, for example, stays on the first row.
            if (storage.getConfigValue(context, "PositionProvince").length() > 4){
                mChangeProvinceLl1.setVisibility(View.GONE);
                mChangeProvinceLl2.setVisibility(View.VISIBLE);
            }else {
                mChangeProvinceLl1.setVisibility(View.VISIBLE);
                mChangeProvinceLl2.setVisibility(View.GONE);
            }
        }else if (storage.getConfigValue(context, "ProvinceCode") != null && !storage.getConfigValue(context, "ProvinceCode").equals("")){
            provinceCode = storage.getConfigValue(context, "ProvinceCode");
            mProvinceName.setText(storage.getConfigValue(context, "PositionProvince"));
            if (storage.getConfigValue(context, "PositionProvince").length() > 4){
                mChangeProvinceLl1.setVisibility(View.GONE);
                mChangeProvinceLl2.setVisibility(View.VISIBLE);
            }else {
                mChangeProvinceLl1.setVisibility(View.VISIBLE);
                mChangeProvinceLl2.setVisibility(View.GONE);
            }
        }else {
            provinceCode = "BEJ";
            mProvinceName.setText("北京市");
            mChangeProvinceLl1.setVisibility(View.VISIBLE);
            mChangeProvinceLl2.setVisibility(View.GONE);
        }


    }

    /**
     * Single click handler for five views, reached through the binder's debounced listeners; the
     * view id decides the action.
     */
    @OnClick({R.id.change_province, R.id.change_province_1, R.id.loid_code_ll, R.id.config_bind_et_key_eye, R.id.config_loid_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both change buttons open the province list in place of this fragment and keep this
            // fragment on the back stack.
            case R.id.change_province:
            case R.id.change_province_1:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new ProvincesListFragment()).addToBackStack("ProvincesListFragment").commit();
                break;
            case R.id.loid_code_ll:
                // Before Android M, permissions are granted at install time, so only camera
                // availability is checked. From M on, the runtime request opens the scanner once
                // the user grants it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    boolean flag = ((PermissionActivity) getActivity()).isCameraAvailable();
                    if (flag){
                        Intent intent = new Intent(context, CaptureOwnerActivity.class);
                        // Request code 1 is the one that onActivityResult matches.
                        startActivityForResult(intent, 1);
                    }else {
                        // When the camera is unavailable, the dialog offers to open this app's
                        // system settings page, addressed by its package URI.
                        AlertDialog mDialog = new AlertDialog.Builder(context)
                                .setMessage(getResources().getString(R.string.perm_tip))
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create();
                        mDialog.show();
                        try {
                            // Reflection reaches the dialog's private message view to set its text
                            // size. If either field is absent, the exception is only printed and
                            // the dialog keeps its default size.
                            Field field = AlertDialog.class.getDeclaredField("mAlert");
                            field.setAccessible(true);
                            // 获得mAlert变量的值
                            Object object = field.get(mDialog);
                            field = object.getClass().getDeclaredField("mMessageView");
                            field.setAccessible(true);
                            // 获得mMessage变量的值
                            TextView mMessage = (TextView) field.get(object);
                            mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x10));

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
                            Intent intent = new Intent(context, CaptureOwnerActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                }
                break;
            case R.id.config_bind_et_key_eye:
                togglePasswordVisibility();
                break;
            case R.id.config_loid_reset:
                // Clearing the LOID field also disables next through its text watcher.
                configLoID.setText("");
                configLoIDPWD.setText("");
                break;

        }
    }

    /**
     * 切换LOID密码显示
     */
    private void togglePasswordVisibility() {
        // A null tag counts as hidden, so the first tap reveals the password. After that, the tag
        // holds the current state.
        if (mConfigBindEtKeyEye.getTag() != null && (Boolean) mConfigBindEtKeyEye.getTag()) {
            mConfigBindEtKeyEye.setTag(false);
            mConfigBindEtKeyEye.setImageResource(R.mipmap.et_pwd_off);
            configLoIDPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mConfigBindEtKeyEye.setTag(true);
            mConfigBindEtKeyEye.setImageResource(R.mipmap.et_pwd_on);
            configLoIDPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Puts the cursor back at the end of the text after the transformation changes. The
            // length check skips empty text.
            if (configLoIDPWD.getText().length() > 0) {
                configLoIDPWD.setSelection(configLoIDPWD.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initOthers() {

    }

    @Override
    public void onPause() {
        // The activity's keyboard is hidden whenever this fragment leaves the foreground.
        super.onPause();
        ((ConfigActivity) context).hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields stay null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scanner started with request code 1, and hides the no-code image
        // whether or not a result came back. Result type 1 (text decoded) and type 2 (decoding
        // failed) both show the same prompt to scan a correct code; other types do nothing.
        if (requestCode == 1) {
            mLoidNocode.setVisibility(View.INVISIBLE);
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.d("zxing--->", result);
                    ToastUtils.show(context,"请扫描正确的二维码");
                } else if (bundle.getInt("result_type") == 2) {
                    Log.d("zxing--->", "解析二维码失败");
                    ToastUtils.show(context,"请扫描正确的二维码");
                }
            }
        }
    }


    /**
     * Filled by loadProvinces on each onResume and searched there by province name.
     */
    private List<ProvinceItem> provinces = new ArrayList<ProvinceItem>();

    /**
     * Builds one item per name, taking the sort letter and code at the same index. provinces_sort
     * and provinces_code therefore need at least as many entries as provinces_name. The three
     * arrays are also kept in fields.
     */
    private List<ProvinceItem> loadProvinces() {
        List<ProvinceItem> provinceItems = new ArrayList<ProvinceItem>();
        provinceNames = getResources().getStringArray(R.array.provinces_name);
        provinceSorts = getResources().getStringArray(R.array.provinces_sort);
        provinceCodes = getResources().getStringArray(R.array.provinces_code);
        for (int i = 0; i < provinceNames.length; i++) {
            ProvinceItem item = new ProvinceItem();
            item.setProvinceName(provinceNames[i]);
            item.setSortLetter(provinceSorts[i]);
            item.setProvinceCode(provinceCodes[i]);
            provinceItems.add(i,item);
        }
        return provinceItems;
    }

}
