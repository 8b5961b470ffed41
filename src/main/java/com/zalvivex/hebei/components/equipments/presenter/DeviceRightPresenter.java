/*
 * Loads the gateway's device-right data and the names of attached devices for the view, and sets
 * one device's internet access right. As in AttachNamePresenter, each call checks the stored
 * "Local" flag. If it is "true", the call stores a mode and uses a socket exchange driven by
 * handler messages 2, 0 and 1. Otherwise it subscribes to a GatewayApi observable on the io
 * scheduler, with delivery on the main thread. mode, mac, accessRight and response are shared by
 * all calls, so one local request needs to finish before the next starts.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRightPresenter extends BasePresenter<AttachNameContract.AttachNameView>
        implements AttachNameContract.AttachNamePresenter<AttachNameContract.AttachNameView> {

    /**
     * Remote source, used when the Local flag is not "true".
     */
    GatewayApi api;
    /**
     * The public call sets it, and the handler reads it again at connect and at reply, so it
     * selects both the request and its parser.
     */
    private int mode;//本地请求类型：1 获取权限，2 获取设备名，3 设置权限
    /**
     * Set only by setDeviceRight and read by the local set request.
     */
    private String mac;
    private int accessRight;//设置互联网标志
    /**
     * Joined socket reply; handler message 2 resets it before each connection.
     */
    private String response = "";

    public DeviceRightPresenter(GatewayApi api) {
        this.api = api;
    }

    /**
     * Fetches the device-right data and passes the parsed JSON text to view.showToast. The remote
     * branch passes it on without checking Status; the local branch passes it only when Status is
     * "0".
     */
    @Override
    public void loadDeviceRight() {
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            mode = 1;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null) {
                addSubscription(api.getDeviceRights()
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
                                ResponseBody body = (ResponseBody) o;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    // Read once into str because a response body can be consumed
                                    // only once; an empty body is reported as a network error.
                                    String str = body.string();

                                    if (body == null||AppUtils.isEmptyString(str)) {
                                        view.showNetworkError();
                                        return;
                                    }

                                    String result = EquipmentPresenter.parseParameter(str);

                                        if (result != null) {
                                            // The whole parsed JSON string, not a short message,
                                            // is what goes to showToast.
                                            view.showToast(result);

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


    }

    /**
     * Fetches the attached device names; on Status "0" it maps the same JSON text into a
     * GetAttchNameBean with Gson and passes it to view.showAttachName.
     */
    @Override
    public void loadAttachName() {
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            mode = 2;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null) {
                addSubscription(api.getAttachedDeviceNames()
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
                                ResponseBody body = (ResponseBody) o;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String str = body.string();

                                    if (body == null||AppUtils.isEmptyString(str)) {
                                        view.showNetworkError();
                                        return;
                                    }
                                    String result = EquipmentPresenter.parseParameter(str);

                                    // Parse failures, including text that is not JSON, fall to the
                                    // catch below and show a network error without printing a
                                    // stack trace, whereas the local path treats "0", "1" and "2"
                                    // as auth error codes.
                                    if (result != null) {
                                        JSONObject json = new JSONObject(result);
                                        String code = json.optString("Status");
                                        if (code.equals("0")) {
                                            Gson gson = new Gson();
                                            GetAttchNameBean getWanBean = gson.fromJson(result,GetAttchNameBean.class);
                                            view.showAttachName(getWanBean);
                                        }else {
                                            view.showNetworkError();
                                        }

                                    } else {
                                        view.hideLoading();
                                    }
                                } catch (Exception e) {
                                    view.showNetworkError();
                                }
                            }
                        }));
            }
        }

    }

    /**
     * Stores mac and the right value before branching, because the local path reads them only
     * after the socket connects. Success on either path calls view.setLoading(true) rather than
     * showing a toast.
     */
    @Override
    public void setDeviceRight(String mac,int internetAccessRight) {
        this.mac = mac;
        this.accessRight = internetAccessRight;
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            mode = 3;
            handler.sendEmptyMessage(2);
        }else {
        if (view != null) {
            addSubscription(api.setDeviceRight(mac,internetAccessRight)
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
                            ResponseBody body = (ResponseBody) o;
                            handleBody(body);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String str = body.string();

                                if (body == null||AppUtils.isEmptyString(str)) {
                                    view.showNetworkError();
                                    return;
                                }
                                String result = EquipmentPresenter.parseParameter(str);

                                if (result != null) {
                                    JSONObject json = new JSONObject(result);
                                    String code = json.optString("Status");
                                    if (code.equals("0")) {
                                        view.setLoading(true);
                                    }else {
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
    }

    /**
     * Runs on the Looper of the thread that created the presenter. Message 2 resets response and
     * connects to the gateway on port 17999, 0 sends the request for the current mode, and 1
     * parses response for that mode; a mode outside 1 to 3 makes messages 0 and 1 do nothing.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (mode==1){
                        requestDeviceRight();
                    } else if (mode==2){
                        requestAttachName();
                    }else if (mode==3){
                        requestSetDeviceRight(mac,accessRight);
                    }

                    break;
                case 1:
                    if (mode==1){
                        handleDeviceRight(response);
                    }else if (mode==2){
                        handleAttachName(response);
                    }else if (mode==3){
                        handleSetDeviceRight(response);
                    }
                    break;
                case 2:
                    response = "";
                    // Closing an open connection first gives every request a fresh connection.
                    if (!connectCallback.isConnected()) {
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        connectCallback.disconnect();
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;

            }
        }
    };

    /**
     * Local socket callbacks: a successful connect posts message 0, a reply chunk containing a
     * closing brace posts 1 and closes the socket, and failures are shown on the view when one is
     * attached.
     */
    private SocketThread connectCallback = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Chunks are appended, so a reply split into "{\"Status\":\"0\"" and "}" is parsed as
            // one object once the second chunk arrives.
            response += message;

            if (message.contains("}")) {//这个判断很重要，因为每次不一定能收全json串
                handler.sendEmptyMessage(1);

                if (connectCallback.isConnected()) {
                    connectCallback.disconnect();
                }

            }
        }
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        // Neither failure callback resets mode or response; the next call's message 2 clears
        // response.
        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                view.showTimeout();
            }
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view!=null){
                view.showWifiTimeout();
            }

        }
    };

