// Stand-in for the JPush client SDK (cn.jpush), which no registry serves: a notification and its
// extras (a JSON string).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{extras='" + notificationExtras + "'}";
    }
}
