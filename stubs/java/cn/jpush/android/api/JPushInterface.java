/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api, refused here), written
 * from its callers (MyApplication, the screens that sign out, PushNoticeFragment). The push service
 * is not rebuilt: nothing connects and no push arrives; init and the settings do nothing, and the
 * alias and the stopped state are only kept here. push/MyReceiver reads the pushes' actions and
 * extras by their plain names ("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.ALERT",
 * ...), so a push can be simulated by sending it such a broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;
    private static boolean pushStopped;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    /**
     * The callers pass a null callback; none is called.
     */
    public static synchronized void setAlias(Context context, String alias, Object callback) {
        JPushInterface.alias = alias;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }
}
