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

public interface GatewayApi2 {

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @GET("http://api.gateway.example:9001/api/netgw/user/list")
    Observable<UserAllGatewayBean> fetchUserList(@Query("username") String username,
                                          @Query("offset") String offset,
                                          @Query("limit") String limit);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint1(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint2(@Url String url, @Body RequestBody body);


    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/netgw/user/bind")
    Observable<ResponseBody> bindUser(@Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint3(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint4(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/detect/netgateway")
    Observable<ResponseBody> detectNetGateway(@Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint5(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint6(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint7(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint8(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint9(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint10(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint11(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint12(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint13(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint14(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint15(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint16(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint17(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint18(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint19(@Url String url, @Body RequestBody body);

    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToEndpoint20(@Url String url, @Body RequestBody body);
}
