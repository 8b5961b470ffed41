/*
 * Loads gateway system info, CPU usage and memory usage for a GatewaySystemContract.View2. It uses
 * one of two transports, chosen on each call by the stored "Local" login value. When that value is
 * not "true", the request goes through the GatewayApi repository over RxJava: it runs on the io
 * scheduler and its result is delivered on the main thread. When it is "true", a load method
 * records which query it wants in mode and posts message 2 to handler, which opens the socket.
 * onConnected then posts 0 to send the request, onMessage collects chunks into response, and a
 * chunk containing "}" posts 1 to parse it. The fields mode and response are shared by all three
 * queries, so a later local load overwrites the mode and clears the buffer of any earlier one.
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

public class SystemInfoPresenter2 extends BasePresenter<GatewaySystemContract.View2>
        implements GatewaySystemContract.Presenter<GatewaySystemContract.View2> {

    /**
     * HTTP source, used only when the "Local" login value is not "true".
     */
    GatewayApi repository;

    /**
     * Query selector for the socket path: 1 is system info, 2 is CPU and 3 is memory. It is
     * written by the load methods and read by handler both when sending and when parsing. The
     * default 0 matches no branch there.
     */
    private int mode;
    /**
     * Buffer for socket chunks until a complete reply arrives. It is reset in handler case 2
     * before each connect.
     */
    private String response = "";

    public SystemInfoPresenter2(
            GatewayApi repository) {
        this.repository = repository;
    }

    /**
     * Local mode skips the view null check; the socket callbacks check it instead. In remote mode
     * with no view attached, nothing is requested.
     */
    public void loadSystemInfo() {
        // Only the exact string "true" selects the socket path; any other stored value uses HTTP.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            // This only starts the connection. The request itself is sent later, from onConnected
            // via message 0.
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            // Results are observed on the main thread, so every view call inside the subscriber
            // runs there. The subscription goes to addSubscription from BasePresenter.
            addSubscription(repository.getHgSystemInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Refused connections and timeouts get their own view messages; every
                            // other failure maps to showNetworkError.
                            if (t instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (t instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            } else {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The observable is untyped, so each item is cast to ResponseBody
                            // here.
                            handleBody((ResponseBody) o);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                // string() consumes the body, so it is read once and bodyString is
                                // reused afterwards.
                                String bodyString = body.string();
                                if (body != null && !AppUtils.isEmptyString(bodyString)) {
                                    // A null from parseParameter only hides the loading state,
                                    // kept apart from a non-success status.
                                    String jsonData = EquipmentPresenter.parseParameter(bodyString);
                                    if (jsonData != null) {
                                        JSONObject json = new JSONObject(jsonData);
                                        String status = json.optString("Status");
                                        // Only Status "0" counts as success. optString yields ""
                                        // for a missing key, which also ends in showNetworkError.
                                        if (status.equals("0")) {
                                            // The whole parsed JSON, not just Status, is mapped
                                            // onto the bean.
                                            GtwSystemInfoBean bean = new Gson().fromJson(jsonData, GtwSystemInfoBean.class);
                                            view.showSystemInfo(bean);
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
                                // JSON, Gson and body-reading exceptions all end up as
                                // showNetworkError.
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }

                    }));
        }
    }

    /**
     * Follows the same flow as loadSystemInfo, with mode 2 and queryCpuInfo. The Percent value
     * goes to showJsonResult.
     */
    public void loadCpuUsage() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            addSubscription(repository.queryCpuInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (t instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            } else {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String bodyString = body.string();
                                if (body != null && !AppUtils.isEmptyString(bodyString)) {
                                    String jsonData = EquipmentPresenter.parseParameter(bodyString);
                                    if (jsonData != null) {
                                        JSONObject json = new JSONObject(jsonData);
                                        String status = json.optString("Status");
                                        // Percent is passed on as raw text. optString gives ""
                                        // when the key is absent, so a Status "0" reply without
                                        // Percent reaches the view as empty text.
                                        if (status.equals("0") && json.optString("Percent") != null) {
                                            String result = json.optString("Percent");
                                            view.showJsonResult(result);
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

    /**
     * Follows the same flow, with mode 3 and queryMemInfo. Here Percent goes to showJsonStatus
     * instead of showJsonResult.
     */
    public void loadMemoryUsage() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 3;
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            addSubscription(repository.queryMemInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (t instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            } else {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String bodyString = body.string();
                                if (body != null && !AppUtils.isEmptyString(bodyString)) {
                                    String jsonData = EquipmentPresenter.parseParameter(bodyString);
                                    if (jsonData != null) {
                                        JSONObject json = new JSONObject(jsonData);
                                        String status = json.optString("Status");
                                        if (status.equals("0") && json.optString("Percent") != null) {
                                            String result = json.optString("Percent");
                                            view.showJsonStatus(result);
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

    /**
     * Builds the system-info command with CmdType, a fixed SequenceId and the token from
     * RpcMessages.getToken(storage), and writes it to socketClient. It runs only from handler case
     * 0, after the socket has connected.
     */
    private void sendSystemInfoRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("CmdType", "GET_HG_SYSTEM_INFO");
        request.put("SequenceId", "0x00000001");
        request.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, request);
    }

    /**
     * Parses the accumulated socket reply for mode 1. RpcMessages.parseResponse extracts the
     * payload; a null or empty payload shows showNetworkError. If the view is gone, the reply is
     * dropped.
     */
    private void handleSystemInfoResponse(String message) {
        if (view != null) {
            String payload = RpcMessages.parseResponse(message);
            if (payload != null && !AppUtils.isEmptyString(payload))
                try {
                    JSONObject json = new JSONObject(payload);
                    String status = json.optString("Status");
                    if (status.equals("0")) {
                        // Gson maps the same payload that was checked for Status.
                        GtwSystemInfoBean bean = new Gson().fromJson(payload, GtwSystemInfoBean.class);
                        view.showSystemInfo(bean);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    // A payload that is not JSON may be a bare code. "0", "1" or "2" goes to
                    // showLocalAuthError; any other text goes to showNetworkError.
                    e.printStackTrace();
                    if (payload.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (payload.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (payload.equals("2")) {
                        view.showLocalAuthError("2");
                    } else {
                        view.showNetworkError();
                    }
                }
            else {
                view.showNetworkError();
            }
        }
    }

    private void sendCpuInfoRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("CmdType", "QUERY_CPU_INFO");
        request.put("SequenceId", "0x00000001");
        request.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, request);
    }

    /**
     * CPU reply for mode 2. A JSON payload with Status "0" sends Percent to showJsonResult, and
     * any other status shows showNetworkError. The bare codes "0", "1" and "2" map to
     * showLocalAuthError, as in handleSystemInfoResponse.
     */
    private void handleCpuResponse(String message) {
        if (view != null) {
            String payload = RpcMessages.parseResponse(message);
            if (payload != null && !AppUtils.isEmptyString(payload))
                try {

                    JSONObject json = new JSONObject(payload);
                    String status = json.optString("Status");
                    if (status.equals("0")) {
                        String result = json.optString("Percent");
                        view.showJsonResult(result);
                    } else {
                        view.showNetworkError();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (payload.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (payload.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (payload.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            else {
                view.showNetworkError();
            }
        }
    }

    private void sendMemInfoRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("CmdType", "QUERY_MEM_INFO");
        request.put("SequenceId", "0x00000001");
        request.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, request);
    }

    /**
     * Memory reply for mode 3. It follows the same rules as handleCpuResponse, except that Percent
     * goes to showJsonStatus.
     */
    private void handleMemResponse(String message) {
        if (view != null) {
            String payload = RpcMessages.parseResponse(message);
            if (payload != null && !AppUtils.isEmptyString(payload))
                try {
                    JSONObject json = new JSONObject(payload);
                    String status = json.optString("Status");
                    if (status.equals("0")) {
                        String result = json.optString("Percent");
                        view.showJsonStatus(result);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (payload.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (payload.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (payload.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            else {
                view.showNetworkError();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter.
     * Messages: 2 resets the buffer and connects, 0 sends the request for mode, and 1 parses
     * response for mode.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // mode is read when the message is handled, not when it was posted. A load
                    // call in between therefore changes which request goes out.
                    if (mode == 1) {
                        sendSystemInfoRequest();
                    } else if (mode == 2) {
                        sendCpuInfoRequest();
                    } else if (mode == 3) {
                        sendMemInfoRequest();
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        handleSystemInfoResponse(response);
                    } else if (mode == 2) {
                        handleCpuResponse(response);
                    } else if (mode == 3) {
                        handleMemResponse(response);
                    }
                    break;
                case 2:
                    // Clearing the buffer first keeps leftover chunks from an earlier exchange
                    // from prefixing the new reply.
                    response = "";
                    if (!socketClient.isConnected()) {
                        // The gateway address comes from RpcMessages.getGatewayIp(storage); the
                        // port is fixed at 17999.
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        // An open socket is closed before reconnecting, so each load starts on a
                        // new connection.
                        socketClient.disconnect();
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };

    /**
     * The socket callbacks post to handler instead of sending or parsing themselves, so that work
     * runs on the handler's Looper thread.
     */
    private SocketThread socketClient = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            // Message 0 makes the handler send the request matching the current mode.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) {
                // A failed connect is reported once as showWifiTimeout. Nothing here retries.
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            {
                // A reply can arrive in several pieces, so each chunk is appended. For example,
                // {"Status":"0", followed by "Percent":"12"} leaves response holding the full
                // object after the second chunk.
                response += message;
                // The first chunk containing "}" marks the reply as complete. In the example
                // above, that is the second chunk, which posts message 1.
                if (message.contains("}")) {
                    handler.sendEmptyMessage(1);
                    // The connection is closed after each reply, and the next load reconnects
                    // through message 2.
                    if (socketClient.isConnected()) {
                        socketClient.disconnect();
                    }
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                // Socket errors show showTimeout, which is a different view message from the
                // showWifiTimeout used for a failed connect.
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };
}
