// Replacement for okhttputils (com.zhy.http.okhttp): request builders that send through one shared OkHttpClient;
// callbacks are called on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpClient client;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call replaces the client here, while okhttputils keeps only the first client given and
     * returns its OkHttpUtils instance.
     */
    public static void initClient(OkHttpClient okHttpClient) { client = okHttpClient; }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) client = new OkHttpClient();
            }
        }
        return client;
    }

    public static GetBuilder get() { return new GetBuilder(); }
    public static PostFormBuilder post() { return new PostFormBuilder(); }
    public static PostStringBuilder postString() { return new PostStringBuilder(); }
}
