/*
 * Drives a gateway detail screen by fetching gateway data over HTTP through GatewayApi or, when
 * the stored "Local" login value is "true", over a TCP socket to the gateway on port 17999. HTTP
 * calls run with RxJava on the IO scheduler and deliver results on the Android main thread. A
 * socket request starts when a public method sets the shared action code (1 to 6) and posts a
 * connect message to the handler. onConnected then posts MSG_SOCKET_CONNECT_FINISH, and the
 * handler sends the request matching that action; onMessage gathers the reply and posts
 * MSG_RESPONSE_RECEIVED, which is parsed by the handler for the same action. A TTL-limited ping
 * probe can choose the host for the bind search.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.ResultCallback;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;
import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.OutputListener;
import com.zalvivex.hebei.util.PingCommand;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every socket exchange reads the single action field at both send and receive time, so starting a
 * second request before the first reply arrives sends that reply to the second request's parser.
 */
public class EquipmentPresenter extends BasePresenter<EquipmentDetailContract.EquipmentDetailView>
        implements EquipmentDetailContract.EquipmentDetailPresenter<EquipmentDetailContract.EquipmentDetailView> {
    GatewayApi api;
    /**
     * Static, so one callback is shared by every presenter instance; parseParameter reports its
     * error messages through it and skips reporting while it is null.
     */
    public static ResultCallback callback;
    public EquipmentPresenter(GatewayApi api) {
        this.api = api;
    }
    /**
     * Set when a probe starts; the ping listener compares the current time against it to decide
     * between another ping round and the fallback address.
     */
    private long startTime;
    /**
     * Returns early with no view attached; userName2 is not sent to the API and is only handed
     * back to the view with each result.
     */
    public void queryUserGateways(String userName, String pwdMd5, String pwdSha256,
                                  final String userName2) {
        if (view == null) {
            return;
        }
        addSubscription(api.queryAllGateways(userName, pwdMd5, pwdSha256)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAllGatewayBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, reaches the view as a null result.
                        view.showGatewayUser(null,userName2);


                    }
                    @Override
                    public void onNext(UserAllGatewayBean ueserAllBean) {
                        handleResult(ueserAllBean);

                    }
                    public void handleResult(UserAllGatewayBean result) {
                       // Only code "0001" counts as success; any other code gives the view a null
                       // result.
                       if(result != null && result.getCode().equals("0001")) {
                           view.showGatewayUser(result,userName2);
                       }else{
                           view.showGatewayUser(null,userName2);
                       }


                    }
                }));
    }


    // Which socket request is sent (and which reply is parsed) once the gateway is connected
    private int action;
    /**
     * One slot per ping hop (TTL 1, 2, 3); an empty string means that hop has no address yet, and
     * a filled slot is never overwritten during a probe.
     */
    private String ip1 ;
    private String ip2 ;
    private String ip3 ;
    /**
     * Latches true once all three hops are known, after which further ping output is ignored.
     */
    private boolean ipFound = false;
    public void startIpProbe() {
        resetProbe();
    }

    /**
     * Clears the hop slots and records startTime before starting pings, so the elapsed time covers
     * the whole probe; the output listener is installed after the pings are started.
     */
    private void resetProbe() {
        ip1 = "";
        ip2 = "";
        ip3 = "";
        ipFound = false;
        startTime = System.currentTimeMillis();
        startPings();
        watchPingResult();
    }
    private void watchPingResult() {
        PingCommand.setOutputListener(new OutputListener() {
            @Override
            public void onOutput(String newLine) {
                Log.e("CommandUtil", "=====================isGetIpSuccessstart=============================================================" + ipFound);
                List<String> ipList = new ArrayList<String>();
                List<String> pingList = new ArrayList<String>();
                // The lock is the listener object itself, so the ipFound check and the slot
                // updates for one output line are done under one monitor.
                synchronized (this) {
                    Log.e("CommandUtil", "=====================Thread====================" + Thread.currentThread());
                    if (ipFound) {
                        return;
                    }
                    // Commons Lang split treats each character of the separator string as a
                    // delimiter and drops empty tokens; only a result of exactly three tokens is
                    // treated as one token per ping.
                    List<String> lineList = Arrays.asList(StringUtils.split(newLine, "PING"));
                    if (lineList.size() == 3) {

                        // In the returned list a value of "0" is treated as no address for that
                        // hop.
                        List<String> ipsList = PingCommand.parsePingSources(lineList);
                        Log.e("CommandUtil", "=====================ipsList====================" + ipsList);
                        if (!ipsList.get(0).equals("0") && !ipsList.get(1).equals("0") && !ipsList.get(2).equals("0")) {
                            if (TextUtils.isEmpty(ip1)) {
                                ip1 = ipsList.get(0);
                            }
                            if (TextUtils.isEmpty(ip2)) {
                                ip2 = ipsList.get(1);
                            }
                            if (TextUtils.isEmpty(ip3)) {
                                ip3 = ipsList.get(2);
                            }
                        }
                        // Each hop is also filled on its own, so addresses found in separate
                        // rounds combine: round one giving [a, "0", c] fills ip1 and ip3, and
                        // round two giving ["0", b, "0"] fills ip2, completing the set.
                        if (!ipsList.get(0).equals("0") && TextUtils.isEmpty(ip1)) {
                            ip1 = ipsList.get(0);
                        }
                        if (!ipsList.get(1).equals("0") && TextUtils.isEmpty(ip2)) {
                            ip2 = ipsList.get(1);
                        }
                        if (!ipsList.get(2).equals("0") && TextUtils.isEmpty(ip3)) {
                            ip3 = ipsList.get(2);
                        }
                        // With all three hops known, the probe is latched and the hop addresses
                        // are passed to PingCommand.resolveGateway to pick the host to connect to.
                        if (!TextUtils.isEmpty(ip1) && !TextUtils.isEmpty(ip2) &&!TextUtils.isEmpty(ip3)) {
                            ipList.add(ip1);
                            ipList.add(ip2);
                            ipList.add(ip3);
                            Log.e("CommandUtil", "=====================isGetIpSuccessend====================" + ipList.toString());
                            ipFound = true;
                            Long now = System.currentTimeMillis();
                            if (ipList.size() == 3) {
                                resolvedAddress = PingCommand.resolveGateway(ipList);
                                Log.e("CommandUtil", resolvedAddress + "       " + (now- startTime));
                                connectToHost(resolvedAddress);
                                // shutdownNow interrupts the pinging worker of the most recent
                                // executor, since a host has been chosen.
                                pingExecutor.shutdownNow();
                            }
                        }else{
                            Long now = System.currentTimeMillis();
                            Log.e("CommandUtil", "=====================异常===1==="+ip1+"===2==="+ip2+"===3==="+ip3+"=======time===="  + (now- startTime));
                            // Retries while under 2001 ms have passed: with startTime 0, output at
                            // 1500 ms starts another ping round, while output at 2500 ms falls
                            // back to the gateway IP held in storage.
                            if((now- startTime)<2001){
                               startPings();
                            }else{
                                resolvedAddress = RpcMessages.getGatewayIp(storage);
                                connectToHost(resolvedAddress);
                                Log.e("CommandUtil", "=====================无法解析该网址====================");
                            }

                        }
                    }else{
                        // Output that does not split into three tokens skips any retry and
                        // connects to the stored gateway IP at once.
                        resolvedAddress = RpcMessages.getGatewayIp(storage);
                        connectToHost(resolvedAddress);
                        Log.e("CommandUtil", "=====================无法解析该网址====================");

                    }
                }

            }
        });

    }

    /**
     * Host chosen by the last probe, either from the ping hops or from storage.
     */
    private String resolvedAddress;
    /**
     * Sets action 1, so once connected the handler sends BIND_SEARCH and parses the reply with
     * handleChallenge; the connect itself runs on the handler's thread, not the ping output
     * thread.
     */
    public void connectToHost(String addr) {
        action = 1;
        Message msg = handler.obtainMessage(MSG_CONNECT_HOST, addr);
        handler.sendMessage(msg);
    }
    private ExecutorService pingExecutor;
    // Pings with TTL 1, 2 and 3 to probe the first network hops
    private void startPings() {
        // With num at 1 a single task runs all three ping commands; each call builds a new
        // executor and replaces pingExecutor, so later shutdownNow calls reach only the newest
        // one.
        int num = 1 ;
        pingExecutor = Executors.newFixedThreadPool(1);
        for (int i = 0;i < num;i++) {
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    PingCommand.runCommand(new String[]{
                            "ping -n -c 1 -w 1 -s 1 -t 1 www.sina.com" ,
                            "ping -n -c 1 -w 1 -s 1 -t 2 www.sina.com" ,
                            "ping -n -c 1 -w 1 -s 1 -t 3 www.sina.com"}
                            ,2000L);

                }
            });
        }
        // shutdown lets the submitted task finish but accepts no further tasks, so the worker
        // thread ends when the pings complete.
        pingExecutor.shutdown();
    }
    /**
     * Kept for sendLanNetInfo, which runs later, after the socket connects.
     */
    private String mac;
    /**
     * The MAC is stored before the view check. Local mode uses socket action 2; otherwise the LAN
     * info comes from the HTTP API for that MAC.
     */
    public void checkGatewayOnline(final String gwMac) {
        this.mac =gwMac;
        if (view == null) {
            return;
        }

        // The same "Local" login test picks the socket path in loadAttachName and loadStaTraffic
        // too.
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            action = 2;
            handler.sendEmptyMessage(MSG_SOCKET_CONNECT);
        }else {
            addSubscription(api.getLanNetInfo(gwMac)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Connection refusals, timeouts and all other failures each map to
                            // their own view message.
                            if (e instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (e instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            }else {
                                view.showNetworkError();
                            }

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            handleBody(responseBody);
                        }
                        public void handleBody(ResponseBody body){
                            try {
                                // An OkHttp ResponseBody can be read only once, so its text is
                                // read into a local before any checks.
                                String string = body.string();
                                // When isGatewayOnline reports offline, the only feedback is
                                // turning off the loading state.
                                if (isGatewayOnline(string)) {
                                    if (body != null && !AppUtils.isEmptyString(string)){
                                        String str = parseParameter(string);
                                        if (str != null) {
                                            // On success the unescaped Parameter text is shown as
                                            // a toast as is.
                                            view.showToast(parseParameter(string));
                                        } else {
                                            view.showToast("error");
                                        }
                                    }else{
                                        view.showNetworkError();
                                    }
                                } else {
                                    view.setLoading(false);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    }));
        }

    }

    /**
     * Socket action 3 in local mode; otherwise attached device names come from the HTTP API.
     */
    public void loadAttachName() {
        if (view == null) {
            return;
        }
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            action = 3;
            handler.sendEmptyMessage(MSG_SOCKET_CONNECT);
        }else {
            addSubscription(api.getAttachedDeviceNames()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (e instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            }else {
                                view.showNetworkError();
                            }

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            handleBody(responseBody);
                        }

                        public void handleBody(ResponseBody body) {


                            try {
                                String string = body.string();
                                if (body != null && !AppUtils.isEmptyString(string)) {

                                    // parseParameter returns null for any nonzero outer Status
                                    // after reporting the message through the callback, so this
                                    // path only hides the loading indicator.
                                    String parameter = parseParameter(string);
                                    if (parameter != null) {
                                        JSONObject jsonObject = new JSONObject(parameter);
                                        // The unwrapped Parameter holds its own Status; only "0"
                                        // there is mapped to GetAttchNameBean.
                                        if(jsonObject.optString("Status").equals("0")){
                                            Gson gson = new Gson();
                                            GetAttchNameBean getAttchNameBean = gson.fromJson(parameter, GetAttchNameBean.class);
                                            view.showAttachName(getAttchNameBean);
                                        }else {
                                            view.showNetworkError();
                                        }
                                    }else {
                                        view.hideLoading();
                                    }
                                } else {
                                    view.showNetworkError();
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    }));
        }

    }

    /**
     * Same shape as loadAttachName, using socket action 4 or the station traffic API, with the
     * result mapped to GetStaTrafficBean.
     */
    public void loadStaTraffic() {
        if (view == null) {
            return;
        }
        if (storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
            action = 4;
            handler.sendEmptyMessage(MSG_SOCKET_CONNECT);
        }else {
            addSubscription(api.getStaTraffic()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ConnectException) {
                                view.showNetworkException();
                            } else if (e instanceof SocketTimeoutException) {
                                view.showNetworkTimeout();
                            }else {
                                view.showNetworkError();
                            }

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            handleBody(responseBody);
                        }
                        public void handleBody(ResponseBody body) {


                            try {
                                String string = body.string();
                                if (body != null && !AppUtils.isEmptyString(string)) {
                                    String parameter = parseParameter(string);
                                    if (parameter != null) {
                                        JSONObject jsonObject = new JSONObject(parameter);
                                        if(jsonObject.optString("Status").equals("0")){
                                            Gson gson = new Gson();
                                            EquipmentBean.GetStaTrafficBean getAttchNameBean = gson.fromJson(parameter, EquipmentBean.GetStaTrafficBean.class);
                                            view.showTraffic(getAttchNameBean);
                                        }else {
                                            view.showNetworkError();
                                        }
                                    }else {
                                        view.hideLoading();
                                    }

                                } else {
                                    view.showNetworkError();
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }

                        }
                    }));
        }
    }

    /**
     * Always uses the socket, whatever the login mode, and does not check for a view before
     * starting.
     */
    public void requestOntName() {
        action = 5;
        handler.sendEmptyMessage(MSG_SOCKET_CONNECT);
    }

    /**
     * HTTP only. The challengeCode passed to the view is whatever the field holds now: empty at
     * first, then set by handleChallenge or verifyPassword.
     */
    public void checkBindStatus(final String volcon) {
        if (view == null) {
            return;
        }
        addSubscription(api.getGatewayInfoByMac(volcon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showBindStatus(null, volcon,challengeCode);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleBody(responseBody);
                    }

                    public void handleBody(ResponseBody body) {
                        try {
                            String str = body.string();
                        if (str != null && !AppUtils.isEmptyString(str)) {
                            Gson gson = new Gson();
                            GtwIsBindStatusBean result = gson.fromJson(str, GtwIsBindStatusBean.class);
                            // If Gson yields null here, the view receives nothing at all.
                            if (result != null) {
                                view.showBindStatus(result, volcon,challengeCode);
                            }
                        } else {
                            view.showBindStatus(null, volcon,challengeCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showBindStatus(null,volcon, challengeCode);
                    }
                    }
                }));
    }

    /**
     * Stores the inputs that sendPasswordCheck needs once the socket connects, then starts socket
     * action 6.
     */
    public void verifyPassword(String pwd,String challengeCode,String maxMediaFileNum) {
        this.password = pwd;
        this.challengeCode =challengeCode;
        this.key=maxMediaFileNum;
        action = 6;
        handler.sendEmptyMessage(MSG_SOCKET_CONNECT);
    }

    private String password;

    private String key;

    /**
     * Token is SHA-256 of (SHA-256 of the MD5 of the password, concatenated with the challenge
     * code); it stays in the field so handlePasswordResult can hand it to the view.
     */
    private void sendPasswordCheck() {
        token = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(password)) + challengeCode);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "CHECK_PASSWD_PARAM");
        // Every request in this class uses the same fixed SequenceId.
        map.put("SequenceId", "0x00000001");
        map.put("Token", token);
        RpcMessages.sendRequest(socketClient, map);
    }

    /**
     * Takes the text from the last "{" because the buffer may carry a prefix; return_Parameter is
     * Base64 holding a JSON object. With no "{" in the buffer, substring(-1) throws
     * StringIndexOutOfBoundsException, and bad Base64 throws IllegalArgumentException; both end in
     * showNetworkError.
     */
    private void handlePasswordResult(String data) {
        if (view == null) {
            return;
        }
        int pos = data.lastIndexOf("{");
        String sub = null;
        try {
            sub = data.substring(pos);
            Log.d("------>", sub);
            JSONObject j = new JSONObject(sub);
            String str = j.getString("return_Parameter");
            str = new String(Base64.decode(str, Base64.NO_WRAP));
            JSONObject j2 = new JSONObject(str);
            // getString throws JSONException when Status is missing, which leads to
            // showNetworkError; a Status other than "0" shows dialog "0" with an empty password.
            if (j2.getString("Status") == null || !j2.getString("Status").equals("0")) {
                view.showDialog("0", "");
                return;
            }
            responseBuffer = "";
            String SN = null;
            // Whether or not SN is present, and in either login mode, the view gets the computed
            // token and the password.
            try {
                 if(j2.getString("SN") != null) {
                     SN= j2.getString("SN");
                 }
                view.showDialog(token, password);
            } catch (JSONException e) {
                if(storage.getLoginValue(MyApplication.getAppContext(),"Local").equals("true")) {
                    view.showDialog(token, password);
                }else {
                    view.showDialog(token, password);
                }
            }
        }catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
            view.showNetworkError();
        } catch (JSONException e) {
            e.printStackTrace();
            view.showNetworkError();
        }
    }

    /**
     * Unlike the password check, the token comes from storage through RpcMessages.getToken.
     */
    private void sendGetOntName() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "GET_ONT_NAME");
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient, map);
    }

    /**
     * Non-JSON replies "0", "1" and "2" are passed to showLocalAuthError; any other non-JSON text
     * shows nothing.
     */
    private void handleOntName(String data) {
        if (view != null) {
            String str = RpcMessages.parseResponse(data);
            if (str == null || AppUtils.isEmptyString(str)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.optString("Status").equals("0")){
                        String name = jsonObject.optString("Name");
                        // optString returns an empty string when Name is absent, so the view may
                        // receive an empty name.
                        if (name != null) {
                            view.showGatewayName(name);
                        }
                    }else {
                        view.showNetworkError();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    if(str.equals("0")) {
                        view.showLocalAuthError("0");
                    }else if(str.equals("1")) {
                        view.showLocalAuthError("1");
                    }else if(str.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }

            }
        }
    }


    /**
     * Sent without a token, as the first step of binding; its reply carries the challenge code.
     */
    public void sendBindSearch() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "BIND_SEARCH");
        map.put("SequenceId", "0x00000001");
        RpcMessages.sendRequest(socketClient, map);
    }

    private String token ;

    /**
     * Starts empty and is overwritten by each successful challenge reply or verifyPassword call.
     */
    private String challengeCode = "";

    private String macAddress = "";

    /**
     * Parses the same last-"{" and Base64 envelope as the password reply; every failure, including
     * a nonzero Status, only ends the refresh indicator.
     */
    private void handleChallenge(String data) {
        if (view != null) {
            int pos = data.lastIndexOf("{");
            String sub = null;
            try {
                sub = data.substring(pos);
                Log.d("------>", sub);
                JSONObject j = new JSONObject(sub);

                String str = j.getString("return_Parameter");
                str = new String(Base64.decode(str, Base64.NO_WRAP));
                JSONObject j2 = new JSONObject(str);
                Log.d("------>", j2.toString());
                if (j2.getString("Status") == null || !j2.getString("Status").equals("0")) {
                    view.finishRefresh();
                    return;
                }
                // Missing MAC or ChallengeCode1 throws JSONException, so neither field is updated
                // unless both are present.
                macAddress = j2.getString("MAC");
                challengeCode = j2.getString("ChallengeCode1");
                view.showMessage(macAddress, challengeCode);
            }catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
                view.finishRefresh();
            } catch (JSONException e) {
                e.printStackTrace();
                view.finishRefresh();
            }
        }

    }


    private void sendLanNetInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "GET_LAN_NET_INFO_EX");
        List<String> ext = new ArrayList<>();
        // A mac of "0" sends an empty MAC list; any other value sends a one-element list, for
        // example ["AA:BB"].
        if(!mac.equals("0")){
            ext.add(mac);
        }
        map.put("MAC",ext);
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient, map);
    }

    /**
     * On Status "0" the whole decoded reply JSON is shown as a toast; non-JSON replies follow the
     * same auth-error mapping as handleOntName.
     */
    private void handleLanNetInfo(String data) {
        if (view != null) {
            String str = RpcMessages.parseResponse(data);
            if (str == null || AppUtils.isEmptyString(str)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.optString("Status").equals("0")){
                        view.showToast(str);
                    }else {
                        view.showNetworkError();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    if(str.equals("0")) {
                        view.showLocalAuthError("0");
                    }else if(str.equals("1")) {
                        view.showLocalAuthError("1");
                    }else if(str.equals("2")) {
                        view.showLocalAuthError("2");
                    }
                }
            }
        }

    }

    /**
     * Always sends an empty MAC list.
     */
    private void sendAttchName() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "GET_ATTCH_NAME");
        List<String> ext = new ArrayList<>();
        map.put("MAC",ext);
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient, map);
    }
    /**
     * Status "0" maps the decoded reply to GetAttchNameBean; the error paths match handleOntName.
     */
    private void handleAttchName(String data) {
        if (view != null) {
            String str = RpcMessages.parseResponse(data);
            if (str == null || AppUtils.isEmptyString(str)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.optString("Status").equals("0")){
                        Gson gson = new Gson();
                        GetAttchNameBean getAttchNameBean = gson.fromJson(str, GetAttchNameBean.class);
                        view.showAttachName(getAttchNameBean);
                    }else {
                        view.showNetworkError();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    if(str.equals("0")) {
                        view.showLocalAuthError("0");
                    }else if(str.equals("1")) {
                        view.showLocalAuthError("1");
                    }else if(str.equals("2")) {
                        view.showLocalAuthError("2");
                    }

                }

            }
        }

    }
    /**
     * Same request shape as sendAttchName with the GET_STA_TRAFFIC command.
     */
    private void sendStaTraffic() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CmdType", "GET_STA_TRAFFIC");
        List<String> ext = new ArrayList<>();
        map.put("MAC",ext);
        map.put("SequenceId", "0x00000001");
        map.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketClient, map);
    }
    /**
     * Mirrors handleAttchName, mapping to GetStaTrafficBean instead.
     */
    private void handleStaTraffic(String data) {
        if (view != null) {
            String str = RpcMessages.parseResponse(data);
            if (str == null || AppUtils.isEmptyString(str)) {
                view.showNetworkError();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.optString("Status").equals("0")){
                        Gson gson = new Gson();
                        EquipmentBean.GetStaTrafficBean getAttchNameBean = gson.fromJson(str, EquipmentBean.GetStaTrafficBean.class);
                        view.showTraffic(getAttchNameBean);
                    }else {
                        view.showNetworkError();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    if(str.equals("0")) {
                        view.showLocalAuthError("0");
                    }else if(str.equals("1")) {
                        view.showLocalAuthError("1");
                    }else if(str.equals("2")) {
                        view.showLocalAuthError("2");
                    }

                }

            }
        }
    }


    /**
     * Returns false only when Status is not "0" and Message contains the fixed offline phrase;
     * Status "0", any other message, and unparsable text all return true.
     */
    public static boolean isGatewayOnline(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String statusStr = obj.optString("Status");
            if (!statusStr.equals("0")) {
                String msg = obj.optString("Message");
                if(!AppUtils.isEmptyString(msg) && msg.contains("网关不在线")){
                    return false;
                }else {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Replaces the shared static callback for every instance.
     */
    public static void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }


    /**
     * Status "0" returns Parameter with every backslash removed, turning an escaped embedded
     * object such as {\"Status\":\"0\"} into parsable {"Status":"0"}; a missing Parameter gives an
     * empty string. Status "-4" and any other value return null after sending Message, or the
     * network_error string when Message is empty, to the callback.
     */
    public static String parseParameter(String result){

        String parameter = null;
        Context context = MyApplication.getAppContext();
        try {
            JSONObject object = new JSONObject(result);
            String status = object.optString("Status");
            if (status.equals("0")) {
                parameter = object.optString("Parameter");
                parameter = parameter.replace("\\", "");
            } else if (status.equals("-4")) {
                String msg = object.optString("Message");
                if (!AppUtils.isEmptyString(msg)) {
                    if (callback != null) {
                        callback.onResult(msg);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(context.getResources().getString(R.string.network_error));
                    }
                }
            } else {
                String msg = object.optString("Message");
                if (!AppUtils.isEmptyString(msg)) {
                    if (callback != null) {
                        callback.onResult(msg);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(context.getResources().getString(R.string.network_error));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(context.getResources().getString(R.string.network_error));
            }
        }
        return parameter;
    }
    /**
     * Handler message codes for the socket flow: connect done, reply complete, connect to the
     * stored IP, and connect to an explicit host.
     */
    private static final int MSG_SOCKET_CONNECT_FINISH = 0;
    private static final int MSG_RESPONSE_RECEIVED = 1;
    private static final int MSG_SOCKET_CONNECT = 2;
    private static final int MSG_CONNECT_HOST = 3;
    /**
     * Collects reply chunks from onMessage until one contains "}".
     */
    private String responseBuffer = "";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so all
     * socket steps posted here run one at a time on that thread.
     */
    public  Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SOCKET_CONNECT_FINISH:
                    // Cleared before sending, so text left over from an earlier reply is not
                    // parsed with the new one.
                    responseBuffer = "";
                    if (action == 1) {
                        sendBindSearch();
                    } else if (action == 2) {
                        sendLanNetInfo();
                    } else if (action == 3) {
                        sendAttchName();
                    } else if (action == 4) {
                        sendStaTraffic();
                    } else if (action == 5) {
                        sendGetOntName();
                    } else if (action == 6) {
                        sendPasswordCheck();
                    }
                    break;
                case MSG_RESPONSE_RECEIVED:
                    // The parser is chosen by the action current when the reply completes.
                    if (action == 1) {
                        handleChallenge(responseBuffer);
                    } else if (action == 2) {
                        handleLanNetInfo(responseBuffer);
                    }else if (action == 3) {
                        handleAttchName(responseBuffer);
                    }else if (action == 4) {
                        handleStaTraffic(responseBuffer);
                    }else if (action == 5) {
                        handleOntName(responseBuffer);
                    }else if (action == 6) {
                        handlePasswordResult(responseBuffer);
                    }
                    break;
                case MSG_SOCKET_CONNECT:
                    // An open connection is closed first, so each request starts on a fresh
                    // connection to the stored gateway IP.
                    if (!socketClient.isConnected()) {
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketClient.disconnect();
                        socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                case MSG_CONNECT_HOST:
                    // msg.obj carries the host chosen by connectToHost instead of the stored IP.
                    String str = (String) msg.obj;
                    if (!socketClient.isConnected()) {
                        socketClient.connect(str,17999);
                    }else{
                        socketClient.disconnect();
                        socketClient.connect(str,17999);
                    }
                    break;
                default:
                    break;

            }
        }

    };
    /**
     * Socket callbacks feed the handler; they only post messages or update the view.
     */
    private SocketThread socketClient = new SocketThread() {

        @Override
        public void onMessage(String data) {
            Log.d("OpenWrt",data);
            // A chunk containing "}" ends the reply: chunks {"a": and then 1} trigger parsing on
            // the second, and the socket is closed after each reply.
            responseBuffer += data;
            if (data.contains("}")) {
                handler.sendEmptyMessage(MSG_RESPONSE_RECEIVED);
                if (socketClient.isConnected()) {
                    socketClient.disconnect();
                }
            }

        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt","connectTimeOut");
            if (view != null) {
                // For the bind search (action 1) the refresh indicator is also ended; all actions
                // show the WiFi timeout.
                if(action ==1){
                    view.showWifiTimeout();
                    view.finishRefresh();
                }else {
                    view.showWifiTimeout();
                }

            }
        }

        /**
         * socket连接成功后，socket借口数据发送请求
         */
        @Override
        public void onConnected() {
            // Posting moves the request send onto the handler's thread.
            Log.d("OpenWrt","connectSuccess");
            handler.sendEmptyMessage(MSG_SOCKET_CONNECT_FINISH);
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt","connectBreak");
        }

        @Override
        public void onError() {
            Log.d("OpenWrt","connectFalied");
            if (view != null) {
                // The bind search only ends its refresh; every other action shows a timeout.
                if(action ==1){
                    view.finishRefresh();
                }else {
                    view.showTimeout();
                }

            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt",message);
        }

    };

}
