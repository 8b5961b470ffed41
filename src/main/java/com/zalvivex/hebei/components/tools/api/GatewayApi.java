/*
 * Builds JSON command requests for a home gateway and sends them through a Retrofit NetworkApi
 * proxy, returning RxJava Observables for callers to subscribe to. Most methods put a CmdType, a
 * fixed SequenceId and any command fields into a HashMap. They pass it to buildParams in the
 * equipments GatewayApi, convert the result with net.sf.json, and post it to the address
 * RpcMessages.getBaseUrl gets from the shared PreferenceHelper. bindDevice and getSpeedUrl instead
 * wrap their fields in an encrypted Base64 "P" envelope through encodeParams. registerOnt posts
 * plain org.json text.
 */
package com.zalvivex.hebei.components.tools.api;

import android.util.Base64;

import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.RpcMessages;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Keeps no per-request state: each method builds a fresh map and body, so calls share only service
 * and session.
 */
public class GatewayApi {
    /**
     * Public and mutable, so code outside getInstance can read or replace it. getInstance builds a
     * new object only while this is null.
     */
    public static GatewayApi instance;
    /**
     * Created once per GatewayApi and handed to RpcMessages.getBaseUrl on each gateway command, so
     * the target address is looked up per call rather than captured at construction.
     */
    private PreferenceHelper session = new PreferenceHelper();
    /**
     * Retrofit-generated implementation of NetworkApi. It is assigned only in the constructor, and
     * every request in this class goes through it.
     */
    private NetworkApi service;

