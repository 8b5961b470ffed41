/*
 * Runs a set of gateway diagnostic queries for a view and hands each result to a view callback,
 * either as a short numeric code or as the JSON text of the reply. Each public request method
 * picks one of two transports from the stored "Local" login value: a Retrofit call on GatewayApi
 * through RxJava, or a raw socket exchange with the gateway. The socket path is a small state
 * machine driven by messageHandler. The request stores a command number, message 2 opens the
 * connection, the connect callback posts message 0 to send the command, and a reply containing a
 * closing brace posts message 1 to parse responseBuffer. The fields command, wanName and
 * responseBuffer are shared by every request, so only one socket request should be in flight at a
 * time.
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
import com.zalvivex.hebei.util.NetworkUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RouterDiagPresenter extends BasePresenter<NetworkToolsContract.View2> implements NetworkToolsContract.Presenter<NetworkToolsContract.View2> {
    /**
     * Retrofit-backed gateway endpoints, used only on the non-local path. Each public request
     * method calls one of its methods and subscribes to the resulting observable.
     */
    GatewayApi api;
    /**
     * WAN name last passed to requestPppoeDiag or requestPppoeAccount. The socket path reads it
     * later, in sendPppoeDiagByWan and sendGetPppoeAccount, after the connection comes up. It must
     * therefore stay unchanged until that send has run.
     */
    String wanName;


    /**
     * Only the API is injected. The view, storage and subscription handling are inherited from
     * BasePresenter, and the socket connection and message handler are built by field initializers
     * when the presenter is constructed.
     */
    public RouterDiagPresenter(GatewayApi api) {
        this.api = api;
    }


    /**
     * 硬件检测，发送CHECK_HARDWARE_START命令到网关
     */
    @Override
    public void requestHardwareStart() {
        // Only the exact stored string "true" for "Local" selects the socket path; any other value
        // goes through the HTTP API. The same test opens every public request method, and for each
        // query both paths report through the same view callback, here showWanInfo.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            // Command 1 tells messageHandler to send CHECK_HARDWARE_START once connected and to
            // pass the reply to handleHardwareStartResponse. It has to be set before message 2 is
            // posted, because the handler reads it again when the connection succeeds and when the
            // reply completes.
            command = 1;
            // Message 2 clears responseBuffer and connects to the gateway. No view check is made
            // on this path, so the socket exchange still runs without a view; the response
            // handlers then skip reporting.
            messageHandler.sendEmptyMessage(2);
        } else {
            // The HTTP call is only started while a view is attached. With no view, nothing is
            // sent and nothing is reported.
            if (view != null) {
                // The request runs on the IO scheduler and its callbacks run on the Android main
                // thread, so every view method below is called on the UI thread. The subscription
                // is registered through the inherited addSubscription.
                addSubscription(api.startHardwareCheck().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport failures map to string codes for showWanInfo. A
                                // connect failure gives "2", a socket timeout gives "3", an HTTP
                                // error while NetworkUtils reports no network gives "5", and
                                // everything else gives "4". For example, an HTTP 500 received
                                // while the device is online is not "5" and falls through to "4".
                                if (e instanceof ConnectException) {
                                    view.showWanInfo("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showWanInfo("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showWanInfo("5");
                                } else {
                                    view.showWanInfo("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                // The Subscriber is raw, so each item arrives as Object and is
                                // cast here. The cast happens before handleBody, outside its try
                                // block.
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    // ResponseBody.string() reads the whole body and closes it, so
                                    // it can run only once per response. Any exception from here
                                    // on, whether from reading or from JSON parsing, lands in the
                                    // catch and reports showNetworkError instead of a code.
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        // A null result from parseParameter means the payload is
                                        // unusable. It only hides the loading state and sends none of the
                                        // numeric codes.
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            // optString returns an empty string when Status is
                                            // missing, so only a literal "0" yields code "0". A
                                            // missing status, or any other value such as "2", is
                                            // reported as "1". This query is the only one that
                                            // reduces the reply to a code; the other request
                                            // methods pass the JSON text on.
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                view.showWanInfo("0");
                                            } else {
                                                view.showWanInfo("1");
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        // An empty body string is given code "4", the same code as
                                        // an unclassified transport failure, so the view sees the
                                        // two cases alike.
                                        view.showWanInfo("4");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The catch uses the no-argument showNetworkError rather than
                                    // a showWanInfo code, so after a read or parse failure
                                    // showWanInfo is not called at all.
                                    view.showNetworkError();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * 硬件检测，发送CHECK_HARDWARE_STATUS命令到网关
     */
    @Override
    public void requestHardwareStatus() {
        // Same local/remote split as requestHardwareStart, using command 2 and
        // GatewayApi.getHardwareStatus. Every result, whether an error code or the JSON reply, is
        // reported through showLanInfo.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 2;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getHardwareStatus().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Error codes follow the same scheme as requestHardwareStart: "2"
                                // for a connect failure, "3" for a timeout, "5" for an HTTP error
                                // while offline and "4" otherwise, all delivered to showLanInfo.
                                if (e instanceof ConnectException) {
                                    view.showLanInfo("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showLanInfo("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showLanInfo("5");
                                } else {
                                    view.showLanInfo("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Both Status branches send the full JSON text,
                                                // re-serialized by JSONObject.toString, so the view
                                                // gets the parsed object rather than a code. JSON
                                                // object text starts with "{" while the codes are
                                                // single digits, which lets the two be told apart.
                                                view.showLanInfo(jsonObject.toString());
                                            } else {
                                                view.showLanInfo(jsonObject.toString());
                                            }
                                        } else {
                                            // parseParameter returned null, so only hideLoading is
                                            // called and showLanInfo is not.
                                            view.hideLoading();
                                        }
                                    } else {
                                        // An empty body string is reported as code "4" through
                                        // showLanInfo, the same code as an unclassified transport
                                        // error.
                                        view.showLanInfo("4");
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
     * PON盒子运行状态查看，发送GET_PONINFORM_REQ命令到网关
     */
    @Override
    public void requestPonInform() {
        // Command 3, with GatewayApi.getPonInformReq on the HTTP path. Every outcome goes to
        // showWpsInfo, with the same error codes and JSON pass-through as requestHardwareStatus.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 3;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getPonInformReq().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showWpsInfo("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showWpsInfo("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showWpsInfo("5");
                                } else {
                                    view.showWpsInfo("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Status does not change what is sent: either branch
                                                // gives showWpsInfo the JSON text of the parsed
                                                // reply.
                                                view.showWpsInfo(jsonObject.toString());
                                            } else {
                                                view.showWpsInfo(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showWpsInfo("4");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A read or parse failure gives the no-argument
                                    // showNetworkError, not a showWpsInfo code.
                                    view.showNetworkError();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * PON盒子运行状态查看，发送GET_PON_STATUS命令到网关
     */
    @Override
    public void requestPonStatus() {
        // Command 4, with GatewayApi.getPonStatus on the HTTP path. Error codes and replies both
        // go to showMacInfo.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 4;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getPonStatus().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showMacInfo("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showMacInfo("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showMacInfo("5");
                                } else {
                                    view.showMacInfo("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // With Status "0" or anything else, showMacInfo
                                                // receives the whole object as JSON text. A missing
                                                // Status also lands in this pair, because optString
                                                // yields an empty string.
                                                view.showMacInfo(jsonObject.toString());
                                            } else {
                                                view.showMacInfo(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showMacInfo("4");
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
     * 发送REGISTER_GETSTAT命令到网关
     */
    @Override
    public void requestRegisterStat() {
        // Command 5, with GatewayApi.registerGetStat on the HTTP path. Every result, code or JSON,
        // goes through showSignal.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 5;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.registerGetStat().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    // Transport errors become codes for showSignal with the same
                                    // mapping as the other queries: "2", "3", "5" or the catch-all
                                    // "4".
                                    view.showSignal("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showSignal("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showSignal("5");
                                } else {
                                    view.showSignal("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // The JSON text of the reply is forwarded unchanged
                                                // whatever its Status.
                                                view.showSignal(jsonObject.toString());
                                            } else {
                                                view.showSignal(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showSignal("4");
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
     * 发送QUERY_WAN_NUM命令到网关
     */
    @Override
    public void requestWanNum() {
        // Command 6, with GatewayApi.queryWanNum on the HTTP path. Results and error codes go to
        // showUptime.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 6;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.queryWanNum().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showUptime("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showUptime("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showUptime("5");
                                } else {
                                    view.showUptime("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();

                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Whatever its Status, the reply goes to showUptime
                                                // as JSON text.
                                                view.showUptime(jsonObject.toString());
                                            } else {
                                                view.showUptime(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showUptime("4");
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
     * 发送PPPOE_DIAG_REQ_BY_WAN命令到网关
     */
    @Override
    public void requestPppoeDiag(String wanName) {
        // The name is stored before a path is chosen because the socket path does not pass it
        // along: sendPppoeDiagByWan reads this field after the connection opens. A second call
        // made before that send runs would replace the name used by the first.
        this.wanName = wanName;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 7;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                // The HTTP path passes the argument straight to diagPppoeByWan, so it does not
                // depend on the field.
                addSubscription(api.diagPppoeByWan(wanName).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    // Error codes "2", "3", "5" and "4" for this query go to
                                    // showClients.
                                    view.showClients("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showClients("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showClients("5");
                                } else {
                                    view.showClients("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Either Status branch forwards the JSON text to
                                                // showClients.
                                                view.showClients(jsonObject.toString());
                                            } else {
                                                view.showClients(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showClients("4");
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
     * 发送GET_PPPOE_ACCOUNT命令到网关
     */
    @Override
    public void requestPppoeAccount(String wanName) {
        // As in requestPppoeDiag, the WAN name is saved to the shared field for
        // sendGetPppoeAccount, and command 8 routes the socket reply to handlePppoeAccountResponse
        // and so to showFirmware.
        this.wanName = wanName;
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 8;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                // GatewayApi.getPppoeAccount takes the name directly on the HTTP path.
                addSubscription(api.getPppoeAccount(wanName).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showFirmware("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showFirmware("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showFirmware("5");
                                } else {
                                    view.showFirmware("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();

                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // The reply reaches showFirmware as JSON text
                                                // regardless of Status.
                                                view.showFirmware(jsonObject.toString());
                                            } else {
                                                view.showFirmware(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showFirmware("4");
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
     * 发送GET_LAN_PARAMETER命令到网关
     */
    @Override
    public void requestLanParameter() {
        // Command 9, with GatewayApi.getLanParameter on the HTTP path. Every code and reply for
        // this query goes to showLockedError.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 9;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getLanParameter().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showLockedError("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showLockedError("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showLockedError("5");
                                } else {
                                    view.showLockedError("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();

                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Both branches give showLockedError the JSON text
                                                // of the reply.
                                                view.showLockedError(jsonObject.toString());
                                            } else {
                                                view.showLockedError(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showLockedError("4");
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
     * 发送GET_VOIP_REG_STATUS命令到网关
     */
    @Override
    public void requestVoipRegStatus() {
        // Command 10, with GatewayApi.getVoipRegStatus on the HTTP path. Codes and JSON go to the
        // String overload showNetworkError(String), while read or parse failures in handleBody use
        // the no-argument showNetworkError.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 10;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getVoipRegStatus().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showNetworkError("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showNetworkError("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showNetworkError("5");
                                } else {
                                    view.showNetworkError("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();
                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Both branches send the JSON text through
                                                // showNetworkError(String).
                                                view.showNetworkError(jsonObject.toString());
                                            } else {
                                                view.showNetworkError(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showNetworkError("4");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // This is the no-argument overload, separate from the
                                    // showNetworkError(String) calls above that carry codes or
                                    // JSON.
                                    view.showNetworkError();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * 发送GET_WLAN_INTF_INFO命令到网关
     */
    @Override
    public void requestWlanIntfInfo() {
        // Command 11. The HTTP path calls GatewayApi.getWlanIntfInfoV2 and the socket path sends
        // GET_WLAN_INTF_INFO; results from both go to showTimeoutError.
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            command = 11;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (view != null) {
                addSubscription(api.getWlanIntfInfoV2().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    view.showTimeoutError("2");
                                } else if (e instanceof SocketTimeoutException) {
                                    view.showTimeoutError("3");
                                } else if (e instanceof HttpException
                                        && !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                    // We had non-2XX http error
                                    view.showTimeoutError("5");
                                } else {
                                    view.showTimeoutError("4");
                                }
                            }

                            @Override
                            public void onNext(Object object) {
                                ResponseBody body = (ResponseBody) object;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    String result = body.string();

                                    if (body != null && !AppUtils.isEmptyString(result)) {
                                        String data = EquipmentPresenter.parseParameter(result);
                                        if (data != null) {
                                            JSONObject jsonObject = new JSONObject(data);
                                            String status = jsonObject.optString("Status");
                                            if (status.equals("0")) {
                                                // Both branches forward the JSON text to
                                                // showTimeoutError.
                                                view.showTimeoutError(jsonObject.toString());
                                            } else {
                                                view.showTimeoutError(jsonObject.toString());
                                            }
                                        } else {
                                            view.hideLoading();
                                        }
                                    } else {
                                        view.showTimeoutError("4");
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
     * 发送CHECK_HARDWARE_START命令到网关
     */
    private void sendCheckHardwareStart() {
        // Builds the CHECK_HARDWARE_START request as a map of CmdType, SequenceId and Token and
        // writes it to the socket through RpcMessages.sendRequest. It is only called from message
        // 0, which onConnected posts, so the connection is open when it runs.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "CHECK_HARDWARE_START");
        // Every socket command uses this same SequenceId literal, so replies are routed by the
        // command field rather than by sequence.
        hashMap.put("SequenceId", "0x00000001");
        // The token is read from storage when the command is sent, after the connection opens, not
        // when the request method was called.
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Handles the accumulated socket reply for command 1. A JSON body is reduced to code "0" or
     * "1" for showWanInfo, as on the HTTP path. A body that is not JSON is checked for the plain
     * values "0", "1" or "2", which go to showLocalAuthError.
     */
    private void handleHardwareStartResponse(String msg) {
        if (view != null) {
            // RpcMessages.parseResponse extracts the body from the raw buffered text; a null or
            // empty result takes the "4" branch below.
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    // Same reduction as the HTTP path: only Status "0" gives "0", and a missing
                    // Status reads as an empty string and gives "1".
                    if (status.equals("0")) {
                        view.showWanInfo("0");
                    } else {
                        view.showWanInfo("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the body is not JSON, only the exact strings "0", "1" and "2" are
                    // reported, through showLocalAuthError. Any other non-JSON body, say "busy",
                    // is only printed and nothing reaches the view.
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }

                }
            } else {
                // A null or empty parsed body gives code "4", matching the empty-body case on the
                // HTTP path.
                view.showWanInfo("4");
            }
        }

    }

    /**
     * 发送CHECK_HARDWARE_STATUS命令到网关
     */
    private void sendCheckHardwareStatus() {
        // CHECK_HARDWARE_STATUS request with the common keys: CmdType, the shared SequenceId and
        // the current token. It is sent from message 0 after onConnected.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "CHECK_HARDWARE_STATUS");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 2. JSON text goes to showLanInfo, non-JSON "0", "1" or "2" goes to
     * showLocalAuthError, and an empty body gives showLanInfo("4").
     */
    private void handleHardwareStatusResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showLanInfo(jsonObject.toString());
                    } else {
                        view.showLanInfo(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Bodies that fail JSON parsing are read as plain codes, and only "0", "1" and
                    // "2" reach the view.
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showLanInfo("4");
            }
        }
    }

    /**
     * 发送GET_PONINFORM_REQ命令到网关
     */
    private void sendGetPonInform() {
        // GET_PONINFORM_REQ request for command 3, with no parameters beyond the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_PONINFORM_REQ");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 3. Parsed JSON is forwarded as text to showWpsInfo, a plain "0",
     * "1" or "2" body goes to showLocalAuthError, and an empty body gives showWpsInfo("4").
     */
    private void handlePonInformResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showWpsInfo(jsonObject.toString());
                    } else {
                        view.showWpsInfo(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Non-JSON fallback, the same three plain codes as the other socket handlers.
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showWpsInfo("4");
            }
        }
    }

    /**
     * 发送GET_PON_STATUS命令到网关
     */
    private void sendGetPonStatus() {
        // GET_PON_STATUS request for command 4, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_PON_STATUS");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 4, reporting through showMacInfo, with the same JSON, plain-code
     * and empty-body rules as the other socket handlers.
     */
    private void handlePonStatusResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showMacInfo(jsonObject.toString());
                    } else {
                        view.showMacInfo(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showMacInfo("4");
            }
        }
    }

    /**
     * 发送REGISTER_GETSTAT命令到网关
     */
    private void sendRegisterGetStat() {
        // REGISTER_GETSTAT request for command 5, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "REGISTER_GETSTAT");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 5. JSON text goes to showSignal, a plain code goes to
     * showLocalAuthError, and an empty body gives showSignal("4").
     */
    private void handleRegisterStatResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showSignal(jsonObject.toString());
                    } else {
                        view.showSignal(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showSignal("4");
            }
        }
    }

    /**
     * 发送QUERY_WAN_NUM命令到网关
     */
    private void sendQueryWanNum() {
        // QUERY_WAN_NUM request for command 6, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "QUERY_WAN_NUM");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 6, reporting through showUptime with the same rules as the other
     * socket handlers.
     */
    private void handleWanNumResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showUptime(jsonObject.toString());
                    } else {
                        view.showUptime(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showUptime("4");
            }
        }
    }

    /**
     * 发送PPPOE_DIAG_REQ_BY_WAN命令到网关
     */
    private void sendPppoeDiagByWan() {
        // PPPOE_DIAG_REQ_BY_WAN request for command 7. Besides the common keys it carries WANName,
        // taken from the field set by requestPppoeDiag.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "PPPOE_DIAG_REQ_BY_WAN");
        hashMap.put("SequenceId", "0x00000001");
        // wanName is read here, once the connection is up, not when the request was made. A null
        // name is stored as a null map value, since HashMap allows null values.
        hashMap.put("WANName", wanName);
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 7, reporting JSON text or code "4" through showClients and plain
     * codes through showLocalAuthError.
     */
    private void handlePppoeDiagResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showClients(jsonObject.toString());
                    } else {
                        view.showClients(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showClients("4");
            }
        }
    }

    /**
     * 发送GET_PPPOE_ACCOUNT命令到网关
     */
    private void sendGetPppoeAccount() {
        // GET_PPPOE_ACCOUNT request for command 8. Like the diagnosis request, it adds WANName
        // from the shared field.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_PPPOE_ACCOUNT");
        hashMap.put("SequenceId", "0x00000001");
        // The same shared wanName is read as in sendPppoeDiagByWan, so whichever of the two
        // request methods ran last decides the name sent.
        hashMap.put("WANName", wanName);
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 8, reporting through showFirmware, with the same JSON, plain-code
     * and empty-body rules.
     */
    private void handlePppoeAccountResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showFirmware(jsonObject.toString());
                    } else {
                        view.showFirmware(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showFirmware("4");
            }
        }
    }

    /**
     * 发送GET_LAN_PARAMETER命令到网关
     */
    private void sendGetLanParameter() {
        // GET_LAN_PARAMETER request for command 9, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_LAN_PARAMETER");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 9. JSON text or code "4" goes to showLockedError, and plain codes
     * go to showLocalAuthError.
     */
    private void handleLanParameterResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showLockedError(jsonObject.toString());
                    } else {
                        view.showLockedError(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showLockedError("4");
            }
        }
    }

    /**
     * 发送GET_VOIP_REG_STATUS命令到网关
     */
    private void sendGetVoipRegStatus() {
        // GET_VOIP_REG_STATUS request for command 10, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_VOIP_REG_STATUS");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 10. It uses showNetworkError(String) for JSON text and for code
     * "4", and showLocalAuthError for plain codes.
     */
    private void handleVoipRegResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showNetworkError(jsonObject.toString());
                    } else {
                        view.showNetworkError(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showNetworkError("4");
            }
        }
    }

    /**
     * 发送GET_WLAN_INTF_INFO命令到网关
     */
    private void sendGetWlanIntfInfo() {
        // GET_WLAN_INTF_INFO request for command 11, with only the common keys.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("CmdType", "GET_WLAN_INTF_INFO");
        hashMap.put("SequenceId", "0x00000001");
        hashMap.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connection, hashMap);
    }

    /**
     * Reply handler for command 11, reporting JSON text or code "4" through showTimeoutError and
     * plain codes through showLocalAuthError.
     */
    private void handleWlanIntfResponse(String msg) {
        if (view != null) {
            String body = RpcMessages.parseResponse(msg);
            if (body != null && !AppUtils.isEmptyString(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.optString("Status");
                    if (status.equals("0")) {
                        view.showTimeoutError(jsonObject.toString());
                    } else {
                        view.showTimeoutError(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (body.equals("0")) {
                        view.showLocalAuthError("0");
                    } else if (body.equals("1")) {
                        view.showLocalAuthError("1");
                    } else if (body.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            } else {
                view.showTimeoutError("4");
            }
        }
    }


    /**
     * 记录当前请求的命令
     **/
    private int command;
    /**
     * 用来存放每次读取的服务器数据，Json分多次接收在进行Json数据包恢复
     **/
    private String responseBuffer = "";

    /**
     * Socket通讯中的回调解析
     */
    private SocketThread connection = new SocketThread() {
        // Called when the socket connects. Posting message 0 moves the send onto messageHandler,
        // which picks the command to send from the command field.
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            messageHandler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            // A failed connect only reports showWifiTimeout. Nothing is retried, so the user
            // has to issue the request again.
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) {
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            // Only logs. command and responseBuffer keep their values and nothing is reported to
            // the view.
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            // Each chunk is appended to responseBuffer, because a reply can arrive in several
            // pieces. The first chunk that contains a closing brace is taken as the end. For
            // example, the chunks {"Status": and "0"} build {"Status":"0"}, and the second one
            // posts message 1.
            Log.d("OpenWrt", message);
            responseBuffer += message;
            if (message.contains("}")) {
                messageHandler.sendEmptyMessage(1);
                // The socket is closed once a reply is complete. Each request opens its own
                // connection through message 2.
                if (connection.isConnected())
                    connection.disconnect();
            }
        }

        @Override
        public void onError() {
            // Socket errors are reported through showTimeout, which is separate from the
            // showWifiTimeout used for a failed connect.
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                view.showTimeout();
            }
        }

        @Override
        public void onSent(String message) {
            // Only logs the text that was sent.
            Log.d("OpenWrt", message);

        }
    };

    /**
     * 根据当前命令连接网关、发送Socket数据包并处理响应
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 means connected, so send the current command; 1 means the reply is
            // complete, so parse responseBuffer; 2 means start a request. A Handler built with no
            // arguments uses the Looper of the thread that creates the presenter, so these cases
            // run on that thread.
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Maps command numbers 1 to 11 to their send methods. Any other value,
                    // including the initial 0, sends nothing.
                    if (command == 1) {
                        sendCheckHardwareStart();
                    } else if (command == 2) {
                        sendCheckHardwareStatus();
                    } else if (command == 3) {
                        sendGetPonInform();
                    } else if (command == 4) {
                        sendGetPonStatus();
                    } else if (command == 5) {
                        sendRegisterGetStat();
                    } else if (command == 6) {
                        sendQueryWanNum();
                    } else if (command == 7) {
                        sendPppoeDiagByWan();
                    } else if (command == 8) {
                        sendGetPppoeAccount();
                    } else if (command == 9) {
                        sendGetLanParameter();
                    } else if (command == 10) {
                        sendGetVoipRegStatus();
                    } else if (command == 11) {
                        sendGetWlanIntfInfo();
                    }
                    break;
                case 1:
                    // The same numbering selects the reply handler, so command must not change
                    // between message 0 and message 1. A new request issued in between would route
                    // the earlier reply to the newer command's handler.
                    if (command == 1) {
                        handleHardwareStartResponse(responseBuffer);
                    } else if (command == 2) {
                        handleHardwareStatusResponse(responseBuffer);
                    } else if (command == 3) {
                        handlePonInformResponse(responseBuffer);
                    } else if (command == 4) {
                        handlePonStatusResponse(responseBuffer);
                    } else if (command == 5) {
                        handleRegisterStatResponse(responseBuffer);
                    } else if (command == 6) {
                        handleWanNumResponse(responseBuffer);
                    } else if (command == 7) {
                        handlePppoeDiagResponse(responseBuffer);
                    } else if (command == 8) {
                        handlePppoeAccountResponse(responseBuffer);
                    } else if (command == 9) {
                        handleLanParameterResponse(responseBuffer);
                    } else if (command == 10) {
                        handleVoipRegResponse(responseBuffer);
                    } else if (command == 11) {
                        handleWlanIntfResponse(responseBuffer);
                    }
                    break;
                case 2:
                    // The buffer is cleared before connecting, so text from an earlier reply
                    // cannot prefix the new one.
                    responseBuffer = "";
                    if (!connection.isConnected()) {
                        // The gateway address is read from storage, and the port is fixed at 17999
                        // for every command.
                        connection.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        // An open connection is closed first, so each request starts on a fresh
                        // connection and onConnected fires again to trigger the send.
                        connection.disconnect();
                        connection.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                // Unknown message codes are ignored.
                default:
                    break;
            }
        }
    };
}
