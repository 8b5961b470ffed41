/*
 * Reads and saves the gateway's Wi-Fi on/off schedule for a ConnectionTestContract view. Each call
 * checks the stored "Local" login value. "true" routes the request over a SocketThread to the
 * gateway; otherwise it goes through GatewayApi with RxJava and is parsed on the main thread. On
 * the socket path the call stores pendingAction (1 read, 2 save) and, for saves, the id, times and
 * enable flag, then posts message 2 to connect. The connection callbacks post message 0 to send
 * the request and message 1 to parse the collected reply. These fields are shared, so a second
 * call before the reply arrives replaces the first call's arguments.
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

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WifiTimerPresenter extends BasePresenter<ConnectionTestContract.View2> implements ConnectionTestContract.Presenter<ConnectionTestContract.View2> {
    /**
     * HTTP transport used when the Local login value is not "true".
     */
    GatewayApi api;
    /**
     * 1 means read the timer and 2 means save it. It picks both the request sent by message 0 and
     * the parser run by message 1.
     */
    private int pendingAction;
    /**
     * Reply text joined across onMessage calls; it is cleared in message 2 just before a new
     * connection is opened.
     */
    private String responseBuffer = "";
    /**
     * Save arguments kept for the socket path. Message 0 sends them after connecting, and on
     * success the id and times are echoed back to the view.
     */
    private int pendingId;
    private String pendingStartTime, pendingEndTime, pendingEnable;

    public WifiTimerPresenter(GatewayApi api) {
        this.api = api;
    }

    @Override
    public void fetchWifiTimer() {
        boolean localMode = storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true");
        if (localMode) {
            // Action 1 makes message 0 send GET_HG_WIFI_TIMER and message 1 parse the reply with
            // handleWifiTimerResponse.
            pendingAction = 1;
            handler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            addSubscription(api.getHgWifiTimer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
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
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                String resp = response.string();
                                if (response != null && !AppUtils.isEmptyString(resp)) {
                                    String result = EquipmentPresenter.parseParameter(resp);
                                    if (result != null) {
                                        JSONObject jb = new JSONObject(result);
                                        if (jb.optString("Status").equals("0")) {
                                            // Each value tries the wifi-prefixed key, then the
                                            // plain key, then a default. For example, a reply with
                                            // only StartTime "08:30" gives startTime "08:30",
                                            // endTime "23:00" and enable "0".
                                            String startTime = !AppUtils.isEmptyString(jb.optString("wifiStartTime"))
                                                    ? jb.optString("wifiStartTime")
                                                    : !AppUtils.isEmptyString(jb.optString("StartTime")) ? jb.optString("StartTime") : "07:00";
                                            String endTime = !AppUtils.isEmptyString(jb.optString("wifiEndTime"))
                                                    ? jb.optString("wifiEndTime")
                                                    : !AppUtils.isEmptyString(jb.optString("EndTime")) ? jb.optString("EndTime") : "23:00";
                                            String enable = !AppUtils.isEmptyString(jb.optString("wifiEnable"))
                                                    ? jb.optString("wifiEnable")
                                                    : !AppUtils.isEmptyString(jb.optString("Enable")) ? jb.optString("Enable") : "0";
                                            // Values reach the view as the strings read above,
                                            // with no time or flag validation.
                                            view.showResult(startTime, endTime, enable);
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
                    })
            );
        }
    }

    @Override
    public void saveWifiTimer(final int id, final String startTime, final String endTime, String enable) {
        // Arguments are stored before the mode check because the socket path sends them later,
        // from message 0.
        pendingId = id;
        pendingStartTime = startTime;
        pendingEndTime = endTime;
        pendingEnable = enable;
        boolean localMode = storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true");
        if (localMode) {
            pendingAction = 2;
            handler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            // The remote call sends only the times and the enable flag. id and the final startTime
            // and endTime are captured by the subscriber and passed back through showConnectResult
            // on success.
            addSubscription(api.setHgWifiTimer(startTime, endTime, enable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ConnectException) {
                                // Every failure kind on save maps to the same hideProgress.
                                view.hideProgress();
                            } else if (e instanceof SocketTimeoutException) {
                                view.hideProgress();
                            } else {
                                view.hideProgress();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                String resp = response.string();
                                if (response != null && !AppUtils.isEmptyString(resp)) {
                                    String result = EquipmentPresenter.parseParameter(resp);
                                    // A null parse result only hides the loading indicator. An
                                    // empty body or a non-zero Status hides the progress indicator
                                    // instead.
                                    if (result != null) {
                                        JSONObject jb = new JSONObject(result);
                                        if (jb.optString("Status").equals("0")) {
                                            view.showConnectResult(id, true, startTime, endTime);
                                        } else {
                                        view.hideProgress();
                                        }
                                    } else {
                                        view.hideLoading();
                                    }
                                } else {
                                    view.hideProgress();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A read or JSON failure shows a network error rather than only
                                // hiding progress.
                                view.showNetworkError();
                            }

                        }
                    }));
        }
    }

    /**
     * Builds GET_HG_WIFI_TIMER with the stored token; it is sent only from message 0, after
     * connecting.
     */
    private void requestWifiTimer() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_HG_WIFI_TIMER");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, params);
    }

    /**
     * Socket counterpart of fetchWifiTimer's parsing. It reads only the wifi-prefixed keys before
     * using the defaults 07:00, 23:00 and "0", so a reply carrying plain StartTime, EndTime or
     * Enable gets the defaults here.
     */
    private void handleWifiTimerResponse(String message) {
        if (view == null) return;
        // The parseResponse output must be non-empty; otherwise a network error is shown.
        String result = RpcMessages.parseResponse(message);
        if (result != null && !AppUtils.isEmptyString(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optString("Status").equals("0")) {
                    String startTime = !AppUtils.isEmptyString(jb.optString("wifiStartTime"))
                            ? jb.optString("wifiStartTime") : "07:00";
                    String endTime = !AppUtils.isEmptyString(jb.optString("wifiEndTime"))
                            ? jb.optString("wifiEndTime") : "23:00";
                    String enable = !AppUtils.isEmptyString(jb.optString("wifiEnable"))
                            ? jb.optString("wifiEnable") : "0";
                    view.showResult(startTime, endTime, enable);
                } else {
                    view.showNetworkError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A result that is not JSON is checked for the bare codes "0", "1" and "2", which
                // go to showLocalAuthError. Any other non-JSON text shows a network error.
                if (result.equals("0")) {
                    view.showLocalAuthError("0");
                } else if (result.equals("1")) {
                    view.showLocalAuthError("1");
                } else if (result.equals("2")) {
                    view.showLocalAuthError("2");
                } else {
                    view.showNetworkError();
                }
            }
        } else {
            view.showNetworkError();
        }
    }

    /**
     * id is accepted but not put into the command; it travels back to the view only through
     * pendingId.
     */
    private void sendSetWifiTimer(int id, String startTime, String endTime, String enable) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "SET_HG_WIFI_TIMER");
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("Enable", enable);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, params);
    }

    /**
     * Parses the save reply. Success echoes the stored pendingId and times to the view, while a
     * non-zero Status only hides progress.
     */
    private void handleSetWifiTimerResponse(String message) {
        if (view == null) return;
        String result = RpcMessages.parseResponse(message);
        if (result != null && !AppUtils.isEmptyString(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optString("Status").equals("0")) {
                    view.showConnectResult(pendingId, true, pendingStartTime, pendingEndTime);
                } else {
                view.hideProgress();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Non-JSON text matching the bare codes "0", "1" or "2" goes to
                // showLocalAuthError.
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

    /**
     * Runs the socket steps on the Looper of the thread that built the presenter: message 2
     * connects, message 0 sends for pendingAction, and message 1 parses responseBuffer.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Action 1 falls through to requestWifiTimer, action 2 sends the stored save
                    // arguments, and any other value sends nothing.
                    if (!(pendingAction == 1)) {
                        if (pendingAction == 2) {
                            sendSetWifiTimer(pendingId, pendingStartTime, pendingEndTime, pendingEnable);
                        }
                        return;
                    }
                    requestWifiTimer();
                    break;
                case 1:
                    // The reply is parsed by the handler matching the action that sent the
                    // request: the save parser for 2, the read parser for 1.
                    if (!(pendingAction == 1)) {
                        if (pendingAction == 2) {
                            handleSetWifiTimerResponse(responseBuffer);
                        }
                        return;
                    }
                    handleWifiTimerResponse(responseBuffer);
                    break;
                case 2:
                    // Clearing before connecting drops leftover text from an earlier reply, so
                    // message 1 parses only the new one.
                    responseBuffer = "";
                    // An already open connection is closed and reopened, so each request goes over
                    // a fresh connection to port 17999 at the gateway IP from RpcMessages.
                    if (!connection.isConnected()) {
                        connection.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        connection.disconnect();
                        connection.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Local-mode socket. Its callbacks log, buffer text, post to the handler or report connection
     * failures to the view.
     */
    private SocketThread connection = new SocketThread() {
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // A reply may come in pieces, and a piece containing "}" ends it. Message 1 is posted
            // before the disconnect, and the buffer is kept for it to read.
            responseBuffer += message;
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);
                if (connection.isConnected()) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                // Connection errors go straight to the view, guarded against a detached view.
                view.showTimeout();
            }
        }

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
            // Once connected, message 0 sends the request chosen by pendingAction.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }
    };
}
