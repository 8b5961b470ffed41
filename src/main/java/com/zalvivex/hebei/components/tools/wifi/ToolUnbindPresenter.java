/*
 * Queries a gateway's channel setting and hidden-SSID state and binds a device, reporting each
 * result to a ConfigContract.View2. Each query picks its transport from the stored "Local" login
 * value. With "true" it talks to the gateway over a raw socket; with any other value it calls
 * GatewayApi through Rx, subscribing on the io scheduler and observing on the Android main thread.
 * The socket path is a small state machine run by handler. A query stores mode (and ssidIndex) and
 * posts what 2 to connect. onConnected then posts what 0 to send the request chosen by mode, and
 * onMessage collects text in responseBuffer until a chunk containing "}" posts what 1 to parse it.
 * On both paths a Status of "0" leads to the same view calls.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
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

public class ToolUnbindPresenter extends BasePresenter<ConfigContract.View2> implements ConfigContract.Presenter<ConfigContract.View2> {
    /**
     * This is the remote transport, used whenever the "Local" login value is not "true". It
     * arrives through the constructor.
     */
    GatewayApi api;

    public ToolUnbindPresenter(GatewayApi api) {
        this.api = api;
    }

    @Override
    public void bindDevice(String ownerPhone, String gatewayName, String password, String gatewayIdentifier) {
        if (view != null){
            // The request is subscribed only while a view is attached; with no view this call does
            // nothing and no callback fires.
            addSubscription(api.bindDevice(ownerPhone,gatewayName,password,gatewayIdentifier).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // ConnectException goes to showNetworkException,
                            // SocketTimeoutException goes to showNetworkTimeout, and every other
                            // error goes to showNetworkError. The two remote queries below use the
                            // same mapping.
                            if (e instanceof ConnectException){
                                view.showNetworkException();
                            }else if (e instanceof SocketTimeoutException){
                                view.showNetworkTimeout();
                            }else view.showNetworkError();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            handleResponse(responseBody);
                        }

                        public void handleResponse(ResponseBody responseBody){
                            try {
                                // ResponseBody.string() reads the whole body; any read or JSON
                                // parse failure lands in the catch and becomes showNetworkError.
                                String response = responseBody.string();
                                if (response == null || AppUtils.isEmptyString(response)){
                                    view.showNetworkError();
                                }else {
                                    JSONObject object = new JSONObject(response);
                                    // A reply such as {"code":"0","message":"ok"} becomes
                                    // showMessage("0","ok"). Missing keys arrive as empty strings,
                                    // because optString returns "" for them.
                                    String code = object.optString("code");
                                    String message = object.optString("message");
                                    if (code == null || message == null){
                                        view.showNetworkError();
                                    }else {
                                        view.showMessage(code,message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    }));
        }
    }

    /**
     * This is the socket transport shared by both local queries. Its callbacks only log, post
     * messages to handler or report connection problems to the view; building requests and parsing
     * replies happen in handler.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt","connectSuccess");
            // Sending is deferred to handler case 0, which chooses the request from mode.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt","connectTimeOut");
            if (view != null){
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt","connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt",message);
            // A reply may arrive in several chunks, so each chunk is appended, and the first chunk
            // containing "}" is taken as the end. Example: with chunks {"Status":"0", and
            // "Channel":"6"}, the second chunk holds the brace, so what 1 is queued with both
            // pieces in responseBuffer.
            responseBuffer += message;
            if (message.contains("}")){
                handler.sendEmptyMessage(1);
                // Each local query reconnects through case 2, so the connection is closed once a
                // reply is complete. The queued what 1 still sees the whole buffer, since only
                // case 2 clears it.
                if (socketClient.isConnected()){
                    socketClient.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            // Reported as showTimeout, unlike a failed connect, which calls showWifiTimeout.
            Log.d("OpenWrt","connectFalied");
            if (view != null){
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String s) {
            Log.d("OpenWrt",s);
        }
    };


    /**
     * Holds the text of the current socket reply; it is cleared only in handler case 2, before
     * each new connection.
     */
    private String responseBuffer = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     * Connecting, sending, parsing and the resulting view calls of the socket path all run there,
     * in the order what 2, then 0, then 1.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // connected: send the pending request
                case 0:
                    // mode must be set before what 2 is posted; checkChannel and fetchWifiHide
                    // both set it first.
                    if (mode == 1){
                        requestWlanIntfInfo();
                    }else if (mode == 2){
                        requestWifiHide(ssidIndex);
                    }
                    break;
                // complete response received
                case 1:
                    if (mode == 1){
                        // mode is read again when the reply is handled, not when the request was
                        // sent, so it must not change between a query and its reply.
                        handleChannelResponse(responseBuffer);
                    }else if (mode == 2){
                        handleWifiHideResponse(responseBuffer);
                    }
                    break;
                // (re)connect to the gateway
                case 2:
                    // Clearing the buffer first keeps text from an earlier reply out of the new
                    // one.
                    responseBuffer = "";
                    // An open connection is dropped and reopened, so each query runs on its own
                    // connection to port 17999 of the address from
                    // RpcMessages.getGatewayIp(storage).
                    if (!socketClient.isConnected()){
                        socketClient.connect(RpcMessages.getGatewayIp(storage),17999);
                    }else {
                        socketClient.disconnect();
                        socketClient.connect(RpcMessages.getGatewayIp(storage),17999);
                    }
                    break;
            }
        }
    };

    // 1: channel query, 2: hidden-SSID query
    private int mode;

    /**
     * Queries the channel setting, locally over the socket or through the API.
     */
    @Override
    public void checkChannel() {
        // Only the exact string "true" selects the socket path; any other value takes the
        // GatewayApi path.
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            // Set before posting because handler cases 0 and 1 read it later to pick the request
            // and the parser.
            mode = 1;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null){
                addSubscription(api.getWlanIntfInfo().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException){
                                    view.showNetworkException();
                                }else if (e instanceof SocketTimeoutException){
                                    view.showNetworkTimeout();
                                }else view.showNetworkError();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                handleResponse(responseBody);
                            }

                            public void handleResponse(ResponseBody responseBody){
                                try {
                                    String response = responseBody.string();
                                    if (responseBody == null || AppUtils.isEmptyString(response)){
                                        view.showNetworkError();
                                    }else {
                                        // The body first passes through
                                        // EquipmentPresenter.parseParameter. When that gives null,
                                        // the view only gets hideLoading, with no error shown.
                                        String feedback = EquipmentPresenter.parseParameter(response);
                                        if (feedback != null){
                                            JSONObject jsonObject = new JSONObject(feedback);
                                            // Status "0" is the success case; any other status,
                                            // including a missing one (read as ""), shows a
                                            // network error.
                                            if (jsonObject.optString("Status").equals("0")){
                                                // Example: Channel "1,6,11" gives showCode(2) and
                                                // Channel "6" gives showCode(1). A missing Channel
                                                // reads as "" and also gives showCode(1).
                                                String channel = jsonObject.optString("Channel");
                                                // several channels listed: 2, a single one: 1
                                                if (channel != null && channel.contains(",")){
                                                    view.showCode(2);
                                                }else if (channel != null){
                                                    view.showCode(1);
                                                }
                                            }else {
                                                view.showNetworkError();
                                            }
                                        }else {
                                            view.hideLoading();
                                        }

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
     * Builds the GET_WLAN_INTF_INFO request with a fixed SequenceId and the stored token, and
     * sends it on socketClient through RpcMessages.sendRequest. It is called only from handler
     * case 0, after onConnected.
     */
    private void requestWlanIntfInfo(){
        Map<String,Object> map = new HashMap<>();
        map.put("CmdType","GET_WLAN_INTF_INFO");
        map.put("SequenceId","0x00000001");
        map.put("Token",RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient,map);
    }

    /**
     * Reads the buffered socket reply like the remote channel query does, but first passes it
     * through RpcMessages.parseResponse, and a null or empty result shows an error instead of
     * hideLoading.
     */
    private void handleChannelResponse(String response){
        if (view != null){
            String parse = RpcMessages.parseResponse(response);
            if (parse == null || AppUtils.isEmptyString(parse)){
                view.showNetworkError();
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(parse);

                    String status = jsonObject.optString("Status");
                    if (status.equals("0")){
                        String channel = jsonObject.optString("Channel");
                        if (channel != null && channel.contains(",")){
                            view.showCode(2);
                        }else if (channel != null){
                            view.showCode(1);
                        }
                    }else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON may be a bare code. "0", "1" or "2" is passed to
                    // showLocalAuthError unchanged; any other text shows a network error.
                    e.printStackTrace();
                    if (parse.equals("0")){
                        view.showLocalAuthError("0");
                    }else if (parse.equals("1")){
                        view.showLocalAuthError("1");
                    }else if (parse.equals("2")){
                        view.showLocalAuthError("2");
                    }else {
                        view.showNetworkError();
                    }
                }
            }
        }
    }

    /**
     * Index of the SSID being queried. fetchWifiHide sets it, and requestWifiHide and both
     * hide-response parsers read it.
     */
    private String ssidIndex;

    // Queries whether the SSID with the given index is hidden.
    @Override
    public void fetchWifiHide(String ssidIndex) {
        // Stored before the transport is chosen, because the socket path reads it only after the
        // connection opens, in handler cases 0 and 1.
        this.ssidIndex = ssidIndex;
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            mode = 2;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null){
                addSubscription(api.getWifiHide(ssidIndex).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof  ConnectException){
                                    view.showNetworkException();
                                }else if (e instanceof SocketTimeoutException){
                                    view.showNetworkTimeout();
                                }else {
                                    view.showNetworkError();
                                }
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                handleResponse(responseBody);
                            }

                            public void handleResponse(ResponseBody responseBody){
                                try {
                                    String response = responseBody.string();
                                    if (responseBody == null || AppUtils.isEmptyString(response)){
                                        view.showNetworkError();
                                    }else {
                                        String parameters = EquipmentPresenter.parseParameter(response);
                                        if (parameters != null){
                                            JSONObject jsonObject = new JSONObject(parameters);
                                            if (jsonObject.optString("Status").equals("0")){
                                                // Only indices "1" and "5" are handled: "1" reports
                                                // the hidden state through setSuccess and "5"
                                                // through setLoading. The value is true for HideSSID
                                                // "1" and false for "0". Example: ssidIndex "5" with
                                                // HideSSID "1" calls setLoading(true). Any other
                                                // index or HideSSID value makes no view call.
                                                String hideSSID = jsonObject.optString("HideSSID");
                                                if (ssidIndex.equals("1")){
                                                    if (hideSSID.equals("0")){
                                                        view.setSuccess(false);
                                                    }else if (hideSSID.equals("1")){
                                                        view.setSuccess(true);
                                                    }
                                                }else if (ssidIndex.equals("5")){
                                                    if (hideSSID.equals("0")){
                                                        view.setLoading(false);
                                                    }else if (hideSSID.equals("1")){
                                                        view.setLoading(true);
                                                    }
                                                }
                                            }else {
                                                view.showNetworkError();
                                            }
                                        }else {
                                            view.hideLoading();
                                        }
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
     * Same shape as requestWlanIntfInfo, with CmdType GET_WIFI_HIDE and the queried SSIDIndex
     * added.
     */
    private void requestWifiHide(String ssidIndex){
        Map<String,Object> map = new HashMap<>();
        map.put("CmdType","GET_WIFI_HIDE");
        map.put("SSIDIndex",ssidIndex);
        map.put("SequenceId","0x00000001");
        map.put("Token",RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient,map);
    }

    /**
     * Applies the remote hide-SSID rules to the buffered socket reply after
     * RpcMessages.parseResponse; a null or empty result shows a network error.
     */
    private void handleWifiHideResponse(String response){
        if (view != null){
            String parse = RpcMessages.parseResponse(response);
            if (parse == null || AppUtils.isEmptyString(parse)){
                view.showNetworkError();
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(parse);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")){
                        String hideSSID = jsonObject.optString("HideSSID");
                        if (ssidIndex.equals("1")){
                            if (hideSSID.equals("0")){
                                view.setSuccess(false);
                            }else if (hideSSID.equals("1")){
                                view.setSuccess(true);
                            }
                        }else if (ssidIndex.equals("5")){
                            if (hideSSID.equals("0")){
                                view.setLoading(false);
                            }else if (hideSSID.equals("1")){
                                view.setLoading(true);
                            }
                        }
                    }else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    // A non-JSON reply of "0", "1" or "2" goes to showLocalAuthError; any other
                    // non-JSON text leads to no view call.
                    e.printStackTrace();
                    if (parse.equals("0")){
                        view.showLocalAuthError("0");
                    }else if (parse.equals("1")){
                        view.showLocalAuthError("1");
                    }else if (parse.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }
        }
    }

}
