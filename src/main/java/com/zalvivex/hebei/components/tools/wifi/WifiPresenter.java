/*
 * Drives the Wi-Fi settings screen: it reads the channel setting and per-SSID details and switches
 * an SSID on or off, then reports each result to the attached view. Each public action checks the
 * stored "Local" login flag and picks one of two paths. The remote path calls GatewayApi through
 * RxJava, working on the IO scheduler and delivering to the Android main thread. The local path
 * stores the request in the shared fields and sends message 2, which opens a socket to the
 * gateway. The socket callbacks then post messages 0 and 1 to send the request and to handle the
 * buffered reply.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WifiPresenter extends BasePresenter<WifiEditContract.View2> implements WifiEditContract.Presenter<WifiEditContract.View2> {
    GatewayApi api;
    /**
     * Arguments of the latest loadWifiInfo or setWifiEnabled call, kept so the socket path can
     * send them and the response handlers can branch on them; a later call overwrites them before
     * an earlier reply is handled.
     */
    private String type,value;
    /**
     * Selects which request and handler the socket messages run: 1 is the channel query, 2 is
     * Wi-Fi info and 3 is SSID enable; at its default 0, messages 0 and 1 do nothing.
     */
    private int mode;
    /**
     * Collects socket chunks until one contains "}", then is handed to the handler for the current
     * mode and cleared.
     */
    private String responseBuffer = "";

    public WifiPresenter(GatewayApi data) {
        this.api = data;
    }


    /**
     * Queries the gateway's channel setting and reports it as an error code: 2 when the channel
     * string contains a comma, 1 otherwise.
     */
    public void loadChannel(){
        // The stored "Local" login value is compared with "true"; any other value, including a
        // differently cased one, takes the remote API path.
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            mode = 1;
            // Only message 2 is sent here; the request itself goes out after the socket reports a
            // connection, and mode tells the handler which request that is.
            handler.sendEmptyMessage(2);
        }else {
            // Without an attached view, nothing is requested on the remote path.
            if (null != view) {
                addSubscription(api.getWlanIntfInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Maps transport failures to the view: a refused connection, a
                                // timeout, and every other error each get their own message.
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
                                String result = "";
                                try {
                                    // The body can be read only once, so its text is kept in
                                    // result for all checks below.
                                    result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        // When parseParameter yields null, the loading indicator
                                        // is hidden and no result or error is shown.
                                        String temp = EquipmentPresenter.parseParameter(result);
                                        if (temp != null) {
                                            JSONObject jsonObject = new JSONObject(temp);
                                            if (jsonObject.optString("Status").equals("0")) {
                                                String sChannel = jsonObject.optString("Channel");
                                                // optString returns "" for a missing key, so a reply
                                                // without Channel has no comma and gives code 1;
                                                // "1,6,11" gives code 2.
                                                if (sChannel != null && sChannel.contains(",")) {
                                                    view.showErrorCode(2);
                                                } else if (sChannel != null) {
                                                    view.showErrorCode(1);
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
     * Fetches details for one SSID index; only "1" and "5" reach the view, through showWifiInfo
     * and showWifiInfo5G, and any other index passes without a view callback.
     */
    public void loadWifiInfo(final String type) {
        // Stored before the branch because the socket path reads the field later, in
        // requestWifiInfo and handleWifiInfoResponse.
        this.type = type;
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        }else {
            if (null != view) {
                addSubscription(api.getWifiInfo(type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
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
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        String temp = EquipmentPresenter.parseParameter(result);
                                        if (temp != null) {
                                            JSONObject jsonObject = new JSONObject(temp);
                                            if (jsonObject.optString("Status").equals("0")) {
                                                Gson gson = new Gson();
                                                // Gson maps the same parsed text that passed the
                                                // Status check onto the bean, so the bean's fields
                                                // come from that JSON.
                                                GetWifiInfoBean bean = gson.fromJson(temp, GetWifiInfoBean.class);
                                                if (type.equals("1")) {
                                                    view.showWifiInfo(bean);
                                                } else if (type.equals("5")) {
                                                    view.showWifiInfo5G(bean);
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
     * Turns an SSID on or off with value "ON" or "OFF"; on success, index "1" reports through
     * showSsid and index "5" through showPassword, each echoing the requested value rather than a
     * value read back.
     */
    public void setWifiEnabled(final String type, final String value) {
        this.type = type;
        // Both fields are set before the local branch because requestSetEnable and
        // handleSetEnableResponse read them after the socket connects.
        this.value = value;
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            mode = 3;
            handler.sendEmptyMessage(2);
        }else {
            if (null != view) {
                addSubscription(api.setWlanSsidEnable(type,value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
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
                                String result = "";
                                try {
                                    result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        String temp = EquipmentPresenter.parseParameter(result);
                                        if (temp != null) {
                                            JSONObject jsonObject = new JSONObject(temp);
                                            if (jsonObject.optString("Status").equals("0")) {
                                                // Reached only when Status is "0"; a value other
                                                // than "ON" or "OFF", or an index other than "1" or
                                                // "5", ends here with no view call.
                                                if (type.equals("1")) {
                                                    if (value.equals("ON")) {
                                                        view.showSsid("ON");
                                                    } else if (value.equals("OFF")) {
                                                        view.showSsid("OFF");
                                                    }
                                                } else if (type.equals("5")) {
                                                    if (value.equals("ON")) {
                                                        view.showPassword("ON");
                                                    } else if (value.equals("OFF")) {
                                                        view.showPassword("OFF");
                                                    }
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

    //以下为TCP连接
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message handling runs on the handler's looper: the thread that built the presenter,
            // since the no-argument Handler constructor binds to it. The order is 2 to connect, 0
            // on connect to send, 1 when a full reply has arrived.
            switch (msg.what){
                // Sent by onConnected; sends the request matching mode with the type and value
                // stored by the public method.
                case 0:
                    if (mode == 1){
                        requestWlanInfo();
                    }else if (mode == 2){
                        requestWifiInfo(type);
                    }else if (mode == 3){
                        requestSetEnable(type,value);
                    }
                    break;
                // Sent by onMessage once a chunk containing "}" has arrived; the whole buffer goes
                // to the handler for the current mode.
                case 1:
                    if (mode == 1){
                        handleChannelResponse(responseBuffer);
                    }else if (mode ==2){
                        handleWifiInfoResponse(responseBuffer);
                    }else if (mode ==3){
                        handleSetEnableResponse(responseBuffer);
                    }
                    // Cleared after handling so the next exchange does not start with old text.
                    responseBuffer = "";
                    break;
                // An open socket is closed and reopened, so every local request gets a fresh
                // connection to the gateway address on port 17999.
                case 2:
                    if (!socketCallback.isConnected()) {
                        socketCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketCallback.disconnect();
                        socketCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };

    /**
     * Socket listener that links the connection events to handler messages and fills
     * responseBuffer.
     */
    private SocketThread socketCallback = new SocketThread() {

        @Override
        public void onConnected() {
            Log.d("OpenWrt","connectSuccess");
            // Sending the request through the handler keeps request building on the handler's
            // thread.
            handler.sendEmptyMessage(0);
        }
        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt","connectTimeOut");
            // A failed connection reaches the view as the Wi-Fi timeout message; no request is
            // sent and mode stays set.
            if (null != view) {
                view.showWifiTimeout();
            }
        }
        @Override
        public void onDisconnected() {
            Log.d("OpenWrt","connectBreak");

        }
        @Override
        public void onMessage(String response) {
            Log.d("OpenWrt",response);
            // Replies can arrive in pieces, so each chunk is appended; for example, chunks
            // `{"Status":"0",` and `"Channel":"6"}` form one JSON reply.
            responseBuffer += response;
            // The first chunk containing a closing brace is treated as the end of the reply.
            if (response.contains("}")){
                handler.sendEmptyMessage(1);
                // The connection closes after each reply; case 2 reconnects for the next request.
                if (socketCallback.isConnected()) {
                    socketCallback.disconnect();
                }
            }
        }
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt",message);
        }
        @Override
        public void onError() {
            Log.d("OpenWrt","connectFalied");
            // Socket errors show the general timeout message, separate from the connection-failure
            // message above.
            if (null != view) {
                view.showTimeout();
            }
        }
    };


    //以下为连接路由程序

    private void requestWlanInfo() {
        // Builds the GET_WLAN_INTF_INFO command; the token from RpcMessages goes with every local
        // request, and RpcMessages encodes and writes the map on the socket.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_WLAN_INTF_INFO");
        // All three local requests use the same fixed SequenceId string.
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketCallback, params);
    }

    /**
     * Local counterpart of the remote channel handling; it reports the same codes from the socket
     * reply text.
     */
    private void handleChannelResponse(String response) {
        if (null != view) {
            // parseResponse extracts the payload from the raw buffer; a null or empty result shows
            // a network error.
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        String sChannel = jsonObject.optString("Channel");
                        if (sChannel != null && sChannel.contains(",")) {
                            view.showErrorCode(2);
                        } else if (sChannel != null) {
                            view.showErrorCode(1);
                        }
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A payload that is not JSON but is exactly "0", "1" or "2" is passed to
                    // showLocalAuthError unchanged; any other non-JSON text produces no view call.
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
     * Same command shape as requestWlanInfo, with the SSID index added.
     */
    private void requestWifiInfo(String type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex", type);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketCallback, params);
    }

    /**
     * Local counterpart of the remote Wi-Fi info handling; it branches on the type field saved by
     * loadWifiInfo, not on anything in the reply.
     */
    private void handleWifiInfoResponse(String response) {
        if (null != view) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        Gson gson = new Gson();
                        // The bean is mapped from the parsed payload, and the raw buffer is not
                        // used.
                        GetWifiInfoBean bean = gson.fromJson(result, GetWifiInfoBean.class);
                        if (type.equals("1")) {
                            view.showWifiInfo(bean);
                        }else if (type.equals("5")){
                            view.showWifiInfo5G(bean);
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
     * The command name carries the on/off choice: "ON" gives SET_WLAN_SSID_ENABLE and "OFF" gives
     * SET_WLAN_SSID_DISABLE; for any other value no CmdType entry is added to the map.
     */
    private void requestSetEnable(String type,String value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SSIDIndex", type);
        params.put("SequenceId", "0x00000001");
        if (value.equals("ON")) {
            params.put("CmdType", "SET_WLAN_SSID_ENABLE");
        }else if (value.equals("OFF")){
            params.put("CmdType", "SET_WLAN_SSID_DISABLE");
        }
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketCallback, params);
    }
    /**
     * Reports the result of an enable/disable request, using the type and value fields set by
     * setWifiEnabled.
     */
    private void handleSetEnableResponse(String response) {
        if (null != view) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        // Same mapping as the remote path: index "1" reports through showSsid and
                        // "5" through showPassword, echoing the requested state.
                        if (type.equals("1")) {
                            if (value.equals("ON")) {
                                view.showSsid("ON");
                            }else if (value.equals("OFF")){
                                view.showSsid("OFF");
                            }
                        }else if (type.equals("5")){
                            if (value.equals("ON")) {
                                view.showPassword("ON");
                            }else if (value.equals("OFF")){
                                view.showPassword("OFF");
                            }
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
}
