/*
 * Reads and writes a gateway's Wi-Fi settings for a SignalSetView, choosing one of two paths on
 * each call from the stored "Local" login value. Outside local mode, each request goes through
 * GatewayApi as an Rx call on an io thread. Its body is parsed on the main thread and passed to
 * showWifiInfo, showSetResult or one of the network-error callbacks. In local mode the call's
 * arguments are kept in fields, mode is set, and handler message 2 opens a socket. onConnected
 * then posts 0 to send the request, and onMessage gathers the reply into response and posts 1 to
 * parse it. Every local request shares mode, response and the stored arguments, so a later call
 * overwrites what a pending one stored.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Both request kinds live in one presenter. The remote path needs only its subscriptions, while
 * the local path passes each request through fields, because the socket callbacks and the handler
 * run after the public method has returned.
 */
public class WifiConfigPresenter extends BasePresenter<SignalSetContract.SignalSetView> implements SignalSetContract.Presenter<SignalSetContract.SignalSetView> {

    /**
     * Remote API, used whenever the stored "Local" value is not "true". It is set once, by the
     * constructor.
     */
    GatewayApi wifiModel;
    /**
     * Text of the current local reply, built from socket chunks in onMessage and emptied after
     * handler message 1 has handled it.
     */
    private String response = "";
    /**
     * ssidIndex through enable hold the last call's arguments so handler message 0 can send them
     * once the socket connects. They are not cleared after use.
     */
    private String ssidIndex;
    private String encrypt;
    private String ssid;
    private String password;
    private String powerLevel;
    private String channel;
    private String enable;

    // Pending local request: 1 = get Wi-Fi info, 2 = set Wi-Fi info
    private int mode;

    /**
     * Only the remote API is kept here; nothing is connected until a request method runs.
     */
    public WifiConfigPresenter(GatewayApi wifiModel) {
        this.wifiModel = wifiModel;
    }

