// Stand-in for the Tencent QQ Connect SDK (tauth): QQ sign-in is not available here, so a login reports failure
// to its listener and no session is ever valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-6, "QQ sign-in is not available", "appId " + appId)));
        return -1;
    }

    public void logout(Context context) {
    }

    /** No QQ session exists, so no Graph API call is made: the answer is always null. */
    public JSONObject request(String graphPath, Bundle params, String httpMethod) {
        return null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
