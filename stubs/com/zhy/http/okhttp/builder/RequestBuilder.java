// Replacement for okhttputils (com.zhy.http.okhttp): the url, params and headers a request is built from.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class RequestBuilder<B extends RequestBuilder<B>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public B url(String url) { this.url = url; return (B) this; }
    public B params(Map<String, String> params) { if (params != null) this.params.putAll(params); return (B) this; }
    public B headers(Map<String, String> headers) { if (headers != null) this.headers.putAll(headers); return (B) this; }

    protected Request.Builder start() {
        return new Request.Builder().url(url).headers(Headers.of(headers));
    }

    protected abstract Request request();

    public RequestCall build() { return new RequestCall(request()); }
}
