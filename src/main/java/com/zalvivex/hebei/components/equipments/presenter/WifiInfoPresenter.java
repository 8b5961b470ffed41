/*
 * Drives a WifiView's Wi-Fi screens: it checks the WLAN interface channel, reads the settings of
 * one SSID index and writes new settings. Each of the three requests follows one of two paths,
 * chosen per call by the stored "Local" login value. Outside local mode, GatewayApi runs the call
 * as Rx work on an io thread, and the reply is handled on the main thread. In local mode the
 * arguments are stored in fields, action records which request is pending, and handler message 2
 * opens a socket. onConnected then clears response and posts 0 to send the request, and onMessage
 * gathers the reply and posts 1 to dispatch it by action. The outcome is routed by SSID index: "1"
 * goes to showWifiInfo or setLoading, "5" goes to showWifiConfig or setSaveEnabled, and any other
 * index gets no result callback.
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
 * Local requests share the fields below with the handler and the socket callbacks, so only one
 * local request can be pending at a time.
 */
public class WifiInfoPresenter extends BasePresenter<WifiContract.WifiView> implements WifiContract.WifiPresenter<WifiContract.WifiView> {

    /**
     * Remote API, used whenever the stored "Local" value is not "true".
     */
    GatewayApi wifiModel;
    /**
     * Reply text from the socket. It is emptied in onConnected at the start of each exchange
     * rather than after handling.
     */
    private String response = "";
    /**
     * Arguments of the last getWifiInfo or setWifiInfo call. The local handlers read ssidIndex
     * from here, so a later call changes how an earlier pending reply is routed.
     */
    private String ssidIndex;
    private String encrypt;
    private String ssid;
    private String password;
    private String powerLevel;
    private String channel;
    private String enable;

    // Pending local request: 1 = WLAN interface info, 2 = get Wi-Fi info, 3 = set Wi-Fi info
    private int action;

    /**
     * Only the remote API is kept; no connection is made until a request method runs.
     */
    public WifiInfoPresenter(GatewayApi wifiModel) {
        this.wifiModel = wifiModel;
    }

