/*
 * Builds the app's requests to a home gateway and sends them through a Retrofit service, returning
 * each reply as an RxJava Observable. Most methods put a CmdType, their arguments and a fixed
 * SequenceId into a map. buildParams then wraps that map in a fixed RPC envelope, adds the
 * selected gateway's MAC as Identify, and may save a chosen gateway to preferences. The JSON is
 * then posted with an address from RpcMessages.getBaseUrl. registerGateway and getGatewayInfoByMac
 * skip the envelope and send one encrypted, Base64 field P.
 */
package com.zalvivex.hebei.components.equipments.api;

import android.content.Context;
import android.util.Base64;

import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class GatewayApi {
    /**
     * Retrofit-generated implementation of GatewayApi2; every request method in this class
     * delegates to it.
     */
    private GatewayApi2 service;
    /**
     * Static PreferenceHelper shared by all instances; it is passed to RpcMessages.getBaseUrl, and
     * buildParams writes the chosen gateway through it.
     */
    private static PreferenceHelper prefs = new PreferenceHelper();
    /**
     * Cached instance filled lazily by getInstance; being public and static, any code can read or
     * replace it.
     */
    public static GatewayApi instance;


    /**
     * The RxJava call adapter lets GatewayApi2 methods return Observable, and the Gson converter
     * turns reply bodies into typed beans such as UserAllGatewayBean.
     */
    public GatewayApi(OkHttpClient mClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.operator.example:9080/app/homegateway/operation/v1.0/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mClient).build();
        service = retrofit.create(GatewayApi2.class);
    }

    /**
     * Only the first call creates the instance, so the client passed on later calls is ignored and
     * the first client serves every request.
     */
    public static GatewayApi getInstance(OkHttpClient client) {
        if (instance == null) {
            instance = new GatewayApi(client);
        }
        return instance;
    }


    /**
     * Passes token, clientId and lang straight to the service; unlike the gateway commands, this
     * call does not go through buildParams or take an address argument.
     */
    public Observable<UserAllGatewayBean> queryAllGateways(String token, String clientId, String lang) {
        return service.fetchUserList(token, clientId, lang);
    }

    public Observable<ResponseBody> getLanNetInfo(String s) {
        Map parameterMap = new HashMap();


        parameterMap.put("CmdType", "GET_LAN_NET_INFO_EX");
        List l = new ArrayList();
        // The value "0" is treated as no specific device: getLanNetInfo("0") sends MAC as an empty
        // array, and any other value is sent as a one-element array; a null argument throws here.
        if (!s.equals("0")) l.add(s);
        parameterMap.put("MAC", l);
        parameterMap.put("SequenceId", "0x00000001");

        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        // The JSON text is sent with an explicit UTF-8 JSON media type; the same body-building
        // steps recur in every enveloped method below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        // buildParams is evaluated before RpcMessages.getBaseUrl, so any gateway it selects and
        // saves to preferences is already stored when the address is looked up.
        return service.getLanNetInfo(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> getAttachedDeviceNames() {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_ATTCH_NAME");
        // Sends an empty MAC array, the same shape getLanNetInfo produces for "0".
        parameterMap.put("MAC", new ArrayList());
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getAttachName(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> getStaTraffic() {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_STA_TRAFFIC");
        // Same empty MAC array as getAttachedDeviceNames; only the CmdType and service method
        // differ.
        parameterMap.put("MAC", new ArrayList());
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getStaTraffic(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> getDeviceRights() {
        Map parameterMap = new HashMap();
        // No MAC key at all is sent for this query, unlike the traffic and name queries.
        parameterMap.put("CmdType", "GET_ATTACH_DEVICE_RIGHT");
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getAttachDeviceRight(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> setDeviceRight(String mac, int rights) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_ATTACH_DEVICE_RIGHT");
        parameterMap.put("MAC", mac);
        // rights is put as an int, so it is serialized as a JSON number while the MAC stays a
        // string.
        parameterMap.put("InternetAccessRight", rights);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setAttachDeviceRight(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> getWlanInterfaceInfo() {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_WLAN_INTF_INFO");
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getWlanIntfInfo(RpcMessages.getBaseUrl(prefs), requestBody);
    }


    public Observable<ResponseBody> getWifiInfo(String SSIDIndex) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_WIFI_INFO");
        parameterMap.put("SSIDIndex", SSIDIndex);
        parameterMap.put("SequenceId", "0x00000001");
        // For example, getWifiInfo("1") posts {RPCMethod: Post, ..., Identify: <gateway MAC>,
        // Parameter: {CmdType: GET_WIFI_INFO, SSIDIndex: "1", SequenceId: "0x00000001"}}.
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getWifiInfo(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> setWifiInfo(String SSIDIndex, String encryption, String localWifiName, String pwd, String qd, String channal, String wifiSwitch) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_WIFI_INFO");
        parameterMap.put("SSIDIndex", SSIDIndex);
        parameterMap.put("ENCRYPT", encryption);
        parameterMap.put("SSID", localWifiName);
        parameterMap.put("PWD", pwd);
        // Argument names differ from the keys: qd goes to PowerLevel, channal to Channel and
        // wifiSwitch to Enable, all as strings.
        parameterMap.put("PowerLevel", qd);
        parameterMap.put("Channel", channal);
        parameterMap.put("Enable", wifiSwitch);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setWifiInfo(RpcMessages.getBaseUrl(prefs), requestBody);
    }


    public Observable<ResponseBody> getParentalCtrlTemplates() {
        Map parameterMap = new HashMap();
        // Lists templates with no arguments beyond CmdType and SequenceId.
        parameterMap.put("CmdType", "GET_PARENTAL_CTRL_TEMPLATES_LIST");
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getParentalCtrlTemplatesList(RpcMessages.getBaseUrl(prefs), requestBody);
    }


    /**
     * 家长控制筛选
     */
    public Observable<ResponseBody> getDeviceParentalCtrl(String macs) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_ATTCH_PARENTAL_CTRL");
        // The single MAC is wrapped in a one-element array here, whereas setDeviceParentalCtrl
        // sends its MAC as a plain string.
        List l = new ArrayList();
        l.add(macs);
        parameterMap.put("MAC", l);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getAttachParentalCtrl(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 删除家长控制模板
     */
    public Observable<ResponseBody> deleteParentalCtrlTemplate(String name) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "DEL_PARENTAL_CTRL_TEMPLATE");
        parameterMap.put("SequenceId", "0x00000001");
        // Templates are addressed by Name only; getParentalCtrlTemplate and
        // setParentalCtrlTemplate use the same key.
        parameterMap.put("Name", name);
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.delParentalCtrlTemplate(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 家长控制模板设置
     */
    public Observable<ResponseBody> setParentalCtrlTemplate(String nameStr, List durationListT, String urlFilterEnable, String urlFilterPolicy, List<String> urlList) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_PARENTAL_CTRL_TEMPLATE");
        parameterMap.put("Name", nameStr);
        // json-lib nests durationListT and urlList as JSON arrays; their elements are serialized
        // as given, with no conversion here.
        parameterMap.put("Duration", durationListT);
        parameterMap.put("UrlFilterEnable", urlFilterEnable);
        parameterMap.put("UrlFilterPolicy", urlFilterPolicy);
        parameterMap.put("UrlFilterList", urlList);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setParentalCtrlTemplate(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 设置设备名称
     */
    public Observable<ResponseBody> setDeviceName(String deviceNameStr, String macStr, String typeStr) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_ATTCH_NAME");
        parameterMap.put("Name", deviceNameStr);
        parameterMap.put("MAC", macStr);
        // All three values go as strings; typeStr becomes DevType.
        parameterMap.put("DevType", typeStr);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setAttachName(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    public Observable<ResponseBody> setDeviceSpeedup(String mac, int flag) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_ATTACH_SPEEDUP");
        parameterMap.put("MAC", mac);
        // flag is an int and becomes a JSON number under Speedup.
        parameterMap.put("Speedup", flag);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setAttachSpeedup(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 获取单个模式
     */
    public Observable<ResponseBody> getParentalCtrlTemplate(String nameStr) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_PARENTAL_CTRL_TEMPLATE");
        parameterMap.put("Name", nameStr);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getParentalCtrlTemplate(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 获取设备带宽
     */
    public Observable<ResponseBody> getDeviceBandwidth(String macS) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_ATTACH_DEVICE_BANDWIDTH");
        // Unlike the parental-control and WiFi-type queries, this query sends the MAC as a plain
        // string, not an array.
        parameterMap.put("MAC", macS);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getAttachDeviceBandwidth(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 设置设备带宽
     */
    public Observable<ResponseBody> setDeviceBandwidth(String macS, String up, String down) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_ATTACH_DEVICE_BANDWIDTH");
        parameterMap.put("MAC", macS);
        // up maps to UsBandwidth and down to DsBandwidth, both as strings.
        parameterMap.put("UsBandwidth", up);
        parameterMap.put("DsBandwidth", down);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setAttachDeviceBandwidth(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 设置设备家长控制
     */
    public Observable<ResponseBody> setDeviceParentalCtrl(String macS, String nameS) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "SET_ATTCH_PARENTAL_CTR");
        parameterMap.put("MAC", macS);
        // nameS goes under TemplateName rather than the Name key used by the template commands.
        parameterMap.put("TemplateName", nameS);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setAttachParentalCtrl(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 联网权限
     */
    public Observable<ResponseBody> setInternetAccess(String mac, int accessRight) {
        Map parameterMap = new HashMap();
        // Builds the same payload as setDeviceRight but posts it through a different service
        // method, setInternetAccessRight.
        parameterMap.put("CmdType", "SET_ATTACH_DEVICE_RIGHT");
        parameterMap.put("MAC", mac);
        parameterMap.put("InternetAccessRight", accessRight);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.setInternetAccessRight(RpcMessages.getBaseUrl(prefs), requestBody);
    }

    /**
     * 注册用户到网关的接口,添加网关
     */
    public Observable<ResponseBody> registerGateway(String username, String mac, String sQsnCode) {
        Map parameterMap = new HashMap();
        // The inner JSON uses lower-case keys (username, mac, sn), and buildParams never wraps it.
        parameterMap.put("username", username);
        parameterMap.put("mac", mac);
        parameterMap.put("sn", sQsnCode);
        org.json.JSONObject jsonObj1 = new org.json.JSONObject(parameterMap);
        // The inner JSON text is turned into bytes, passed through DesUtil.encrypt3des and
        // Base64-encoded with NO_WRAP, so no line breaks enter the JSON string value.
        String p = Base64.encodeToString(DesUtil.encrypt3des(jsonObj1.toString().getBytes()), Base64.NO_WRAP);

        Map parameterMap2 = new HashMap();
        // The posted body is then only {"P": <encoded text>}.
        parameterMap2.put("P", p);
        org.json.JSONObject jsonObj2 = new org.json.JSONObject(parameterMap2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj2.toString());
        // No address argument is passed here, unlike the enveloped commands.
        return service.bindUser(requestBody);
    }

    /**
     * 根据mac添加网关的forward的获取接口
     */
    public Observable<ResponseBody> getGatewayInfoByMac(String mac) {

        Map parameterMap = new HashMap();
        parameterMap.put("mac", mac);
        org.json.JSONObject jsonObj1 = new org.json.JSONObject(parameterMap);
        // Uses the same encryption and P wrapping as registerGateway, with only the mac inside.
        String p = Base64.encodeToString(DesUtil.encrypt3des(jsonObj1.toString().getBytes()), Base64.NO_WRAP);

        Map parameterMap2 = new HashMap();
        parameterMap2.put("P", p);
        org.json.JSONObject jsonObj2 = new org.json.JSONObject(parameterMap2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj2.toString());
        return service.detectNetGateway(requestBody);
    }

    /**
     * 设备WiFi类型信息
     */
    public Observable<ResponseBody> getDeviceWifiInfo(String macS) {
        Map parameterMap = new HashMap();
        parameterMap.put("CmdType", "GET_DEV_WIFI_INFO");
        List l = new ArrayList();
        // The single MAC is wrapped in an array, as in getDeviceParentalCtrl.
        l.add(macS);
        parameterMap.put("MAC", l);
        parameterMap.put("SequenceId", "0x00000001");
        JSONObject jsonObj = JSONObject.fromObject(buildParams(parameterMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString());
        return service.getDevWifiInfo(RpcMessages.getBaseUrl(prefs), requestBody);
    }


    /**
     * Builds the parameters to be POST with each request.
     *
     * @return Map<String,Object> :the parameter map, or null when no valid gateway list is stored
     */
    public static Map<String, Object> buildParams(Map<String, Object> paramVals) {
        // All state comes from the application context and stored preferences, not from an
        // instance. Reads go through a local PreferenceHelper, while writes use the static
        // GatewayApi.prefs.
        Context mContext = MyApplication.getAppContext();
        Map<String, Object> paramMap = new HashMap<>();
        PreferenceHelper prefs = new PreferenceHelper();
        UserAllGatewayBean bean = (UserAllGatewayBean) prefs.getLoginObject(mContext, "allGatewaysList");
        // The method accepts only a stored list whose code is "0001"; for any other code it
        // returns null before adding the envelope.
        if (bean == null || !bean.getCode().equals("0001")) {
            paramMap = null;
            return paramMap;
        }
        // With a total of zero, no gateway is chosen and the envelope is built without an Identify
        // key.
        if (bean != null && bean.getCode().equals("0001") && bean.getData().getTotal() > 0) {
            // Case 1: if MAC, RouteCode and Sn are all stored, the stored MAC is used as is and
            // nothing is written.
            if (!AppUtils.isEmptyString(prefs.getLoginValue(mContext, "MAC")) && !AppUtils.isEmptyString(prefs.getLoginValue(mContext, "RouteCode")) && !AppUtils.isEmptyString(prefs.getLoginValue(mContext, "Sn"))) {
                paramMap.put("Identify", prefs.getLoginValue(mContext, "MAC"));
            } else if (!AppUtils.isEmptyString(GatewayApi.prefs.getLoginValue(mContext, "CURRENT_MAC"))) {
                for (int i = 0; i < bean.getData().getRows().size(); i++) {
                    // Only the row's MAC is upper-cased, so a match needs CURRENT_MAC stored in
                    // upper case; for example, row "aa:bb" matches CURRENT_MAC "AA:BB" but not
                    // "aa:bb".
                    if (bean.getData().getRows().get(i).getMac().toUpperCase().equals(GatewayApi.prefs.getLoginValue(mContext, "CURRENT_MAC"))) {
                        // The matching row's MAC, route code, name, serial and control platform
                        // address are saved so that later calls take case 1; the loop stops at the
                        // first match.
                        GatewayApi.prefs.saveLoginValue(mContext, "MAC", bean.getData().getRows().get(i).getMac());
                        GatewayApi.prefs.saveLoginValue(mContext, "CURRENT_MAC", bean.getData().getRows().get(i).getMac());
                        GatewayApi.prefs.saveLoginValue(mContext, "RouteCode", bean.getData().getRows().get(i).getRouteCode());
                        GatewayApi.prefs.saveLoginValue(mContext, "gatewayName", bean.getData().getRows().get(i).getRouteName());
                        GatewayApi.prefs.saveLoginValue(mContext, "Sn", bean.getData().getRows().get(i).getSn());
                        GatewayApi.prefs.saveLoginValue(mContext, "base_url", bean.getData().getRows().get(i).getCtlPlatformIp());
                        paramMap.put("Identify", bean.getData().getRows().get(i).getMac());
                        break;
                    }
                }
            }
            // No gateway stored yet: fall back to the first one in the list
            if (AppUtils.isEmptyString(prefs.getLoginValue(mContext, "MAC")) && AppUtils.isEmptyString(prefs.getLoginValue(mContext, "RouteCode")) && AppUtils.isEmptyString(prefs.getLoginValue(mContext, "Sn"))) {
                // This check runs after case 2, so a successful match has already filled MAC,
                // RouteCode and Sn and skips it. It fires only when all three are empty. With MAC
                // stored but RouteCode and Sn empty and no CURRENT_MAC, no Identify is added.
                GatewayApi.prefs.saveLoginValue(mContext, "MAC", bean.getData().getRows().get(0).getMac());
                GatewayApi.prefs.saveLoginValue(mContext, "CURRENT_MAC", bean.getData().getRows().get(0).getMac());
                GatewayApi.prefs.saveLoginValue(mContext, "RouteCode", bean.getData().getRows().get(0).getRouteCode());
                GatewayApi.prefs.saveLoginValue(mContext, "gatewayName", bean.getData().getRows().get(0).getRouteName());
                GatewayApi.prefs.saveLoginValue(mContext, "Sn", bean.getData().getRows().get(0).getSn());
                GatewayApi.prefs.saveLoginValue(mContext, "base_url", bean.getData().getRows().get(0).getCtlPlatformIp());
                paramMap.put("Identify", bean.getData().getRows().get(0).getMac());
            }
        }


        // These envelope fields are the same on every call; the caller's map is nested unchanged
        // under Parameter, and Identify, when set, sits beside them at the top level.
        paramMap.put("RPCMethod", "Post");
        paramMap.put("PluginName", "Plugin_ID");
        paramMap.put("ID", "0000000001");
        paramMap.put("Version", "1.0");
        paramMap.put("Token", "oxoosososooxososososoxoso");
        paramMap.put("ClientId", "12345");
        paramMap.put("Parameter", paramVals);

        return paramMap;
    }
}
