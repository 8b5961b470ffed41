/*
 * Manages a gateway's guest Wi-Fi SSID and its Wi-Fi info, choosing per call between a direct
 * socket to the gateway and GatewayApi HTTP calls by whether the stored "Local" login value is
 * "true". On the socket path a public method records pendingAction and posts message 2, which
 * connects SocketThread to the gateway on port 17999. onConnected posts 0, which sends the command
 * for pendingAction, and onMessage appends chunks to responseBuffer until one holds "}", then
 * posts 1, which dispatches to the matching handle method. Arguments wait in fields between call
 * and send, so a second call before a reply overwrites them. checkPassword hashes the challenge
 * code that a successful startBindSearch stores, so that call must come first.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.components.tools.bean.GetGuestssidBean;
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

public class GuestWifiPresenter extends BasePresenter<WifiInfoContract.View2> implements WifiInfoContract.Presenter<WifiInfoContract.View2> {
    /**
     * HTTP interface for the non-local path, set once by the constructor.
     */
    GatewayApi api;
    /**
     * Kept in fields because the socket path sends them later from messageHandler; switchFlag "1"
     * routes results to setWifiEnabled, "0" to setBandEnabled, and any other value reports
     * nothing.
     */
    private String switchFlag;
    private String password;
    private String ssid;
    private int duration;

    // 1 get guest SSID, 2 set guest SSID, 3 bind search, 4 check password, 5 get wifi info
    private int pendingAction;

    /**
     * Stored by checkPassword and hashed only when sendCheckPassword runs after connecting.
     */
    private String loginPassword;
    /**
     * Read again when the reply arrives: "1" goes to showWifiInfo, "5" to showWifiInfo5G, and
     * other values get no view call on success.
     */
    private String ssidIndex;

    /**
     * Filled only by a bind-search reply with Status "0"; mac is returned in every setGuestEnabled
     * call and challengeCode salts the password hash.
     */
    private String mac;
    private String challengeCode;
    /**
     * Collects socket chunks for the current command; emptied on each connect request so an older
     * reply can't prefix the new one.
     */
    private String responseBuffer = "";
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * presenter must be created on a Looper thread; posting through it moves socket callbacks onto
     * that thread before the view is touched.
     */
    public Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                // connected: send the pending command
                case 0:
                    // A pendingAction never set (0) sends nothing, leaving the connection idle.
                    if(pendingAction==1){
                        sendGetGuestSsid();
                    }else if(pendingAction==2){
                        sendSetGuestSsid(switchFlag,password,ssid,duration);
                    }else if(pendingAction==3){
                        sendBindSearch();
                    }else if(pendingAction==4){
                        sendCheckPassword();
                    }else if(pendingAction==5){
                        sendGetWifiInfo(ssidIndex);
                    }
                    break;
                // response received: handle it for the pending command
                case 1:
                    // Dispatch uses pendingAction at reply time, so a new call between send and
                    // reply would route this reply to the new action's handler.
                    if(pendingAction==1){
                        handleGuestSsidResponse(responseBuffer);
                    }else if(pendingAction==2){
                        handleSetSsidResponse(responseBuffer);
                    }else if(pendingAction==3){
                        handleBindSearchResponse(responseBuffer);
                    }else if(pendingAction==4){
                        handleCheckPasswordResponse(responseBuffer);
                    }else if(pendingAction==5){
                        handleWifiInfoResponse(responseBuffer);
                    }
                    break;
                // (re)connect to the gateway
                case 2:
                    responseBuffer = "";
                    // An open connection is closed and reopened so each command starts on a fresh
                    // socket with an empty buffer.
                    if(!connectionListener.isConnected())
                        connectionListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    else{
                        connectionListener.disconnect();
                        connectionListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };
    private SocketThread connectionListener = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt","connectSuccess");
            // Sending is deferred to the handler instead of done here so it runs on the handler's
            // thread.
            messageHandler.sendEmptyMessage(0);
        }
        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt","connectTimeOut");
            // A failed connect reports showWifiTimeout, which differs from onError's showTimeout;
            // pendingAction keeps its value.
            if (view != null)
                view.showWifiTimeout();
        }
        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            responseBuffer += message;
            // A reply counts as complete at the first chunk holding "}"; for chunks {"Status":
            // then "0"} the second completes the buffer {"Status":"0"} and posts message 1.
            if (message.contains("}")) {
                messageHandler.sendEmptyMessage(1);
                // The buffer is not cleared here, so the handler still sees the full reply text
                // when message 1 is processed.
                if (connectionListener.isConnected()) {
                    connectionListener.disconnect();
                }
            }
        }
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
        @Override
        public void onDisconnected() {
            Log.d("OpenWrt","connectBreak");
        }
        @Override
        public void onError() {
            Log.d("OpenWrt","connectFalied");
            if (view != null)
                view.showTimeout();
        }
    };
    /**
     * Only the API is set here; the factory runs member injection right after this constructor.
     */
    public GuestWifiPresenter(GatewayApi api) {
        this.api = api;
    }
    public void fetchGuestSsid() {
        // Local mode routes through the socket; any other stored value uses the HTTP API.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            pendingAction = 1;
            messageHandler.sendEmptyMessage(2);
        }else{
            // Without an attached view the HTTP call is skipped entirely and nothing is reported.
            if (view != null) {
                // The request runs on the IO scheduler and every callback below runs on the
                // Android main thread.
                addSubscription(api.getGuestSsid()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                // ConnectException maps to showNetworkException,
                                // SocketTimeoutException to showNetworkTimeout, and every other
                                // error to showNetworkError.
                                if(e instanceof ConnectException){
                                    view.showNetworkException();
                                }else if(e instanceof SocketTimeoutException){
                                    view.showNetworkTimeout();
                                }else{
                                    view.showNetworkError();
                                }
                            }
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        // parseParameter extracts the payload; a null payload only
                                        // hides the loading indicator.
                                        String message = EquipmentPresenter.parseParameter(result);
                                        if (message != null) {
                                            JSONObject jo = new JSONObject(message);
                                            String status = jo.optString("Status");
                                            // Status "0" gives a parsed bean; any other status
                                            // passes null, which the view receives as no guest
                                            // SSID.
                                            if (status.equals("0")) {
                                                GetGuestssidBean bean = new Gson().fromJson(message, GetGuestssidBean.class);
                                                view.showGuestWifi(bean);
                                            } else {
                                                view.showGuestWifi((GetGuestssidBean) null);
                                            }
                                        }else{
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
                        })
                );
            }
        }
    }

    /**
     * Fields are written before the branch because the socket path reads them only after
     * connecting.
     */
    public void setGuestSsid(String aFlag, String aPassword,String aSsid,int aDuration) {
        switchFlag=aFlag;
        password=aPassword;
        ssid=aSsid;
        duration=aDuration;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            pendingAction = 2;
            messageHandler.sendEmptyMessage(2);
        }else{
            if (view != null) {
                addSubscription(api.setGuestSsid(aFlag, aPassword, aSsid, aDuration)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Every error type has the same outcome: false goes to
                                // setWifiEnabled for flag "1" or setBandEnabled for "0".
                                if(e instanceof ConnectException){
                                    if(aFlag.equals("1")){
                                        view.setWifiEnabled(false);
                                    }else if(aFlag.equals("0")){
                                        view.setBandEnabled(false);
                                    }
                                }else if(e instanceof SocketTimeoutException){
                                    if(aFlag.equals("1")){
                                        view.setWifiEnabled(false);
                                    }else if(aFlag.equals("0")){
                                        view.setBandEnabled(false);
                                    }
                                }else{
                                    if(aFlag.equals("1")){
                                        view.setWifiEnabled(false);
                                    }else if(aFlag.equals("0")){
                                        view.setBandEnabled(false);
                                    }
                                }
                            }
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        String message = EquipmentPresenter.parseParameter(result);
                                        if (message != null) {
                                            JSONObject jo = new JSONObject(message);
                                            String status = jo.optString("Status");
                                            // Status "0" reports true to the control chosen by
                                            // aFlag; any other status reports false to it.
                                            if (status.equals("0")) {
                                                if(aFlag.equals("1")){
                                                    view.setWifiEnabled(true);
                                                }else if(aFlag.equals("0")){
                                                    view.setBandEnabled(true);
                                                }
                                            } else {
                                                if(aFlag.equals("1")){
                                                    view.setWifiEnabled(false);
                                                }else if(aFlag.equals("0")){
                                                    view.setBandEnabled(false);
                                                }
                                            }
                                        }else{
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
                        })
                );
            }
        }
    }
    /**
     * Bind search always uses the socket, whatever the Local value, and needs no arguments.
     */
    public void startBindSearch() {
        pendingAction = 3;
        messageHandler.sendEmptyMessage(2);
    }
    /**
     * Password checks also always use the socket; the password is kept until the connection opens.
     */
    public void checkPassword(String password) {
        loginPassword = password;
        pendingAction = 4;
        messageHandler.sendEmptyMessage(2);
    }
    public void fetchWifiInfo(String SSIDIndex) {
        // Stored before the branch because the socket reply handler reads ssidIndex rather than a
        // parameter.
        ssidIndex=SSIDIndex;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            pendingAction = 5;
            messageHandler.sendEmptyMessage(2);
        }else{
            if (view != null) {
                addSubscription(api.getWifiInfo(SSIDIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                if(e instanceof ConnectException){
                                    view.showNetworkException();
                                }else if(e instanceof SocketTimeoutException){
                                    view.showNetworkTimeout();
                                }else{
                                    view.showNetworkError();
                                }
                            }
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = responseBody.string();
                                    if (responseBody != null && !AppUtils.isEmptyString(result)) {
                                        String message = EquipmentPresenter.parseParameter(result);
                                        if (message != null) {
                                            JSONObject jo = new JSONObject(message);
                                            String status = jo.optString("Status");
                                            if (status.equals("0")) {
                                                GetWifiInfoBean bean = new Gson().fromJson(message, GetWifiInfoBean.class);
                                                if(SSIDIndex.equals("1")){
                                                    view.showWifiInfo(bean);
                                                }else if(SSIDIndex.equals("5")){
                                                    view.showWifiInfo5G(bean);
                                                }
                                            } else {
                                                // Unlike the guest SSID request, a non-zero Status
                                                // here is shown as a network error.
                                                view.showNetworkError();
                                            }
                                        }else{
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
                        })
                );
            }
        }
    }
    /**
     * Each socket request uses the fixed SequenceId "0x00000001" and the token
     * RpcMessages.getToken reads from storage, then goes to RpcMessages.sendRequest with the live
     * connection.
     */
    private void sendGetGuestSsid() {
        Map<String,Object> params=new HashMap<>();
        params.put("CmdType", "GET_GUEST_SSID");
        params.put("SequenceId","0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener,params);
    }
    private void handleGuestSsidResponse(String result) {
        if (view != null) {
            // The reply is unwrapped by RpcMessages.parseResponse; an empty or null payload shows
            // a network error.
            String message = RpcMessages.parseResponse(result);
            if (message != null && !AppUtils.isEmptyString(message)) {
                try {
                    JSONObject jo = new JSONObject(message);
                    String status = jo.optString("Status");
                    if (status.equals("0")) {
                        GetGuestssidBean bean = new Gson().fromJson(message, GetGuestssidBean.class);
                        view.showGuestWifi(bean);
                    } else {
                        view.showGuestWifi((GetGuestssidBean) null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(message.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(message.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(message.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }else {
                view.showNetworkError();
            }
        }
    }
    /**
     * Duration is put as a boxed Integer while the other fields are strings.
     */
    private void sendSetGuestSsid(String aFlag, String aPassword,String aSsid,int aDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_GUEST_SSID");
        params.put("SequenceId", "0x00000001");
        params.put("PWD",aPassword);
        params.put("Duration",aDuration);
        params.put("SSID",aSsid);
        params.put("Enable",aFlag);
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }
    /**
     * Uses the switchFlag field, not a parameter, to pick which control gets the result.
     */
    private void handleSetSsidResponse(String result) {
        if (view != null) {
            String message = RpcMessages.parseResponse(result);
            if (message != null && !AppUtils.isEmptyString(message)) {
                try {
                    JSONObject jo = new JSONObject(message);
                    String status = jo.optString("Status");
                    if (status.equals("0")) {
                        if(switchFlag.equals("1")){
                            view.setWifiEnabled(true);
                        }else if(switchFlag.equals("0")){
                            view.setBandEnabled(true);
                        }
                    } else {
                        if(switchFlag.equals("1")){
                            view.setWifiEnabled(false);
                        }else if(switchFlag.equals("0")){
                            view.setBandEnabled(false);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    if(message.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(message.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(message.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }else{
                view.showNetworkError();
            }
        }
    }
    /**
     * Unlike the other socket requests this one carries no Token.
     */
    public void sendBindSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "BIND_SEARCH");
        params.put("SequenceId", "0x00000001");
        RpcMessages.sendRequest(connectionListener, params);
    }
    private void handleBindSearchResponse(String result) {
        if (view != null) {
            // The reply is parsed here rather than by parseResponse: text from the last "{" to the
            // end is taken, so in xx{"return_Parameter":"..."} parsing starts at index 2. With no
            // "{" the index is -1 and substring throws StringIndexOutOfBoundsException, caught
            // below.
            int firstIndex=result.lastIndexOf("{");
            try{
                String S=result.substring(firstIndex);
                Log.d("------>",S);
                JSONObject jo1=new JSONObject(S);
                String base64=jo1.getString("return_Parameter");
                // return_Parameter holds Base64, decoded without line wrapping into a JSON object
                // with Status, MAC and ChallengeCode1.
                JSONObject jo=new JSONObject(new String(Base64.decode(base64,Base64.NO_WRAP)));
                Log.d("------>",jo.toString());
                // getString throws JSONException when Status is missing, which lands in the catch
                // and hides progress. Only Status "0" stores credentials; the locked case and
                // every other status just hide progress.
                if(jo.getString("Status")!=null&&jo.getString("Status").equals("0")){
                    mac = jo.getString("MAC");
                    challengeCode = jo.getString("ChallengeCode1");
                    view.showCredentials(mac,challengeCode);
                }else if(jo.getString("Status")!=null&&jo.getString("Status").equals("1")
                        &&jo.optString("FailReason")!=null&&jo.optString("FailReason").contains("Locked")){
                    view.hideProgress();
                }else{
                    view.hideProgress();
                }
            }catch (StringIndexOutOfBoundsException e){
                view.hideProgress();
            }catch (JSONException e) {
                e.printStackTrace();
                view.hideProgress();
            }
        }
    }
    private void sendCheckPassword() {
        // token derived from the password hash and the challenge code from bind search
        String encryptedPassword = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(loginPassword)) + challengeCode);
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "CHECK_PASSWD_PARAM");
        params.put("SequenceId", "0x00000001");
        params.put("Token", encryptedPassword);
        RpcMessages.sendRequest(connectionListener, params);
    }
    private void handleCheckPasswordResponse(String result) {
        if (view != null) {
            // Extracted and decoded the same way as the bind-search reply.
            int firstIndex=result.lastIndexOf("{");
            try{
                String S=result.substring(firstIndex);
                Log.d("------>",S);
                JSONObject jo1=new JSONObject(S);
                String base64=jo1.getString("return_Parameter");
                JSONObject jo=new JSONObject(new String(Base64.decode(base64,Base64.NO_WRAP)));
                String status = jo.getString("Status");
                // Status "0" clears responseBuffer. If SN is present, guest access is enabled; if
                // it is missing, getString throws and the result depends on Local: enabled only
                // when it is "true".
                if (status!=null&&status.equals("0")) {
                    responseBuffer = "";
                    try{
                        String sn = "";
                        if (jo.getString("SN") != null) {
                            sn = jo.getString("SN");
                        }
                        view.setGuestEnabled(true,mac);
                    }catch(JSONException e){
                        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
                            view.setGuestEnabled(true,mac);
                        }else{
                            view.setGuestEnabled(false,mac);
                        }
                    }
                }else{
                    view.setGuestEnabled(false,mac);
                }
            }catch (StringIndexOutOfBoundsException e){
                view.showNetworkError();
            }catch (JSONException e) {
                e.printStackTrace();
                view.setGuestEnabled(false,mac);
            }
        }
    }
    /**
     * Called with the ssidIndex field, so the request and the reply handler use the same index.
     */
    private void sendGetWifiInfo(String SSIDIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex",SSIDIndex);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectionListener, params);
    }
    private void handleWifiInfoResponse(String result) {
        if (view != null) {
            // Same unwrapping and bare-code fallback as the guest SSID reply; a non-zero Status
            // shows a network error.
            String message = RpcMessages.parseResponse(result);
            if (message != null && !AppUtils.isEmptyString(message)) {
                try {
                    JSONObject jo = new JSONObject(message);
                    String status = jo.optString("Status");
                    if (status.equals("0")) {
                        GetWifiInfoBean bean = new Gson().fromJson(message, GetWifiInfoBean.class);
                        // Reads ssidIndex at reply time, so a later fetchWifiInfo before this
                        // reply changes which view method is called.
                        if(ssidIndex.equals("1")){
                            view.showWifiInfo(bean);
                        }else if(ssidIndex.equals("5")){
                            view.showWifiInfo5G(bean);
                        }
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(message.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(message.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(message.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }else {
                view.showNetworkError();
            }
        }
    }
}
