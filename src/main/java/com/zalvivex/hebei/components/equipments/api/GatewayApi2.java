/*
 * Declares the Retrofit endpoints of a gateway management service as RxJava 1 Observables. Every
 * method sends the same fixed Authorization header, carrying an appKey and a token, plus a JSON
 * Content-Type. Three methods, fetchUserList, bindUser and detectNetGateway, have absolute
 * addresses written into their annotations. The rest take the full address from the caller through
 * @Url and post a caller-built RequestBody. Only fetchUserList is turned into a typed bean. So the
 * Retrofit instance needs a converter that can build UserAllGatewayBean, and an RxJava call
 * adapter.
 */
package com.zalvivex.hebei.components.equipments.api;

import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime. Nothing is sent until an Observable is
 * subscribed, and each subscription makes its own HTTP request.
 */
public interface GatewayApi2 {

    /**
     * All three query values are Strings and are sent exactly as given. For example, offset "0"
     * and limit "20" add offset=0&limit=20 to the username parameter, and Retrofit leaves out any
     * parameter whose value is null. Because the GET address is absolute, the Retrofit base URL
     * plays no part in this call.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @GET("http://api.gateway.example:9001/api/netgw/user/list")
    Observable<UserAllGatewayBean> fetchUserList(@Query("username") String username,
                                          @Query("offset") String offset,
                                          @Query("limit") String limit);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getLanNetInfo(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getAttachName(@Url String url, @Body RequestBody body);


    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/netgw/user/bind")
    Observable<ResponseBody> bindUser(@Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getStaTraffic(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getAttachDeviceRight(@Url String url, @Body RequestBody body);

    /**
     * As with bindUser, the address is fixed here and only the JSON body varies.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/detect/netgateway")
    Observable<ResponseBody> detectNetGateway(@Body RequestBody body);

    /**
     * Setter calls such as this one return the raw ResponseBody. The subscriber must read it fully
     * or close it so OkHttp can release the connection.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setAttachDeviceRight(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getWlanIntfInfo(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getWifiInfo(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setWifiInfo(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getParentalCtrlTemplatesList(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getAttachParentalCtrl(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> delParentalCtrlTemplate(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setParentalCtrlTemplate(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setAttachName(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setAttachSpeedup(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getParentalCtrlTemplate(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getAttachDeviceBandwidth(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setAttachDeviceBandwidth(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setAttachParentalCtrl(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> setInternetAccessRight(@Url String url, @Body RequestBody body);

    /**
     * As with every ResponseBody method here, HTTP error statuses and I/O failures reach onError.
     * Any status or error code inside the JSON body must be checked by the subscriber itself.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> getDevWifiInfo(@Url String url, @Body RequestBody body);
}
