/*
 * Binds a gateway in several steps. It first probes the network with TTL-limited pings to pick the
 * gateway IP. It then connects a socket there for a bind search that returns the device MAC and a
 * challenge code, and checks the user's password against that challenge. Finally it registers the
 * gateway through the REST GatewayApi. start() begins the probe, connectToHost runs the bind
 * search in mode 1, verifyPassword reruns the socket exchange for the password check in mode 2,
 * and registerGateway sends the stored mac and sn. checkBindStatus separately asks the REST API
 * whether a MAC is bound.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;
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

public class RouterBindPresenter extends BasePresenter<BindContract.BindView> implements BindContract.BindPresenter<BindContract.BindView> {

    GatewayApi api;

    public RouterBindPresenter(GatewayApi api) {
        this.api = api;
    }

    /**
     * Each call restarts the probe from scratch, with empty slots and a new time window.
     */
    public void start() {
        reset();
    }

    /**
     * Chunks keep being appended across connects and are cleared only after a successful password
     * check, so the parsers read from the last "{" in the text.
     */
    private String response = "";
    private String password;
    /**
     * challengeCode and mac stay empty until a bind search returns Status "0". They are then used
     * by sendPasswordCheck, showGatewayInfo and registerGateway.
     */
    private String challengeCode = "";
    private String mac = "";
    /**
     * Taken from the password-check reply and sent by registerGateway.
     */
    private String sn;
    private String gatewayIp;
    /**
     * Hash sent as the password-check token and later handed to the view.
     */
    private String token;
    /**
     * Start of the 2001 ms window in which the ping probe may retry before falling back to the
     * stored gateway IP.
     */
    private long startTime;
    private int mode;
    private ExecutorService pingExecutor;
    /**
     * One slot per ping. Each slot keeps the first value that is not "0", and an empty string
     * marks it unfilled.
     */
    private String ip1;
    private String ip2;
    private String ip3;
    /**
     * Set once all three slots are filled; later ping outputs return without doing anything.
     */
    private boolean ipFound;

    private void reset() {
        ip1 = "";
        ip2 = "";
        ip3 = "";
        ipFound = false;
        // startTime is recorded before the pings start, so the retry window is measured from this
        // call.
        startTime = System.currentTimeMillis();
        startPings();
        startIpProbe();
    }

    private void startIpProbe() {
        // Installs PingCommand's output listener; each ping run's output arrives in onOutput.
        PingCommand.setOutputListener(new OutputListener() {
            @Override
            public void onOutput(String output) {
                Log.e("CommandUtil", "=====================isGetIpSuccessstart=============================================================" + ipFound);
                int length = 0;
                List<String> foundIps = new ArrayList<>();
                List<String> ipsList = new ArrayList<String>();
                // Locks the listener instance, so overlapping outputs test and set ipFound one at
                // a time.
                synchronized (this){
                    Log.e("CommandUtil", "=====================Thread====================" + Thread.currentThread());
                    if (!ipFound){
                        // StringUtils.split treats each character of "PING" as a separator and
                        // drops empty pieces. The output is accepted only when this yields exactly
                        // three pieces; any other count falls back to the stored gateway IP at
                        // once.
                        List<String> strings = Arrays.asList(StringUtils.split(output, "PING"));
                        //判断output是否合法
                        length = strings.size();
                        if (length==3){
                            // An entry equal to "0" is treated as no address for that slot.
                            ipsList = PingCommand.parsePingSources(strings);
                            Log.e("CommandUtil", "=====================ipsList====================" + ipsList);
                            //在同时返回三个ip地址时为正常情况
                            if (!ipsList.get(0).equals("0")&&!ipsList.get(1).equals("0")&&!ipsList.get(2).equals("0")){
                                if (TextUtils.isEmpty(ip1) ) {
                                    ip1 = ipsList.get(0);
                                }
                                if (TextUtils.isEmpty(ip2) ) {
                                    ip2 = ipsList.get(1);
                                }
                                if (TextUtils.isEmpty(ip3)) {
                                    ip3 = ipsList.get(2);
                                }
                            }
                            // Slots fill independently. A run that yields only the first address
                            // keeps it, and a later run may supply the others.
                            if (!ipsList.get(0).equals("0") ) {
                                if(TextUtils.isEmpty(ip1)) {
                                    ip1 = ipsList.get(0);
                                }
                            }
                            if (!ipsList.get(1).equals("0")) {
                                if (TextUtils.isEmpty(ip2) ) {
                                    ip2 = ipsList.get(1);
                                }
                            }
                            if (!ipsList.get(2).equals("0")) {
                                if (TextUtils.isEmpty(ip3) ) {
                                    ip3 = ipsList.get(2);
                                }
                            }
                            // With all three slots set, resolveGateway picks the gateway from the
                            // list and the bind search starts. shutdownNow then stops any ping run
                            // still in flight.
                            if (!TextUtils.isEmpty(ip1) && !TextUtils.isEmpty(ip2) &&!TextUtils.isEmpty(ip3)) {
                                foundIps.add(ip1);
                                foundIps.add(ip2);
                                foundIps.add(ip3);
                                Log.e("CommandUtil", "=====================isGetIpSuccessend====================" + foundIps.toString());
                                ipFound = true;
                                Long time2 =System.currentTimeMillis();
                                if (foundIps.size()==3){
                                    gatewayIp = PingCommand.resolveGateway(foundIps);
                                    Log.e("CommandUtil", gatewayIp + "       " + (time2 - startTime));
                                    connectToHost(gatewayIp);
                                    pingExecutor.shutdownNow();
                                }
                            }else {
                                Long time2 =System.currentTimeMillis();
                                //如果在2001毫秒的时候没有返回三个正确的ip地址，则直接采用默认的网关
                                Log.e("CommandUtil", "=====================异常===1===" + ip1 + "===2===" + ip2 + "===3===" + ip3 + "=======time====" + (time2 - startTime));
                                // Example: a partial result at 900 ms reruns the pings, while one
                                // at 2100 ms gives up and uses the gateway IP from storage.
                                if (time2-startTime<2001) {
                                    startPings();
                                }else {
                                    gatewayIp = RpcMessages.getGatewayIp(storage);
                                    connectToHost(gatewayIp);
                                    Log.e("CommandUtil", "=====================无法解析该网址====================");
                                }
                            }
                        }else {
                            gatewayIp = RpcMessages.getGatewayIp(storage);
                            connectToHost(gatewayIp);
                            Log.e("CommandUtil", "=====================无法解析该网址====================");
                        }
                    }else {
                        return ;
                    }
                }
            }
        });
    }

    /**
     * Switches to bind-search mode and posts message 3 carrying the target IP, so the connect
     * happens on the Handler's thread.
     */
    public void connectToHost(String gatewayIp) {
        mode = 1;
        Message message = handler.obtainMessage(3,gatewayIp);
        handler.sendMessage(message);
    }

    /**
     * Runs the three ping commands, which differ only in TTL (1, 2, 3), on a new single-thread
     * executor, passing 2000 as runCommand's second argument. shutdown lets that run finish but
     * refuses new tasks. Each call replaces pingExecutor, so the later shutdownNow reaches only
     * the most recent run.
     */
    private void startPings() {
        int threads = 1;
        pingExecutor = Executors.newFixedThreadPool(threads);
        for (int i = 0; i < threads; i++) {
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    PingCommand.runCommand(new String[]{"ping -n -c 1 -w 1 -s 1 -t 1 www.sina.com", "ping -n -c 1 -w 1 -s 1 -t 2 www.sina.com",
                            "ping -n -c 1 -w 1 -s 1 -t 3 www.sina.com"}, 2000);
                }
            });
        }
        pingExecutor.shutdown();
    }



    /**
     * Must follow a successful bind search. It reconnects to the gatewayIp chosen by the probe in
     * mode 2, so onConnected sends the password check using the stored challengeCode.
     */
    public void verifyPassword(String password) {
        this.password = password;
        mode = 2;
        // gatewayIp is whatever the probe or its fallback chose, and it is still null until one of
        // them has run.
        Message message = handler.obtainMessage(3,gatewayIp);
        handler.sendMessage(message);
    }

    /**
     * Sends mac from the bind search and sn from the password check, so both steps must have
     * completed first.
     */
    public void registerGateway(String password) {
        if (view != null) {
            addSubscription(
                    api.registerGateway(password, mac, sn)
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
                                    } else {
                                        view.showNetworkError();
                                    }
                                }

                                @Override
                                public void onNext(ResponseBody val) {
                                    parseBody(val);
                                }

                                // Code "0001" is passed to the view as is, otherwise the server
                                // message is shown. A missing key throws JSONException, which is
                                // reported to the view as a network error.
                                public void parseBody(ResponseBody body) {
                                    try {
                                        // A failure reading the body lands in the outer catch and
                                        // also shows a network error.
                                        String res = body.string();
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            if (jsonObject.getString("code").equals("0001")) {
                                                view.showLoginInfo("0001", mac);
                                            } else if (jsonObject.getString("message") != null) {
                                                view.hideLoading();
                                                view.showLoginInfo(jsonObject.getString("message"), mac);
                                            } else {
                                                view.showNetworkError();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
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
     * Reports the bind status of the given MAC. The view gets a parsed GtwIsBindStatusBean on
     * success, or null on request failure, an empty body or any parse exception. A null bean from
     * Gson triggers no view call.
     */
    public void checkBindStatus(String mac) {
        if (view != null) {
            addSubscription(
                    api.getGatewayInfoByMac(mac)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResponseBody>() {
                                @Override
                                public void onCompleted() {
                                }
                                @Override
                                public void onError(Throwable e) {
                                    view.showBindStatus(null);
                                }
                                @Override
                                public void onNext(ResponseBody val) {
                                    parseBody(val);
                                }
                                public void parseBody(ResponseBody body) {
                                    try {
                                        String res = body.string();
                                        if (res == null || AppUtils.isEmptyString(res)) {
                                            view.showBindStatus(null);
                                        }else {
                                            // Gson maps the whole body onto GtwIsBindStatusBean
                                            // and ignores JSON fields the bean does not declare.
                                            GtwIsBindStatusBean gtwIsBindStatusBean = new Gson().fromJson(res, GtwIsBindStatusBean.class);
                                            if (gtwIsBindStatusBean != null){
                                                view.showBindStatus(gtwIsBindStatusBean);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        view.showBindStatus(null);
                                    }
                                }
                            })
            );
        }
    }


    /**
     * Socket for both bind steps. A chunk containing "}" ends the reply, posts message 1 and
     * closes the connection.
     */
    private SocketThread socket = new SocketThread() {

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            response += message;
            if (message.contains("}")) {
                handler.sendEmptyMessage(1);

                if (socket.isConnected()) {
                    socket.disconnect();
                }
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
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
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (view != null) {
                // During the bind search a failed connect shows the Wi-Fi timeout and keeps the
                // loading state; in password mode only the Wi-Fi timeout is shown.
                if (mode == 1) {
                    view.showWifiTimeout();
                    view.showLoading();
                }else {
                    view.showWifiTimeout();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (view != null) {
                // During the bind search an error leaves the view loading; in password mode it
                // shows the timeout.
                if (mode == 1) {
                    view.showLoading();
                } else {
                    view.showTimeout();
                }
            }
        }
    };

    /**
     * Bound to the Looper of the constructing thread. Message 0 sends by mode and message 1 parses
     * response by mode. Message 2 connects to the stored gateway IP and message 3 to the IP in
     * msg.obj, both on port 17999.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mode == 1) {
                        sendBindSearch();
                    } else if (mode == 2) {
                        sendPasswordCheck();
                    }
                    break;
                case 1:
                    if (mode == 1) {
                        handleBindSearch(response);
                    } else if (mode == 2) {
                        handlePasswordResult(response);
                    }
                    break;
                case 2:
                    if (!socket.isConnected()) {
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socket.disconnect();
                        socket.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                case 3:
                    // An existing connection is closed first, so onConnected fires again and
                    // starts the next step.
                    if (!socket.isConnected()) {
                        socket.connect((String) msg.obj, 17999);
                    } else {
                        socket.disconnect();
                        socket.connect((String) msg.obj, 17999);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bind search request carries only the command type and the fixed sequence id, with no
     * token.
     */
    public void sendBindSearch() {
        Map<String, Object> cmdMap = new HashMap<>();
        cmdMap.put("CmdType", "BIND_SEARCH");
        cmdMap.put("SequenceId", "0x00000001");
        RpcMessages.sendRequest(socket, cmdMap);
    }

    /**
     * Parses the last JSON object in response, Base64-decodes its return_Parameter and parses that
     * as JSON. Status "0" stores MAC and ChallengeCode1 and shows them. Status "1" with a
     * FailReason containing "Locked" calls hideLoading2, and any other status shows nothing.
     * Unparseable replies, missing keys and bad Base64, which raises IllegalArgumentException,
     * leave the view loading.
     */
    private void handleBindSearch(String response) {

        if (view != null) {
            int l = response.lastIndexOf("{");
            JSONObject jsonObject = null;
            JSONObject objectResult = null;
            try {
                // 获取纯json串，找不到{时substring会抛出StringIndexOutOfBoundsException
                String json = response.substring(l);
                Log.d("------>", json);
                jsonObject = new JSONObject(json);
                //Base64解码
                objectResult = new JSONObject(new String(Base64.decode(jsonObject.getString("return_Parameter"), Base64.NO_WRAP)));
                Log.d("------>", objectResult.toString());
                //这个Status存在且为0时,则保存MAC和挑战码
                if (objectResult.getString("Status") != null && objectResult.getString("Status").equals("0")) {
                    mac = objectResult.getString("MAC");
                    challengeCode = objectResult.getString("ChallengeCode1");
                    view.showBindInfo(mac, challengeCode);
                } else if (objectResult.getString("Status") != null && objectResult.getString("Status").equals("1")) {
                    if (objectResult.optString("FailReason") != null && objectResult.optString("FailReason").contains("Locked")) {
                        view.hideLoading2();
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                view.showLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                view.showLoading();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                view.showLoading();
            }
        }
    }

    /**
     * The token is sha256(sha256(md5(password)) + challengeCode), so it depends on the challenge
     * from the preceding bind search and on password having been set by verifyPassword. The same
     * value is kept in token for showGatewayInfo.
     */
    private void sendPasswordCheck() {
        String Password = Sha256Util.sha256(Md5Util.md5(password));
        String enPassword = Sha256Util.sha256(Password + challengeCode);
        token = enPassword;
        Map<String, Object> cmdMap = new HashMap<>();
        cmdMap.put("CmdType", "CHECK_PASSWD_PARAM");
        cmdMap.put("SequenceId", "0x00000001");
        cmdMap.put("Token", enPassword);
        RpcMessages.sendRequest(socket, cmdMap);
    }

    /**
     * Status "0" clears response, stores SN and passes token, password, mac, gatewayIp and
     * challengeCode to the view. Any other Status sends "0" and empty strings along with the
     * challenge. A missing "{", bad Base64 or bad JSON shows a network error.
     */
    private void handlePasswordResult(String response) {
        if (view != null) {
            int l = response.lastIndexOf("{");
            JSONObject jsonObject = null;
            JSONObject objectResult = null;
            try {
                // 获取纯json串，找不到{时substring会抛出StringIndexOutOfBoundsException
                String json = response.substring(l);
                Log.d("------>", json);
                jsonObject = new JSONObject(json);
                //Base64解码
                objectResult = new JSONObject(new String(Base64.decode(jsonObject.getString("return_Parameter"), Base64.NO_WRAP)));
                if (objectResult.getString("Status") != null && objectResult.getString("Status").equals("0")) {
                    this.response = "";
                    try {
                        // A missing SN key throws JSONException here; the inner catch still shows
                        // the same gateway info, with sn left unchanged.
                        if (objectResult.getString("SN") != null) {
                            sn = objectResult.getString("SN");
                        }
                        view.showGatewayInfo(token, password, mac, gatewayIp, challengeCode);
                    } catch (JSONException e) {
                        if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")){
                            view.showGatewayInfo(token, password, mac, gatewayIp, challengeCode);
                        }else {
                            view.showGatewayInfo(token, password, mac, gatewayIp, challengeCode);
                        }
                    }
                } else {
                    view.showGatewayInfo("0", "", "", "", challengeCode);
                }
            } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
                view.showNetworkError();
            } catch (JSONException e) {
                e.printStackTrace();
                view.showNetworkError();
            }
        }
    }
}
