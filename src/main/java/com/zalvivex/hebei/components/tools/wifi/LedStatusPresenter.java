/*
 * Reads or sets the gateway LED status in one of two ways. When the stored "Local" login value is
 * "true", it talks to the gateway over a socket on port 17999; otherwise it goes through
 * GatewayApi. On the local path the public method records mode (and pendingValue for a set) and
 * posts message 2. The handler then clears receivedData and connects, onConnected posts 0 to send
 * the command for the current mode, and onMessage adds reply chunks to receivedData until a chunk
 * contains "}". At that point it posts 1 to parse the buffer and disconnects. mode, pendingValue
 * and receivedData are shared across these steps, so a second request started before the first
 * reply arrives overwrites them.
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

public class LedStatusPresenter extends BasePresenter<WpsStatusContract.View2> implements WpsStatusContract.Presenter<WpsStatusContract.View2> {

    GatewayApi api;
    /**
     * The value to send in the local set command. setLedStatus stores it before connecting, and
     * handler case 0 reads it once the socket is up.
     */
    private String pendingValue;
    /**
     * Decides which command case 0 sends and which parser case 1 runs. Any other value, such as
     * the initial 0, makes both cases do nothing.
     */
    private int mode; // 1=set, 2=get
    /**
     * The reply text, gathered across socket chunks and cleared in handler case 2 before each
     * connect.
     */
    private String receivedData = "";

    public LedStatusPresenter(GatewayApi api) {
        this.api = api;
    }

    public void setLedStatus(String status) {
        this.pendingValue = status;
        // The local path only posts message 2. The command itself goes out later, from handler
        // case 0, after the socket reports it is connected.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            handler.sendEmptyMessage(2);
        } else {
            // With no view attached, no remote request is made, since every outcome is reported
            // through the view.
            if (view != null) {
                // The request runs on the io scheduler and delivers on the scheduler from
                // AndroidSchedulers.mainThread(). The subscription is registered through addSubscription.
                addSubscription(api.setLedStatus(status).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refused connection, a timeout and any other failure each show a
                        // different view message.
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
                            // string() reads the whole response body, which can be consumed only
                            // once.
                            String str = body.string();
                            if (body != null && !AppUtils.isEmptyString(str)) {
                                // parseParameter extracts the payload from the raw reply. A null
                                // result only hides the loading indicator and shows no error.
                                String result = EquipmentPresenter.parseParameter(str);
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.optString("Status");
                                    // Only Status "0" counts as success. A missing Status gives ""
                                    // from optString, so it is reported as a network error like
                                    // any other code.
                                    if (code.equals("0")) {
                                        view.setSwitchOn(true);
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
     * Uses the same two paths as setLedStatus, with mode 2 and no pending value. On success the
     * reply's LEDStatus text goes to showMessage.
     */
    public void getLedStatus() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getLedStatus().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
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

                    public void handleResponse(ResponseBody body) {
                        try {
                            String str = body.string();
                            if (body != null && !AppUtils.isEmptyString(str)) {
                                String result = EquipmentPresenter.parseParameter(str);
                                if (result != null) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.optString("Status");
                                    if (code.equals("0")) {
                                        // This local variable shadows the mode field; the field is
                                        // not changed here.
                                        String mode = jsonObject.optString("LEDStatus");
                                        // optString returns "" for a missing key, so showMessage
                                        // can receive an empty string.
                                        if (mode != null) {
                                            view.showMessage(mode);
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
     * Builds the local set command as a key/value map, with a fixed sequence id and a token read
     * from storage, and sends it through RpcMessages on the connected socket. It is called only
     * from handler case 0.
     */
    private void sendSetLedCommand(String ledStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("CmdType", "SET_LED_STATUS");
        map.put("LEDStatus", ledStatus);
        // Every command uses the same sequence id. Replies are matched to their parser by mode,
        // not by id.
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, map);
    }

    /**
     * Parses the buffered local reply. A JSON payload with Status "0" turns the switch on; any
     * other status shows a network error. A non-JSON payload is compared with the codes: "1", for
     * example, makes new JSONObject throw, and showLocalAuthError("1") follows. Any other non-JSON
     * text calls nothing on the view.
     */
    private void handleSetLedResponse(String data) {
        // A reply that arrives after the view is detached is dropped without parsing.
        if (view != null) {
            String payload = RpcMessages.parseResponse(data);
            if (payload != null && !AppUtils.isEmptyString(payload)) {
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.setSwitchOn(true);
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

    /**
     * The same as the set command, but without an LEDStatus entry.
     */
    private void sendGetLedCommand() {
        Map<String, Object> map = new HashMap<>();
        map.put("CmdType", "GET_LED_STATUS");
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectListener, map);
    }

    /**
     * Works like handleSetLedResponse, but on Status "0" it shows the reply's LEDStatus text
     * instead of turning the switch on.
     */
    private void handleGetLedResponse(String data) {
        if (view != null) {
            String payload = RpcMessages.parseResponse(data);
            if (payload != null && !AppUtils.isEmptyString(payload)) {
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        String ledStatus = jsonObject.optString("LEDStatus");
                        if (ledStatus != null) {
                            view.showMessage(ledStatus);
                        }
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
        // Handler() uses the looper of the thread that built the presenter, so sending and parsing
        // run there and not inside the socket callbacks.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mode == 1) {
                        sendSetLedCommand(pendingValue);
                    } else if (mode == 2) {
                        sendGetLedCommand();
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        handleSetLedResponse(receivedData);
                    } else if (mode == 2) {
                        handleGetLedResponse(receivedData);
                    }
                    break;
                case 2:
                    // Clearing the buffer first stops text from an earlier reply from being joined
                    // onto the new one.
                    receivedData = "";
                    if (!connectListener.isConnected()) {
                        connectListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        connectListener.disconnect();
                        connectListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Socket callbacks that drive the local exchange. A successful connect posts 0, and incoming
     * text is buffered until a chunk ends the reply. A failed connect or a socket error is
     * reported to the view if one is attached.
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
            // A chunk containing "}" is treated as the end of the reply. For example, chunks
            // {"Status": and "0"} post 1 only after the second one, with receivedData holding
            // both. The connection then closes, since each exchange carries a single command.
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
