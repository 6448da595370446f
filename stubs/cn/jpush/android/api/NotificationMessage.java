// Stand-in for JPush's cn.jpush.android.api.NotificationMessage: a pushed notification (none arrive here).
package cn.jpush.android.api;

/**
 * No fields here; JPush's holds the notification's title, content and extras.
 */
public class NotificationMessage {
}
