/*
 * Builds and reads the JSON envelopes exchanged over the socket, and reads login values from
 * PreferenceHelper. sendRequest Base64-encodes the parameter map inside a fixed envelope keyed by
 * the stored MAC. parseResponse decodes a reply into the data JSON or a short status code. The
 * getters pick the gateway IP, base URL and token from stored values, with fallbacks.
 */
package com.zalvivex.hebei.util;

import android.content.Context;
import android.util.Base64;

import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;
import com.zalvivex.hebei.socket.SocketThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcMessages {
    /**
     * 发送消息
     *
     * @param sThread
     * @param params
     */
    public static void sendRequest(SocketThread sThread, Map<String, Object> params) {
        Context context = MyApplication.getAppContext();
//        socket连接消息
        JSONObject json_params = new JSONObject(params);
        // Fixed envelope fields. Identify is the stored MAC value, and Parameter carries the
        // request map as Base64 of its JSON text.
        Map<String, Object> socketParams = new HashMap<>();
        socketParams.put("RPCMethod", "Post1");
        socketParams.put("ID", 123);
        socketParams.put("Identify", new PreferenceHelper().getLoginValue(context, "MAC"));
        socketParams.put("PluginName", "Plugin_ID");
        socketParams.put("Version", "1.0");
        // org.json escapes '/' as '\/'. The replace restores plain slashes before encoding, and
        // again on the envelope text sent below.
        socketParams.put("Parameter", Base64.encodeToString(json_params.toString().replace("\\/", "/").getBytes(),
                Base64.NO_WRAP));
        JSONObject jsondata = new JSONObject(socketParams);
        // Character count of the envelope's JSON text, passed to sendMessage with the message.
        int count = jsondata.toString().length();
        Logger.debugSocket("sendmsg=========" + jsondata.toString().replace("\\/", "/"));
        sThread.getClient().sendMessage(count, jsondata.toString().replace("\\/", "/"));
    }

    /**
     * 回复消息
     *
     * @param responseJson
     */
    public static String parseResponse(String responseJson) {
        Context _context = MyApplication.getAppContext();
        // Only the text from the last '{' is parsed. A reply whose last '{' is at position 0, or
        // that has none, returns null.
        int beginPostion = responseJson.lastIndexOf("{");
        if (beginPostion > 0) {
            responseJson = responseJson.substring(beginPostion);
            try {
                JSONObject response = new JSONObject(responseJson);
                // return_Parameter holds Base64 of a JSON object. A missing field, bad Base64 or
                // bad JSON ends in null through the catch.
                JSONObject responseData = new JSONObject(new String(Base64.decode(response.getString("return_Parameter"), Base64.NO_WRAP)));
                Logger.errorSocket("resevermsg=========" + responseData.toString());
                // Status "0" returns the data JSON. Status "1" returns "0" when FailReason
                // contains "expired", "1" when it contains both "error" and "Token", and "2" when
                // it contains "LOCAL_AUTH_FAIL", checked in that order. Anything else returns the
                // data JSON. A missing Status makes getString throw, so the method returns null.
                // optString gives "" for a missing FailReason, so those checks simply fail.
                if (responseData.getString("Status") != null && responseData.getString("Status").equals("0")) {
                    return responseData.toString();
                } else if (responseData.getString("Status") != null && responseData.getString("Status").equals("1")
                        && responseData.optString("FailReason") != null && responseData.optString("FailReason").contains("expired")) {
//                        token 过期了
                    return "0";
                } else if (responseData.getString("Status") != null && responseData.getString("Status").equals("1")
                        && responseData.optString("FailReason") != null && responseData.optString("FailReason").contains("error")
                        && responseData.optString("FailReason").contains("Token")) {//Token is error
                    return "1";
                } else if (responseData.getString("Status") != null && responseData.getString("Status").equals("1")
                        && responseData.optString("FailReason") != null && responseData.optString("FailReason").contains("LOCAL_AUTH_FAIL")) {
                    return "2";
                } else {
                    return responseData.toString();
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static String getGatewayIp(PreferenceHelper pre) {
        Context _context = MyApplication.getAppContext();
        String ip = "";
        if (!AppUtils.isEmptyString(pre.getLoginValue(_context, "GTW_IP"))) {
            ip = pre.getLoginValue(_context, "GTW_IP");
        } else {
            ip = IpUtils.getGatewayAddress().equals("192.168.1.0") ?
                    "192.168.1.1" : IpUtils.getGatewayAddress();
        }
        return ip;
    }


    public static String getBaseUrl(PreferenceHelper pre) {
        String ip = "";
        if (!AppUtils.isEmptyString(pre.getLoginValue(MyApplication.getAppContext(), "base_url"))) {
            // Returns the stored base_url with a trailing slash, or "" when none is stored.
            ip = pre.getLoginValue(MyApplication.getAppContext(), "base_url") + "/";
        }
        return ip;
    }

    /**
     * 正常登录
     * token 值
     *
     * @param pre
     * @return
     */
    public static String getToken(PreferenceHelper pre) {
        String token;
        //        本地登录
        if (!AppUtils.isEmptyString(pre.getLoginValue(MyApplication.getAppContext(), "LocalPwd")) && !AppUtils.isEmptyString(pre.getLoginValue(MyApplication.getAppContext(), pre.getLoginValue(MyApplication.getAppContext(), "MAC") + "challengeCode1"))) {
            Logger.errorSocket("LocalPwd========" + "******");
            token = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(pre.getLoginValue(MyApplication.getAppContext(), "LocalPwd"))) + pre.getLoginValue(MyApplication.getAppContext(), pre.getLoginValue(MyApplication.getAppContext(), "MAC") + "challengeCode1"));
        } else {
            token = pre.getLoginValue(MyApplication.getAppContext(), "Token");
        }

        return token;
    }

}
