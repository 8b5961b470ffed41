/*
 * Reads and changes Wi-Fi settings for a view: the channel list, which it turns into a signal
 * level, and the hide-SSID flag of SSID indexes "1" and "5". Each public call checks the stored
 * Local login value. When that value is "true" the call goes over a raw socket to port 17999 of
 * the gateway; otherwise it goes over HTTP through GatewayApi with RxJava. On the socket path the
 * call saves mode and its arguments in fields and posts message 2, which connects. onConnected
 * then posts 0, which sends the request. Chunks are buffered until one contains }, and then 1
 * parses the buffer.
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

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view and storage fields used throughout are inherited, not declared here. Every outcome,
 * success or failure, reaches the caller only through view callbacks.
 */
public class WifiPresenter2 extends BasePresenter<SwitchContract.View2> implements SwitchContract.Presenter<SwitchContract.View2> {

    /**
     * Used only on the HTTP path; each call on it yields a stream of raw response bodies that the
     * subscribers below parse.
     */
    GatewayApi wifiApi;

    @Inject
    public WifiPresenter2(GatewayApi wifiApi) {
        this.wifiApi = wifiApi;
    }

    /**
     * With the Local flag set, this records mode 1 and hands off to the socket handler. Otherwise
     * it runs the HTTP call on the io scheduler and delivers its result on the Android main
     * thread.
     */
    @Override
    public void fetchChannel(){
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")){
            mode = 1;
            handler.sendEmptyMessage(2);
        }else {
            // With no view attached the HTTP request is skipped entirely and nothing is reported.
            if (view != null)
                addSubscription(wifiApi.getWlanIntfInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Refused connections, timeouts and any other failure map to three
                        // different view messages; every HTTP subscriber in this class repeats the
                        // same mapping.
                        if (e instanceof ConnectException) {
                            view.showNetworkException();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showNetworkTimeout();
                        } else {
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody res) {
                        try {
                            // ResponseBody.string() consumes the body, so it is read once here and
                            // the string is used from then on; an empty body counts as a network
                            // error.
                            String data = res.string();
                            if (res == null || AppUtils.isEmptyString(data)) {
                                view.showNetworkError();
                                return;
                            }
                            // The result of parseParameter is parsed as a JSON object. A Status
                            // other than "0" is reported as an error, and that includes a missing
                            // Status, which optString turns into "".
                            String params = EquipmentPresenter.parseParameter(data);
                            if (params != null) {
                                JSONObject jsonObject = new JSONObject(params);
                                if (jsonObject.optString("Status").equals("0")) {
                                    // optString returns "" rather than null for a missing key, so
                                    // the null checks always pass. A Channel such as "1,6" gives
                                    // level 2, while "6" or a missing Channel gives level 1.
                                    String sInfo = jsonObject.optString("Channel");
                                    if (sInfo != null && sInfo.contains(",")){
                                        view.setSignalLevel(2);
                                    } else if (sInfo != null) {
                                        view.setSignalLevel(1);
                                    }
                                } else {
                                    view.showNetworkError();
                                }
                            } else {
                                // A null from parseParameter means the body could not be unpacked;
                                // it only hides the loading state.
                                view.hideLoading();
                            }
                        } catch (Exception e) {
                            // Any exception while reading or parsing, including invalid JSON, ends
                            // as a generic network error.
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
        }
    }
    /**
     * The index is copied into ssidIndex before branching because the socket path reads it later
     * from the field inside the handler, not from this argument.
     */
    @Override
    public void fetchHideSsid(final String SSIDIndex){
        ssidIndex = SSIDIndex;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")){
            mode = 2;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null)
                addSubscription(wifiApi.getWifiHide(SSIDIndex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody res) {
                        try {
                            String data = res.string();
                            if (res == null || AppUtils.isEmptyString(data)) {
                                view.showNetworkError();
                                return;
                            }
                            String params = EquipmentPresenter.parseParameter(data);
                            if (params != null) {
                                JSONObject jsonObject = new JSONObject(params);
                                if (jsonObject.optString("Status").equals("0")) {
                                    String sInfo = jsonObject.optString("HideSSID");
                                    // Only indexes "1" and "5" are acted on: for "1" the HideSSID
                                    // value drives setWpsEnabled, and for "5" it drives
                                    // setWifiEnabled. Any other index, or a value other than "0"
                                    // or "1", leaves the view unchanged.
                                    if (SSIDIndex.equals("1")){
                                        if (sInfo.equals("0")){
                                            view.setWpsEnabled(false);
                                        }else if (sInfo.equals("1")){
                                            view.setWpsEnabled(true);
                                        }
                                    }else if (SSIDIndex.equals("5")){
                                        if (sInfo.equals("0")){
                                            view.setWifiEnabled(false);
                                        }else if (sInfo.equals("1")){
                                            view.setWifiEnabled(true);
                                        }
                                    }
                                } else {
                                    view.showNetworkError();
                                }
                            } else {
                                view.hideLoading();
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
     * Both arguments are stored in fields first so the socket path can build the request and
     * interpret the reply after the connection completes.
     */
    @Override
    public void setHideSsid(final String SSIDIndex, final String enable){
        ssidIndex = SSIDIndex;
        hideSsid = enable;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")){
            mode = 3;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null)
                addSubscription(wifiApi.setWifiHide(SSIDIndex,enable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody res) {
                        try {
                            String data = res.string();
                            if (res == null || AppUtils.isEmptyString(data)) {
                                view.showNetworkError();
                                return;
                            }
                            String params = EquipmentPresenter.parseParameter(data);
                            if (params != null) {
                                JSONObject jsonObject = new JSONObject(params);
                                if (jsonObject.optString("Status").equals("0")) {
                                    // On success the view is updated from the requested enable
                                    // value, not from the reply. For index "1" it goes to
                                    // setConnected and for "5" to setLoading, so ("5", "1") ends
                                    // in setLoading(true).
                                    if (SSIDIndex.equals("1")){
                                        if (enable.equals("0")){
                                            view.setConnected(false);
                                        }else if (enable.equals("1")){
                                            view.setConnected(true);
                                        }
                                    }else if (SSIDIndex.equals("5")){
                                        if (enable.equals("0")){
                                            view.setLoading(false);
                                        }else if (enable.equals("1")){
                                            view.setLoading(true);
                                        }
                                    }
                                } else {
                                    view.showNetworkError();
                                }
                            } else {
                                view.hideLoading();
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
     * Collects the socket chunks for the current local exchange; it is cleared when a connection
     * opens and read whole once a chunk containing } arrives.
     */
    private String responseBuffer = "";
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter, so all socket-driven request and reply handling runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 opens the connection, 0 sends the request for the current mode, and 1
            // parses the buffered reply. The public calls post only 2; the other two are posted by
            // socket callbacks.
            switch (msg.what) {
                case 0:
                    // Clearing the buffer just before the request is sent keeps leftovers from an
                    // earlier exchange out of this reply.
                    responseBuffer = "";
                    if (mode == 1){
                        requestWlanInfo();
                    }else if (mode == 2){
                        requestHideState(ssidIndex);
                    }else if (mode == 3){
                        sendHideState(ssidIndex,hideSsid);
                    }
                    break;
                case 1:
                    if (mode == 1){
                        handleWlanInfo(responseBuffer);
                    }else if (mode == 2){
                        handleHideState(responseBuffer);
                    }else if (mode == 3){
                        handleSetHideResult(responseBuffer);
                    }
                    break;
                case 2:
                    // An open connection is dropped and reopened, so every local request starts on
                    // a fresh connection and always gets its own onConnected, which posts message
                    // 0.
                    if (!socketListener.isConnected()) {
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketListener.disconnect();
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;

            }
        }
    };


    /**
     * Only onConnected and onMessage move the exchange forward. Both failure callbacks go straight
     * to the view, and a disconnect is only logged.
     */
    private SocketThread socketListener = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null){
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String response) {
            Log.d("OpenWrt", response);
            // A reply may arrive in several chunks and is treated as complete at the first chunk
            // containing }. For example, {"Status":"0", followed by "Channel":"6"} posts message 1
            // on the second chunk.
            responseBuffer += response;
            if (response.contains("}")) {
                handler.sendEmptyMessage(1);
                // The connection is closed after each reply, so the next local call always
                // reconnects through message 2.
                if (socketListener.isConnected()) {
                    socketListener.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null){
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String request) {
            Log.d("OpenWrt", request);
        }


    };

    /**
     * Every command here uses the same SequenceId and the stored token; the reply comes back
     * through onMessage and is parsed by handleWlanInfo once message 1 arrives in mode 1.
     */
    private void requestWlanInfo(){
        Map<String, Object> parma = new HashMap<>();
        parma.put("CmdType", "GET_WLAN_INTF_INFO");
        parma.put("SequenceId","0x00000001");
        parma.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, parma);
    }
    /**
     * Uses the same Status check and Channel-to-level mapping as the HTTP subscriber in
     * fetchChannel, but takes its payload from RpcMessages.parseResponse.
     */
    private void handleWlanInfo(String response){
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    String sInfo = jsonObject.optString("Channel");
                    if (sInfo != null && sInfo.contains(",")){
                        view.setSignalLevel(2);
                    } else if (sInfo != null) {
                        view.setSignalLevel(1);
                    }
                }else {
                    view.showNetworkError();
                }
            }catch (JSONException e) {
                e.printStackTrace();
                if (result.equals("0")){
                    view.showLocalAuthError("0");
                }else if (result.equals("1")){
                    view.showLocalAuthError("1");
                }else if (result.equals("2")){
                    view.showLocalAuthError("2");
                }
            }
        }
    }
    /**
     * These fields are shared between the public calls and the handler. mode picks the request and
     * parser (1 channel info, 2 read hide flag, 3 write hide flag). A later call overwrites all
     * three, so any reply still pending is then handled under the newer values.
     */
    private String ssidIndex;
    private String hideSsid;
    private int mode;

    /**
     * Sends GET_WIFI_HIDE for the given index. handleHideState later interprets the reply using
     * the ssidIndex field, which holds the same value.
     */
    private void requestHideState(String index){
        Map<String, Object> parma = new HashMap<>();
        parma.put("CmdType", "GET_WIFI_HIDE");
        parma.put("SSIDIndex", index);
        parma.put("SequenceId","0x00000001");
        parma.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, parma);
    }
    /**
     * Socket counterpart of the fetchHideSsid subscriber, with the same index-to-callback mapping
     * plus the auth-code handling for results that are not JSON.
     */
    private void handleHideState(String response){
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    String sInfo = jsonObject.optString("HideSSID");
                    if (ssidIndex.equals("1")){
                        if (sInfo.equals("0")){
                            view.setWpsEnabled(false);
                        }else if (sInfo.equals("1")){
                            view.setWpsEnabled(true);
                        }
                    }else if (ssidIndex.equals("5")){
                        if (sInfo.equals("0")){
                            view.setWifiEnabled(false);
                        }else if (sInfo.equals("1")){
                            view.setWifiEnabled(true);
                        }
                    }
                }else {
                    view.showNetworkError();
                }
            }catch (JSONException e) {
                e.printStackTrace();
                if (result.equals("0")){
                    view.showLocalAuthError("0");
                }else if (result.equals("1")){
                    view.showLocalAuthError("1");
                }else if (result.equals("2")){
                    view.showLocalAuthError("2");
                }
            }
        }
    }

