/*
 * Builds OkHttpClient instances and passes a given client to the static getInstance methods of the
 * three API classes. It also defines a caching interceptor that forces cached answers while
 * offline and rewrites response Cache-Control headers according to connectivity, checked through
 * the application context.
 */
package com.zalvivex.hebei.di;

import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class GatewayNetApiModule {
    /**
     * 缓存拦截器
     */
    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer only from its cache, returning a 504
            // response if nothing is cached.
            if (!NetworkUtils.isNetworkConnected(MyApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = null;
            try {
                // The exception is printed and rethrown unchanged, so the caller still sees the
                // failure.
                response = chain.proceed(request);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            Response responseLatest;
            if (NetworkUtils.isNetworkConnected(MyApplication.getAppContext())) {
                String cacheControl = request.cacheControl().toString();
                responseLatest = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 7 = 604800 seconds, so the header accepts stale cached data up to
                // one week old.
                responseLatest = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                        .removeHeader("Pragma")
                        .build();
            }
            return responseLatest;

        }
    };

    /**
     * 提供 OkHttpClient
     *
     * @return 返回一个okhttp实例
     */
    public OkHttpClient provideOkHttpClient(){
        // BASIC logs each request and response line with status and timing, without headers or
        // bodies.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        File httpCacheDirectory = new File(MyApplication.getAppContext().getCacheDir(), "HttpCache");
        // 100 * 1024 * 1024 = 104857600 bytes, a 100 MiB limit for the HttpCache directory under
        // the app cache dir.
        long cacheSize = 100 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // The read timeout of 1000 * 60 milliseconds equals the 60 seconds used for connect and
        // write.
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(1000 * 60, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    /**
     * 提供网关接口直连
     * @param okHttpClient okhttp
     * @return 网关api
     */
    protected GatewayApi provideEquipmentsApi(OkHttpClient okHttpClient) {
        // Returns whatever GatewayApi.getInstance gives for this client; EquipmentsApiFactory
        // rejects a null result.
        return GatewayApi.getInstance(okHttpClient);
    }

    /**
     * 提供生活工具api
     * @param okHttpClient okhttp
     * @return 网关api
     */
    protected com.zalvivex.hebei.components.tools.api.GatewayApi provideToolsApi(OkHttpClient okHttpClient) {
        return com.zalvivex.hebei.components.tools.api.GatewayApi.getInstance(okHttpClient);
    }

    protected com.zalvivex.hebei.components.plugin.api.PluginApiClient providePluginApi(OkHttpClient okHttpClient) {
        return com.zalvivex.hebei.components.plugin.api.PluginApiClient.getInstance(okHttpClient);
    }
}
