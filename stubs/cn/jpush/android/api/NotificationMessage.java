// Replacement for JPush (cn.jpush, JCore): a push notification as it is handed to the app's receiver.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