/**
 * Asks for the gateway's whole rights list; no MAC is sent.
 */
private void requestDeviceRight() {
    Map<String, Object> params = new HashMap<>();
    params.put("CmdType", "GET_ATTACH_DEVICE_RIGHT");
    params.put("SequenceId", "0x00000001");
    params.put("Token", RpcMessages.getToken(storage));
    RpcMessages.sendRequest(connectCallback, params);
}

    /**
     * Local counterpart of loadDeviceRight. A null or empty payload is a network error, and Status
     * "0" passes the JSON on to the view. Any other Status is a network error. A payload that is
     * not JSON and is exactly "0", "1" or "2" goes to showLocalAuthError; any other non-JSON
     * payload shows nothing.
     */
    private void handleDeviceRight(String message) {
        if (view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response==null|| AppUtils.isEmptyString(response)){
            view.showNetworkError();return;

        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");


            if (code.equals("0")) {

                view.showToast(response);//json字符串
            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }

    }

    /**
     * MAC is sent as an empty list rather than as a single address.
     */
    private void requestAttachName() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_ATTCH_NAME");
        params.put("MAC",new ArrayList<>());
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }

    /**
     * Follows the same outcome rules as handleDeviceRight, but on Status "0" the payload is mapped
     * to GetAttchNameBean with Gson and shown with showAttachName.
     */
    private void handleAttachName(String message) {
        if(view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response==null|| AppUtils.isEmptyString(response)){
            view.showNetworkError();return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");
            if (code.equals("0")) {

                Gson gson = new Gson();
                GetAttchNameBean getWanBean = gson.fromJson(response,GetAttchNameBean.class);
                view.showAttachName(getWanBean);
            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }
    }

    /**
     * Sends the mac and accessRight stored by setDeviceRight; the sequence id is fixed and the
     * token comes from RpcMessages.
     */
    private void requestSetDeviceRight(String mac,int internetAccessRight) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_ATTACH_DEVICE_RIGHT");
        params.put("MAC",mac);
        params.put("InternetAccessRight",internetAccessRight);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }
    /**
     * Follows the same outcome rules as the other local parsers; success calls setLoading(true),
     * as the remote branch does.
     */
    private void handleSetDeviceRight(String message){
        if (view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response==null|| AppUtils.isEmptyString(response)){
            view.showNetworkError();return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");
            if (code.equals("0")) {
                view.setLoading(true);
            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }

    }


}
