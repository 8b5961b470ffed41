/*
 * Declares a Retrofit service whose methods each POST a request body and return an RxJava
 * Observable for the reply. Every method carries the same two fixed headers: an Authorization
 * value made of an app key and token, and a UTF-8 JSON content type. Callers supply only the body
 * and, for the postToUrl methods, the target address. The first three methods post to fixed
 * absolute URLs on one host and port. Of these, getDownloadInfo alone converts the reply into
 * SpeedUrlBean, which needs a matching converter on the Retrofit instance; the rest hand back the
 * raw ResponseBody.
 */
package com.zalvivex.hebei.components.tools.api;

import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求接口
 */

public interface NetworkApi {

    //解绑设备
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/netgw/user/unbind")
    Observable<ResponseBody> unbindUser(@Body RequestBody requestBody);

    //获取下载速度地址
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/get/downloadInfo")
    Observable<SpeedUrlBean> getDownloadInfo(@Body RequestBody body);

    //修改设备昵称
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST("http://api.gateway.example:9001/api/set/ontName")
    Observable<ResponseBody> setOntName(@Body RequestBody body);

    //按传入的完整地址发送请求
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl1(@Url String url, @Body RequestBody body);
    /**
     * An absolute address passed as url replaces the whole request URL, while a relative value is
     * resolved against the base URL the Retrofit instance was built with.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl2(@Url String url, @Body RequestBody body);
    /**
     * Retrofit rejects a null body argument with an exception when the request is built, so
     * callers must always pass a RequestBody.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl3(@Url String url, @Body RequestBody body);
    /**
     * The Content-Type entry in the header list overrides the media type of the given RequestBody,
     * so the body goes out labelled as UTF-8 JSON whatever type it was created with.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl4(@Url String url, @Body RequestBody body);
    /**
     * Nothing is sent when the method is called; the HTTP request runs each time the returned
     * Observable is subscribed, so subscribing twice posts the body twice.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl5(@Url String url, @Body RequestBody body);
    /**
     * A non-2xx status reaches the subscriber as an HttpException through onError, and a network
     * failure arrives as an IOException, so each subscription needs an error handler.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl6(@Url String url, @Body RequestBody body);
    /**
     * The emitted ResponseBody holds the open connection until it is read fully or closed, so the
     * subscriber must consume or close it.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl7(@Url String url, @Body RequestBody body);
    /**
     * The Authorization value is a constant on the annotation, so the same key and token go out on
     * every call, and changing them means editing each annotation.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl8(@Url String url, @Body RequestBody body);
    /**
     * Retrofit takes a Content-Type entry out of the header list and applies it to the body
     * instead; the remaining headers are added to the request as written.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl9(@Url String url, @Body RequestBody body);
    /**
     * Unless the adapter factory was built with a scheduler, the request executes on the
     * subscribing thread, so the caller picks the thread with subscribeOn.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl10(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl11(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl12(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl13(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl14(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl15(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl16(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl17(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl18(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl19(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl20(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl21(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl22(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl23(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl24(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl25(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl26(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl27(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl28(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl29(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl30(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl31(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl32(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl33(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl34(@Url String url, @Body RequestBody body);
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl35(@Url String url, @Body RequestBody body);
    /**
     * The reply is not converted, so any parsing of its JSON is left to the subscriber.
     */
    @Headers({"Authorization:appKey=\"YOUR_APP_KEY\",token=\"YOUR_TOKEN\"", "Content-Type:application/json;charset=utf-8"})
    @POST
    Observable<ResponseBody> postToUrl36(@Url String url, @Body RequestBody body);
}
