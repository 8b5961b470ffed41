/*
 * Wraps a Retrofit-built PluginService so callers get RxJava Observables for listing, querying,
 * installing and uninstalling plugins. The constructor builds Retrofit with the given
 * OkHttpClient, an RxJava call adapter and a Gson converter, and getInstance caches the first
 * client in a static field. List and info calls pass their string arguments straight to the
 * service as query parameters. Install and uninstall instead pack their arguments into a JSON
 * object, run it through DesUtil.encrypt3des, Base64-encode the result and send it as field P of a
 * JSON body.
 */
package com.zalvivex.hebei.components.plugin.api;

import android.util.Base64;

import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;
import com.zalvivex.hebei.crypto.DesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class PluginApiClient {
    /**
     * Holds the client made by the first getInstance call; being public and non-final, any code
     * can replace or clear it.
     */
    public static PluginApiClient instance;

    private PluginService service;

    public PluginApiClient(OkHttpClient okHttpClient) {
        // The base URL only matters for relative paths; every method in PluginService gives a full
        // URL, which Retrofit uses in place of this base.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://api.gateway.example:9080/app/homegateway/operation/v1.0/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(PluginService.class);
    }

    /**
     * After the first call the okHttpClient argument is not used, and the same cached instance is
     * returned.
     */
    public static PluginApiClient getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            instance = new PluginApiClient(okHttpClient);
        }
        return instance;
    }
    public Observable<AllFreePluginBean> getPluginCenterList(String mac, String userName,
     String currPage,String pageSize,String keyWord) {
        return service.getPluginCenterList(mac,userName,currPage,pageSize,keyWord);
    }

    /**
     * The currPage and pageSize arguments go out as the offset and limit query parameters, not
     * under their own names.
     */
    public Observable<AllFreePluginBean> getUserPluginList(String mac, String userName,
                                                           String currPage,String pageSize,String areaIds) {
        return service.getUserPluginList(mac,userName,currPage,pageSize,areaIds);
    }

    public Observable<ResponseBody> installPlugin(String mac, String userName,
                                                  String pluginId,String ver, String key) {
        // Keys are the server's field names: pluginId is sent as sn and key as code.
        Map<String, Object> requesetInfo = new HashMap<>();
        requesetInfo.put("username",userName);
        requesetInfo.put("mac", mac);
        requesetInfo.put("sn", pluginId);
        requesetInfo.put("version", ver);
        requesetInfo.put("code", key);

        JSONObject jsonObject = new JSONObject(requesetInfo);
        // 获取加密json串
        String des = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()),
                Base64.NO_WRAP);

        // The encrypted text becomes the single field P, so the body is a JSON object holding only
        // P rather than the plain fields.
        Map<String , String> requestParamMap = new HashMap<>();
        requestParamMap.put("P", des);
        JSONObject jsonObject2 = new JSONObject(requestParamMap);
        // RequestBody.create encodes the string with the UTF-8 charset named in this media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse
                ("application/json;charset=utf-8"), jsonObject2.toString());
                return service.installPlugin(requestBody);
    }
    public Observable<ResponseBody> getPluginInfo(String mac, String userName, String pluginId) {
        return service.getPluginInfo(mac,userName,pluginId);
    }
    public Observable<ResponseBody> getUserInstallInfo(String mac, String userName,
                                                       String pluginId,String key) {
        return service.getUserInstallInfo(mac,userName,pluginId,key);
    }
    /**
     * Builds the same encrypted P envelope as installPlugin, with an action field in place of
     * version.
     */
    public Observable<ResponseBody> uninstallPlugin(String mac, String userName,
        String pluginId,String key,String action) {
        Map<String, Object> requesetInfo = new HashMap<>();
        requesetInfo.put("username",userName);
        requesetInfo.put("mac",mac);
        requesetInfo.put("sn",pluginId);
        requesetInfo.put("action",action);
        requesetInfo.put("code",key);
        JSONObject jsonObject = new JSONObject(requesetInfo);
        // 获取加密json串
        String des = Base64.encodeToString(DesUtil.encrypt3des(jsonObject.toString().getBytes()),
                Base64.NO_WRAP);

        Map<String , String> requestParamMap = new HashMap<>();
        requestParamMap.put("P", des);
        JSONObject jsonObject2 = new JSONObject(requestParamMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse
                ("application/json;charset=utf-8"), jsonObject2.toString());
        return service.uninstallPlugin(requestBody);
    }
}
