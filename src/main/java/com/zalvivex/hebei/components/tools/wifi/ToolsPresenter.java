/*
 * Fetches the gateway's ONT name and system info for a view, and sends registerOnt, choosing per
 * request between HTTP and a local socket. When the stored "Local" login value is "true", a
 * request stores its mode and posts message 2 to mainHandler, which reconnects socketClient to the
 * gateway on port 17999. The connect callback posts 0 to send the command for that mode. Received
 * text collects in responseBuffer until a chunk holds "}", and message 1 then hands the buffer to
 * the matching parser. Otherwise the GatewayApi call runs on an IO thread and its body is parsed
 * on the main thread, with Status "0" counted as success on both paths.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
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
 * The view is typed as SystemInfoContract.View2, and every result goes through it: showLedStatus,
 * showSystemInfo, showResult, showInfo or an error callback. view is checked for null before an
 * HTTP request is subscribed and before a socket reply is parsed.
 */
public class ToolsPresenter extends BasePresenter<SystemInfoContract.View2> implements SystemInfoContract.Presenter<SystemInfoContract.View2> {

    /**
     * Remote gateway API used on the HTTP path; the constructor takes it, and
     * ToolsPresenterFactory supplies it from a provider.
     */
    GatewayApi api;

    /**
     * Socket text for the current exchange. Message 2 clears it before each connect and onMessage
     * appends to it, so each connect starts from empty.
     */
    private String responseBuffer = "";

    public ToolsPresenter(GatewayApi api) { this.api = api; }

