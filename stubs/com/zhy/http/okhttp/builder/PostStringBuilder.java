// Replacement for okhttputils (com.zhy.http.okhttp): a POST whose body is the given string.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.get("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) { this.content = content; return this; }
    public PostStringBuilder mediaType(MediaType mediaType) { this.mediaType = mediaType; return this; }

    @Override
    protected Request request() {
        return start().post(RequestBody.create(content, mediaType)).build();
    }
}
