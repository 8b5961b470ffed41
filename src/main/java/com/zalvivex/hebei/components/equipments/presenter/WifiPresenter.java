/*
 * Sends a parental-control template, made of a name, a duration list and a URL filter flag, policy
 * and list, to the gateway and reports whether it was added. When the stored "Local" login value
 * is "true" it goes over the gateway socket on port 17999 through handler messages 2, 0 and 1;
 * otherwise setParentalCtrlTemplate on GatewayApi runs on the io scheduler and delivers on the
 * main thread. Both paths treat Status "0" as success and TEMPLATE_ULTRALIMIT as the limit case.
 * The template inputs and the socket reply live in fields between the handler messages.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe:
 * 本地方式请求过程（都需要socket连接成功）
 * 1.发起请求    若socket已连接则先断开，再重新进行socket连接
 * 2.socket连接回调  连接成功    发送数据
 * 连接失败
 * 3.socket接收回调  收到"}"后处理返回数据
 */

public class WifiPresenter extends BasePresenter<ParModeContract.ParModeView> implements ParModeContract.ParModePresenter<ParModeContract.ParModeView> {
    /**
     * Used only on the remote path; it is set once by the constructor.
     */
    GatewayApi api;
    /**
     * Cleared by message 2 before each connect and extended chunk by chunk in onMessage until a
     * chunk holds "}".
     */
    private String response = "";
    /**
     * Only 1 is ever assigned, by the local branch of setTemplate; while the value is still 0,
     * messages 0 and 1 do nothing.
     */
    private int mode;  //1:本地方式
    /**
     * The template inputs are stored by setTemplate so that message 0 can send them after the
     * socket connects.
     */
    private String name;
    private List duration;
    private String urlFilterEnable;
    private String urlFilterPolicy;
    private List<String> urlFilterList;
    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so sending
     * and parsing run there whatever thread the socket callbacks use.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (mode == 1) {
                        sendTemplate(name, duration, urlFilterEnable, urlFilterPolicy, urlFilterList);
                    }
                    break;
                }
                case 1: {
                    if (mode == 1) {
                        handleResponse(response);
                    }
                    break;
                }
                case 2: {
                    response = "";
                    // Closing an open connection first makes each request go through a fresh
                    // connect and its onConnected callback, which posts message 0.
                    if (!socket.isConnected())
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    else {
                        socket.disconnect();
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                }
            }
        }
    };
    /**
     * These callbacks only log, report a connect failure or error to the view, or post handler
     * messages.
     */
    private SocketThread socket = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null)
                view.showWifiTimeout();
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Chunks are joined, and the first one containing "}" posts message 1 with everything
            // received so far; the socket is then closed so the next request connects afresh.
            response = response + message;
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);
                if (socket.isConnected())
                    socket.disconnect();
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null)
                view.showTimeout();
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    public WifiPresenter(GatewayApi api) {
        this.api = api;
    }

    public void setTemplate(String name, List duration, String urlFilterEnable, String urlFilterPolicy, List<String> urlFilterList) {
        this.name = name;
        this.duration = duration;
        this.urlFilterEnable = urlFilterEnable;
        this.urlFilterPolicy = urlFilterPolicy;
        this.urlFilterList = urlFilterList;
        // A null login value would throw on equals. "true" picks the socket path; any other value
        // uses the API, and only while a view is attached.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            addSubscription(api.setParentalCtrlTemplate(name, duration, urlFilterEnable, urlFilterPolicy, urlFilterList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A refused connection, a timeout and every other error each get their
                            // own view message.
                            if (e instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (e instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            } else {
                                view.showNetworkError();
                            }
                        }


                        @Override
                        public void onNext(ResponseBody body) {
                            handleBody(body);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String result = body.string();
                                if (body == null || AppUtils.isEmptyString(result)) {
                                    view.showNetworkError();
                                    return;
                                }
                                // Status "0" means success; a FailReason of TEMPLATE_ULTRALIMIT
                                // gets its own message and every other reply counts as failure. A
                                // null decode result means no response; any exception is printed
                                // and the loading state is hidden.
                                result = EquipmentPresenter.parseParameter(result);
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    String Status = object.optString("Status");
                                    if (Status.equals("0"))
                                        view.onAddModeResult(true);
                                    else if (object.optString("FailReason").equals("TEMPLATE_ULTRALIMIT"))
                                        view.onModeLimitReached();
                                    else view.onAddModeResult(false);
                                } else view.hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null)
                                    view.hideLoading();
                            }
                        }
                    }));
        }
    }

    /**
     * Builds SET_PARENTAL_CTRL_TEMPLATE with both lists placed in the map as given, a fixed
     * SequenceId and the stored token, then writes it through RpcMessages.sendRequest.
     */
    private void sendTemplate(String name, List duration, String urlFilterEnable, String urlFilterPolicy, List<String> urlFilterList) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("CmdType", "SET_PARENTAL_CTRL_TEMPLATE");
        paramMap.put("Name", name);
        paramMap.put("Duration", duration);
        paramMap.put("UrlFilterEnable", urlFilterEnable);
        paramMap.put("UrlFilterPolicy", urlFilterPolicy);
        paramMap.put("UrlFilterList", urlFilterList);
        paramMap.put("SequenceId", "0x00000001");
        paramMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socket, paramMap);
    }


    /**
     * Runs from message 1. A null or empty parseResponse result shows a network error, and valid
     * JSON is mapped the same way as on the remote path.
     */
    private void handleResponse(String response) {

        if (view != null) {
            response = RpcMessages.parseResponse(response);
            if (response == null || AppUtils.isEmptyString(response)) {
                view.showNetworkError();
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                String Status = object.optString("Status");
                if (Status.equals("0"))
                    view.onAddModeResult(true);
                else if (object.optString("FailReason").equals("TEMPLATE_ULTRALIMIT"))
                    view.onModeLimitReached();
                else
                    view.onAddModeResult(false);
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not JSON but equals "0", "1" or "2" goes to showLocalAuthError;
                // other unparseable text makes no view call.
                if (response.equals("0"))
                    view.showLocalAuthError("0");
                else if (response.equals("1"))
                    view.showLocalAuthError("1");
                else if (response.equals("2"))
                    view.showLocalAuthError("2");
            }
        }
    }
}
