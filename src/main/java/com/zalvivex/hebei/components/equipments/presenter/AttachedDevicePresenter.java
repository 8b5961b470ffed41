/*
 * Loads, for the attached-device screen, either one device's LAN info by MAC or the list of
 * attached device names, and passes the outcome to the view. When the stored login value "Local"
 * is "true", it talks to the gateway directly over a socket on port 17999. Otherwise it calls
 * GatewayApi through RxJava, running the request on the io scheduler and delivering the result on
 * the main thread. The socket path is driven by handler messages: a public load method sets mode
 * and posts 2, which reconnects; onConnected posts 0, which sends the command picked by mode;
 * onMessage gathers the reply and posts 1, which parses it with the parser picked by mode. mode,
 * mac and response are shared by these steps, so a second load started before the first reply
 * arrives replaces them.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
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

public class AttachedDevicePresenter extends BasePresenter<AttachNameDetailContract.AttachNameDetailView> implements AttachNameDetailContract.AttachNameDetailPresenter<AttachNameDetailContract.AttachNameDetailView> {

    /**
     * Remote gateway API, used only on the non-local path of both load methods and set once by the
     * constructor.
     */
    GatewayApi model;

    public AttachedDevicePresenter(GatewayApi model) {
        this.model = model;
    }

    /**
     * Stores mac for sendLanNetInfoCmd and then picks the path. Locally, mode 1 makes the later
     * connect send GET_LAN_NET_INFO_EX and parse the reply with parseLanNetInfo. Remotely, nothing
     * is requested while no view is attached.
     */
    public void loadDeviceInfo(String mac) {
        this.mac = mac;
        // getLoginValue must not return null here, because equals is called on its result; any
        // value other than "true" selects the remote path.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            // Message 2 clears the buffer and opens the connection; the command itself goes out
            // only after onConnected posts 0.
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(model.getLanNetInfo(mac)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    // Reads the whole body as text; any failure while reading or
                                    // parsing lands in the catch below and shows a network error.
                                    String result = body.string();
                                    if (body == null || AppUtils.isEmptyString(result)) {
                                        view.showNetworkError();
                                    } else {
                                        // parseParameter is run twice on the same text. A non-null
                                        // result is passed raw to showToast, while null only hides
                                        // loading and shows no message.
                                        if (EquipmentPresenter.parseParameter(result) != null) {
                                            view.showToast(EquipmentPresenter.parseParameter(result));
                                        } else {
                                            view.hideLoading();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showNetworkError();
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Maps the failure type to a view message: a refused connection, a
                                // timeout, or anything else as a generic network error.
                                if (e instanceof ConnectException) {
                                    view.showNetworkException();
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showNetworkTimeout();
                                } else {
                                    view.showNetworkError();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Same two-path flow as loadDeviceInfo but with no MAC. Locally, mode 2 sends GET_ATTCH_NAME;
     * remotely, the reply is turned into a GetAttchNameBean.
     */
    public void loadAttachName() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(model.getAttachedDeviceNames()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String response = body.string();
                                    if (body == null || AppUtils.isEmptyString(response)) {
                                        view.showNetworkError();
                                    } else {
                                        // result is the unwrapped payload; it is read once as a
                                        // JSONObject to check Status and then again by Gson into
                                        // the bean.
                                        String result = EquipmentPresenter.parseParameter(response);
                                        if (result != null) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String status = jsonObject.optString("Status");
                                            // Only Status "0" counts as success; a missing Status
                                            // comes back from optString as the empty string and
                                            // falls to the error branch.
                                            if (status.equals("0")) {
                                                Gson gson = new Gson();
                                                GetAttchNameBean bean = gson.fromJson(result, GetAttchNameBean.class);
                                                view.showAttachName(bean);
                                            } else {
                                                view.showNetworkError();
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
                        }));
            }
        }
    }

    /**
     * MAC from the last loadDeviceInfo call, read later on the handler when the socket connects.
     */
    private String mac;
    /**
     * Selects the command and the parser in the handler: 1 for LAN info, 2 for attached names.
     * Before any local load it is 0, and messages 0 and 1 then do nothing.
     */
    private int mode;
    /**
     * Reply text gathered from socket chunks; message 2 clears it before each connect, and message
     * 1 hands it to the parser.
     */
    private String response = "";

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the presenter. The socket callbacks post to it, so sending and parsing run on
     * that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //连接成功
                    if (mode == 1) {
                        sendLanNetInfoCmd();
                    } else if (mode == 2) {
                        sendAttachNameCmd();
                    }
                    break;
                case 1: // 接收成功
                    if (mode == 1) {
                        parseLanNetInfo(response);
                    } else if (mode == 2) {
                        parseAttachName(response);
                    }
                    break;
                case 2: // 连接网关
                    response = "";
                    // An open connection left from an earlier request is dropped first, so the new
                    // command always goes over a fresh connection to the stored gateway address.
                    if (!socketListener.isConnected()) {
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketListener.disconnect();
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
        }
    };

    /**
     * Callbacks of the gateway socket. They pass each step to handler by message number instead of
     * sending or parsing the request themselves.
     */
    private SocketThread socketListener = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view!= null) {
                // A failed connect is reported to the view as a Wi-Fi timeout.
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
            // A reply can arrive in several chunks, so each chunk is appended. The first chunk
            // that contains '}' ends the reply: it posts 1 for parsing and closes the connection.
            // For example, the chunks {"Status": and "0"} are parsed once, as one joined text.
            response += message;
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);
                if (socketListener.isConnected()) {
                    socketListener.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                // Errors on the socket show a plain timeout, unlike onConnectFailed, which shows a
                // Wi-Fi timeout.
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    /**
     * Builds the GET_LAN_NET_INFO_EX request from mac and sends it through RpcMessages on
     * socketListener. mac must be non-null. A mac of "0" leaves the MAC list empty, giving "MAC":
     * [], while any other value, say "aa:bb", becomes its only entry.
     */
    private void sendLanNetInfoCmd() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("CmdType", "GET_LAN_NET_INFO_EX");
        List<String> list = new ArrayList<>();
        if (!mac.equals("0")) {
            list.add(mac);
        }
        dataMap.put("MAC", list);
        // Both send methods here use the same fixed sequence id; the token comes from stored login
        // data through RpcMessages.
        dataMap.put("SequenceId", "0x00000001");
        dataMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, dataMap);
    }

    /**
     * Unwraps the raw reply with RpcMessages.parseResponse. Status "0" shows the whole payload
     * through showToast, and any other status shows a network error.
     */
    private void parseLanNetInfo(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showToast(result);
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
            }
        }
    }

    /**
     * Sends GET_ATTCH_NAME with a MAC list that is always empty, so mac plays no part on this
     * path.
     */
    private void sendAttachNameCmd() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("CmdType", "GET_ATTCH_NAME");
        List<String> list = new ArrayList<>();
        dataMap.put("MAC", list);
        dataMap.put("SequenceId", "0x00000001");
        dataMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, dataMap);
    }

    /**
     * Works like parseLanNetInfo, but on Status "0" it parses the payload with Gson into
     * GetAttchNameBean for showAttachName; the same bare codes go to showLocalAuthError.
     */
    private void parseAttachName(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        Gson gson = new Gson();
                        GetAttchNameBean bean = gson.fromJson(result, GetAttchNameBean.class);
                        view.showAttachName(bean);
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
            }
        }
    }
}
