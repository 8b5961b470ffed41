/*
 * Shows a progress screen while it asks the router for the PPPoE account result over a socket,
 * then moves on or reports failure. Once the view exists, three rings spin and message 3 is posted
 * with a 5000 ms delay; that message connects to the saved routeIp, or a fixed default, on port
 * 17999. A successful connect posts message 0, which sends the query. Each incoming chunk is
 * appended to responseBuffer, and message 1 parses it. A Status of "0" shows a success toast and
 * replaces this screen with GuideFragment.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在配置
 */

public class ConfiguringFragment extends BaseFragment {

    @Bind(R.id.chi_l)
    ImageView chiL;
    @Bind(R.id.chi_m)
    ImageView chiM;
    @Bind(R.id.chi_s)
    ImageView chiS;
    /**
     * The socket callback appends to this buffer, and handleResponse reads it and empties it.
     */
    private String responseBuffer = "";

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.fragment_configuring_layout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startRotateAnimations();
        // The socket connect is deferred by 5000 ms through message 3, so the animation is shown
        // before any network work starts.
        messageHandler.sendEmptyMessageDelayed(3, 5000);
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
        ((ConfigActivity) context).setTitle("正在配置");
        ((ConfigActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 动画效果
     */
    private void startRotateAnimations() {
        //第一个子ImageView的动画(1,外圈)
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Each ring turns about its own centre (pivot 0.5, 0.5 relative to itself) at constant
        // speed and never stops repeating. The outer ring turns clockwise once every 5000 ms, and
        // the middle and inner rings turn counter-clockwise once every 4000 ms and every 3000 ms.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //第二个子ImageView的动画(2,中间)
        RotateAnimation rotateAnimation2 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setDuration(4000);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        //第三个子ImageView的动画(3,里面)
        RotateAnimation rotateAnimation3 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation3.setFillAfter(true);
        rotateAnimation3.setRepeatCount(Animation.INFINITE);
        rotateAnimation3.setDuration(3000);
        rotateAnimation3.setInterpolator(new LinearInterpolator());
        // Within the shown code, only message 2 of messageHandler clears these animations.
        chiL.startAnimation(rotateAnimation);
        chiM.startAnimation(rotateAnimation2);
        chiS.startAnimation(rotateAnimation3);
    }

    /**
     * Builds a two-layer request. The inner command carries CmdType GET_PPPOE_ACCOUNT with the
     * stored wanName and Token; it is serialised to JSON and Base64 encoded without line breaks
     * into the Parameter field of the outer RPC envelope. Key order follows HashMap iteration, not
     * insertion order.
     */
    private void sendPppoeQuery(){
        JSONObject object;
        //parameters
        Map<String, Object> receiveParams = new HashMap<>();
        receiveParams.put("CmdType", "GET_PPPOE_ACCOUNT");
        receiveParams.put("WANName", storage.getLoginValue(context, "wanName"));
        receiveParams.put("Token",storage.getLoginValue(context, "Token"));
        receiveParams.put("SequenceId", "0x00000001");
        object = new JSONObject(receiveParams);
        //整包
        Map<String, Object> params = new HashMap<>();
        params.put("RPCMethod", "Post1");
        params.put("ID", 123);
        params.put("PluginName", "Plugin_ID");
        params.put("Version", "1.0");
        params.put("Parameter", Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP));
        object = new JSONObject(params);
        // callBack is the length of the outer JSON string, which sendMessage receives along with
        // the text. Every part of that text is ASCII, including the Base64 payload, so the length
        // equals its UTF-8 byte count.
        int callBack = object.toString().length();
        // The query is skipped without notice when there is no client. It is reached only through
        // message 0, which onConnected posts.
        if (socketClient != null && socketClient.getClient() != null) {
            socketClient.getClient().sendMessage(callBack, object.toString());
        }
    }

    private void handleResponse(String response) {

        // Parsing starts at the last "{", which assumes the reply is one flat JSON object. A
        // buffer without any "{" is parsed whole, so the JSON catch below reports the failure.
        String tmp = response.substring(Math.max(0, response.lastIndexOf("{")));
        Log.d("------>", tmp);
        try {
            JSONObject object1 = new JSONObject(tmp);
            // return_Parameter mirrors the request's Parameter: it holds Base64 text of an inner
            // JSON object, and that object is decoded with the platform default charset.
            JSONObject object2 = new JSONObject(new String(Base64.decode(object1.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", object2.toString());
            // A missing key throws JSONException, which is logged and reported as a failure, and
            // in that case responseBuffer keeps its contents.
            if (object2.getString("Status") != null && object2.getString("Status").equals("0")) {
                // getString turns a numeric 0 into "0", so either {"Status":"0"} or {"Status":0}
                // reaches this branch. A value such as "1" takes the else branch.
                ToastUtils.show(context, "PPPoE账号设置成功");
                // The buffer is emptied after each decided reply, so the next reply is not
                // appended to this one.
                responseBuffer = "";
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null
                        && getActivity().getSupportFragmentManager().beginTransaction() != null) {
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // commitAllowingStateLoss is used because this runs from a Handler message
                    // that can arrive after onSaveInstanceState, where commit would throw
                    // IllegalStateException.
                    transaction.replace(R.id.base_fl_continer, new GuideFragment()).addToBackStack("GuideFragment").commitAllowingStateLoss();
                }
            } else {
                ToastUtils.show(context, "PPPoE账号设置失败");
                responseBuffer = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(context, "PPPoE账号设置失败");
        }
    }

    /**
     * The callbacks do no UI work themselves. The connect and message callbacks only post a
     * message number to messageHandler.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            messageHandler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");

        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Chunks pile up until a parse empties the buffer, and handleResponse parses from the
            // last "{" of everything received so far.
            responseBuffer = responseBuffer + message;
            messageHandler.sendEmptyMessage(1);
            // The connection is closed as soon as any data arrives. Message 1 is already queued,
            // so the parse still happens.
            if (socketClient.isConnected()) {
                socketClient.disconnect();
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");

        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    /**
     * what 0 sends the query, 1 parses responseBuffer, 2 stops the ring animations, and 3 opens
     * the connection when not already connected. Any other value is ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sendPppoeQuery();
                    break;
                case 1:
                    handleResponse(responseBuffer);
                    break;
                case 2:
                    chiL.clearAnimation();
                    chiM.clearAnimation();
                    chiS.clearAnimation();
                    break;
                case 3:
                    if (!socketClient.isConnected()) {
                        // A stored routeIp is used only when it is non-null and non-empty. An
                        // empty value, such as the one ConfigActivity writes in onDestroy, falls
                        // back to the fixed default address.
                        if(storage.getLoginValue(context, "routeIp") !=null && storage.getLoginValue(context, "routeIp").length() > 0){
                            socketClient.connect(storage.getLoginValue(context, "routeIp"), 17999);
                        }else{
                            socketClient.connect("192.168.1.1", 17999);
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Only a pending connect is cancelled here. Messages 0 and 1 that are already queued still
        // run after the pause.
        messageHandler.removeMessages(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket is closed together with the view. Messages already queued on messageHandler
        // are not removed here.
        socketClient.disconnect();
        ButterKnife.unbind(this);
    }


}