    public GatewayApi(OkHttpClient client) {
        // The RxJava adapter makes each NetworkApi method return an Observable that runs the HTTP
        // call only when subscribed. Gson is the only converter registered, and it turns responses
        // into typed results such as SpeedUrlBean; ResponseBody results stay raw. The base URL
        // ends with a slash, which Retrofit requires so relative endpoint paths resolve beneath
        // it.
        service = new Retrofit.Builder()
                .baseUrl("http://gateway.example:9080/app/homegateway/operation/v1.0/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(NetworkApi.class);
    }

    public static GatewayApi getInstance(OkHttpClient client) {
        // The client argument matters only on the first call. Example: getInstance(a) followed by
        // getInstance(b) returns the same object built with a, and b is ignored.
        if (instance == null) {
            instance = new GatewayApi(client);
        }
        return instance;
    }

    // 设置网关指示灯
    public Observable<ResponseBody> setLedStatus(String ledStatus) {
        // Shared pattern for the gateway commands: collect fields in a HashMap, let buildParams
        // produce the final structure, wrap it with net.sf.json, then post its text. ledStatus is
        // passed through as given, with no check of its value.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_LED_STATUS");
        params.put("LEDStatus", ledStatus);
        // Every gateway command in this class sends this same literal SequenceId; nothing here
        // increments or varies it between requests.
        params.put("SequenceId", "0x00000001");
        // fromObject works on whatever buildParams returns. Any key put into params after this
        // line would not reach the request.
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        // The media type names UTF-8, and OkHttp encodes the String content with that charset when
        // it builds the body.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // getBaseUrl runs now, at call time, but the HTTP request waits for a subscriber, so an
        // Observable nobody subscribes to sends nothing. Each command has its own NetworkApi
        // method, here postToUrl11.
        return service.postToUrl11(RpcMessages.getBaseUrl(session), body);
    }

    //获取网关指示灯状态
    public Observable<ResponseBody> getLedStatus() {
        // Only CmdType and SequenceId are sent. The argument-free read commands below follow this
        // shape and differ only in CmdType and in which postToUrl method they call.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_LED_STATUS");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl12(RpcMessages.getBaseUrl(session), body);
    }

    //获取网关系统运行信息
    public Observable<ResponseBody> getHgSystemInfo() {
        // Same two-field request as getLedStatus, posted through postToUrl13.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_HG_SYSTEM_INFO");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl13(RpcMessages.getBaseUrl(session), body);
    }

    //查询网关CPU信息
    public Observable<ResponseBody> queryCpuInfo() {
        // Argument-free read; the response body is returned raw for the caller to parse.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "QUERY_CPU_INFO");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl14(RpcMessages.getBaseUrl(session), body);
    }

    //重启网关
    public Observable<ResponseBody> rebootGateway() {
        // Calling this method does nothing to the gateway. The command goes out only on
        // subscription, and each separate subscription issues a new HTTP call, so subscribing
        // twice sends the reboot twice.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "HG_COMMAND_REBOOT");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl15(RpcMessages.getBaseUrl(session), body);
    }

    //网关恢复出厂设置
    public Observable<ResponseBody> localRecovery() {
        // Same subscription behaviour as rebootGateway: each subscriber triggers another request
        // carrying this command.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "HG_LOCAL_RECOVERY");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl16(RpcMessages.getBaseUrl(session), body);
    }

    //按操作类型处理终端和网关的绑定关系
    public Observable<ResponseBody> bindDevice(String eqId, String gatewayId, String phoneNum, String bindType) {
        // No CmdType, no SequenceId and no buildParams here. The arguments are renamed, with eqId
        // sent as mac, gatewayId as sn, phoneNum as username and bindType as operType, and then
        // encrypted by encodeParams. The same unbindUser call is made whatever bindType holds; its
        // value is only forwarded.
        Map<String, Object> eqMap = new HashMap<>();
        eqMap.put("username", phoneNum);
        eqMap.put("sn", gatewayId);
        eqMap.put("mac", eqId);
        eqMap.put("operType", bindType);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), encodeParams(eqMap));
        return service.unbindUser(body);
    }

    // 参数转成JSON后加密、Base64编码，放入字段P
    private static String encodeParams(Map<String, Object> params) {
        Logger.error("parameter=======" + params);
        // Trace for {"mac": "X"}: the map becomes org.json text, String.getBytes() turns that into
        // bytes in the default charset, and DesUtil.encrypt3des returns the encrypted bytes. No
        // key is passed from here.
        byte[] encrypt = DesUtil.encrypt3des(new org.json.JSONObject(params).toString().getBytes());
        Map<String, Object> encode = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line. Android's default flags would break the
        // output every 76 characters, and those breaks would then be escaped into the JSON string.
        encode.put("P", Base64.encodeToString(encrypt, Base64.NO_WRAP));
        // The body becomes a one-key object, {"P": "..."}: the Base64 string is the only field the
        // server sees, and the original keys are inside the ciphertext.
        return new org.json.JSONObject(encode).toString();
    }

    // 获取无线功能信息
    public Observable<ResponseBody> getWlanIntfInfo() {
        Map<String, Object> params = new HashMap<>();
        // Sends the same CmdType as getWlanIntfInfoV2; the two differ only in the NetworkApi
        // method, postToUrl17 here and postToUrl7 there.
        params.put("CmdType", "GET_WLAN_INTF_INFO");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl17(RpcMessages.getBaseUrl(session), body);
    }

    // 获取无线SSID隐藏
    public Observable<ResponseBody> getWifiHide(String ssidIndex) {
        // ssidIndex is a String forwarded unchanged; no range or format check is made here.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WIFI_HIDE");
        params.put("SSIDIndex", ssidIndex);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl18(RpcMessages.getBaseUrl(session), body);
    }

    //查询终端名称
    public Observable<ResponseBody> getOntName() {
        // Read counterpart of registerOnt, but it goes through the gateway command path with
        // buildParams and getBaseUrl.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_ONT_NAME");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl19(RpcMessages.getBaseUrl(session), body);
    }

    //设置终端名称
    public Observable<ResponseBody> registerOnt(String eqName, String eqId, String phoneNum) {
        // Posted as plain org.json text, without encodeParams or buildParams, so the server
        // receives the three fields directly: eqName as ontName, phoneNum as username, eqId as
        // mac. There is no "P" wrapper or CmdType.
        Map<String, Object> eqMap = new HashMap<>();
        eqMap.put("ontName", eqName);
        eqMap.put("username", phoneNum);
        eqMap.put("mac", eqId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new org.json.JSONObject(eqMap).toString());
        return service.setOntName(body);
    }

    // 获取无线SSID信息
    public Observable<ResponseBody> getWifiInfo(String ssidIndex) {
        // Same shape as getWifiHide except for CmdType and the postToUrl20 endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WIFI_INFO");
        params.put("SSIDIndex", ssidIndex);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl20(RpcMessages.getBaseUrl(session), body);
    }

    //设置SSID使能
    public Observable<ResponseBody> setWlanSsidEnable(
            String ssidIndex, String wlanEnable) {
        // The enable and disable variants share postToUrl21; only CmdType tells them apart.
        Map<String, Object> params = new HashMap<>();
        params.put("SSIDIndex", ssidIndex);
        params.put("SequenceId", "0x00000001");
        // The check is case-sensitive: "ON" selects SET_WLAN_SSID_ENABLE and "OFF" selects
        // SET_WLAN_SSID_DISABLE. Any other value, such as "on", leaves CmdType out of the map. A
        // null wlanEnable throws NullPointerException here, before any body is built.
        if (wlanEnable.equals("ON")) {
            params.put("CmdType", "SET_WLAN_SSID_ENABLE");
        } else if (wlanEnable.equals("OFF")) {
            params.put("CmdType", "SET_WLAN_SSID_DISABLE");
        }
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl21(RpcMessages.getBaseUrl(session), body);
    }

    //设置WIFI信息
    public Observable<ResponseBody> setWifiInfo(
            String ssidIndex, String ssidName, String securityType, String ssidPwd,
            String radioStrength, String radioChannel, String wifiEnable) {
        // All seven string arguments are forwarded without validation. The map keys differ from
        // the parameter names: securityType goes out as ENCRYPT, ssidName as SSID, ssidPwd as PWD,
        // radioStrength as PowerLevel, radioChannel as Channel and wifiEnable as Enable.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_WIFI_INFO");
        params.put("SSIDIndex", ssidIndex);
        params.put("ENCRYPT", securityType);
        params.put("SSID", ssidName);
        params.put("PWD", ssidPwd);
        params.put("PowerLevel", radioStrength);
        params.put("Channel", radioChannel);
        params.put("Enable", wifiEnable);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl22(RpcMessages.getBaseUrl(session), body);
    }

    //获取访客网络基本配置
    public Observable<ResponseBody> getGuestSsid() {
        // Argument-free read, posted through postToUrl23; setGuestSsid below writes through
        // postToUrl24.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_GUEST_SSID");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl23(RpcMessages.getBaseUrl(session), body);
    }

    //设置访客网络
    public Observable<ResponseBody> setGuestSsid(
            String enableStatus, String ssidPwd, String ssidName, int recoveryTime) {
        // recoveryTime is boxed to an Integer under Duration, while the other three fields are
        // strings. enableStatus goes out as Enable.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_GUEST_SSID");
        params.put("SequenceId", "0x00000001");
        params.put("PWD", ssidPwd);
        params.put("Duration", recoveryTime);
        params.put("SSID", ssidName);
        params.put("Enable", enableStatus);
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl24(RpcMessages.getBaseUrl(session), body);
    }

    //获取网关Wi-Fi定时配置参数
    public Observable<ResponseBody> getHgWifiTimer() {
        Map<String, Object> params = new HashMap<>();
        // Read counterpart of setHgWifiTimer; the two use separate endpoints, postToUrl25 and
        // postToUrl26.
        params.put("CmdType", "GET_HG_WIFI_TIMER");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl25(RpcMessages.getBaseUrl(session), body);
    }


    //设置网关Wi-Fi定时配置参数
    public Observable<ResponseBody> setHgWifiTimer(
            String startTime, String endTime, String enable) {
        // startTime and endTime are forwarded as given; this method neither parses them nor checks
        // that the start comes before the end.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_HG_WIFI_TIMER");
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("Enable", enable);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl26(RpcMessages.getBaseUrl(session), body);
    }

    // 测速服务器触发网关测速上报
    public Observable<ResponseBody> testSpeedOverServer(
            String connName, String testServerUrl, String reportServerUrl,
            String downloadUrl, String testMode) {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "HTTP_SPEED_TEST_OVER_TESTSERVER");
        // The fields sent depend on testMode, compared case-sensitively; a null testMode throws
        // NullPointerException here. "downloadMode" sends WANName, testURL, reportURL and
        // downloadURL. "serverMode" sends the first three and drops downloadUrl even if one was
        // passed. Any other string sends none of them, only CmdType, testMode, Source and
        // SequenceId.
        if (testMode.equals("downloadMode")) {
            params.put("WANName", connName);
            params.put("testURL", testServerUrl);
            params.put("reportURL", reportServerUrl);
            params.put("downloadURL", downloadUrl);
        } else if (testMode.equals("serverMode")) {
            params.put("WANName", connName);
            params.put("testURL", testServerUrl);
            params.put("reportURL", reportServerUrl);

        }
        params.put("testMode", testMode);
        // Source is the literal "Platform" in every mode.
        params.put("Source", "Platform");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl27(RpcMessages.getBaseUrl(session), body);
    }

    //平台查询测速结果
    public Observable<ResponseBody> querySpeedtestStat() {
        // Carries no identifier from an earlier testSpeedOverServer call; the request is the same
        // every time.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl28(RpcMessages.getBaseUrl(session), body);
    }

    // 端口流量监控接口
    public Observable<ResponseBody> getPonTraffic() {
        // Current-traffic read, posted through postToUrl29; getPonHistoryTraffic below takes a
        // range instead.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_PON_TRAFFIC");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl29(RpcMessages.getBaseUrl(session), body);
    }

    // 历史流量监控查询接口
    public Observable<ResponseBody> getPonHistoryTraffic(int start, int num) {
        // start and num are boxed Integers under Start and Num. Zero or negative values are
        // forwarded unchanged, since nothing here checks them.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_PON_HISTORY_TRAFFIC");
        params.put("Start", start);
        params.put("Num", num);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl30(RpcMessages.getBaseUrl(session), body);
    }

    //设置WIFI隐藏
    public Observable<ResponseBody> setWifiHide(
            String ssidIndex, String wlanEnable) {
        // wlanEnable is sent unchanged as HideSSID. Unlike setWlanSsidEnable, it is not compared
        // with "ON" or "OFF", so any string the caller passes reaches the request.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "SET_WIFI_HIDE");
        params.put("SSIDIndex", ssidIndex);
        params.put("HideSSID", wlanEnable);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl31(RpcMessages.getBaseUrl(session), body);
    }

    //查询 WAN CONNECTION数目
    public Observable<ResponseBody> queryWanNum() {
        // Argument-free read posted through postToUrl32; the WAN name that other methods send as
        // WANName is supplied by the caller, not taken from this result here.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "QUERY_WAN_NUM");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl32(RpcMessages.getBaseUrl(session), body);
    }

    //查询测速地址
    public Observable<SpeedUrlBean> getSpeedUrl(String eqId) {
        // Only this method returns a typed result. The Gson converter parses the response into
        // SpeedUrlBean instead of handing back a raw ResponseBody. The single mac field goes
        // through encodeParams, so the body is the encrypted "P" envelope.
        Map<String, Object> eqMap = new HashMap<>();
        eqMap.put("mac", eqId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), encodeParams(eqMap));
        return service.getDownloadInfo(body);
    }

    //查询网关内存信息
    public Observable<ResponseBody> queryMemInfo() {
        // Same two-field request shape as queryCpuInfo, posted through postToUrl33.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "QUERY_MEM_INFO");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl33(RpcMessages.getBaseUrl(session), body);
    }

    //启动网关硬件检测
    public Observable<ResponseBody> startHardwareCheck() {
        // Starting the check and reading its result are separate commands with separate endpoints:
        // postToUrl34 here and postToUrl35 for getHardwareStatus.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "CHECK_HARDWARE_START");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl34(RpcMessages.getBaseUrl(session), body);
    }

    //公众智能网关硬件检测自检结果查询
    public Observable<ResponseBody> getHardwareStatus() {
        // Argument-free; nothing here links the query to a particular startHardwareCheck call.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "CHECK_HARDWARE_STATUS");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl35(RpcMessages.getBaseUrl(session), body);
    }

    //获取PONINFORM信息
    public Observable<ResponseBody> getPonInformReq() {
        // Posted through postToUrl36; the response body is returned raw.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_PONINFORM_REQ");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl36(RpcMessages.getBaseUrl(session), body);
    }

    // 公众智能网关PON状态查询
    public Observable<ResponseBody> getPonStatus() {
        // Uses postToUrl1, so the NetworkApi method numbers do not follow the order of the methods
        // in this class.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_PON_STATUS");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl1(RpcMessages.getBaseUrl(session), body);
    }

    // 公众智能网关注册绑定信息查询
    public Observable<ResponseBody> registerGetStat() {
        // Argument-free read posted through postToUrl2.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "REGISTER_GETSTAT");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl2(RpcMessages.getBaseUrl(session), body);
    }

    //PPPoE诊断
    public Observable<ResponseBody> diagPppoeByWan(String WANName) {
        // The argument is forwarded under the same WANName key that getPppoeAccount and
        // testSpeedOverServer use.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "PPPOE_DIAG_REQ_BY_WAN");
        params.put("WANName", WANName);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl3(RpcMessages.getBaseUrl(session), body);
    }

    //获取宽带账号
    public Observable<ResponseBody> getPppoeAccount(String connName) {
        // connName goes out as WANName, unchecked.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_PPPOE_ACCOUNT");
        params.put("WANName", connName);
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl4(RpcMessages.getBaseUrl(session), body);
    }

    //获取网关LAN口参数
    public Observable<ResponseBody> getLanParameter() {
        // Argument-free read posted through postToUrl5.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_LAN_PARAMETER");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl5(RpcMessages.getBaseUrl(session), body);
    }

    //查询 VOIP 注册状态接口
    public Observable<ResponseBody> getVoipRegStatus() {
        // Argument-free read posted through postToUrl6.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_VOIP_REG_STATUS");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl6(RpcMessages.getBaseUrl(session), body);
    }

    //获取无线接口信息
    public Observable<ResponseBody> getWlanIntfInfoV2() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "GET_WLAN_INTF_INFO");
        params.put("SequenceId", "0x00000001");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl7(RpcMessages.getBaseUrl(session), body);
    }

    //查询WPS状态
    public Observable<ResponseBody> queryWps() {
        // All three WPS calls fix SSID to the string "1"; no argument lets a caller choose another
        // value.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "WPS_QY");
        params.put("SequenceId", "0x00000001");
        params.put("SSID", "1");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl8(RpcMessages.getBaseUrl(session), body);
    }


    //开启WPS
    public Observable<ResponseBody> enableWps() {
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "WPS_ON");
        params.put("SequenceId", "0x00000001");
        params.put("SSID", "1");
        // Timeout is a String here, not an int, unlike Duration in setGuestSsid.
        params.put("Timeout", "120");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl9(RpcMessages.getBaseUrl(session), body);
    }

    //关闭WPS
    public Observable<ResponseBody> disableWps() {
        // Same fields as queryWps with a different CmdType; unlike enableWps, no Timeout is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("CmdType", "WPS_OFF");
        params.put("SequenceId", "0x00000001");
        params.put("SSID", "1");
        net.sf.json.JSONObject jsonObject = net.sf.json
                .JSONObject.fromObject(com.zalvivex.hebei.components.equipments.api.GatewayApi.buildParams(params));
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return service.postToUrl10(RpcMessages.getBaseUrl(session), body);
    }

}
