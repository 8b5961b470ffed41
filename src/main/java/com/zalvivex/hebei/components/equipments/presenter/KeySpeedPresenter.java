/*
 * Sets a device's speedup value and queries LAN network info for a device, either through the REST
 * GatewayApi or over a raw socket to the gateway when the stored "Local" login value is "true".
 * The socket path is driven by the Handler. A public method stores its arguments and mode, then
 * posts message 2 to connect. onConnected posts message 0 to send the command, and onMessage
 * collects chunks into response until one contains "}", then posts message 1 to parse. mode,
 * response, mac, speedup and deviceMac are shared between these steps, so each must be set before
 * message 2 is posted.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeySpeedPresenter extends BasePresenter<SpeedLimitContract.SpeedLimitView> implements SpeedLimitContract.SpeedLimitPresenter<SpeedLimitContract.SpeedLimitView> {

    /**
     * Source of the Rx observables used when the local login value is not "true"; supplied through
     * the constructor.
     */
    GatewayApi api;

    public KeySpeedPresenter(GatewayApi api) {
        this.api = api;
    }

    /**
     * Collects socket reply chunks for the current local request; message 2 clears it before each
     * connect, so one request's text never mixes with the previous one's.
     */
    private String response = "";
    private String deviceMac;
    private int speedup;
    private String mac;
    /**
     * Selects which command the Handler sends and parses: 1 for set speedup, 2 for LAN net info.
     * It is read only when socket events arrive, so it must be set before the connect is posted.
     */
    private int mode;

    /**
     * Example in local mode: setSpeedup(mac, 1) stores both values, sets mode 1 and posts message
     * 2; once connected, SET_ATTACH_SPEEDUP carries Speedup 1 for that MAC. Otherwise the same
     * values go to api.setDeviceSpeedup, with network I/O on the io scheduler and callbacks on the
     * main thread.
     */
    public void setSpeedup(String mac, int speedup) {
        this.mac = mac;
        this.speedup = speedup;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            handler.sendEmptyMessage(2);
        } else {
            // Nothing is sent and nothing is shown while no view is attached.
            if (view != null) {
                addSubscription(
                        api.setDeviceSpeedup(mac, speedup)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Connection refused, socket timeout and every other
                                        // failure map to three distinct view messages.
                                        if (e instanceof ConnectException) {
                                            view.showNetworkException();
                                        } else if (e instanceof SocketTimeoutException) {
                                            view.showNetworkTimeout();
                                        } else {
                                            view.showNetworkError();
                                        }
                                    }

                                    @Override
                                    public void onNext(ResponseBody val) {
                                        parseBody(val);
                                    }

                                    public void parseBody(ResponseBody body) {
                                        try {
                                            String res = body.string();
                                            if (body == null || AppUtils.isEmptyString(res)) {
                                                view.showNetworkError();
                                            } else {
                                                // parseParameter extracts the payload from the body.
                                                // A null payload only hides loading. A payload whose
                                                // Status is "0" enables the view, and any other
                                                // Status disables it.
                                                String s = EquipmentPresenter.parseParameter(res);
                                                if (s != null) {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    if (jsonObject.optString("Status").equals("0")) {
                                                        view.setEnabled(true);
                                                    } else {
                                                        view.setEnabled(false);
                                                    }
                                                } else {
                                                    view.hideLoading();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A read failure or a payload that is not valid JSON
                                            // is reported as a network error.
                                            e.printStackTrace();
                                            view.showNetworkError();
                                        }

                                    }
                                })
                );
            }
        }
    }

    public void queryLanNetInfo(String deviceMac) {
        this.deviceMac = deviceMac;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(
                        api.getLanNetInfo(deviceMac).subscribeOn(Schedulers.io())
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
                                    public void onNext(ResponseBody val) {
                                        parseBody(val);
                                    }

                                    public void parseBody(ResponseBody body) {
                                        try {
                                            String res = body.string();
                                            if (body == null || AppUtils.isEmptyString(res)) {
                                                view.showNetworkError();
                                            } else {
                                                // The extracted payload text itself is shown as a
                                                // toast; a null payload only hides loading.
                                                if (EquipmentPresenter.parseParameter(res) != null) {
                                                    if (EquipmentPresenter.parseParameter(res) != null) {
                                                        view.showToast(EquipmentPresenter.parseParameter(res));
                                                    } else {
                                                        view.hideLoading();
                                                    }

                                                } else {
                                                    view.hideLoading();
                                                }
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
     * Socket shared by both local commands. Its callbacks only log, append to response, post
     * Handler messages or report connection failures to the view.
     */
    private SocketThread socket = new SocketThread() {

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            response += message;
            // A chunk containing "}" is taken as the end of the reply. The socket is then closed,
            // so the next request starts on a fresh connection.
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);

                if (socket.isConnected()) {
                    socket.disconnect();
                }
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            // Posting message 0 instead of sending here moves the send onto the Handler's thread,
            // where mode and the stored arguments are read.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            // A connect timeout shows the Wi-Fi timeout message, while onError below shows the
            // generic timeout.
            if (view != null) {
                view.showWifiTimeout();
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
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter, and every local step runs there. Message 0 sends the command
     * for the current mode and message 1 parses response. Message 2 clears response and connects
     * to the gateway IP read from storage on port 17999.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mode == 1) {
                        sendSetSpeedup(mac, speedup);
                    } else if (mode == 2) {
                        sendGetLanNetInfo();
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        handleSetSpeedup(response);
                    } else if (mode == 2) {
                        handleLanNetInfo(response);
                    }
                    break;
                case 2:
                    response = "";
                    // An open connection is dropped and reopened, so onConnected fires again and
                    // triggers a fresh send.
                    if (!socket.isConnected()) {
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socket.disconnect();
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requires deviceMac to have been set by queryLanNetInfo. A deviceMac of "0" sends an empty
     * MAC list, and any other value sends a one-element list. The token comes from storage and the
     * sequence id is fixed.
     */
    private void sendGetLanNetInfo() {
        Map<String, Object> cmdMap = new HashMap<>();
        cmdMap.put("CmdType", "GET_LAN_NET_INFO_EX");
        List<String> list = new ArrayList<>();
        if (!deviceMac.equals("0")) {
            list.add(deviceMac);
        }
        cmdMap.put("MAC", list);
        cmdMap.put("SequenceId", "0x00000001");
        cmdMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socket, cmdMap);
    }

    /**
     * A JSON payload with Status "0" is shown whole as a toast, and other statuses show a network
     * error. A non-JSON payload of "0", "1" or "2" goes to showLocalAuthError unchanged, while any
     * other non-JSON text shows nothing.
     */
    private void handleLanNetInfo(String response) {

        if (view != null) {
            String s = RpcMessages.parseResponse(response);
            if (s == null || AppUtils.isEmptyString(s)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("Status").equals("0")) {
                        view.showToast(s);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (s.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (s.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (s.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            }
        }
    }

    /**
     * Builds SET_ATTACH_SPEEDUP with the MAC and integer speedup stored by setSpeedup, plus the
     * stored token and the fixed sequence id.
     */
    private void sendSetSpeedup(String deviceMac, int speedup) {
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("CmdType", "SET_ATTACH_SPEEDUP");
        cmd.put("MAC", deviceMac);
        cmd.put("Speedup", speedup);
        cmd.put("SequenceId", "0x00000001");
        cmd.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socket, cmd);
    }

    /**
     * Same parsing rules as handleLanNetInfo, but it toggles the view's enabled state: Status "0"
     * enables, any other Status disables. A null or empty parse result shows a network error.
     */
    private void handleSetSpeedup(String response) {

        if (view != null) {
            String res = RpcMessages.parseResponse(response);
            if (res == null || AppUtils.isEmptyString(res)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optString("Status").equals("0")) {
                        view.setEnabled(true);
                    } else {
                        view.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (res.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (res.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (res.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            }
        }
    }
}
