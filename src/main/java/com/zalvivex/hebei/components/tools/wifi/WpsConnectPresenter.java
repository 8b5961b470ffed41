/*
 * Queries, enables and disables WPS on a gateway, finds the gateway address and checks a password
 * against it, reporting to a ParentalControlContract view. WPS calls use HTTP through GatewayApi
 * unless the stored WPS_METHOD value is "true"; then they set mode and open a socket to port
 * 17999. On the socket path, onConnected posts message 0, which clears responseBuffer and sends
 * the request for the current mode; onMessage appends chunks and posts 1 on a "}", which parses
 * the buffer for that same mode. Detection ends in mode 4 (BIND_SEARCH); startPasswordCheck uses
 * mode 5 (CHECK_PASSWD_PARAM).
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.OutputListener;
import com.zalvivex.hebei.util.PingCommand;
import com.zalvivex.hebei.util.RpcMessages;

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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WpsConnectPresenter extends BasePresenter<ParentalControlContract.View2>
        implements ParentalControlContract.Presenter<ParentalControlContract.View2> {
    GatewayApi repository;
    /**
     * Selects both the request sent on connect and the reply handler: 1 WPS query, 2 WPS on, 3 WPS
     * off, 4 bind search, 5 password check. It must be set before the connect message is posted,
     * and the failure callbacks read it as well.
     */
    private int mode;

    /**
     * Collects socket chunks until one contains "}". It is cleared once the socket connects,
     * before each request is sent.
     */
    private String responseBuffer = "";
    /**
     * Holds the latest ping executor; each probe replaces it, so shutdownNow after detection
     * reaches only the most recent one.
     */
    private ExecutorService executor;
    private String ssid;

    public WpsConnectPresenter(GatewayApi repository) {
        this.repository = repository;
    }

    /**
     * Queries WPS state. On the socket path mode 1 is set before message 2, so the query is what
     * the connect triggers; the view is checked only later, in the reply handler.
     */
    public void loadPrimaryInfo() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "WPS_METHOD").equals("true")) {
            mode = 1;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (null == view) return;
            // Errors map to showMac codes: "2" for a refused connection, "3" for a timeout, "4"
            // otherwise.
            Subscription subscription = repository.queryWps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof java.net.ConnectException) {
                                view.showMac("2");
                            } else if (e instanceof java.net.SocketTimeoutException) {
                                view.showMac("3");
                            } else {
                                view.showMac("4");
                            }
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                // The body is read into a string once, as an OkHttp body can be
                                // consumed only a single time; a null body throws here and reaches
                                // showNetworkError through the catch.
                                String ret = body.string();
                                if (body != null && !AppUtils.isEmptyString(ret)) {
                                    String json = EquipmentPresenter.parseParameter(ret);
                                    if (json != null) {
                                        JSONObject result = new JSONObject(json);
                                        // Both Status branches forward the whole JSON, so the view
                                        // must interpret Status itself; a null parse result only
                                        // hides loading.
                                        if (result.optString("Status").equals("0")) {
                                            view.showMac(result.toString());
                                        } else {
                                            view.showMac(result.toString());
                                        }
                                    } else {
                                        view.hideLoading();
                                    }
                                } else {
                                    view.showMac("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    });

            addSubscription(subscription);
        }
    }


    /**
     * Enables WPS, following the same flow as loadPrimaryInfo but with mode 2 and every result,
     * including the "2"/"3"/"4" error codes, sent to showName.
     */
    public void loadSecondaryInfo() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "WPS_METHOD").equals("true")) {
            mode = 2;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (null == view) return;
            Subscription subscription = repository.enableWps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof java.net.ConnectException) {
                                view.showName("2");
                            } else if (e instanceof java.net.SocketTimeoutException) {
                                view.showName("3");
                            } else {
                                view.showName("4");
                            }
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String ret = body.string();
                                if (body != null && !AppUtils.isEmptyString(ret)) {
                                    String json = EquipmentPresenter.parseParameter(ret);
                                    if (json != null) {
                                        JSONObject result = new JSONObject(json);
                                        if (result.optString("Status").equals("0")) {
                                            view.showName(result.toString());
                                        } else {
                                            view.showName(result.toString());
                                        }
                                    } else {
                                        view.hideLoading();
                                    }
                                } else {
                                    view.showName("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    });

            addSubscription(subscription);
        }
    }


    /**
     * Disables WPS with mode 3, sending results to showTime; mode 3 also makes a failed socket
     * connect hide progress instead of showing the Wi-Fi timeout.
     */
    public void loadTertiaryInfo() {
        if (storage.getLoginValue(MyApplication.getAppContext(), "WPS_METHOD").equals("true")) {
            mode = 3;
            messageHandler.sendEmptyMessage(2);
        } else {
            if (null == view) return;
            Subscription subscription = repository.disableWps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof java.net.ConnectException) {
                                view.showTime("2");
                            } else if (e instanceof java.net.SocketTimeoutException) {
                                view.showTime("3");
                            } else {
                                view.showTime("4");
                            }
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String ret = body.string();
                                if (body != null && !AppUtils.isEmptyString(ret)) {
                                    String json = EquipmentPresenter.parseParameter(ret);
                                    if (json != null) {
                                        JSONObject result = new JSONObject(json);
                                        if (result.optString("Status").equals("0")) {
                                            view.showTime(result.toString());
                                        } else {
                                            view.showTime(result.toString());
                                        }
                                    } else {
                                        view.hideLoading();
                                    }
                                } else {
                                    view.showTime("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showNetworkError();
                            }
                        }
                    });

            addSubscription(subscription);
        }
    }

    /**
     * Runs the socket workflow on the looper of the thread that created the presenter: 0 after
     * connect sends the request, 1 after a complete reply parses it, 2 connects to the stored
     * gateway, 3 connects to the address in msg.obj. onConnected and onMessage only post messages,
     * so sending and parsing happen on that looper.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: /** socket connect success **/
                    // Cleared before sending so chunks left from an earlier exchange are not
                    // parsed together with this reply.
                    responseBuffer = "";
                    if (mode == 1) {
                        sendWpsQuery();
                    } else if (mode == 2) {
                        sendWpsOn();
                    } else if (mode == 3) {
                        sendWpsOff();
                    } else if (mode == 4) {
                        sendBindSearch();
                    } else if (mode == 5) {
                        sendCheckPassword();
                    }
                    break;
                case 1: /** receive socket data **/
                    // Parses the whole accumulated buffer, not just the last chunk, with the
                    // handler matching the mode that sent the request.
                    if (mode == 1) {
                        handleWpsQueryResponse(responseBuffer);
                    } else if (mode == 2) {
                        handleWpsOnResponse(responseBuffer);
                    } else if (mode == 3) {
                        handleWpsOffResponse(responseBuffer);
                    } else if (mode == 4) {
                        handleBindResponse(responseBuffer);
                    } else if (mode == 5) {
                        handleCheckPasswordResponse(responseBuffer);
                    }
                    break;
                case 2: /** connect to the stored gateway address **/
                    // An existing connection is dropped first, so a fresh connect always fires
                    // onConnected and thus message 0 for the current mode.
                    if (!socketListener.isConnected()) {
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    } else {
                        socketListener.disconnect();
                        socketListener.connect(RpcMessages.getGatewayIp(storage), 17999);
                    }
                    break;
                case 3: /** connect to the address passed in the message **/
                    if (!socketListener.isConnected()) {
                        // msg.obj must be a String address; postResult and startPasswordCheck
                        // supply it.
                        socketListener.connect((String) msg.obj, 17999);
                    } else {
                        socketListener.disconnect();
                        socketListener.connect((String) msg.obj, 17999);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only onConnected and onMessage hand work to messageHandler; the failure callbacks call the
     * view directly after a null check.
     */
    private SocketThread socketListener = new SocketThread() {
        @Override
        public void onConnected() {
            Log.d("OpenWrt", "connectSuccess");
            messageHandler.sendEmptyMessage(0);
        }

        @Override
        public void onConnectFailed() {
            Log.d("OpenWrt", "connectTimeOut");
            if (null != view) {
                // In mode 3 (WPS off) a failed connect only hides progress; every other mode
                // reports a Wi-Fi timeout.
                if (mode == 3) {
                    view.hideProgress();
                } else {
                    view.showWifiTimeout();
                }
            }
        }

        @Override
        public void onDisconnected() {
            Log.d("OpenWrt", "connectBreak");
        }

        @Override
        public void onMessage(String message) {
            Log.d("OpenWrt", message);
            // The test is on this chunk alone: the first chunk holding any "}" ends the exchange,
            // and the socket is closed right after message 1 is posted.
            responseBuffer += message;
            if (message.contains("}")) {
                messageHandler.sendEmptyMessage(1);
                if (socketListener.isConnected()) {
                    socketListener.disconnect();
                }
            }
        }

        @Override
        public void onError() {
            Log.d("OpenWrt", "connectFalied");
            if (null != view) {
                // During bind search (mode 4) a socket error offers a refresh; other modes show a
                // timeout.
                if (mode == 4) {
                    view.showRefresh();
                } else {
                    view.showTimeout();
                }
            }
        }

        @Override
        public void onSent(String message) {
            Log.d("OpenWrt", message);
        }
    };

    /*========================== WPS  ================================*/
    private void sendWpsQuery() {
        // Builds a WPS_QY request for SSID "1" carrying the stored token and hands the map to
        // RpcMessages.sendRequest with the socket.
        Map<String, Object> data = new HashMap<>();
        data.put("CmdType", "WPS_QY");
        data.put("SequenceId", "0x00000001");
        data.put("SSID", "1");
        data.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, data);
    }

    /**
     * Mode 1 reply path: a JSON reply goes to showMac whatever its Status; a non-JSON reply of
     * "0", "1" or "2" goes to showLocalAuthError, other non-JSON text shows nothing, and a null or
     * empty result shows "4".
     */
    private void handleWpsQueryResponse(String responseStr) {
        if (null == view) return;

        String ret = RpcMessages.parseResponse(responseStr);

        if (ret != null && !AppUtils.isEmptyString(ret)) {
            try {
                JSONObject result = new JSONObject(ret);
                if (result.optString("Status").equals("0")) {
                    view.showMac(result.toString());
                } else {
                    view.showMac(result.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (ret.equals("0")) {
                    view.showLocalAuthError("0");
                } else if (ret.equals("1")) {
                    view.showLocalAuthError("1");
                } else if (ret.equals("2")) {
                    view.showLocalAuthError("2");
                }
            }
        } else {
            view.showMac("4");
        }
    }

    private void sendWpsOn() {
        // Like the query, but with CmdType WPS_ON and an added Timeout field sent as given.
        Map<String, Object> data = new HashMap<>();
        data.put("CmdType", "WPS_ON");
        data.put("SequenceId", "0x00000001");
        data.put("SSID", "1");
        data.put("Timeout", "120");
        data.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, data);
    }

    /**
     * Mode 2 counterpart of handleWpsQueryResponse, reporting through showName.
     */
    private void handleWpsOnResponse(String responseStr) {
        if (null == view) return;

        String ret = RpcMessages.parseResponse(responseStr);

        if (ret != null && !AppUtils.isEmptyString(ret)) {
            try {
                JSONObject result = new JSONObject(ret);
                if (result.optString("Status").equals("0")) {
                    view.showName(result.toString());
                } else {
                    view.showName(result.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (ret.equals("0")) {
                    view.showLocalAuthError("0");
                } else if (ret.equals("1")) {
                    view.showLocalAuthError("1");
                } else if (ret.equals("2")) {
                    view.showLocalAuthError("2");
                }
            }
        } else {
            view.showName("4");
        }
    }

    private void sendWpsOff() {
        // Like the query, with CmdType WPS_OFF.
        Map<String, Object> data = new HashMap<>();
        data.put("CmdType", "WPS_OFF");
        data.put("SequenceId", "0x00000001");
        data.put("SSID", "1");
        data.put("Token", RpcMessages.getToken(storage));
        RpcMessages.sendRequest(socketListener, data);
    }

    /**
     * Mode 3 counterpart of handleWpsQueryResponse, reporting through showTime.
     */
    private void handleWpsOffResponse(String responseStr) {
        if (null == view) return;

        String ret = RpcMessages.parseResponse(responseStr);

        if (ret != null && !AppUtils.isEmptyString(ret)) {
            try {
                JSONObject result = new JSONObject(ret);
                if (result.optString("Status").equals("0")) {
                    view.showTime(result.toString());
                } else {
                    view.showTime(result.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (ret.equals("0")) {
                    view.showLocalAuthError("0");
                } else if (ret.equals("1")) {
                    view.showLocalAuthError("1");
                } else if (ret.equals("2")) {
                    view.showLocalAuthError("2");
                }
            }
        } else {
            view.showTime("4");
        }
    }


    /**
     * One slot per ping command; each keeps the first non-"0" value it sees and is reset at every
     * detection start.
     */
    private String firstIp;
    private String secondIp;
    private String thirdIp;
    /**
     * Set once all three slots are filled; from then on the listener ignores further ping output.
     */
    private boolean ipsResolved;
    /**
     * Reference time for the retry window in detectGatewayIp and for the logged durations.
     */
    private long startTime;
    /**
     * Detected or fallback gateway address; startPasswordCheck connects here when it is non-empty,
     * and a successful password check passes it to the view.
     */
    private String gatewayAddress;

    public void startDetection() {
        resetAndDetect();
    }

    /**
     * Clears the slots and the resolved flag and restarts the clock so each detection starts from
     * scratch, then launches the probe and installs the output listener.
     */
    private void resetAndDetect() {
        firstIp = "";
        secondIp = "";
        thirdIp = "";
        ipsResolved = false;
        startTime = System.currentTimeMillis();
        startPingProbe();
        detectGatewayIp();
    }

    private void detectGatewayIp() {
        // Registered through a static PingCommand method; the listener below interprets each
        // output line.
        PingCommand.setOutputListener(new OutputListener() {
            @Override
            public void onOutput(String line) {
                Log.e("CommandUtil", "=====================isGetIpSuccessstart=============================================================" + ipsResolved);
                List<String> ipsList = new ArrayList<>();
                List<String> fstList = new ArrayList<>();
                // synchronized(this) locks the anonymous listener instance, serializing
                // overlapping output callbacks delivered to it.
                synchronized (this) {
                    Log.e("CommandUtil", "=====================Thread====================" + Thread.currentThread());
                    if (!ipsResolved) {
                        // The line must split on "PING" into exactly three pieces, one per
                        // command; any other count falls straight back to the stored gateway
                        // without retrying.
                        List list = Arrays.asList(StringUtils.splitByWholeSeparator(line, "PING"));
                        if (list.size() == 3) {
                            ipsList = PingCommand.parsePingSources(list);
                            Log.e("CommandUtil", "=====================ipsList====================" + ipsList);

                            if (!ipsList.get(0).equals("0") && !ipsList.get(1).equals("0") && !ipsList.get(2).equals("0")) {
                                if (TextUtils.isEmpty(firstIp)) {
                                    firstIp = ipsList.get(0);
                                }
                                if (TextUtils.isEmpty(secondIp)) {
                                    secondIp = ipsList.get(1);
                                }
                                if (TextUtils.isEmpty(thirdIp)) {
                                    thirdIp = ipsList.get(2);
                                }
                            }

                            // Slots fill independently, so results from different retries combine.
                            // Example: a first run giving ["0", B, C] fills slots two and three
                            // and retries; a second run giving [A, "0", "0"] fills slot one,
                            // completing [A, B, C].
                            if (!ipsList.get(0).equals("0") && TextUtils.isEmpty(firstIp)) {
                                firstIp = ipsList.get(0);
                            }
                            if (!ipsList.get(1).equals("0") && TextUtils.isEmpty(secondIp)) {
                                secondIp = ipsList.get(1);
                            }
                            if (!ipsList.get(2).equals("0") && TextUtils.isEmpty(thirdIp)) {
                                thirdIp = ipsList.get(2);
                            }

                            if (!TextUtils.isEmpty(firstIp) && !TextUtils.isEmpty(secondIp) && !TextUtils.isEmpty(thirdIp)) {
                                fstList.add(firstIp);
                                fstList.add(secondIp);
                                fstList.add(thirdIp);
                                Log.e("CommandUtil", "=====================isGetIpSuccessend====================" + fstList.toString());
                                ipsResolved = true;
                                Long time = System.currentTimeMillis();
                                if (fstList.size() == 3) {
                                    // PingCommand.resolveGateway picks the address from the three
                                    // slots; it is posted for bind search, and shutdownNow
                                    // interrupts the current probe executor.
                                    gatewayAddress = PingCommand.resolveGateway(fstList);
                                    Log.e("CommandUtil", gatewayAddress + "       " + (time - startTime));
                                    postResult(gatewayAddress);
                                    executor.shutdownNow();
                                }
                            } else {
                                Long time = System.currentTimeMillis();
                                Log.e("CommandUtil", "=====================异常===1===" + firstIp + "===2===" + secondIp + "===3===" + thirdIp + "=======time====" + (time - startTime));
                                // retry the probe until about two seconds have passed, then fall back to the stored gateway
                                if (time - startTime < 2001) {
                                    startPingProbe();
                                } else {
                                    // After the window, the stored gateway address is used,
                                    // leaving ipsResolved unset.
                                    gatewayAddress = RpcMessages.getGatewayIp(storage);
                                    postResult(gatewayAddress);
                                    Log.e("CommandUtil", "=====================无法解析该网址====================");
                                }
                            }
                        } else {
                            gatewayAddress = RpcMessages.getGatewayIp(storage);
                            postResult(gatewayAddress);
                            Log.e("CommandUtil", "=====================无法解析该网址====================");
                        }
                    }
                }

            }
        });

    }

    /**
     * Runs one task on a fresh single-thread executor: three ping commands that differ only in
     * their -t value, 1, 2 and 3, passed together to PingCommand.runCommand. shutdown() lets that
     * task finish while refusing new ones; the loop body runs exactly once.
     */
    private void startPingProbe() {
        executor = Executors.newFixedThreadPool(1);
        for (int i = 0; i < 1; i++) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String[] cmd = new String[]{"ping" + " " + "-n" + " " + "-c" + " " + 1 + " " + "-w" + " " + 1 + " " + "-s" + " " + 1 + " " + "-t" + " " + 1 + " " + "www.sina.com",
                            "ping" + " " + "-n" + " " + "-c" + " " + 1 + " " + "-w" + " " + 1 + " " + "-s" + " " + 1 + " " + "-t" + " " + 2 + " " + "www.sina.com",
                            "ping" + " " + "-n" + " " + "-c" + " " + 1 + " " + "-w" + " " + 1 + " " + "-s" + " " + 1 + " " + "-t" + " " + 3 + " " + "www.sina.com"};
                    PingCommand.runCommand(cmd, 2000L);
                }
            });
        }
        executor.shutdown();
    }

    /**
     * Sets mode 4 before posting message 3, so the connection to ip sends BIND_SEARCH once it
     * opens.
     */
    public void postResult(String ip) {
        mode = 4;
        Message msg = messageHandler.obtainMessage(3, ip);
        messageHandler.sendMessage(msg);
    }

    /*======================= BIND SEARCH + CHECK PASSWORD  ================*/
    private String token;
    /**
     * password and challengeCode are set by startPasswordCheck; a successful bind search also
     * writes challengeCode and mac, so whichever runs later supplies the challenge used for the
     * token.
     */
    private String password;
    private String challengeCode = "";
    /**
     * MAC from the last successful bind search, passed on after a successful password check.
     */
    private String mac = "";

    /**
     * Connects to the detected gateway address, or to the stored one when none was detected, and
     * sends CHECK_PASSWD_PARAM once connected.
     */
    public void startPasswordCheck(String password, String challengeCode, String ssid) {
        this.password = password;
        this.challengeCode = challengeCode;
        this.ssid = ssid;
        // Mode 5 must be set before connecting so that onConnected sends CHECK_PASSWD_PARAM.
        mode = 5;
        if (!TextUtils.isEmpty(gatewayAddress)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(3, gatewayAddress));
        } else {
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Unlike the WPS requests, BIND_SEARCH carries no token.
     */
    public void sendBindSearch() {
        Map<String, Object> data = new HashMap<>();
        data.put("CmdType", "BIND_SEARCH");
        data.put("SequenceId", "0x00000001");
        RpcMessages.sendRequest(socketListener, data);
    }

    private void handleBindResponse(String responseStr) {
        if (null == view) return;
        // Only the text from the last "{" is parsed. With no "{" the index is -1, substring
        // throws, and refresh is shown.
        int index = responseStr.lastIndexOf("{");
        try {
            String subStr;
            subStr = responseStr.substring(index);
            Log.d("------>", subStr);
            JSONObject result = new JSONObject(subStr);
            // The reply's return_Parameter is Base64 text, decoded without line wrapping, that
            // holds a second JSON object with the actual Status.
            JSONObject json = new JSONObject(
                    new String(Base64.decode(result.getString("return_Parameter"), Base64.NO_WRAP)));
            Log.d("------>", json.toString());

            // getString throws JSONException when Status is missing, which lands in the refresh
            // branch; Status "0" saves MAC and ChallengeCode1 for the password step.
            if (json.getString("Status") != null && json.getString("Status").equals("0")) {
                mac = json.getString("MAC");
                challengeCode = json.getString("ChallengeCode1");

                view.showRuleResult(mac, challengeCode);

            } else if (json.getString("Status") != null && json.getString("Status").equals("1")) {
                // Status "1" with a FailReason containing "Locked" shows the empty state; any
                // other status or reason leaves the view unchanged.
                if (json.optString("FailReason") != null && json.optString("FailReason").contains("Locked")) {
                    view.showEmpty();
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            view.showRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            view.showRefresh();
        }

    }

    private void sendCheckPassword() {
        // The token is sha256 of sha256(md5(password)) followed by challengeCode, in that order;
        // it is kept in the field so a successful reply can pass it to the view.
        token = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(password)) + challengeCode);

        Map<String, Object> data = new HashMap<>();
        data.put("CmdType", "CHECK_PASSWD_PARAM");
        data.put("SequenceId", "0x00000001");
        data.put("Token", token);
        RpcMessages.sendRequest(socketListener, data);
    }

    /**
     * Unlike the bind reply, a missing "{" reports a network error here, while a non-zero Status
     * or bad JSON both report the failure form showRuleDetails("0", "", "", "", challengeCode).
     */
    private void handleCheckPasswordResponse(String responseStr) {
        if (null == view) return;
        int index = responseStr.lastIndexOf("{");
        try {
            String subStr;
            subStr = responseStr.substring(index);
            Log.d("------>", subStr);
            JSONObject result = new JSONObject(subStr);
            JSONObject json = new JSONObject(
                    new String(Base64.decode(result.getString("return_Parameter"), Base64.NO_WRAP)));

            if (json.getString("Status") != null && json.getString("Status").equals("0")) {
                // Accumulated replies are also cleared on success.
                responseBuffer = "";
                // optString returns an empty string when the SN field is missing
                if (json.optString("SN") != null) {
                }
                // Success passes the token together with the password, MAC, gateway address and
                // challenge code.
                view.showRuleDetails(token, password, mac, gatewayAddress, challengeCode);
            } else {
                view.showRuleDetails("0", "", "", "", challengeCode);
            }
        } catch (StringIndexOutOfBoundsException e) {
            view.showNetworkError();
        } catch (JSONException e) {
            e.printStackTrace();
            view.showRuleDetails("0", "", "", "", challengeCode);
        }
    }
}
