/*
 * Reboots the gateway. When the stored "Local" login value is "true", it sends a reboot command
 * over a socket to the gateway on port 17999; otherwise it calls GatewayApi.rebootGateway. The
 * local path sets mode to 1, clears receivedData and posts message 2. The handler then connects,
 * onConnected posts 0 to send the command, and onMessage buffers reply chunks until one contains
 * "}", at which point it posts 1 to parse them and disconnects. Success on either path calls
 * setSwitchState(true) on the view.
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

public class RebootPresenter extends BasePresenter<SwitchStateContract.View2> implements SwitchStateContract.Presenter<SwitchStateContract.View2> {

    GatewayApi api;
    /**
     * Only mode 1 makes handler cases 0 and 1 act. Before reboot() sets it, those messages are
     * ignored.
     */
    private int mode; // 1=reboot
    /**
     * The reply buffer is cleared in reboot() before each local request, not in handler case 2.
     */
    private String receivedData = "";

    public RebootPresenter(GatewayApi api) {
        this.api = api;
    }

    public void reboot() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            receivedData = "";
            // Connecting happens through the handler; the command is sent from case 0 only after
            // the socket reports it is connected.
            handler.sendEmptyMessage(2);
        } else {
            // With no view attached, no remote request is made, since every result is reported
            // through the view.
            if (view != null) {
                addSubscription(api.rebootGateway().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refused connection, a timeout and other failures each show a different
                        // view message.
                        if (e instanceof ConnectException) {
                            view.showNetworkException();
                        } else if (e instanceof SocketTimeoutException) {
                            view.showNetworkTimeout();
                        } else {
                            view.showNetworkError();
                        }
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            // string() reads the whole body, which can be consumed only once.
                            String str = body.string();
                            if (body != null && !AppUtils.isEmptyString(str)) {
                                // A null result from parseParameter only hides the loading
                                // indicator and shows no error.
                                String result = EquipmentPresenter.parseParameter(str);
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.optString("Status");
                                    // Only Status "0" counts as success. A missing Status reads as
                                    // "" and shows a network error.
                                    if (code.equals("0")) {
                                        view.setSwitchState(true);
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
                            // Any read or JSON failure falls back to the generic network error.
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
            }
        }
    }

    /**
     * Builds the local reboot command with a fixed sequence id and the stored token, and sends it
     * through RpcMessages on the open socket.
     */
    private void sendRebootCommand() {
        Map<String, Object> map = new HashMap<>();
        map.put("CmdType", "HG_COMMAND_REBOOT");
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, map);
    }

    /**
     * Parses the buffered local reply. JSON with Status "0" sets the switch state; any other
     * status shows a network error. A payload of "0", "1" or "2" is not JSON, so it reaches
     * showLocalAuthError with that code. Other non-JSON text calls nothing on the view.
     */
    private void handleRebootResponse(String data) {
        if (view != null) {
            String payload = RpcMessages.parseResponse(data);
            if (payload != null && !AppUtils.isEmptyString(payload)) {
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.setSwitchState(true);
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
            } else {
                view.showNetworkError();
            }
        }
    }

    // 0: connected, send the command; 1: full reply received; 2: (re)connect to the gateway
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // There is no default branch; any other message code does nothing.
            switch (msg.what) {
                case 0:
                    if (mode == 1) {
                        sendRebootCommand();
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        handleRebootResponse(receivedData);
                    }
                    break;
                case 2:
                    // Reopening an existing connection makes onConnected fire again, which posts 0
                    // to send the command.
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
     * Socket callbacks that drive the local reboot. A successful connect posts 0, text is buffered
     * until a chunk closes the reply, and a failed connect or a socket error is shown on the view
     * if one is attached.
     */
    private SocketThread connectListener = new SocketThread() {
        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) {
                view.showWifiTimeout();
            }
        }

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
        public void onMessage(String s) {
            Log.d("OpenWrt", s);
            receivedData += s;
            // A chunk containing "}" ends the reply. For example, chunks {"Status": and "0"} post
            // 1 only after the second one, and the socket is then closed.
            if (s.contains("}")) {
                handler.sendEmptyMessage(1);
                if (connectListener.isConnected()) {
                    connectListener.disconnect();
                }
            }
        }

        @Override
        public void onSent(String s) {
            Log.d("OpenWrt", s);
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                view.showTimeout();
            }
        }
    };
}
