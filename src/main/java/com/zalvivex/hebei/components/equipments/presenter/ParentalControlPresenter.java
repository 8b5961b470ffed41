/*
 * Reads a device's parental-control template and applies a template to a device, reporting each
 * outcome to the mode-selection view. When the stored login value "Local" is "true", it talks to
 * the gateway over a socket on port 17999. Otherwise it calls GatewayApi through RxJava, with the
 * work on the io scheduler and the results on the main thread. Locally, a public method records
 * its arguments and mode, then posts 2 to connect; onConnected posts 0 to send the command for
 * that mode, and onMessage collects the reply and posts 1 to parse it. mac, templateMac, mode and
 * response are shared across these steps, so only the most recent request is tracked.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionInfoBean;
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

public class ParentalControlPresenter extends BasePresenter<ModeSelectionInfoContract.ModeSelectionInfoView> implements ModeSelectionInfoContract.ModeSelectionInfoPresenter<ModeSelectionInfoContract.ModeSelectionInfoView> {

    /**
     * Remote gateway API, used only on the non-local paths and set once by the constructor.
     */
    GatewayApi model;

    public ParentalControlPresenter(GatewayApi model) {
        this.model = model;
    }

    /**
     * Stores mac for the local query and then picks the path. mode 1 leads to
     * GET_PARENTAL_CTRL_TEMPLATE and parseModeSelection. Remotely, nothing happens while no view
     * is attached.
     */
    public void loadModeSelection(String mac) {
        this.mac = mac;
        // getLoginValue must not return null, because equals is called on its result; any value
        // other than "true" selects the remote path.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(model.getParentalCtrlTemplate(mac)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    // Reads the whole body as text; a failure while reading or
                                    // parsing JSON is caught below and shows a network error.
                                    String response = body.string();
                                    if (body == null || AppUtils.isEmptyString(response)) {
                                        view.showNetworkError();
                                    } else {
                                        String result = EquipmentPresenter.parseParameter(response);
                                        if (result != null) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String status = jsonObject.optString("Status");
                                            // Status "0" is turned into a ModeSelectionInfoBean.
                                            // Any other status, including a missing one that
                                            // optString reads as empty, shows a network error.
                                            if (status.equals("0")) {
                                                Gson gson = new Gson();
                                                ModeSelectionInfoBean bean = gson.fromJson(result, ModeSelectionInfoBean.class);
                                                view.showModeInfo(bean);
                                            } else {
                                                view.showNetworkError();
                                            }
                                        } else {
                                            // A null unwrap result only hides loading, with no
                                            // message.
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
                                // Refused connection, timeout and any other failure each map to
                                // their own view message.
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
     * Records both arguments before picking the path, because the local path reads them later,
     * once the socket connects. mode 2 leads to SET_ATTCH_PARENTAL_CTR and parseApplyResult.
     */
    public void applyParentalControl(String templateMac, String mac) {
        this.templateMac = templateMac;
        this.mac = mac;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 2;
            handler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(model.setDeviceParentalCtrl(templateMac, mac)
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
                                        String result = EquipmentPresenter.parseParameter(response);
                                        if (result != null) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // On success the view only gets setLoading(true);
                                                // the payload is not read any further.
                                                view.setLoading(true);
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
     * Last MAC passed to either public method, read on the handler once connected.
     */
    private String mac;
    /**
     * Template MAC from applyParentalControl, used only when mode is 2.
     */
    private String templateMac;
    /**
     * 1 for template query, 2 for apply; stays 0 until a local call, and messages 0 and 1 then do
     * nothing.
     */
    private int mode;
    /**
     * Reply buffer; message 2 clears it before connecting and message 1 hands it to the parser for
     * the current mode.
     */
    private String response = "";

    /**
     * The no-argument Handler constructor binds it to the looper of the creating thread; socket
     * callbacks post here so that sending and parsing run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //连接成功
                    if (mode == 1) {
                        sendTemplateQuery(mac);
                    } else if (mode == 2) {
                        sendApplyTemplateCmd(templateMac, mac);
                    }
                    break;
                case 1: // 接收成功
                    if (mode == 1) {
                        parseModeSelection(response);
                    } else if (mode == 2) {
                        parseApplyResult(response);
                    }
                    break;
                case 2: // 连接网关
                    response = "";
                    // A live connection from an earlier request is closed first, so each command
                    // starts on a fresh connection to the stored gateway address.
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
     * Socket callbacks that hand each step to handler by message number instead of doing the work
     * themselves.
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
                // A failed connect is shown to the view as a Wi-Fi timeout.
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
            // Chunks are appended until one contains '}'. That chunk posts 1 and closes the
            // socket, so {"Status": followed by "0"} is parsed once, as one joined string.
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
                // Socket errors after connect show a plain timeout rather than the Wi-Fi timeout.
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    /**
     * Builds GET_PARENTAL_CTRL_TEMPLATE with name under "Name", plus the fixed sequence id and the
     * stored token, and sends it on socketListener.
     */
    private void sendTemplateQuery(String name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("CmdType", "GET_PARENTAL_CTRL_TEMPLATE");
        dataMap.put("Name", name);
        dataMap.put("SequenceId", "0x00000001");
        dataMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, dataMap);
    }

    /**
     * Unwraps the reply with RpcMessages.parseResponse; Status "0" is turned into a
     * ModeSelectionInfoBean for showModeInfo, and any other status shows a network error.
     */
    private void parseModeSelection(String response) {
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
                        ModeSelectionInfoBean bean = gson.fromJson(result, ModeSelectionInfoBean.class);
                        view.showModeInfo(bean);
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
     * Puts the first argument under "MAC" and the second under "TemplateName", along with the
     * fixed sequence id and the stored token.
     */
    private void sendApplyTemplateCmd(String mac, String name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("CmdType", "SET_ATTCH_PARENTAL_CTR");
        dataMap.put("MAC", mac);
        dataMap.put("TemplateName", name);
        dataMap.put("SequenceId", "0x00000001");
        dataMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, dataMap);
    }

    /**
     * Same unwrap and Status check as parseModeSelection, but success only calls setLoading(true);
     * non-JSON codes "0" to "2" go to showLocalAuthError.
     */
    private void parseApplyResult(String response) {
        if (view != null) {
            String result = RpcMessages.parseResponse(response);
            if (result == null || AppUtils.isEmptyString(result)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.setLoading(true);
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
