/*
 * Reads or changes the upstream and downstream bandwidth of one attached device, identified by
 * MAC, and reports the outcome to the view. When the stored login value "Local" is "true", the
 * request goes straight to the gateway over a socket on port 17999, driven by handler messages: 2
 * reconnects, 0 sends once connected, and 1 parses once a reply chunk holds "}". Otherwise it goes
 * through a GatewayApi observable that runs on the io scheduler and delivers on the main thread.
 * The socket path keeps its inputs and the growing reply in fields, and mode decides which request
 * and which parser the shared handler runs.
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BandwidthPresenter extends BasePresenter<ConfirmContract.ConfirmView> implements
        ConfirmContract.ConfirmPresenter<ConfirmContract.ConfirmView> {
    /**
     * Used only on the remote path; it is set once by the constructor.
     */
    GatewayApi api;
    /**
     * Reply text collected from socket chunks; message 2 clears it before each connect so chunks
     * of an earlier reply are not prefixed to the next one.
     */
    private String response = "";
    /**
     * Only the local branches set it, and it keeps its last value afterwards; while it is still 0,
     * messages 0 and 1 do nothing.
     */
    private int mode;  //1:本地获取带宽,2:本地设置带宽
    private String mac;
    /**
     * Requested rates kept for the local set path: sendSetBandwidth sends them, and a successful
     * reply echoes them back through showStatus.
     */
    private String upBandwidth;
    private String downBandwidth;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * presenter, so the send and parse steps run there whatever thread the socket callbacks use.
     * For one local request the messages come in the order 2, then 0 after onConnected, then 1
     * after the closing chunk.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by onConnected; it sends the request that matches mode, using the fields
                // stored by loadBandwidth or setBandwidth.
                case 0:
                    if (mode == 1) {
                        sendGetBandwidth(mac);
                    } else if (mode == 2) {
                        sendSetBandwidth(mac, upBandwidth, downBandwidth);
                    }
                    break;
                // Posted by onMessage when a chunk contains "}"; the whole accumulated response
                // goes to the parser for the current mode.
                case 1:
                    if (mode == 1)
                        handleBandwidthResponse(response);
                    else if (mode == 2)
                        handleSetBandwidthResponse(response);
                    break;
                case 2:
                    response = "";
                    // An open connection is closed first so that every request goes through a
                    // fresh connect and its onConnected callback, which posts message 0.
                    if (!socket.isConnected())
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    else {
                        socket.disconnect();
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };
    /**
     * These callbacks only log, report a connect failure or error to the view, or post handler
     * messages; the request itself is sent from message 0.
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
            // The view check means a failure that arrives with no view attached is only logged.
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
            // A reply may arrive in several chunks: {"Status": followed by "0"} is joined into
            // {"Status":"0"}, and only the second chunk, which holds "}", posts message 1.
            // Disconnecting straight after lets the next request's message 2 take the plain
            // connect branch.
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

    public BandwidthPresenter(GatewayApi api) {
        this.api = api;
    }

    @Override
    public void loadBandwidth(String mac) {
        this.mac = mac;
        // The "Local" login value picks the transport; a null return would throw here, because
        // equals is called on it.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            // mac was stored in a field just before this because the local send happens later, in
            // message 0.
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            // The remote call is made only while a view is attached. The request runs on the io
            // scheduler, results arrive on the main thread, and addSubscription takes the
            // subscription.
            addSubscription(api.getDeviceBandwidth(mac)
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
                            // Any exception in here, including bad JSON, is shown as a network
                            // error; a null decode result only hides loading.
                            try {
                                String result = body.string();
                                if (body == null || AppUtils.isEmptyString(result)) {
                                    view.showNetworkError();
                                    return;
                                }
                                // parseParameter decodes the body. Success needs Status "0" plus
                                // UsBandwidth and DsBandwidth that are neither empty nor "-1":
                                // {"Status":"0","UsBandwidth":"512","DsBandwidth":"1024"} shows
                                // 512 and 1024. A missing key reads as "" through optString and
                                // shows a network error.
                                result = EquipmentPresenter.parseParameter(result);
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    String Status = object.optString("Status");
                                    if (Status.equals("0")) {
                                        String upBandwidth;
                                        if (object.optString("UsBandwidth") != null)
                                            upBandwidth = object.optString("UsBandwidth");
                                        else
                                            upBandwidth = "-1";
                                        String downBandwidth;
                                        if (object.optString("DsBandwidth") != null)
                                            downBandwidth = object.optString("DsBandwidth");
                                        else
                                            downBandwidth = "-1";
                                        if (AppUtils.isEmptyString(upBandwidth) || upBandwidth.equals("-1") || AppUtils.isEmptyString(downBandwidth)
                                                || downBandwidth.equals("-1"))
                                            view.showNetworkError();
                                        else
                                            view.showMessage(upBandwidth, downBandwidth);
                                    } else
                                        view.showNetworkError();
                                } else view.hideLoading();
                            } catch (Exception e) {
                                if (view != null)
                                    view.showNetworkError();
                            }
                        }
                    }));
        }
    }

    /**
     * Chooses the transport the same way as loadBandwidth; all three values go into fields first
     * because the local send happens later, in message 0.
     */
    @Override
    public void setBandwidth(String mac, String upBandwidth, String downBandwidth) {
        this.mac = mac;
        this.upBandwidth = upBandwidth;
        this.downBandwidth = downBandwidth;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else if (view != null) {
            addSubscription(api.setDeviceBandwidth(mac, upBandwidth, downBandwidth)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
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
                                result = EquipmentPresenter.parseParameter(result);
                                if (result != null) {
                                    JSONObject object = new JSONObject(result);
                                    String Status = object.optString("Status");
                                    // Success echoes the requested rates, PARAMETER_OUT_RANGE
                                    // calls showLoading, and any other failure calls
                                    // showStatus(false) with empty rates. Here upBandwidth and
                                    // downBandwidth are the method parameters captured by the
                                    // subscriber, not the fields.
                                    if (Status.equals("0"))
                                        view.showStatus(true, upBandwidth, downBandwidth);
                                    else if (object.optString("FailReason").equals("PARAMETER_OUT_RANGE"))
                                        view.showLoading();
                                    else
                                        view.showStatus(false, "", "");
                                } else view.hideLoading();
                            } catch (Exception e) {
                                if (view != null)
                                    view.showNetworkError();
                            }
                        }
                    }));
        }
    }

    /**
     * Builds the GET_ATTACH_DEVICE_BANDWIDTH command with a fixed SequenceId and the token read
     * from storage, and RpcMessages.sendRequest writes it to the socket.
     */
    private void sendGetBandwidth(String mac) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("CmdType", "GET_ATTACH_DEVICE_BANDWIDTH");
        paramMap.put("MAC", mac);
        paramMap.put("SequenceId", "0x00000001");
        paramMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socket, paramMap);
    }


    /**
     * Runs from message 1 with the collected socket text. RpcMessages.parseResponse extracts the
     * payload, and a null or empty result shows a network error; valid JSON goes through the same
     * Status and rate checks as the remote path.
     */
    private void handleBandwidthResponse(String response) {

        if (view != null) {
            response = RpcMessages.parseResponse(response);
            if (response == null || AppUtils.isEmptyString(response)) {
                view.showNetworkError();
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                String Status = object.optString("Status");
                if (Status.equals("0")) {
                    String upBandwidth;
                    if (object.optString("UsBandwidth") != null)
                        upBandwidth = object.optString("UsBandwidth");
                    else
                        upBandwidth = "-1";
                    String downBandwidth;
                    if (object.optString("DsBandwidth") != null)
                        downBandwidth = object.optString("DsBandwidth");
                    else
                        downBandwidth = "-1";
                    if (AppUtils.isEmptyString(upBandwidth) || upBandwidth.equals("-1") || AppUtils.isEmptyString(downBandwidth)
                            || downBandwidth.equals("-1"))
                        view.showNetworkError();
                    else
                        view.showMessage(upBandwidth, downBandwidth);
                } else
                    view.showNetworkError();
            } catch (JSONException e) {
                e.printStackTrace();
                // A payload that is not JSON but is exactly "0", "1" or "2" is passed to
                // showLocalAuthError; any other unparseable text leaves the view unchanged.
                if (response.equals("0"))
                    view.showLocalAuthError("0");
                else if (response.equals("1"))
                    view.showLocalAuthError("1");
                else if (response.equals("2"))
                    view.showLocalAuthError("2");
            }
        }
    }

    /**
     * Adds the requested rates to the same fixed SequenceId and token fields that the get command
     * uses.
     */
    private void sendSetBandwidth(String mac, String upBandwidth, String downBandwidth) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("CmdType", "SET_ATTACH_DEVICE_BANDWIDTH");
        paramMap.put("MAC", mac);
        paramMap.put("UsBandwidth", upBandwidth);
        paramMap.put("DsBandwidth", downBandwidth);
        paramMap.put("SequenceId", "0x00000001");
        paramMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socket, paramMap);
    }


    /**
     * Unlike the remote set path, a failure without PARAMETER_OUT_RANGE shows a network error here
     * rather than showStatus(false), and the rates echoed on success are the fields stored by
     * setBandwidth.
     */
    private void handleSetBandwidthResponse(String response) {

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
                    view.showStatus(true, upBandwidth, downBandwidth);
                else if (object.optString("FailReason").equals("PARAMETER_OUT_RANGE"))
                    view.showLoading();
                else
                    view.showNetworkError();
            } catch (JSONException e) {
                e.printStackTrace();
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
