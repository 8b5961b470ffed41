/*
 * Handles three actions on one attached device: renaming it, reading whether its MAC is in the
 * gateway's device-right list, and setting its internet access right. Each public call checks the
 * stored "Local" login flag. If it is "true", the call records its kind in mode and its arguments
 * in fields, then talks to the gateway over a socket driven by handler messages 2, 0 and 1.
 * Otherwise it subscribes to a GatewayApi observable on the io scheduler, with results delivered
 * on the main thread. All calls share the same fields, so a second local call made before the
 * first reply arrives overwrites them.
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttachNamePresenter extends BasePresenter<ParentalControlContract.ParentalControlView>
        implements ParentalControlContract.ParentalControlPresenter<ParentalControlContract.ParentalControlView> {

    /**
     * Source of the remote observables; it is used only when the Local login flag is not "true".
     */
    GatewayApi api;

    /**
     * The handler reads this value both when the socket connects and when the reply arrives, so it
     * must stay unchanged until its reply has been handled; a value outside 1 to 3 makes both
     * steps do nothing.
     */
    private int mode;//本地请求类型：1 设置设备名，2 查询MAC列表，3 设置权限
    /**
     * Set by checkMac and setDeviceRight and read later on the socket path, both to build the set
     * request and to look the device up in the returned list.
     */
    private String mac;
    /**
     * Indices 0, 1 and 2 are read as Name, MAC and DevType; a list shorter than three throws
     * IndexOutOfBoundsException when it is read.
     */
    private List<String> attachParams;//SetAttachName()方法传过来的列表，里面有Name，mac，DevType这三个参数值
    /**
     * Collects socket reply chunks; handler message 2 clears it before each connect so that an
     * earlier reply does not prefix the next one.
     */
    private String response = "";
    /**
     * Kept so the local reply handler can choose the toast; only 0 and 1 produce one.
     */
    private int accessRight;//设置互联网标志

    public AttachNamePresenter(GatewayApi api) {
        this.api = api;
    }




    /**
     * Decides whether the switch for mac shows as on. On the local path it stores mac and starts
     * the socket sequence with mode 2; on the remote path it fetches the device-right list, and
     * does nothing when no view is attached.
     */
    @Override
    public void checkMac(String mac) {
        this.mac = mac;
        if (this.storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){

            mode = 2;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null) {
                addSubscription(api.getDeviceRights()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Maps failures to three view messages: a failed connection, a
                                // timeout, and everything else.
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
                                ResponseBody body = (ResponseBody) o;
                                handleBody(body);
                            }

                            public void handleBody(ResponseBody body) {
                                try {
                                    // parseParameter turns the raw body into the JSON text to
                                    // read; a null result only hides the loading indicator and
                                    // shows no error.
                                    String result = EquipmentPresenter.parseParameter(body.string());

                                    if (result != null) {
                                        try {

                                            JSONObject json = new JSONObject(result);
                                            String code = json.optString("Status");

                                            // Status "0" means success; any other value, including
                                            // a missing one (optString returns an empty string for
                                            // it), shows a network error.
                                            if (code.equals("0")) {
                                                String MACList = json.optString("MACList");
                                                // The list is slash-separated: "AA:11/bb:22" splits
                                                // into ["AA:11", "bb:22"].
                                                List<String> list = Arrays.asList(MACList.split("/"));

                                                Logger.debug("MACList=="+list.toString());
                                                // An entry matches only if it is wholly upper or
                                                // wholly lower case: for mac "aa:11", the entry
                                                // "AA:11" matches through toUpperCase, but a
                                                // mixed-case entry such as "Aa:11" matches neither
                                                // test.
                                                boolean status_0 = list.contains(mac.toUpperCase());
                                                boolean status_1 = list.contains(mac.toLowerCase());
                                                int isCheck = status_0==true ? 1 :status_1==true?1:0;//有该mac时开关为开
                                                if (isCheck==1){
                                                    view.setChecked(true);
                                                }else if (isCheck==0){
                                                    view.setChecked(false);
                                                }



                                            } else {
                                                view.showNetworkError();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();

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
     * Sets the internet access right for mac. Both values are stored before the branch because the
     * local path reads them only later, after the socket connects.
     */
    @Override
    public void setDeviceRight(String mac,int internetAccessRight) {
            this.mac = mac;
            this.accessRight = internetAccessRight;
        if (this.storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){

            mode = 3;
            handler.sendEmptyMessage(2);
        }else {
            if (view != null) {
            addSubscription(api.setInternetAccess(mac,internetAccessRight)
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
                            ResponseBody body = (ResponseBody) o;
                            handleBody(body);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String result = EquipmentPresenter.parseParameter(body.string());

                                if (result != null) {
                                    try {

                                        JSONObject json = new JSONObject(result);
                                        String code = json.optString("Status");

                                        if (code.equals("0")) {
                                            // The toast argument echoes the requested right; any
                                            // value other than 0 or 1 succeeds without a toast.
                                            if (internetAccessRight==0){
                                                view.showToast("0");
                                            }else if (internetAccessRight==1){
                                                view.showToast("1");
                                            }



                                        } else {
                                            view.showNetworkError();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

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
     * Renames an attached device using the list entries Name, MAC and DevType. The list is kept by
     * reference for the local path, so changing it before the socket connects changes what is
     * sent.
     */
    @Override
    public void setAttachName(List<String> list) {
            attachParams = list;
            if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")){
                mode = 1;
                handler.sendEmptyMessage(2);
            }else {
                if (view != null) {
                    // A list with fewer than three entries throws here, before any subscription
                    // exists, so the exception reaches the caller.
                    addSubscription(api.setDeviceName(list.get(0),list.get(1),list.get(2))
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
                                    ResponseBody body = (ResponseBody) o;
                                    handleBody(body);
                                }

                                public void handleBody(ResponseBody body) {
                                    try {
                                        // A response body can be read only once, so its text is
                                        // kept in str and reused; an empty body is reported as a
                                        // network error before any parsing.
                                        String str = body.string();

                                        if (body == null || AppUtils.isEmptyString(str)) {
                                            view.showNetworkError();
                                            return;
                                        }
                                        String result = EquipmentPresenter.parseParameter(str);

                                        if (result != null) {
                                            JSONObject json = new JSONObject(result);
                                            String code = json.optString("Status");
                                            if (code.equals("0")) {
                                                view.setEnabled(true);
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
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the presenter. Message 2 opens the connection, 0 sends the request for the current mode, and
     * 1 parses the collected reply for that mode. The socket callbacks post 0 and 1 here, so
     * sending and parsing both happen on this handler's thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (mode==1){
                        requestSetAttachName(attachParams.get(0),attachParams.get(1),attachParams.get(2));
                    } else if (mode==2){
                        requestDeviceRight(mac);
                    }else if (mode==3){
                        requestSetDeviceRight(mac,accessRight);
                    }

                    break;
                case 1:
                    if (mode==1){
                        handleSetAttachName(response);
                    }else if (mode==2){
                        handleMacList(response);
                    }else if (mode==3){
                        handleSetDeviceRight(response);
                    }
                    break;
                case 2:
                    // Cleared before connecting so that the reply collected by onMessage starts
                    // empty.
                    response = "";
                    // An open connection is closed and reopened so each request gets its own
                    // connection; both branches use port 17999 on the gateway address taken from
                    // RpcMessages.
                    if (!connectCallback.isConnected()) {
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        connectCallback.disconnect();
                        connectCallback.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;

            }
        }
    };

    /**
     * Socket callbacks for the local path; they only log, post to handler, append to response, or
     * show a view error.
     */
    private SocketThread connectCallback = new SocketThread() {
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
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // Replies can arrive in pieces, so chunks are joined: the chunks "{\"Status\":" and
            // "\"0\"}" make one object, and only the second chunk posts message 1.
            response += message;

            if (message.contains("}")) {//这个判断很重要，因为每次不一定能收全json串
                handler.sendEmptyMessage(1);

                // The connection is closed once the reply is complete, so the next request opens a
                // fresh one.
                if (connectCallback.isConnected()) {
                    connectCallback.disconnect();
                }

            }
        }
        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }

        // Shows the general timeout message, while onConnectFailed shows the Wi-Fi timeout;
        // neither callback resets response or mode.
        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view!=null){
                view.showTimeout();
            }
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view!=null){
                view.showWifiTimeout();
            }

        }
    };

    /**
     * Parameters come in the same order as attachParams: name, MAC, device type. The sequence id
     * is fixed and the token comes from RpcMessages using stored data.
     */
    private void requestSetAttachName(String Name,String mac ,String devType) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_ATTCH_NAME");
        params.put("Name", Name);
        params.put("MAC", mac);
        params.put("DevType", devType);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }

    /**
     * All three local parsers follow the same rules. parseResponse extracts the payload, and a
     * null or empty payload is a network error. JSON with Status "0" is success and any other
     * Status is a network error. A payload that is not JSON and is exactly "0", "1" or "2" goes to
     * showLocalAuthError; any other non-JSON payload shows nothing.
     */
    private void handleSetAttachName(String message){
        // Returns quietly when no view is attached, since the reply comes back asynchronously
        // after the call.
        if (view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response == null||AppUtils.isEmptyString(response)){
            view.showNetworkError();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");

            if (code.equals("0")) {

                view.setEnabled(true);
            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }

    }

    /**
     * The query carries no MAC: the gateway returns its whole list, and handleMacList looks up the
     * stored mac in it.
     */
    private void requestDeviceRight(String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_ATTACH_DEVICE_RIGHT");
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }
    /**
     * Applies the same case rule for MAC matching as the remote branch of checkMac, but reads the
     * mac field set by checkMac.
     */
    private void handleMacList(String message) {
        if (view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response==null|| AppUtils.isEmptyString(response)){
            view.showNetworkError();return;

        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");

            if (code.equals("0")) {
                String MACList = json.optString("MACList");
                List<String> list = Arrays.asList(MACList.split("/"));
                Logger.debug("MACList=="+list.toString());
                boolean status_0 = list.contains(mac.toUpperCase());
                boolean status_1 = list.contains(mac.toLowerCase());
                int isCheck = status_0==true ? 1 :status_1==true?1:0;//有该mac时开关为开
                if (isCheck==1){
                    view.setChecked(true);
                }else if (isCheck==0){
                    view.setChecked(false);
                }


            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }

    }

    /**
     * Sends the mac and accessRight that setDeviceRight stored before the connection opened.
     */
    private void requestSetDeviceRight(String mac,int internetAccessRight) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_ATTACH_DEVICE_RIGHT");
        params.put("MAC",mac);
        params.put("InternetAccessRight",internetAccessRight);
        params.put("SequenceId", "0x00000001");
        params.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(connectCallback, params);
    }
    /**
     * Follows the same outcome rules as handleSetAttachName, but on success shows a toast chosen
     * by the stored accessRight.
     */
    private void handleSetDeviceRight(String message){
        if (view==null){
            return;
        }
        String response = RpcMessages.parseResponse(message);
        if (response==null|| AppUtils.isEmptyString(response)){
            view.showNetworkError();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("Status");
            if (code.equals("0")) {
                if (accessRight==0){
                    view.showToast("0");
                }else if (accessRight==1){
                    view.showToast("1");
                }
            } else {
                view.showNetworkError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (response.equals("0")) {

                view.showLocalAuthError("0");
            } else if (response.equals("1")) {

                view.showLocalAuthError("1");
            } else if (response.equals("2")) {

                view.showLocalAuthError("2");
            }
        }

    }

}
