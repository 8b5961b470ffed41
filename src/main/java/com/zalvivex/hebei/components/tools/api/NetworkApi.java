package com.zalvivex.hebei.components.tools.api;

import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.b_2;

/**
 * 网络请求接口
 */

public interface NetworkApi {

    //解绑设备
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/netgw/user/unbind")
    b_2<ResponseBody> unbindUser(@Body RequestBody requestBody);

    //获取下载速度地址
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/get/downloadInfo")
    b_2<SpeedUrlBean> getDownloadInfo(@Body RequestBody body);

    //修改设备昵称
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/set/ontName")
    b_2<ResponseBody> setOntName(@Body RequestBody body);

    //按传入的完整地址发送请求
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl1(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl2(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl3(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl4(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl5(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl6(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl7(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl8(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl9(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl10(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl11(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl12(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl13(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl14(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl15(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl16(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl17(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl18(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl19(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl20(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl21(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl22(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl23(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl24(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl25(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl26(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl27(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl28(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl29(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl30(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl31(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl32(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl33(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl34(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl35(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    b_2<ResponseBody> postToUrl36(@Url String url, @Body RequestBody body);
}
