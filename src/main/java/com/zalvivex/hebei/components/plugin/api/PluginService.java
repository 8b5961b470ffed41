/*
 * Declares the Retrofit endpoints for the plugin gateway, each returning an RxJava Observable that
 * makes the HTTP call when subscribed. Every method carries the same fixed Authorization and
 * Content-Type headers and an absolute URL, so the base URL set in PluginApiClient does not affect
 * these paths. The two list calls return Gson-parsed AllFreePluginBean objects; the other four
 * return the raw ResponseBody for the caller to read.
 */
package com.zalvivex.hebei.components.plugin.api;

import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PluginService {

    /**
     * The Authorization header is a single string joined at compile time, carrying both appKey and
     * token as quoted values.
     */
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @GET("http://api.gateway.example:9001/api/plugin/center/list")
    Observable<AllFreePluginBean> getPluginCenterList(@Query("mac")String mac,
                                                      @Query("username")String userName,
                                                      @Query("currPage") String currPage,
                                                      @Query("pageSize") String pageSize,
                                                      @Query("keyword") String keyWord);

    /**
     * Paging here uses offset and limit, while the center list uses currPage and pageSize for the
     * same caller arguments.
     */
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @GET("http://api.gateway.example:9001/api/plugin/user/list")
    Observable<AllFreePluginBean> getUserPluginList(@Query("mac")String mac,
                                                      @Query("username")String userName,
                                                      @Query("offset") String currPage,
                                                      @Query("limit") String pageSize,
                                                      @Query("areaIds") String areaIds);

    /**
     * The body is the finished JSON RequestBody from PluginApiClient; Retrofit sends a RequestBody
     * as is, so the Gson converter does not touch it.
     */
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("http://api.gateway.example:9001/api/plugin/user/install")
    Observable<ResponseBody> installPlugin(@Body RequestBody requestBody);

    /**
     * The plugin id goes out as the query parameter code here, whereas getUserInstallInfo sends it
     * as sn and uses code for the key.
     */
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @GET("http://api.gateway.example:9001/api/plugin/info")
    Observable<ResponseBody> getPluginInfo(@Query("mac") String mac,
                                                @Query("username")String userName,
                                                @Query("code")String sn);
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @GET("http://api.gateway.example:9001/api/plugin/user/install/info")
    Observable<ResponseBody> getUserInstallInfo(@Query("mac") String mac,
                                                @Query("username")String userName,
                                                @Query("sn")String sn,
                                                @Query("code") String key);
    /**
     * Takes the encrypted P envelope built by PluginApiClient.uninstallPlugin.
     */
    @Headers({
            "Authorization:appKey=\"APP_KEY\""+","+"token=\"APP_TOKEN\"",
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("http://api.gateway.example:9001/api/plugin/user/uninstall")
    Observable<ResponseBody> uninstallPlugin(@Body RequestBody requestBody);
}
