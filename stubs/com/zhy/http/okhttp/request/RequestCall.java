// Replacement for okhttputils (com.zhy.http.okhttp): sends a built request and hands the outcome to the callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Callbacks always get id 0 here, not the id set on the builder as in okhttputils, and no
     * onBefore or onAfter hooks run.
     */
    public <T> void execute(Callback<T> callback) {
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.mainHandler.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("request failed, response code is: " + r.code());
                    T result = callback.parseNetworkResponse(r, 0);
                    OkHttpUtils.mainHandler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    OkHttpUtils.mainHandler.post(() -> callback.onError(c, e, 0));
                }
            }
        });
    }
}
