/*
 * Drives a router Wi-Fi settings screen over two transports. When the stored "Local" login value
 * is "true", it talks to the gateway over a socket on port 17999. Otherwise it calls GatewayApi
 * through Rx on an IO thread and delivers results on the main thread. On the socket path, each
 * public call records a mode and posts message 2 to reconnect; onConnected posts message 0 to send
 * the mode's request; onMessage buffers chunks and posts message 1 to parse them. Starting a
 * second socket request before the first answers replaces the shared mode, arguments and buffer
 * the first will be parsed with. Password checking relies on the MAC and challenge code stored by
 * a successful bind search.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class OpenWrtWifiPresenter extends BasePresenter<WifiSettingsContract.View2> implements WifiSettingsContract.Presenter<WifiSettingsContract.View2> {

    /**
     * Selects both the socket request to send and the response handler to run: 1 channel query, 2
     * Wi-Fi info read, 3 Wi-Fi write, 4 bind search, 5 password check.
     */
    private int mode;
    /**
     * Arguments of the latest call, kept so the socket path can send them after the connection
     * comes up; mac and challengeCode are filled only by a successful bind search and are read by
     * the password check.
     */
    private String type,challengeCode, mac, loginPassword, ssid, encryption, wifiPassword, powerLevel, channel, enable;
    GatewayApi routerApi;
    /**
     * Accumulates socket chunks for the current request; it is emptied on every start (message 2)
     * and after a successful password check.
     */
    private String responseBuffer = "";

    public OpenWrtWifiPresenter(GatewayApi api){
        this.routerApi = api;
    }

    /**
     * Reports through showErrorCode whether the gateway lists one channel (code 1) or several
     * comma-separated ones (code 2).
     */
    @Override
    public void checkChannel() {
        // A local login takes the socket path instead; the request is sent only once onConnected
        // fires.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            messageHandler.sendEmptyMessage(2);
            return;
        }
        // With no attached view the remote call is skipped entirely and nothing is reported.
        if (view != null){
            addSubscription(routerApi.getWlanIntfInfo()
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

                        // Runs on the main thread after the IO-thread request has produced a body.
                        public void handleResponse(ResponseBody body) {
                            try {
                                String str = body.string();
                                if (body == null || AppUtils.isEmptyString(str)) {
                                    view.showNetworkError();
                                    return;
                                }
                                // parseParameter extracts the JSON payload from the raw body; a
                                // null result only hides the loading indicator rather than
                                // reporting an error.
                                String json = EquipmentPresenter.parseParameter(str);
                                if (json != null) {
                                    JSONObject jObject = new JSONObject(json);
                                    // Any Status other than "0" counts as failure, including a
                                    // missing key, since optString then yields an empty string.
                                    if (!jObject.optString("Status").equals("0")) {
                                        view.showNetworkError();
                                        return;
                                    }
                                    // A comma-separated channel list means two bands
                                    String channel = jObject.optString("Channel");
                                    // optString returns an empty string, not null, for a missing
                                    // key, so an absent Channel still lands on showErrorCode(1).
                                    if (channel != null && channel.contains(",")) {
                                        view.showErrorCode(2);
                                    }else if(channel != null) {
                                        view.showErrorCode(1);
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
     * Reads the Wi-Fi settings for one SSID index: type "1" goes to showWifiInfo, "5" to
     * showWifiInfo5G, and any other value is parsed but shown nowhere.
     */
    @Override
    public void queryWifiInfo(final String type) {
        // Stored so message 0 can send it and the socket response handler can pick the matching
        // view method.
        this.type = type;
        if (this.storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            messageHandler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            addSubscription(routerApi.getWifiInfo(type)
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

                        public void handleResponse(ResponseBody body) {
                            try {
                                String str = body.string();
                                if (body == null || AppUtils.isEmptyString(str)) {
                                    view.showNetworkError();
                                    return;
                                }
                                String json = EquipmentPresenter.parseParameter(str);
                                if (json != null) {
                                    JSONObject jObject = new JSONObject(json);
                                    if (!jObject.optString("Status").equals("0")) {
                                        view.showNetworkError();
                                        return;
                                    }
                                    // Gson maps the whole payload, not only Status, onto
                                    // GetWifiInfoBean.
                                    GetWifiInfoBean mdata = new Gson().fromJson(json, GetWifiInfoBean.class);
                                    if (type.equals("1")) {
                                        view.showWifiInfo(mdata);
                                    } else if (type.equals("5")) {
                                        view.showWifiInfo5G(mdata);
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
     * Writes SSID, encryption, password, power level, channel and enable flag for one SSID index;
     * all seven values are stored first because the socket path sends them only after connecting.
     */
    @Override
    public void setWifiInfo(String type, String ssid, String encryption, String wifiPassword, String powerLevel, String channel, String enable) {
        this.type = type;
        this.ssid = ssid;
        this.encryption = encryption;
        this.wifiPassword = wifiPassword;
        this.powerLevel = powerLevel;
        this.channel = channel;
        this.enable = enable;
        if (this.storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 3;
            messageHandler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            addSubscription(routerApi.setWifiInfo(type,ssid,encryption,wifiPassword,powerLevel,channel,enable)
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
                            } else if (e instanceof UnknownHostException) {
                                view.showNetworkException();
                            } else {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String str = body.string();
                                if (body == null || AppUtils.isEmptyString(str)) {
                                    view.showNetworkError();
                                    return;
                                }
                                String json = EquipmentPresenter.parseParameter(str);
                                if (json != null) {
                                    JSONObject jObject = new JSONObject(json);
                                    if (!jObject.optString("Status").equals("0")) {
                                        view.showNetworkError();
                                        return;
                                    }
                                    // Success calls setWifiEnabled for index "1" and
                                    // setBandEnabled for "5"; other indexes get no view call.
                                    if (type.equals("1")) {
                                        view.setWifiEnabled(true);
                                    } else if (type.equals("5")) {
                                        view.setBandEnabled(true);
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
     * Always uses the socket, whatever the Local setting; startBindSearch must have succeeded
     * first so challengeCode and mac are set.
     */
    @Override
    public void checkPassword(String password) {
        loginPassword = password;
        // Mode 5 selects sendCheckPassword once connected and handleCheckPasswordResponse once the
        // reply is complete.
        mode = 5;
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Always uses the socket; a successful response stores the MAC and challenge code that
     * checkPassword later needs.
     */
    @Override
    public void startBindSearch(){
        mode = 4;
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * presenter; socket callbacks funnel back here as message 0 (connected), 1 (response complete)
     * or 2 (start).
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sends the request for the current mode using the arguments stored by the public
                // call.
                case 0:
                	if(mode == 1){
                		sendGetWlanInfo();
                	}else if(mode == 2){
                		sendGetWifiInfo(type);
                	}else if(mode == 3){
                		sendSetWifiInfo(type, ssid, encryption, wifiPassword, powerLevel, channel, enable);
                	}else if(mode == 4){
                		sendBindSearch();
                	}else if(mode == 5){
                		sendCheckPassword();
                	}
                    break;
                // The buffered text goes to the parser for the current mode, so mode must not
                // change between send and reply.
                case 1:
                	if(mode == 1){
                		handleChannelResponse(responseBuffer);
                	}else if(mode == 2){
                		handleWifiInfoResponse(responseBuffer);
                	}else if(mode == 3){
                		handleSetWifiResponse(responseBuffer);
                	}else if(mode == 4){
                		handleBindSearchResponse(responseBuffer);
                	}else if(mode == 5){
                		handleCheckPasswordResponse(responseBuffer);
                	}
                    break;
                // Leftovers from an earlier response are cleared first, otherwise they would be
                // prefixed to the new one.
                case 2:
                    responseBuffer = "";
                    if (!connectListener.isConnected()) {
                    	connectListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                    	connectListener.disconnect();
                    	connectListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };

    /**
     * Socket callbacks: onConnected triggers the send, onMessage collects the reply, and failures
     * are reported only when a view is attached.
     */
    private SocketThread connectListener = new SocketThread() {

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            messageHandler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onSent(String paramString) {
            Log.d("OpenWrt", paramString);
        }

        // Errors after connecting are shown as showTimeout, while a failed connect is shown as
        // showWifiTimeout.
        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) view.showTimeout();
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) view.showWifiTimeout();
        }

        @Override
        public void onMessage(String msg) {
            Log.d("OpenWrt", msg);
            // Chunks are concatenated, e.g. '{"Status":' then '"0"}' builds '{"Status":"0"}', and
            // only the second chunk triggers parsing.
            responseBuffer += msg;
            // A closing brace marks the end of the response
            if (msg.contains("}")) {
                messageHandler.sendEmptyMessage(1);
                // Disconnecting right after posting message 1 gives each request its own
                // connection; the queued message parses the buffer afterwards on the handler
                // thread.
                if (connectListener.isConnected()) {
                	connectListener.disconnect();
                }
            }
        }
    };

    /**
     * Every request uses the fixed SequenceId "0x00000001"; bind search is the only one sent
     * without a Token.
     */
    public void sendBindSearch(){
    	Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "BIND_SEARCH");
        params.put("SequenceId", "0x00000001");
        RpcMessages.sendRequest(connectListener, params);
    }
    
    /**
     * The session token from RpcMessages authenticates the local read and write requests.
     */
    private void sendGetWlanInfo(){
    	Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WLAN_INTF_INFO");
        params.put("SequenceId", "0x00000001");
        params.put("Token",RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, params);
    }
    
    private void sendGetWifiInfo(String type){
    	Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex", type);
        params.put("SequenceId", "0x00000001");
        params.put("Token",RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, params);
    }
    
    /**
     * SSIDIndex carries the same "1" or "5" type that later selects the view method for the reply.
     */
    private void sendSetWifiInfo(String type, String ssid, String encryption, String wifiPassword, String powerLevel, String channel, String enable){
    	Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_WIFI_INFO");
        params.put("SSIDIndex", type);
        params.put("ENCRYPT", encryption);
        params.put("SSID", ssid);
        params.put("PWD", wifiPassword);
        params.put("PowerLevel", powerLevel);
        params.put("Channel", channel);
        params.put("Enable", enable);
        params.put("SequenceId", "0x00000001");
        params.put("Token",RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, params);
    }

    /**
     * parseResponse unwraps the buffered socket text; Status and Channel are then read as on the
     * remote path.
     */
    private void handleChannelResponse(String response) {
        if (view == null) return;
        String responseBody = RpcMessages.parseResponse(response);
        if (responseBody == null || AppUtils.isEmptyString(responseBody)) {
            view.showNetworkError();
            return;
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(responseBody);
            if (!jObject.optString("Status").equals("0")) {
                view.showNetworkError();
                return;
            }
            String channel = jObject.optString("Channel");
            if (channel != null && channel.contains(",")) {
                view.showErrorCode(2);
            }else if(channel != null) {
                view.showErrorCode(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (responseBody.equals("0")) {
                view.showLocalAuthError("0");
            } else if (responseBody.equals("1")) {
                view.showLocalAuthError("1");
            } else if (responseBody.equals("2")) {
                view.showLocalAuthError("2");
            } else {
                view.showNetworkError();
            }
        }
    }

    /**
     * A Status "0" payload is mapped to GetWifiInfoBean and routed by the type stored when the
     * request began.
     */
    private void handleWifiInfoResponse(String response) {
        if (view == null) return;
        String responseBody = RpcMessages.parseResponse(response);
        if (responseBody == null || AppUtils.isEmptyString(responseBody)) {
            view.showNetworkError();
            return;
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(responseBody);
            if (!jObject.optString("Status").equals("0")) {
                view.showNetworkError();
                return;
            }
            GetWifiInfoBean mdata = new Gson().fromJson(responseBody, GetWifiInfoBean.class);
            if (type.equals("1")) {
                view.showWifiInfo(mdata);
            } else if (type.equals("5")) {
                view.showWifiInfo5G(mdata);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (responseBody.equals("0")) {
                view.showLocalAuthError("0");
            } else if (responseBody.equals("1")) {
                view.showLocalAuthError("1");
            } else if (responseBody.equals("2")) {
                view.showLocalAuthError("2");
            } else {
                view.showNetworkError();
            }
        }
    }

    private void handleSetWifiResponse(String response) {
        if (view == null) return;
        String responseBody = RpcMessages.parseResponse(response);
        if (responseBody == null || AppUtils.isEmptyString(responseBody)) {
            view.showNetworkError();
            return;
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(responseBody);
            if (!jObject.optString("Status").equals("0")) {
                view.showNetworkError();
                return;
            }
            if (type.equals("1")) {
                view.setWifiEnabled(true);
            } else if (type.equals("5")) {
                view.setBandEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (responseBody.equals("0")) {
                view.showLocalAuthError("0");
            } else if (responseBody.equals("1")) {
                view.showLocalAuthError("1");
            } else if (responseBody.equals("2")) {
                view.showLocalAuthError("2");
            }
        }
    }

    /**
     * Parses only from the last opening brace, so earlier text in the buffer is dropped, e.g.
     * 'ok{...}' parses '{...}'.
     */
    private void handleBindSearchResponse(String response){
        if (view == null) return;
        // lastIndexOf gives -1 when there is no brace, so substring throws
        // StringIndexOutOfBoundsException, which just hides the progress.
        int position = response.lastIndexOf("{");
        try {
            response = response.substring(position);
            Log.d("------>",response);
            JSONObject jObject = new JSONObject(response);
            // The real result is a Base64 string in return_Parameter, decoded without line
            // wrapping and parsed as a second JSON object.
            JSONObject json = new JSONObject(new String(Base64.decode(jObject.getString("return_Parameter"),Base64.NO_WRAP)));
            Log.d("------>", json.toString());
            // getString throws JSONException when Status is absent, which is caught below and also
            // hides the progress.
            if(json.getString("Status")!=null && json.getString("Status").equals("0")){
                // Kept in fields: sendCheckPassword hashes with the challenge code, and the
                // password result reports the MAC.
                mac = json.getString("MAC");
                challengeCode = json.getString("ChallengeCode1");
                view.showCredentials(mac, challengeCode);
            } else if(json.getString("Status")!= null && json.getString("Status").equals("1")) {
                if (json.optString("FailReason") != null && json.optString("FailReason").contains("Locked")) {
                    view.hideProgress();
                } else {
                    view.hideProgress();
                }
            } else {
                view.hideProgress();
            }
        } catch (StringIndexOutOfBoundsException e) {
            view.hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            view.hideProgress();
        }
    }

    /**
     * The token is SHA-256 of the password's MD5 re-hashed with SHA-256 and then concatenated with
     * the challenge code, so only the derived hash is sent.
     */
    private void sendCheckPassword(){
    	String temp = Md5Util.md5(loginPassword);
        temp = Sha256Util.sha256(temp);
        temp = Sha256Util.sha256(temp + challengeCode);
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "CHECK_PASSWD_PARAM");
        params.put("SequenceId", "0x00000001");
        params.put("Token", temp);
        RpcMessages.sendRequest(connectListener, params);
    }
    
    /**
     * Uses the same envelope handling as the bind search reply; the outcome reaches the view as
     * setGuestEnabled with the MAC from bind search.
     */
    private void handleCheckPasswordResponse(String response){
        if (view == null) return;
        int position = response.lastIndexOf("{");
        try {
            response = response.substring(position);
            Log.d("------>",response);
            JSONObject jObject = new JSONObject(response);
            JSONObject json = new JSONObject(new String(Base64.decode(jObject.getString("return_Parameter"),Base64.NO_WRAP)));
            if(json.getString("Status")!= null && json.getString("Status").equals("0")) {
                responseBuffer = "";
                try {
                    // Throws when the response carries no serial number
                    if (json.getString("SN") != null) {
                        json.getString("SN");
                    }
                    view.setGuestEnabled(true, mac);
                } catch (JSONException e){
                    if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
                        view.setGuestEnabled(true, mac);
                    } else {
                        view.setGuestEnabled(false, mac);
                    }
                }
            } else {
                view.setGuestEnabled(false, mac);
            }
        } catch (StringIndexOutOfBoundsException e) {
            view.showNetworkError();
        } catch (JSONException e) {
            e.printStackTrace();
            view.setGuestEnabled(false, mac);
        }
    }
}
