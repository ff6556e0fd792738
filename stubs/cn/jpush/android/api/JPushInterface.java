// Replacement for JPush (cn.jpush, JCore): there is no push server here. init gives the device a registration id
// (kept in SharedPreferences) and hands it to the app's JPushMessageReceiver; push messages that
// reach the receiver (see JPushMessageReceiver) are handed on to the app unless push is stopped.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;
import cn.jpush.android.data.JPushCollectControl;
import cn.jpush.android.service.JPushMessageReceiver;
import java.util.UUID;

/**
 * Nothing reaches JPush's servers here: the registration id is a random hex UUID made on the
 * device, and init only broadcasts "register" and "connected" to the app's own receiver. The app
 * therefore gets only the pushes that something else broadcasts to it.
 */
public class JPushInterface {
    static boolean debug;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean on) { debug = on; }

    public static void setSmartPushEnable(Context context, boolean on) {
        prefs(context).edit().putBoolean("smart_push", on).apply();
    }

    public static void setGeofenceEnable(Context context, boolean on) {
        prefs(context).edit().putBoolean("geofence", on).apply();
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
        prefs(context).edit().putBoolean("collect_cell", control.cell).apply();
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("registration_id", id).apply();
        }
        if (!isPushStopped(context)) {
            deliver(context, new Intent().putExtra(JPushMessageReceiver.KIND, "register").putExtra("token", id));
            deliver(context, new Intent().putExtra(JPushMessageReceiver.KIND, "connected").putExtra("connected", true));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
        deliver(context, new Intent().putExtra(JPushMessageReceiver.KIND, "connected").putExtra("connected", false));
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        init(context);
    }

    /**
     * The number is only stored; unlike JPush, no launcher badge is set.
     */
    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge", number).apply();
    }

    /** Removes the notifications this SDK has shown (tagged "jpush"). */
    public static void clearAllNotifications(Context context) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (JPushMessageReceiver.TAG.equals(n.getTag())) nm.cancel(n.getTag(), n.getId());
        }
    }

    static void deliver(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction(JPushMessageReceiver.ACTION).setPackage(context.getPackageName()));
    }
}
