/*
 * Fetches a device's wifi info by MAC and shows the returned Info text as a toast. It chooses one
 * of two paths from the stored "Local" login value. On the local path, fetchWifiInfo posts message
 * 2 to the handler, which opens the gateway socket; socket callbacks post 0 to send the request
 * and 1 once the reply is in. The handler then parses that reply. The mac, response and
 * pendingAction fields are shared by fetchWifiInfo, the handler and the socket callbacks. On the
 * remote path, the GatewayApi call runs on an io thread and its result is handled on the main
 * thread.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.presenter.MessageContract.MessagePresenter;
import com.zalvivex.hebei.components.equipments.presenter.MessageContract.MessageView;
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

public class WifiInfoPresenter2 extends BasePresenter<MessageView> implements MessagePresenter<MessageView> {

    /**
     * Collects the socket reply fragment by fragment; it is cleared before each connect so an
     * earlier reply is not parsed together with the new one.
     */
    private String response = "";

    // 1 while a wifi info request over the local gateway socket is pending
    private int pendingAction;

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * presenter; socket callbacks post here, so sending and parsing happen on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // socket connected: send the request
                case 0:
                    // Messages 0 and 1 act only for the wifi info action, which fetchWifiInfo
                    // marks by setting pendingAction to 1 before starting the connect.
                    if (pendingAction == 1) {
                        requestWifiInfo(mac);
                    }
                    break;
                // complete response received: parse it
                case 1:
                    if (pendingAction == 1) {
                        parseWifiResponse(response);
                    }
                    break;
                // (re)connect to the gateway
                case 2:
                    response = "";
                    // An open connection is dropped first, so every request starts on a fresh
                    // connection to the gateway address from storage, port 17999.
                    if (!socketClient.isConnected()) {
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketClient.disconnect();
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by fetchWifiInfo and read later when the connected message arrives, so it must be set
     * before message 2 is posted.
     */
    private String mac;


    GatewayApi api;

    public WifiInfoPresenter2(GatewayApi api) {
        this.api = api;
    }

    public void fetchWifiInfo(String mac) {
        this.mac = mac;

        // Any value other than the exact string "true" takes the remote API path.
        String local = storage.getLoginValue(MyApplication.getAppContext(), "Local");

        // 本地API
        if (local.equals("true")) {
            pendingAction = 1;
            handler.sendEmptyMessage(2);

        } else {
            // With no view attached, the remote request is not made.
            if (view != null) {
                addSubscription(api.getDeviceWifiInfo(mac)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleBody((ResponseBody) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Maps the failure type to a view message: refused connection,
                                // timeout, or any other error.
                                if (e instanceof ConnectException) {
                                    view.showNetworkException();
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showNetworkTimeout();
                                } else {
                                    view.showNetworkError();
                                }
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    // The body is read once into str; an empty string counts as a
                                    // network error.
                                    String str = body.string();

                                    if (body == null || AppUtils.isEmptyString(str)) {
                                        view.showNetworkError();
                                        return;

                                    }
                                    // A null result from parseParameter only hides loading and
                                    // shows no error.
                                    String networkInfo = EquipmentPresenter.parseParameter(str);
                                    if (networkInfo != null) {

                                        JSONObject responseInfo = new JSONObject(networkInfo);
                                        // Status "0" means success and Info is shown; any other
                                        // status, including a missing one (optString gives an
                                        // empty string), shows a network error.
                                        if (responseInfo.optString("Status").equals("0")) { // success
                                            String info = responseInfo.optString("Info");


                                            view.showToast(info);


                                        } else {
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
     * Builds the GET_DEV_WIFI_INFO command with the single MAC wrapped in a list, a fixed sequence
     * id and the stored token, then has RpcMessages write it to the connected socket.
     */
    private void requestWifiInfo(String mac) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("CmdType", "GET_DEV_WIFI_INFO");
        List<String> macs = new ArrayList<>();
        macs.add(mac);
        properties.put("MAC", macs);
        properties.put("SequenceId", "0x00000001");
        properties.put("Token", RpcMessages.getToken(storage));

        RpcMessages.sendRequest(socketClient, properties);
    }

    /**
     * Connect and reply events are forwarded to the handler as messages 0 and 1; connect failures
     * and errors go to the view when one is attached.
     */
    private SocketThread socketClient = new SocketThread() {

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) {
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
            response += message;
            // The first fragment containing a closing brace ends the reply: message 1 is posted
            // with everything gathered so far and the connection is closed. For example, fragments
            // {"Status" and :"0"} give response {"Status":"0"} and trigger parsing on the second.
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);
                if (socketClient.isConnected()) {
                    socketClient.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    /**
     * RpcMessages.parseResponse turns the raw socket text into a result string, and JSON results
     * are checked as on the remote path, with Status "0" showing Info as a toast.
     */
    private void parseWifiResponse(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result != null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject dataJobj = new JSONObject(result);
                    if (dataJobj.optString("Status").equals("0")) { // success

                        String info = dataJobj.optString("Info");

                        view.showToast(info);


                    } else {
                        view.showNetworkError();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // A result that is not JSON is read as a local authorization code: "0", "1" or
                    // "2" goes to showLocalAuthError, and any other text shows nothing.
                    if (result.equals("0")) {
                        view.showLocalAuthError("0");

                    } else if (result.equals("1")) {
                        view.showLocalAuthError("1");

                    } else if (result.equals("2")) {
                        view.showLocalAuthError("2");

                    }
                }
            } else {
                // A null or empty parsed result shows a network error.
                view.showNetworkError();
            }
        }
    }
}