    /**
     * Gets the ONT name and delivers it through view.showLedStatus on both paths. The stored
     * "Local" value is read anew on each call, so changing it changes the path for the next
     * request.
     */
    public void requestOntName() {
        String local = storage.getLoginValue(MyApplication.getAppContext(), "Local");
        if (local.equals("true")) {
            // mode is written before message 2 is posted because the handler reads it only later,
            // when the connect posts 0 and when the reply posts 1. A second request in between
            // changes which command is sent and which parser runs.
            mode = 1;
            mainHandler.sendEmptyMessage(2);
        } else {
            if(view != null) {
                // The request runs on the IO scheduler and results are observed on the Android
                // main thread, where the view is touched. The subscription is handed to
                // addSubscription from BasePresenter.
                addSubscription(api.getOntName()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber() {
                                            @Override
                                            public void onNext(Object o) {
                                                handleResponse((ResponseBody) o);
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Three error kinds map to three view callbacks:
                                                // connect failure to showNetworkException, socket
                                                // timeout to showNetworkTimeout, anything else to
                                                // showNetworkError.
                                                if (e instanceof ConnectException) {
                                                    view.showNetworkException();
                                                } else if (e instanceof SocketTimeoutException) {
                                                    view.showNetworkTimeout();
                                                } else {
                                                    view.showNetworkError();
                                                }
                                            }

                                            public void handleResponse(ResponseBody responseBody) {
                                                try {
                                                    // string() consumes the body, so it is read once and
                                                    // the text is kept in strJson for every later check.
                                                    String strJson = responseBody.string();
                                                    if (responseBody != null && !AppUtils.isEmptyString(strJson)) {
                                                        // EquipmentPresenter.parseParameter extracts the
                                                        // JSON to inspect. A null result only hides loading
                                                        // and raises no error callback.
                                                        String json = EquipmentPresenter.parseParameter(strJson);
                                                        if (json != null) {
                                                            JSONObject jsonObject = new JSONObject(json);
                                                            // optString returns "" for a missing key, so a reply
                                                            // without Status counts as a failure and reaches
                                                            // showNetworkError.
                                                            if (jsonObject.optString("Status").equals("0")) {
                                                                String ontName = jsonObject.optString("Name");
                                                                Logger.error("name=====" + ontName);
                                                                if (ontName != null) {
                                                                    view.showLedStatus(ontName);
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
     * Sends the gateway name, MAC and user name, in registerOnt's order, over HTTP only; this
     * request has no socket path.
     */
    public void submitCommand(String id, String key, String secret) {
        // Nothing is sent when view is null at call time.
        if(view != null) {
            addSubscription(api.registerOnt(id, key, secret)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleResponse((ResponseBody) o);
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Same error mapping as in requestOntName.
                                            if (e instanceof ConnectException) {
                                                view.showNetworkException();
                                            } else if (e instanceof SocketTimeoutException) {
                                                view.showNetworkTimeout();
                                            } else {
                                                view.showNetworkError();
                                            }
                                        }

                                        public void handleResponse(ResponseBody responseBody) {
                                            try {
                                                String strJson = responseBody.string();
                                                // The reply is parsed as plain JSON without
                                                // parseParameter, unlike the other two HTTP calls,
                                                // and it has no Status check.
                                                if (strJson != null && !AppUtils.isEmptyString(strJson)) {
                                                    JSONObject jsonObject = new JSONObject(strJson);
                                                    // optString yields "" for an absent key, so a reply
                                                    // lacking code or message still reaches showInfo,
                                                    // with empty text.
                                                    String code = jsonObject.optString("code");
                                                    String message = jsonObject.optString("message");
                                                    if (code != null && message != null) {
                                                        view.showInfo(code, message);
                                                    } else {
                                                        view.showNetworkError();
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

    /**
     * Same two-path shape as requestOntName, using mode 3. Success ends in view.showSystemInfo
     * with a GtwSystemInfoBean.
     */
    public void requestSystemInfo() {
        String local = storage.getLoginValue(MyApplication.getAppContext(), "Local");
        if (local.equals("true")) {
            mode = 3;
            mainHandler.sendEmptyMessage(2);
        } else {
            if(view != null) {
                addSubscription(api.getHgSystemInfo()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber() {
                                            @Override
                                            public void onNext(Object o) {
                                                handleResponse((ResponseBody) o);
                                            }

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

                                            public void handleResponse(ResponseBody responseBody) {
                                                try {
                                                    String strJson = responseBody.string();
                                                    if (responseBody != null && !AppUtils.isEmptyString(strJson)) {
                                                        String json = EquipmentPresenter.parseParameter(strJson);
                                                        if (json != null) {
                                                            JSONObject jsonObject = new JSONObject(json);
                                                            if (jsonObject.optString("Status").equals("0")) {
                                                                // Gson maps the same JSON string whose Status was
                                                                // just checked into the bean. The JSONObject serves
                                                                // only that check.
                                                                GtwSystemInfoBean data = new Gson().fromJson(json, GtwSystemInfoBean.class);
                                                                view.showSystemInfo(data);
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

    // 1: get ONT name, 2: set ONT name, 3: get system info
    private int mode;
    /**
     * Name sent by the set-name command in mode 2; sendSetOntName reads it once the socket
     * connects.
     */
    private String ontName;

    /**
     * Socket client for the local path. Its connect and message callbacks post to mainHandler, so
     * sending and parsing run on the handler's thread rather than in the callback.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onSent(String msg) {
            Log.d("OpenWrt", msg);
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");

            // Message 0 makes the handler send the command chosen by mode, so nothing is written
            // before the connection is up.
            mainHandler.sendEmptyMessage(0);
        }

        @Override
        public void onMessage(String msg) {
            Log.d("OpenWrt", msg);
            // Chunks are appended because one reply may arrive in pieces. For example, chunks
            // {"Status":"0", and "Name":"x"} build one buffer, and only the second chunk, which
            // holds "}", triggers handling.
            responseBuffer += msg;

            // A chunk containing "}" is taken as the end of the reply. Message 1 then parses the
            // whole buffer and the socket is closed, since each connection carries one request.
            if (msg.contains("}")) {
                mainHandler.sendEmptyMessage(1);
                if (socketClient.isConnected()) {
                    socketClient.disconnect();
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Only logs; when onMessage closes the socket, message 1 has already been posted.
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");

            // A failed connect and a socket error both report showTimeout, and only when a view is
            // present.
            if (view != null) {
                view.showTimeout();
            }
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
     * Created without a Looper argument, so the handler is bound to the Looper of the thread that
     * builds the presenter. Each request uses the messages in the order 2 (connect), 0 (send), 1
     * (parse).
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // success
                    if (mode == 1) { // 1: get ontname
                        sendGetOntName();
                    } else if (mode == 2) { //2: set ontname
                        sendSetOntName(ontName);
                    } else if (mode == 3) {
                        sendGetSystemInfo();
                    }
                    break;

                // The whole buffer, not only the last chunk, goes to the parser for the current
                // mode.
                case 1: // message
                    if (mode == 1) { //1: get ontname
                        handleOntNameResponse(responseBuffer);
                    } else if (mode == 2) { // 2: set ontname
                        handleSetOntNameResponse(responseBuffer);
                    } else if (mode == 3) {
                        handleSystemInfoResponse(responseBuffer);
                    }
                    break;

                case 2: // connect to the gateway
                    // Clearing the buffer first keeps text from an earlier exchange out of this
                    // reply.
                    responseBuffer = "";
                    // On both branches socketClient connects anew to the gateway IP read from
                    // storage on port 17999. Each request therefore gets its own onConnected and
                    // its own message 0.
                    if (socketClient.isConnected()) {
                        socketClient.disconnect();
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the command map from CmdType, a SequenceId and the stored token, and
     * RpcMessages.sendRequest writes it to socketClient. The reply returns through onMessage into
     * handleOntNameResponse.
     */
    private void sendGetOntName() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_ONT_NAME");
        // All three socket commands carry this same fixed SequenceId string.
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, params);
    }

    /**
     * RpcMessages.parseResponse extracts the payload. JSON with Status "0" shows the name, and
     * other JSON or an empty payload shows a network error.
     */
    private void handleOntNameResponse(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        String ontName = jsonObject.optString("Name");
                        Logger.error("name=====" + ontName);
                        if (ontName != null) {
                            view.showLedStatus(ontName);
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
     * Same request shape as sendGetOntName, plus the Name field.
     */
    private void sendSetOntName(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_ONT_NAME");
        params.put("Name", name);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, params);
    }

    /**
     * Reports success or failure through showResult instead of an error callback; non-JSON auth
     * codes are handled as in handleOntNameResponse.
     */
    private void handleSetOntNameResponse(String response) {
        // Any JSON status other than "0" gives showResult(false), while an empty payload still
        // goes to showNetworkError.
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        view.showResult(true);
                    } else {
                        view.showResult(false);
                    }
                } catch (JSONException e) {
                    // Same auth-code handling as in handleOntNameResponse.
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
     * Requests system info over the socket with the same fields as the get-name command.
     */
    private void sendGetSystemInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_HG_SYSTEM_INFO");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, params);
    }

    /**
     * Mirrors handleOntNameResponse, but a Status "0" payload is mapped with Gson into
     * GtwSystemInfoBean for showSystemInfo.
     */
    private void handleSystemInfoResponse(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Status").equals("0")) {
                        GtwSystemInfoBean data = new Gson().fromJson(result, GtwSystemInfoBean.class);
                        view.showSystemInfo(data);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    // Same auth-code handling as in handleOntNameResponse.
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
