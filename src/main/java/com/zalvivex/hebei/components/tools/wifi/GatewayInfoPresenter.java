/*
 * Fetches a gateway's system info, current PON traffic and traffic history, and passes the results
 * to the SystemInfoContract2 view. Each fetch first reads the stored "Local" login value. When it
 * is "true", the request goes over a raw socket to the gateway; otherwise it goes through
 * GatewayApi as an RxJava call whose response is parsed on the main thread. The socket path works
 * in three steps. The fetch records pendingAction (1 system info, 2 traffic, 3 history) and posts
 * message 2 to connect. onConnected then posts message 0 to send the matching request, and
 * onMessage collects text in responseBuffer and posts message 1 to parse it. These are single
 * shared fields, so a fetch issued before the previous socket reply arrives overwrites them, and
 * that reply is parsed as the newer action.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * @describe 设备信息
 */

public class GatewayInfoPresenter extends BasePresenter<SystemInfoContract2.View2> implements SystemInfoContract2.Presenter<SystemInfoContract2.View2> {

    /**
     * Remote-mode transport: each fetch method calls one of its endpoints when the Local login
     * value is not "true".
     */
    GatewayApi gatewayApi;
    /**
     * Socket reply text collected across onMessage calls. It is cleared in onConnected so each
     * connection starts empty, and it is read when message 1 is handled.
     */
    private String responseBuffer = "";
    /**
     * Selects both the socket request to send and the parser to run: 1 is system info, 2 is
     * traffic, 3 is history. The fetch methods set it before connecting, and it is read when
     * messages 0 and 1 arrive.
     */
    private int pendingAction;
    /**
     * Paging arguments of the last fetchTrafficHistory call, kept so message 0 can rebuild the
     * request after the socket connects.
     */
    private int pendingStart, pendingNum;

    public GatewayInfoPresenter(GatewayApi gatewayApi) {
        this.gatewayApi = gatewayApi;
    }

