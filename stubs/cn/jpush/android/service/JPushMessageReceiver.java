// Replacement for JPush (cn.jpush, JCore): the app's push receiver. Declared in the manifest with the action
// ACTION, it gets intents whose extra KIND says what they carry:
//   "register" (extra "token"), "connected" (extra "connected"),
//   "notification" (extras "msgId", "title", "content", "extras"): shown as a notification when
//   isNeedShowNotification allows it; tapping it sends "opened", handed to onNotifyMessageOpened.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Unlike JPush, whose SDK shows notifications itself, onReceive builds each one here on a channel
 * with id "jpush". A tap comes back as an "opened" broadcast to this same receiver class.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.SERVICE_MESSAGE";
    public static final String KIND = "kind";
    public static final String TAG = "jpush";

    public void onRegister(Context context, String token) {}
    public void onConnected(Context context, boolean connected) {}
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}

    public boolean isNeedShowNotification(Context context, NotificationMessage message, String next) {
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(KIND);
        if ("register".equals(kind)) {
            onRegister(context, intent.getStringExtra("token"));
        } else if ("connected".equals(kind)) {
            onConnected(context, intent.getBooleanExtra("connected", false));
        } else if ("notification".equals(kind)) {
            if (JPushInterface.isPushStopped(context)) return;
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra("msgId");
            message.notificationTitle = intent.getStringExtra("title");
            message.notificationContent = intent.getStringExtra("content");
            message.notificationExtras = intent.getStringExtra("extras");
            if (isNeedShowNotification(context, message, null)) show(context, message);
        } else if ("opened".equals(kind)) {
            onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra("message"));
        }
    }

    private void show(Context context, NotificationMessage message) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel(TAG, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        int id = message.msgId != null ? message.msgId.hashCode() : (int) System.currentTimeMillis();
        Intent opened = new Intent(ACTION).setClass(context, getClass())
                .putExtra(KIND, "opened").putExtra("message", message);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        Notification n = new Notification.Builder(context, TAG)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        nm.notify(TAG, id, n);
    }
}
