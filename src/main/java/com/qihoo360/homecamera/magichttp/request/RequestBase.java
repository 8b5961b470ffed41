package com.qihoo360.homecamera.magichttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request to be built with okhttp: subclasses make the body (buildBody), may wrap it
 * (wrapBody) and put it into the request (buildRequest).
 */
public abstract class RequestBase {
    private String url;
    private Object tag;
    protected Map<String, Object> params;
    private Map<String, String> headers;

    public RequestBase(String url, Object tag, Map<String, Object> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    protected abstract RequestBody buildBody();

    protected abstract RequestBody wrapBody(RequestBody body);

    protected abstract Request buildRequest(Request.Builder requestBuilder, RequestBody body);

    public String toString() {
        return "url=" + url + "  params=" + params + "  headers=" + headers + "  ";
    }
}
