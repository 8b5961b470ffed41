/*
 * Shows a gateway's registration progress by talking to it over a socket on port 17999 and
 * rendering each reported state as a progress value and a text line. onResume connects, and the
 * socket callbacks forward events to the Handler. On connect the Handler sends a Base64-wrapped
 * REGISTER_GETSTAT request, and when a reply arrives it parses it. In-progress states schedule a
 * reconnect five seconds later, so the connect, request and parse cycle repeats until a final
 * state is shown or onStop drops the pending messages. The receivedData buffer is shared:
 * onMessage appends to it and handleRegisterResult empties it.
 */
package com.zalvivex.hebei.components.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.view.BGAProgressBar;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoIDProgressFragment extends BaseFragment{

    /**
     * Filled by the generated ViewBinder when onCreateView binds, and set back to null on unbind,
     * so these may be null after onDestroyView.
     */
    @Bind(R.id.progressbar)
    BGAProgressBar mProgressbar;
    @Bind(R.id.regist_progress_info)
    TextView mRegistProgressInfo;

    /**
     * Collects reply text from onMessage until the Handler passes it to handleRegisterResult.
     */
    private String receivedData = "";

    /**
     * A no-argument Handler uses the Looper of the thread that constructs the fragment, so the
     * view updates reached from handleMessage run there rather than inside the socket callbacks.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes: 0 means connected, 1 means reply text is buffered, 3 means the connect
            // failed, 10 means poll again (sent by scheduleRouteRetry); any other code is ignored.
            switch (message.what) {
                case 0: //连接成功
                    sendRegisterRequest();
                    break;
                case 1: //处理数据
                    handleRegisterResult(receivedData);
                    break;
                case 3: //连接超时
                    ToastUtils.show(context, R.string.socket_connet_timeout);
                    break;
                case 10: //重新连接网关查询注册进度
                    // Uses the same address choice as onResume: the stored routeIp if it is
                    // non-empty, otherwise the fixed default address.
                    if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
                        socketClient.connect(storage.getLoginValue(context, "routeIp"), 17999);
                    } else {
                        socketClient.connect("192.168.1.1", 17999);
                    }
                    break;
            }
        }
    };

    /**
     * Turns socket events into Handler messages; disconnect, error and sent events are only
     * logged.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt","connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt","connectTimeOut");
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt","connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt",message);
            // Appended rather than assigned, so all text that arrives before the Handler runs is
            // parsed together.
            receivedData+=message;
            handler.sendEmptyMessage(1);
            // The connection is closed after a reply, and the next poll opens a fresh one through
            // message 10.
            if(socketClient.isConnected()) {
                socketClient.disconnect();
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt","connectFalied");
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt",message);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife.bind then fills the @Bind fields from this view.
        View view = View.inflate(context, R.layout.fragment_loid_progress_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a two-layer request: the command fields go into an inner JSON object, which is
     * Base64-encoded into the Parameter field of the outer RPC object.
     */
    private void sendRegisterRequest() {
        Map<String, String> parameter = new HashMap();
        parameter.put("CmdType", "REGISTER_GETSTAT");
        // The stored login Token is sent so the gateway accepts the status query.
        parameter.put("Token", storage.getLoginValue(context, "Token"));
        parameter.put("SequenceId", "0x00000001");
        JSONObject jsonParameter = new JSONObject(parameter);
        Map<String, Object> params = new HashMap();
        params.put("RPCMethod", "Post1");
        params.put("ID", Integer.valueOf(123));
        params.put("PluginName", "Plugin_ID");
        params.put("Version", "1.0");
        // NO_WRAP keeps the encoded inner JSON free of line breaks inside the string value.
        params.put("Parameter", Base64.encodeToString(jsonParameter.toString().getBytes(), Base64.NO_WRAP));
        JSONObject jsonObject = new JSONObject(params);
        // The length is the character count of the outer JSON string, and it is passed to
        // sendMessage together with the text.
        int socketSum = jsonObject.toString().length();
        socketClient.getClient().sendMessage(socketSum, jsonObject.toString());
    }

    private void handleRegisterResult(String receivedData) {
        // The parameter shadows the field, so this empties the shared buffer for the next reply
        // while the local copy is parsed; if the copy has no '{', its text is dropped.
        this.receivedData = "";
        // Keeps the text from the last '{' onward; for example, 'ab{"x":1}' gives start 2 and the
        // substring '{"x":1}'.
        int start = receivedData.lastIndexOf("{");
        if (start < 0) {
            return;
        }
        receivedData = receivedData.substring(start);
        try {
            JSONObject jsonObject = new JSONObject(receivedData);
            // return_Parameter holds Base64 text that decodes to the JSON with the status fields;
            // a missing key makes getString throw JSONException, which goes to the catch below.
            JSONObject jsonObject1 = new JSONObject(new String(Base64.decode(jsonObject.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", jsonObject1.toString());
            // Any Status other than "0" is treated as a failure and only the text line is changed.
            if (jsonObject1.getString("Status") == null || !jsonObject1.getString("Status").equals("0"))
            {
                if(mRegistProgressInfo != null){
                    mRegistProgressInfo.setText("注册失败，请联系10010号");
                }
            }
            else if (jsonObject1.getString("RegisterStatus") != null)
            {
                // An unregistered device is still in progress, so polling continues.
                if(jsonObject1.getString("RegisterStatus").equals("REGISTER_DEFAULT")) {
                    showProgress(0, "初始设备未注册状态");
                    scheduleRouteRetry();
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_REGISTED")) {
                    showProgress(0, "设备为已注册状态,不需要再次注册");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_TIMEOUT")) {
                    showProgress(0, "注册超时失败");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOMATCH_NOLIMITED")) {
                    // Clears the display first; both branches below then overwrite it.
                    showProgress(0,"");
                    // RegisterResult is the remaining attempt count and also becomes the progress
                    // value; for example, "3" sets the bar to 3 and shows 3 in the text. A
                    // negative count shows the message without a count, and non-numeric text
                    // throws NumberFormatException.
                    if(jsonObject1.getString("RegisterResult") != null && (Integer.parseInt(jsonObject1.getString("RegisterResult")) >= 0)) {
                        showProgress(Integer.parseInt(jsonObject1.getString("RegisterResult")),"逻辑ID与密码不匹配！请重试(剩余尝试次数："
                                + jsonObject1.getString("RegisterResult") + ")\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010。");
                    }
                    else {
                        showProgress(0,"逻辑ID与密码不匹配！请重试\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010。");
                    }
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOMATCH_LIMITED")) {
                   if(jsonObject1.getString("RegisterResult") != null && (Integer.parseInt(jsonObject1.getString("RegisterResult")) >= 0)) {
                       showProgress(Integer.parseInt(jsonObject1.getString("RegisterResult")),"逻辑ID与密码不匹配！注册失败，请联系10010号\n在RMS平台上注册失败，请联系客户经理或拨打10010");
                   }
                   else {
                       showProgress(0,"逻辑ID与密码不匹配！注册失败，请联系10010号\n在RMS平台上注册失败，请联系客户经理或拨打10010");
                   }
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOACCOUNT_NOLIMITED")){
                    if(jsonObject1.getString("RegisterResult") != null && (Integer.parseInt(jsonObject1.getString("RegisterResult")) >= 0)) {
                        showProgress(Integer.parseInt(jsonObject1.getString("RegisterResult")),"密码不存在！请重试(剩余尝试次数："
                                + jsonObject1.getString("RegisterResult") + ")\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010");
                    }
                    else {
                        showProgress(0,"密码不存在！请重试。\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010");
                    }
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOACCOUNT_LIMITED")){
                    showProgress(0,"密码不存在！注册失败,请联系10010号\n在RMS平台上注册失败，请联系客户经理或拨打10010");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOUSER_NOLIMITED")){
                    if(jsonObject1.getString("RegisterResult") != null && (Integer.parseInt(jsonObject1.getString("RegisterResult")) >= 0)) {
                        showProgress(Integer.parseInt(jsonObject1.getString("RegisterResult")),"逻辑ID不存在！请重试(剩余尝试次数："
                                + jsonObject1.getString("RegisterResult") + ")\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010");
                    }
                    else {
                        showProgress(0,"逻辑ID不存在！请重试。\n在RMS平台上注册失败，请检查逻辑ID和密码是否正确或拨打10010");
                    }
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_NOUSER_LIMITED")){
                    showProgress(50,"在RMS上注册失败，请联系客户经理或拨打10010");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_OLT")){
                    // Only 20, 30 and 40 update the display; any other value keeps the previous
                    // display while polling continues.
                    if(jsonObject1.getString("RegisterResult") != null && (Integer.parseInt(jsonObject1.getString("RegisterResult")) == 20)) {
                        showProgress(20,"正在注册OLT");
                    } else if((jsonObject1.getString("RegisterResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterResult")) == 30)) {
                        showProgress(30,"正在获取管理IP");
                    } else if((jsonObject1.getString("RegisterResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterResult")) == 40)) {
                        showProgress(40,"已获得管理IP，正在连接RMS");
                    }
                    scheduleRouteRetry();
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_OLT_FAIL")){
                    showProgress(49,"在OLT上注册失败，请检查光信号灯是否处于熄灭状态、逻辑ID "
                            + "和密码是否正确或拨打10010");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_OK_DOWN_BUSINESS")){
                    // Reads RegisterProgressResult; exactly 60 matches the second branch, so the
                    // third covers values above 60. For example, 75 sets the bar to 75 and names
                    // RegisterBussNameResult in the text. Values below 50, or from 51 to 59, leave
                    // the display as it is.
                    if((jsonObject1.getString("RegisterProgressResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterProgressResult")) == 50)) {
                        showProgress(50,"等待RMS平台下发业务数据");
                    } else if((jsonObject1.getString("RegisterProgressResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterProgressResult")) == 60)) {
                        showProgress(60,"RMS平台正在下发业务，请勿断电或拔光纤");
                    } else if((jsonObject1.getString("RegisterProgressResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterProgressResult")) >= 60)) {
                        showProgress((Integer.parseInt(jsonObject1.getString("RegisterProgressResult"))), "RMS平台正在下发" + jsonObject1.getString("RegisterBussNameResult") + "业务，请勿断电或拔光纤");
                    }
                    scheduleRouteRetry();
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_OK")){
                    // A negative service count leaves the display unchanged; no retry follows this
                    // or the later states.
                    if((jsonObject1.getString("RegisterServiceResult") != null) && (Integer.parseInt(jsonObject1.getString("RegisterServiceResult")) >= 0)) {
                        showProgress(100,"注册成功,下发业务成功,共下发了"
                                + jsonObject1.getString("RegisterServiceResult") + "个业务");
                    }
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_OK_NOW_REBOOT")){
                    showProgress(100,"注册成功,下发业务成功,网关需要重启,请等待");
                } else if(jsonObject1.getString("RegisterStatus").equals("REGISTER_POK")){
                    showProgress(100,"注册成功,下发业务失败,请联系10010号");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The view can be null after unbind, so it is checked before use.
            if(mRegistProgressInfo != null){
                mRegistProgressInfo.setText("注册失败，请联系10010号");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if(mRegistProgressInfo != null){
                mRegistProgressInfo.setText("注册失败，请联系10010号");
            }
        }
    }

    /**
     * Posts message 10 after 5000 ms, which reconnects and so repeats the status query.
     */
    private void scheduleRouteRetry() {
        handler.sendEmptyMessageDelayed(10, 5000);
    }

    private void showProgress(int progress, String registState) {
        // The views are null before bind or after unbind; the update is skipped rather than
        // throwing.
        if(mProgressbar == null || mRegistProgressInfo == null) {
            return;
        }
        mProgressbar.setProgress(progress);
        mRegistProgressInfo.setText(registState);
    }

    /**
     * The BaseFragment hooks below have no work here.
     */
    @Override
    protected void injectComponent(AppComponent appComponent) {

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
    public void onResume() {
        super.onResume();
        // Each resume sets the title and opens a new connection, which restarts the query cycle.
        getActivity().setTitle("首次配置");
        ((ConfigActivity) getActivity()).rightBtnText.setVisibility(View.GONE);
        if (storage.getLoginValue(context, "routeIp") != null && storage.getLoginValue(context, "routeIp").length() > 0) {
            socketClient.connect(storage.getLoginValue(context, "routeIp"), 17999);
        } else {
            socketClient.connect("192.168.1.1", 17999);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending message, including a scheduled retry, so polling stops until the
        // next onResume reconnects.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that showProgress and the failure paths check.
        ButterKnife.unbind(this);
    }

}
