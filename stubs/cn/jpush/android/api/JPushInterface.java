/*
 * Stand-in for the JPush SDK's JPushInterface (the push SDK is not served and its entry class is
 * not in the tree): the names of the broadcast action and extras that the SDK's broadcasts carry
 * to the app's receivers. No push service runs here.
 */
package cn.jpush.android.api;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
}