    /**
     * Asks which channel the WLAN interface is on and reports it through showErrorCode. It takes
     * no index and leaves ssidIndex unchanged.
     */
    public void checkLocalChannel() {
        // In local mode the gateway is queried directly over a socket
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            action = 1;
            // action 1 makes handler message 0 send GET_WLAN_INTF_INFO once the socket is
            // connected.
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                // The call runs on an io thread with results delivered on the main thread. When no
                // view is attached, no request is made.
                addSubscription(wifiModel.getWlanInterfaceInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Refused connections and timeouts get their own messages; every other
                        // Throwable becomes showNetworkError.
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
                            // The body is read whole and passed through parseParameter before
                            // being parsed as JSON.
                            String response = responseBody.string();
                            if (responseBody != null && !AppUtils.isEmptyString(response)) {
                                String result = EquipmentPresenter.parseParameter(response);
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    if (object.optString("Status").equals("0")) {
                                        // optString never returns null, so flag is always a
                                        // string. For example, a Channel of "1,6" gives
                                        // showErrorCode(2), "6" gives 1, and a missing Channel
                                        // ("") also gives 1.
                                        String flag = object.optString("Channel");
                                        if (flag != null && flag.contains(",")) {
                                            view.showErrorCode(2);
                                        } else if (flag != null) {
                                            view.showErrorCode(1);
                                        }
                                    } else {
                                        view.showNetworkError();
                                    }
                                } else {
                                    // A null from parseParameter only hides loading; no error is
                                    // shown.
                                    view.hideLoading();
                                }
                            } else {
                                view.showNetworkError();
                            }
                        } catch (Exception e) {
                            // Any failure while reading, decoding or parsing is printed and
                            // reported to the view as a network error.
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
            }
        }
    }

    /**
     * Reads the settings of one SSID index. Index "1" shows them as info, index "5" as config, and
     * other indexes parse the reply without telling the view.
     */
    public void getWifiInfo(final String index) {
        ssidIndex = index;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            action = 2;
            // action 2, together with the ssidIndex set above, tells handler message 0 to send
            // GET_WIFI_INFO after connecting.
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                // Remote path. The reply is routed with the final index argument captured here,
                // not with the ssidIndex field.
                addSubscription(wifiModel.getWifiInfo(index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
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
                                    if (object.optString("Status").equals("0")) {
                                        Gson gson = new Gson();
                                        GetWifiInfoBean bean = gson.fromJson(result, GetWifiInfoBean.class);
                                        // A successful reply for any index other than "1" or "5"
                                        // is parsed but leads to no view callback.
                                        if (index.equals("1")) {
                                            view.showWifiInfo(bean);
                                        } else if (index.equals("5")) {
                                            view.showWifiConfig(bean);
                                        }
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
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
            }
        }
    }

    /**
     * Writes one SSID's settings. All seven arguments are stored first because the local path
     * sends them later from handler message 0.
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
            action = 3;
            // action 3 selects the SET request at message 0 and handleSetResult at message 1.
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                // Remote path. The captured index decides which view control receives the outcome.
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
                                    if (object.optString("Status").equals("0")) {
                                        // Status "0" turns on setLoading for index "1" or
                                        // setSaveEnabled for index "5". The branch below passes
                                        // false for any other status, including a missing one.
                                        if (index.equals("1")) {
                                            view.setLoading(true);
                                        } else if (index.equals("5")) {
                                            view.setSaveEnabled(true);
                                        }
                                    } else {
                                        // Index values other than "1" or "5" get no callback on
                                        // either outcome.
                                        if (index.equals("1")) {
                                            view.setLoading(false);
                                        } else if (index.equals("5")) {
                                            view.setSaveEnabled(false);
                                        }
                                    }
                                } else {
                                    // As in the other calls, a null parse result only hides
                                    // loading.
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
            // This Handler has no explicit Looper, so it runs on the thread that created the
            // presenter, one message at a time, in order.
            switch (msg.what) {
                case 0:
                    // An action of 0, its value before any local call, sends nothing.
                    if (action == 1) {
                        requestWlanInfo();
                    } else if (action == 2) {
                        requestWifiInfo(ssidIndex);
                    } else if (action == 3) {
                        // The request is built from the stored fields, which hold the latest
                        // setWifiInfo arguments.
                        sendSetWifiInfo(ssidIndex, encrypt, ssid, password, powerLevel, channel, enable);
                    }
                    break;
                case 1:
                    if (action == 1) {
                        // The full accumulated reply is handed to the handler for the pending
                        // action.
                        handleWlanInfo(response);
                    } else if (action == 2) {
                        handleWifiInfo(response);
                    } else if (action == 3) {
                        handleSetResult(response);
                    }
                    // response is not cleared here; onConnected clears it before the next
                    // exchange.
                    break;
                case 2:
                    if (!connectionListener.isConnected()) {
                        // An open connection is closed and reopened so that onConnected fires
                        // again and sends the new request.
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
     * Socket callbacks: connect, gather reply chunks, then pass the text to the handler and close.
     */
    private SocketThread connectionListener = new SocketThread() {
        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Chunks are appended in arrival order, so a reply split across messages is joined
            // before parsing.
            response += message;
            // The reply is complete once the closing brace arrives
            if (message.contains("}")) {
                // Message 1 is posted before the disconnect, so the reply is still handled once
                // the socket closes.
                handler.sendEmptyMessage(1);
                if (connectionListener.isConnected()) {
                    connectionListener.disconnect();
                }
            }
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            // Clearing the buffer here drops any leftover text from an earlier connection before
            // the new request goes out.
            response = "";
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            // Skipped when no view is attached. A failed connect reports showWifiTimeout, while
            // onError reports showTimeout.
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
     * Builds the GET_WLAN_INTF_INFO request with a fixed SequenceId and the stored token, and
     * sends it on the same socket.
     */
    private void requestWlanInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_WLAN_INTF_INFO");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }

    /**
     * Same channel rule as the remote path. Non-JSON text is read as a bare code, so "2" makes new
     * JSONObject throw and leads to showLocalAuthError("2").
     */
    private void handleWlanInfo(String data) {
        if (view != null) {
            String result = RpcMessages.parseResponse(data);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Status").equals("0")) {
                        String flag = object.optString("Channel");
                        // For example, a Channel of "36,40" gives code 2, and a single value gives
                        // code 1.
                        if (flag != null && flag.contains(",")) {
                            view.showErrorCode(2);
                        } else if (flag != null) {
                            view.showErrorCode(1);
                        }
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only "0", "1" and "2" are reported; any other non-JSON reply produces no
                    // callback.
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
     * Builds GET_WIFI_INFO for one SSID index with the same fixed SequenceId and stored token.
     */
    private void requestWifiInfo(String index) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex", index);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }

    /**
     * Parses a local GET reply. Status "0" becomes a GetWifiInfoBean, and bare codes go to
     * showLocalAuthError.
     */
    private void handleWifiInfo(String data) {
        if (view != null) {
            String result = RpcMessages.parseResponse(data);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Status").equals("0")) {
                        Gson gson = new Gson();
                        GetWifiInfoBean bean = gson.fromJson(result, GetWifiInfoBean.class);
                        // Routing reads the ssidIndex field, which holds the index of the most
                        // recent getWifiInfo or setWifiInfo call.
                        if (ssidIndex.equals("1")) {
                            view.showWifiInfo(bean);
                        } else if (ssidIndex.equals("5")) {
                            view.showWifiConfig(bean);
                        }
                    } else {
                        view.showNetworkError();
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

    /**
     * Same layout as requestWifiInfo plus the six settings fields, each sent as the string given.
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
     * Parses a local SET reply and passes the Status "0" outcome as a boolean to the control
     * chosen by ssidIndex.
     */
    private void handleSetResult(String data) {
        if (view != null) {
            String result = RpcMessages.parseResponse(data);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("Status").equals("0")) {
                        // Index "1" gets setLoading and index "5" gets setSaveEnabled; other
                        // indexes get nothing.
                        if (ssidIndex.equals("1")) {
                            view.setLoading(true);
                        } else if (ssidIndex.equals("5")) {
                            view.setSaveEnabled(true);
                        }
                    } else {
                        if (ssidIndex.equals("1")) {
                            view.setLoading(false);
                        } else if (ssidIndex.equals("5")) {
                            view.setSaveEnabled(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Non-JSON replies "0", "1" and "2" are passed through as codes; other text is
                    // dropped.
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