    /**
     * Sends SET_WIFI_HIDE carrying both the index and the requested HideSSID value.
     */
    private void sendHideState(String index,String enable){
        Map<String, Object> parma = new HashMap<>();
        parma.put("CmdType", "SET_WIFI_HIDE");
        parma.put("SSIDIndex", index);
        parma.put("HideSSID", enable);
        parma.put("SequenceId","0x00000001");
        parma.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, parma);
    }
    /**
     * Only Status is read from the reply, and the view is driven by the stored hideSsid. With
     * ssidIndex "1" and hideSsid "0", for example, a success calls setConnected(false).
     */
    private void handleSetHideResult(String response){
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("Status").equals("0")) {
                    if (ssidIndex.equals("1")){
                        if (hideSsid.equals("0")){
                            view.setConnected(false);
                        }else if (hideSsid.equals("1")){
                            view.setConnected(true);
                        }
                    }else if (ssidIndex.equals("5")){
                        if (hideSsid.equals("0")){
                            view.setLoading(false);
                        }else if (hideSsid.equals("1")){
                            view.setLoading(true);
                        }
                    }
                }else {
                    view.showNetworkError();
                }
            }catch (JSONException e) {
                e.printStackTrace();
                if (result.equals("0")){
                    view.showLocalAuthError("0");
                }else if (result.equals("1")){
                    view.showLocalAuthError("1");
                }else if (result.equals("2")){
                    view.showLocalAuthError("2");
                }
            }
        }
    }

}