    @Override
    public void fetchSystemInfo() {
        // Only the exact string "true" selects the socket path; any other value uses the HTTP API.
        boolean localMode = storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true");
        if (localMode) {
            // Socket path: remember the action, then message 2 connects. The request itself is
            // sent from message 0 once onConnected fires, so this method returns before any data
            // is sent.
            pendingAction = 1;
            handler.sendEmptyMessage(2);
            return;
        }
        // The remote path only subscribes while a view is attached; with no view the call does
        // nothing.
        if (view != null) {
            // The API call runs on the io scheduler and its callbacks run on the main thread, so
            // view methods are invoked on the UI thread. The subscription is registered through
            // addSubscription.
            addSubscription(gatewayApi.getHgSystemInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are mapped by type: a refused connection, a timeout and
                            // anything else each get their own view message.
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
                            // The subscriber is raw, so the item arrives as Object and is cast to
                            // ResponseBody here.
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                // OkHttp's string() reads the whole body, which can be consumed
                                // only once, so the text is kept in resp.
                                String resp = response.string();
                                if (response != null && !AppUtils.isEmptyString(resp)) {
                                    // The raw text goes through parseParameter; a null result only
                                    // hides the loading indicator instead of reporting an error.
                                    String result = EquipmentPresenter.parseParameter(resp);
                                    if (result != null) {
                                        JSONObject jb = new JSONObject(result);
                                        // Status "0" is the success code. Any other status,
                                        // including a missing one (optString gives ""), shows a
                                        // network error.
                                        if (jb.optString("Status").equals("0")) {
                                            Gson gson = new Gson();
                                            // On success the same JSON text is bound by Gson onto
                                            // GtwSystemInfoBean.
                                            GtwSystemInfoBean systemInfo = gson.fromJson(result, GtwSystemInfoBean.class);
                                            view.showSystemInfo(systemInfo);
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
                                // Any read, JSON or Gson failure inside handleResponse ends in
                                // showNetworkError.
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void fetchTraffic() {
        boolean localMode = storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true");
        if (localMode) {
            // Action 2 makes message 0 send GET_PON_TRAFFIC and message 1 parse the reply with
            // handleTrafficResponse.
            pendingAction = 2;
            handler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            addSubscription(gatewayApi.getPonTraffic()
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
                                            String traffic = null;
                                            // TrafficBase takes priority over Traffic. optString
                                            // returns "" for a missing key, so the isEmpty test is
                                            // what triggers the fallback. If both are empty,
                                            // traffic stays null and an error is shown.
                                            if (jb.optString("TrafficBase") != null && !TextUtils.isEmpty(jb.optString("TrafficBase"))) {
                                                traffic = jb.optString("TrafficBase");
                                            } else if (jb.optString("Traffic") != null && !TextUtils.isEmpty(jb.optString("Traffic"))) {
                                                traffic = jb.optString("Traffic");
                                            }
                                            if (traffic != null) {
                                                // The value is slash-separated: "120/340/15" becomes
                                                // ["120", "340", "15"]. Arrays.asList gives a
                                                // fixed-size list backed by the split array.
                                                List<String> items = Arrays.asList(traffic.split("/"));
                                                view.showItems(items);
                                            } else {
                                            view.showNetworkError();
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
                    })
            );
        }
    }

    @Override
    public void fetchTrafficHistory(int start, int num) {
        // Start and num are saved before the mode check so the socket path, which sends later from
        // message 0, can reuse them.
        pendingStart = start;
        pendingNum = num;
        boolean localMode = storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true");
        if (localMode) {
            pendingAction = 3;
            handler.sendEmptyMessage(2);
            return;
        }
        if (view != null) {
            addSubscription(gatewayApi.getPonHistoryTraffic(start, num)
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
                                            if (jb.optString("History") != null) {
                                                String traffic = jb.optString("History");
                                                // History arrives as a JSON array written as a
                                                // string. Brackets, backslashes and quotes are
                                                // stripped to leave a plain comma list; for example,
                                                // ["10","20"] becomes 10,20 and then the items "10"
                                                // and "20".
                                                String newTraffic = traffic.replaceAll("\\[", "").replaceAll("]","").replaceAll("\\\\","").replaceAll("\"","");
                                                Logger.debug("5.3.5.2\t网关整体流量历史记录GET_PON_HISTORY_TRAFFIC"+"==History="+newTraffic);
                                                List<String> items = Arrays.asList(newTraffic.split(","));
                                                // An empty array "[]" strips to "", and split yields
                                                // [""]. The isEmpty test on the first item therefore
                                                // keeps the view from being called with no data, and
                                                // nothing is shown in that case.
                                                if (items!=null && items.size()>0 && !TextUtils.isEmpty(items.get(0))){
                                                    view.showOtherItems(items);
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

    /**
     * Builds the GET_HG_SYSTEM_INFO command with the stored token and writes it to the socket. It
     * is called only from message 0, after the connection is up.
     */
    private void requestSystemInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_HG_SYSTEM_INFO");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, params);
    }

    /**
     * Parses the buffered socket reply for system info. It returns at once if the view is gone,
     * since every branch below reports to it.
     */
    private void handleSystemInfoResponse(String message) {
        if (view == null) return;
        // RpcMessages.parseResponse turns the raw buffered text into the result checked below; a
        // null or empty result counts as a network error.
        String result = RpcMessages.parseResponse(message);
        if (result != null && !AppUtils.isEmptyString(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optString("Status").equals("0")) {
                    Gson gson = new Gson();
                    GtwSystemInfoBean systemInfo = gson.fromJson(result, GtwSystemInfoBean.class);
                    view.showSystemInfo(systemInfo);
                } else {
                    view.showNetworkError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not JSON is compared with the bare codes "0", "1" and "2", each
                // passed on to showLocalAuthError.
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
     * Same shape as requestSystemInfo but for GET_PON_TRAFFIC; it is sent from message 0 when
     * pendingAction is 2.
     */
    private void requestTraffic() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_PON_TRAFFIC");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, params);
    }

    /**
     * Socket counterpart of the traffic parsing in fetchTraffic. It uses the same
     * TrafficBase-then-Traffic fallback and slash split, but reads the reply collected in
     * responseBuffer.
     */
    private void handleTrafficResponse(String message) {
        if (view == null) return;
        String result = RpcMessages.parseResponse(message);
        if (result != null && !AppUtils.isEmptyString(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optString("Status").equals("0")) {
                    String traffic = null;
                    if (jb.optString("TrafficBase") != null && !TextUtils.isEmpty(jb.optString("TrafficBase"))) {
                        traffic = jb.optString("TrafficBase");
                    } else if (jb.optString("Traffic") != null && !TextUtils.isEmpty(jb.optString("Traffic"))) {
                        traffic = jb.optString("Traffic");
                    }
                    if (traffic != null) {
                        List<String> items = Arrays.asList(traffic.split("/"));
                        ((SystemInfoContract2.View2) view).showItems(items);
                    } else {
                    view.showNetworkError();
                    }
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
        } else {
            view.showNetworkError();
        }
    }

    /**
     * Start and Num go in as ints, taken from pendingStart and pendingNum when message 0 calls
     * this.
     */
    private void requestTrafficHistory(int start, int num) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CmdType", "GET_PON_HISTORY_TRAFFIC");
        params.put("Start", start);
        params.put("Num", num);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, params);
    }

    /**
     * Socket counterpart of the history parsing in fetchTrafficHistory. The same stripping turns
     * ["1","2"] into items "1" and "2", and an empty array shows nothing.
     */
    private void handleTrafficHistoryResponse(String message) {
        if (view == null) return;
        String result = RpcMessages.parseResponse(message);
        if (result != null && !AppUtils.isEmptyString(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optString("Status").equals("0")) {
                    if (jb.optString("History") != null) {
                        String traffic = jb.optString("History");
                        String newTraffic = traffic.replaceAll("\\[", "").replaceAll("]","").replaceAll("\\\\","").replaceAll("\"","");
                        Logger.debug("5.3.5.2\t网关整体流量历史记录GET_PON_HISTORY_TRAFFIC"+"==History="+newTraffic);
                        List<String> items = Arrays.asList(newTraffic.split(","));
                        if (items!=null && items.size()>0 && !TextUtils.isEmpty(items.get(0))){
                            view.showOtherItems(items);
                        }
                    } else {
                        view.showNetworkError();
                    }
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
        } else {
            view.showNetworkError();
        }
    }

    /**
     * Drives the socket steps. It is built with the no-argument Handler constructor, so it
     * processes messages on the Looper of the thread that created the presenter. Socket callbacks
     * post to it rather than parsing themselves: message 2 connects, message 0 sends the request
     * for pendingAction, and message 1 parses responseBuffer with the matching handler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 comes from onConnected and dispatches to the request builder for
                    // pendingAction; any other action value sends nothing.
                    if (!(pendingAction == 1)) {
                        if (!(pendingAction == 2)) {
                            if (pendingAction == 3) {
                                requestTrafficHistory(pendingStart, pendingNum);
                            }
                            return;
                        } else {
                            requestTraffic();
                            return;
                        }
                    } else {
                        requestSystemInfo();
                    }
                    break;
                case 1:
                    // Message 1 comes when onMessage sees a closing brace. The whole buffer goes
                    // to the parser for the same action that sent the request.
                    if (!(pendingAction == 1)) {
                        if (!(pendingAction == 2)) {
                            if (pendingAction == 3) {
                                handleTrafficHistoryResponse(responseBuffer);
                            }
                            return;
                        } else {
                            handleTrafficResponse(responseBuffer);
                            return;
                        }
                    } else {
                        handleSystemInfoResponse(responseBuffer);
                    }
                    break;
                case 2:
                    // Message 2 always opens a fresh connection to port 17999 at the gateway IP
                    // from RpcMessages; an open connection is closed first.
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
     * Socket client for local mode; its callbacks log, buffer text, post to the handler or report
     * connection failures to the view.
     */
    private SocketThread connection = new SocketThread() {
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Replies may arrive in several pieces. Each piece is appended, and a piece containing
            // "}" is taken as the end; for example, {"Status":"0", followed by "Traffic":"5/6"} is
            // joined and parsed once.
            responseBuffer += message;
            if (message.contains("}")) {
                // Parsing is posted to the handler before the socket is closed. The buffer is left
                // intact for message 1 to read and is cleared only when the next connection opens.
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
                // onError shows showTimeout, while onConnectFailed shows showWifiTimeout.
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
            // Clearing here drops any text left from a previous reply before message 0 sends the
            // new request.
            responseBuffer = "";
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }
    };
}