    /**
     * Fetches the settings of one SSID index. The result reaches the view through showWifiInfo or
     * an error callback, never as a return value.
     */
    public void getWifiInfo(final String index) {
        ssidIndex = index;
        // In local mode the gateway is queried directly over a socket
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            // Message 2 only opens the socket. The GET request goes out when onConnected posts
            // message 0, which reads the mode and ssidIndex set just above.
            handler.sendEmptyMessage(2);
        } else {
            // With no view attached the remote request is not made at all, so no error is reported
            // either.
            if (view != null) {
                // The call runs on an io thread and its result is observed on the main thread, so
                // the view methods below run there. The subscription is handed to addSubscription.
                addSubscription(wifiModel.getWifiInfo(index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Refused connections and timeouts each get their own view message; every
                        // other Throwable becomes showNetworkError.
                        if (e instanceof ConnectException) {
                            view.showNetworkException();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showNetworkTimeout();
                        } else {
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is assumed to be a ResponseBody.
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body at once. parseParameter then turns it
                            // into the text that is parsed below as JSON, both for the Status
                            // check and by Gson.
                            String response = responseBody.string();
                            if (responseBody != null && !AppUtils.isEmptyString(response)) {
                                String result = EquipmentPresenter.parseParameter(response);
                                // A null from parseParameter only hides the loading state, with no
                                // error shown.
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    // optString gives "" for a missing Status, so a reply without
                                    // one takes the error branch. A reply with Status "0" is
                                    // mapped into GetWifiInfoBean from the same text.
                                    if (object.optString("Status").equals("0")) {
                                        Gson gson = new Gson();
                                        GetWifiInfoBean bean = gson.fromJson(result, GetWifiInfoBean.class);
                                        view.showWifiInfo(bean);
                                    } else {
                                        view.showNetworkError();
                                    }
                                } else {
                                    view.hideLoading();
                                }
                            } else {
                                view.showNetworkError();
                            }
                        } catch (Exception e) {
                            // Read, decode and parse failures are printed and reported as a
                            // network error.
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
            }
        }
    }

    /**
     * All seven arguments are stored first, because the local path sends them later from handler
     * message 0. The remote path passes them straight to the API.
     */
    public void setWifiInfo(final String index, final String encrypt, final String ssid, final String pwd, final String power, final String channel, final String enable) {
        ssidIndex = index;
        this.ssid = ssid;
        this.encrypt = encrypt;
        this.password = pwd;
        this.powerLevel = power;
        this.channel = channel;
        this.enable = enable;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            // Same connect-then-send order as getWifiInfo, with mode 2 selecting the SET request
            // and its reply handler.
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(wifiModel.setWifiInfo(index, encrypt, ssid, pwd, power, channel, enable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException) {
                            view.showNetworkException();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showNetworkTimeout();
                        } else {
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            if (responseBody != null && !AppUtils.isEmptyString(response)) {
                                String result = EquipmentPresenter.parseParameter(response);
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    // Status "0" reports success. Any other value, including a
                                    // missing Status, goes to showSetResult(false) rather than
                                    // being shown as a network error.
                                    if (object.optString("Status").equals("0")) {
                                        view.showSetResult(true);
                                    } else {
                                        view.showSetResult(false);
                                    }
                                } else {
                                    // As in getWifiInfo, a null parse result only hides loading.
                                    view.hideLoading();
                                }
                            } else {
                                view.showNetworkError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
            }
        }
    }

    // 0 = connected, send the request; 1 = full reply received; 2 = (re)connect to the gateway
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A Handler built without a Looper posts to the thread that created the presenter, so
            // messages from the socket callbacks are handled there one at a time, in order.
            switch (msg.what) {
                case 0:
                    // A mode of 0, its value before any local call, sends nothing.
                    if (mode == 1) {
                        sendGetWifiInfo(ssidIndex);
                    } else if (mode == 2) {
                        sendSetWifiInfo(ssidIndex, encrypt, ssid, password, powerLevel, channel, enable);
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        // The whole accumulated text is passed on, not just the last chunk.
                        handleGetWifiInfo(response);
                    } else if (mode == 2) {
                        handleSetWifiInfo(response);
                    }
                    // Cleared after handling so the next reply does not begin with this one's
                    // text.
                    response = "";
                    break;
                case 2:
                    // An open connection is dropped and reopened so that onConnected fires again
                    // and sends the new request. The gateway IP is read from storage through
                    // RpcMessages.
                    if (!connectionListener.isConnected()) {
                        connectionListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        connectionListener.disconnect();
                        connectionListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };

    /**
     * Socket callbacks that drive the local exchange: connect, collect reply chunks, hand the text
     * to the handler, then close.
     */
    private SocketThread connectionListener = new SocketThread() {
        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Chunks are appended in arrival order, so a reply split across several messages is
            // joined here.
            response += message;
            // The reply is complete once the closing brace arrives
            if (message.contains("}")) {
                // Message 1 is posted before disconnecting, so the reply is still handled after
                // the connection closes. Parsing happens on the handler's thread, not in this
                // callback.
                handler.sendEmptyMessage(1);
                if (connectionListener.isConnected()) {
                    connectionListener.disconnect();
                }
            }
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            // The pending request is sent from the handler, not from this callback.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            // Skipped when no view is attached. A failed connect maps to showWifiTimeout, while
            // onError below uses showTimeout.
            if (view != null) {
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                view.showTimeout();
            }
        }
    };

    /**
     * Builds the GET request map with a fixed SequenceId and the stored token.
     * RpcMessages.sendRequest sends it on the same socket whose reply onMessage collects.
     */
    private void sendGetWifiInfo(String index) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex", index);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }

    /**
     * A JSON reply with Status "0" becomes a GetWifiInfoBean. Text that is not a JSON object is
     * read as a bare code: for result "1" the JSONObject constructor throws, and
     * showLocalAuthError("1") follows.
     */
    private void handleGetWifiInfo(String data) {
        if (view != null) {
            String result = RpcMessages.parseResponse(data);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Status").equals("0")) {
                        Gson gson = new Gson();
                        GetWifiInfoBean bean = gson.fromJson(result, GetWifiInfoBean.class);
                        view.showWifiInfo(bean);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only the codes "0", "1" and "2" reach the view; any other non-JSON text
                    // produces no callback.
                    if (result.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (result.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (result.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                // A null or empty result from parseResponse is reported as a network error.
                view.showNetworkError();
            }
        }
    }

    /**
     * Same request layout as sendGetWifiInfo plus the six settings fields. Every value is sent as
     * the string given, with no checks here.
     */
    private void sendSetWifiInfo(String index, String encrypt, String ssid, String pwd, String power, String channel, String enable) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "SET_WIFI_INFO");
        params.put("SSIDIndex", index);
        params.put("ENCRYPT", encrypt);
        params.put("SSID", ssid);
        params.put("PWD", pwd);
        params.put("PowerLevel", power);
        params.put("Channel", channel);
        params.put("Enable", enable);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }

    /**
     * Mirrors handleGetWifiInfo, except that a JSON reply only yields showSetResult, true for
     * Status "0". Bare codes "0" to "2" again go to showLocalAuthError.
     */
    private void handleSetWifiInfo(String data) {
        if (view != null) {
            String result = RpcMessages.parseResponse(data);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Status").equals("0")) {
                        view.showSetResult(true);
                    } else {
                        view.showSetResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (result.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (result.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (result.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showNetworkError();
            }
        }
    }
}
