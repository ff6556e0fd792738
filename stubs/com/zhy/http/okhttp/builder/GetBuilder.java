// Replacement for okhttputils (com.zhy.http.okhttp): a GET, with the params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends RequestBuilder<GetBuilder> {
    @Override
    protected Request request() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        return start().url(u.build()).get().build();
    }
}
