/*
 * Loads the parental-control template list, loads the parental-control settings attached to one
 * device by MAC, and deletes a template, then reports the outcome to the view as a bean, a loading
 * flag or an error. When the stored "Local" login value is "true", it uses a direct socket to the
 * gateway; otherwise it uses the GatewayApi observables. In local mode, each public method records
 * the pending operation in mode (1, 2 or 3) and its argument in mac or templateName, then posts
 * message 2. The handler then connects, sends the matching request once connected, and parses the
 * buffered reply. Because mode, mac, templateName and responseBuffer are single shared fields,
 * only one local operation should be pending at a time.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.bean.GetAttachParentalCtrlBean;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionBean;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ParentalCtrlPresenter extends BasePresenter<ModeContract.ModeView> implements ModeContract.ModePresenter<ModeContract.ModeView> {

    /**
     * Remote data source used whenever local mode is off; it is set once, in the constructor.
     */
    GatewayApi repository;


    public ParentalCtrlPresenter(GatewayApi repository){
        this.repository=repository;
    }

    /**
     * In local mode this only sets mode 1 and posts message 2, so the reply arrives later through
     * parseTemplates. In remote mode it does nothing unless a view is attached, subscribes on the
     * io scheduler and delivers results on the main thread.
     */
    public void loadTemplates() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 1;
            handler.sendEmptyMessage(2);
        } else {
            if(view!=null){
                addSubscription(repository.getParentalCtrlTemplates()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Maps failures to three view messages: ConnectException,
                                // SocketTimeoutException, and anything else.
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
                                // Each emitted item is cast to ResponseBody, so the repository
                                // observable must emit response bodies.
                                handleResponse((ResponseBody)o);
                            }

                            public void handleResponse(ResponseBody body){
                                try {
                                    String responseStr = body.string();
                                    if(body!=null && !AppUtils.isEmptyString(responseStr)){
                                        // A null result from parseParameter only hides loading,
                                        // with no error shown. A "Status" of "0" means success:
                                        // {"Status":"0",...} becomes a ModeSelectionBean, while
                                        // {"Status":"3"} shows a network error. A missing Status
                                        // gives "" from optString, which also counts as an error.
                                        String response = EquipmentPresenter.parseParameter(responseStr);
                                        if(response!=null){
                                            JSONObject jObject = new JSONObject(response);
                                            String status = jObject.optString("Status");
                                            if(status.equals("0")){
                                                ModeSelectionBean bean = new Gson().fromJson(response,ModeSelectionBean.class);
                                                view.showModeSelection(bean);
                                            }else{
                                                view.showNetworkError();
                                            }
                                        }else{
                                            view.hideLoading();
                                        }
                                    }else{
                                        view.showNetworkError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(view!=null){
                                        view.showNetworkError();
                                    }
                                }
                            }
                        }));
            }
        }
    }

    /**
     * The MAC is stored before branching because the socket path reads it later, from the handler,
     * when message 0 arrives.
     */
    public void loadAttachParentalCtrl(String mac) {
        this.mac = mac;
        if(storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
            mode=2;
            handler.sendEmptyMessage(2);
        }else{
            if(view!=null){
                addSubscription(repository.getDeviceParentalCtrl(mac)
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
                                } else if (e instanceof JsonSyntaxException){
                                    view.hideLoading();
                                } else {
                                    view.showNetworkError();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((ResponseBody)o);
                            }

                            public void handleResponse(ResponseBody body){
                                try {
                                    String responseStr = body.string();
                                    if(body!=null && !AppUtils.isEmptyString(responseStr)){
                                        String response = EquipmentPresenter.parseParameter(responseStr);
                                        if(response!=null){
                                            JSONObject jObject = new JSONObject(response);
                                            String status = jObject.optString("Status");
                                            if(status.equals("0")){
                                                GetAttachParentalCtrlBean attachParentalCtrlBean = new Gson().fromJson(response,
                                                        GetAttachParentalCtrlBean.class);
                                                view.showParentalCtrl(attachParentalCtrlBean);
                                            }else{
                                                view.showNetworkError();
                                            }
                                        }else{
                                            view.hideLoading();
                                        }
                                    }else{
                                        view.showNetworkError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(view!=null){
                                        view.showNetworkError();
                                    }
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Last MAC passed to loadAttachParentalCtrl; it is read by handler case 0 only when mode is 2.
     */
    private String mac;

    public void deleteTemplate(String name) {
        // Stored for handler case 0 (mode 3); the remote path also reads it as the argument of its
        // call.
        templateName = name;
        if(storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
            mode = 3;
            handler.sendEmptyMessage(2);
        }else{
            if(view!=null){
                addSubscription(repository.deleteParentalCtrlTemplate(templateName)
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
                                handleResponse((ResponseBody)o);
                            }

                            public void handleResponse(ResponseBody body){
                                try {
                                    String responseStr = body.string();
                                    if(body!=null && !AppUtils.isEmptyString(responseStr)){
                                        String response = EquipmentPresenter.parseParameter(responseStr);
                                        if(response!=null){
                                            JSONObject jObject = new JSONObject(response);
                                            String status = jObject.optString("Status");

                                            // A delete reports its result through setLoading, true
                                            // for status "0" and false otherwise, rather than
                                            // through an error method.
                                            if(status.equals("0")){
                                                view.setLoading(true);
                                            }else{
                                                view.setLoading(false);
                                            }
                                        }else{
                                            view.hideLoading();
                                        }
                                    }else{
                                        view.showNetworkError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(view!=null){
                                        view.showNetworkError();
                                    }
                                }
                            }
                        }));
            }
        }
    }


    /**
     * Pending local operation: 1 means templates, 2 means attached settings, 3 means delete. It
     * starts at 0, and while it is 0, messages 0 and 1 dispatch nothing.
     */
    private int mode;
    /**
     * Socket text collects here across onMessage calls until a chunk containing "}" triggers
     * parsing.
     */
    private String responseBuffer="";
    private String templateName;

    /**
     * Message 0 sends the request for the current mode, message 1 parses the buffered reply, and
     * message 2 opens the socket. The no-argument Handler constructor binds to the Looper of the
     * thread that creates the presenter, so these steps run on that thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    if(mode==1){
                        sendGetTemplates();
                    }else if(mode==2){
                        sendGetAttachParentalCtrl(mac);
                    }else if(mode==3){
                        sendDeleteTemplate(templateName);
                    }
                    break;
                case 1:
                    if(mode==1){
                        parseTemplates(responseBuffer);
                    }else if(mode==2){
                        parseAttachParentalCtrl(responseBuffer);
                    }else if(mode==3){
                        parseDeleteResult(responseBuffer);
                    }
                    // The buffer is cleared after parsing, whatever the mode, so the next reply
                    // starts from empty text.
                    responseBuffer="";
                    break;
                case 2:
                    // An open connection is closed and reopened, so each request goes out on a
                    // fresh connection whose onConnected posts message 0.
                    if(!connectCallback.isConnected()){
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }else{
                        connectCallback.disconnect();
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Socket callbacks drive the handler: a successful connect posts message 0, and a reply chunk
     * containing "}" posts message 1.
     */
    private SocketThread connectCallback  = new SocketThread() {
        @Override
        public void onSent(String Request) {
            Log.d("OpenWrt", Request);
        }

        @Override
        public void onMessage(String response) {
            Log.d("OpenWrt", response);
            // A reply counts as complete as soon as any received chunk contains "}". For example,
            // the chunks {"Status": and "0"} build the full text, and message 1 is posted on the
            // second chunk. The socket is then closed.
            responseBuffer += response;
            if(response.contains("}")){
                handler.sendEmptyMessage(1);
                if(connectCallback.isConnected()){
                    connectCallback.disconnect();
                }
            }
        }

        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            // A failed connect shows a Wi-Fi timeout, while onError below shows a plain timeout;
            // both are skipped if no view is attached.
            Log.d("OpenWrt", "connectTimeOut");
            if(view!=null){
                view.showWifiTimeout();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if(view!=null){
                view.showTimeout();
            }
        }
    };

    /**
     * Requests the parental control template list from the gateway over the local socket.
     */
    private void sendGetTemplates(){
        // The token is read from storage on every request; all three local requests send the same
        // SequenceId string.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType","GET_PARENTAL_CTRL_TEMPLATES_LIST");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback,params);
    }

    /**
     * RpcMessages.parseResponse extracts the payload. If that payload is not JSON, the text "0",
     * "1" or "2" is passed to showLocalAuthError, and any other non-JSON text shows nothing.
     */
    private void parseTemplates(String response){
        if(view!=null){
            String result = RpcMessages.parseResponse(response);
            if(result!=null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String status = jObject.optString("Status");
                    if (status.equals("0")) {
                        ModeSelectionBean bean = new Gson().fromJson(result, ModeSelectionBean.class);
                        view.showModeSelection(bean);
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(result.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(result.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(result.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }

            }else{
                view.showNetworkError();
            }
        }
    }

    /**
     * Requests the parental control settings attached to the given device over the local socket.
     * @param mac MAC address of the device
     */
    private void sendGetAttachParentalCtrl(String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType","GET_ATTCH_PARENTAL_CTRL");
        // The MAC is sent as a one-element list, not as a plain string.
        List macs = new ArrayList();
        macs.add(mac);
        params.put("MAC", macs);
        params.put("SequenceId","0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }

    private void parseAttachParentalCtrl(String response){
        if(view!=null){
            String result = RpcMessages.parseResponse(response);
            if(result!=null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String status = jObject.optString("Status");
                    if (status.equals("0")) {
                        // A Gson failure only hides loading, matching the remote onError handling
                        // of JsonSyntaxException.
                        try{
                            GetAttachParentalCtrlBean bean = new Gson().fromJson(result, GetAttachParentalCtrlBean.class);
                            view.showParentalCtrl(bean);
                        }catch (JsonSyntaxException e) {
                            view.hideLoading();
                        }
                    } else {
                        view.showNetworkError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(result.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(result.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(result.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }else{
                view.showNetworkError();
            }
        }
    }

    /**
     * Asks the gateway over the local socket to delete a parental control template.
     * @param name template name
     */
    private void sendDeleteTemplate(String name){
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType","DEL_PARENTAL_CTRL_TEMPLATE");
        params.put("SequenceId","0x00000001");
        // The template name is sent under the "Name" key, exactly as passed to deleteTemplate.
        params.put("Name",name);
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }

    /**
     * Uses the same status-to-setLoading rule as the remote delete, plus the local auth-code
     * fallback for non-JSON payloads.
     */
    private void parseDeleteResult(String response){
        if(view!=null){
            String result = RpcMessages.parseResponse(response);
            if(result!=null && !AppUtils.isEmptyString(result)) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String status = jObject.optString("Status");
                    if (status.equals("0")) {
                        view.setLoading(true);
                    } else {
                        view.setLoading(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(result.equals("0")){
                        view.showLocalAuthError("0");
                    }else if(result.equals("1")){
                        view.showLocalAuthError("1");
                    }else if(result.equals("2")){
                        view.showLocalAuthError("2");
                    }
                }
            }else{
                view.showNetworkError();
            }
        }
    }
}
