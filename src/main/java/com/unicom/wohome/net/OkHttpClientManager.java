package com.unicom.wohome.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.wohome.bean.response.BaseResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts request beans to the camera servers as JSON and parses the answer with Gson. The
 * callback runs on the main thread.
 */
public class OkHttpClientManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
    }

    public static synchronized OkHttpClientManager getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * POSTs bean as JSON to url. The answer is parsed to the callback's type argument, or to
     * BaseResponse for a raw ResultCallback. A failed request, an HTTP error status or an answer
     * that does not parse ends in onError.
     */
    public <T> void _postAsyn(String url, Object bean, final ResultCallback<T> callback) {
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, mGson.toJson(bean)))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    final T result = mGson.fromJson(body, callback.mType);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendFailedCallback(request, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public abstract static class ResultCallback<T> {
        /** The type the answer is parsed to: T, or BaseResponse when T is not given. */
        final Type mType;

        public ResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            } else {
                mType = BaseResponse.class;
            }
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
