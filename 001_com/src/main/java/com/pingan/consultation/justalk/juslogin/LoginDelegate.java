/*
 * Static wrapper around the MtcApi, MtcCli and MtcUe client SDK calls for automatic login, logout,
 * auth-code prompts, network changes and teardown, with the Zmf audio and video engines stopped
 * alongside. All state is static and shared by every caller. The mIsLogin flag decides whether
 * foreground, background and network changes also wake or suspend the client. Login-state
 * listeners are held through setCallback and read back through getCallback or getActiveCallback.
 */
package com.pingan.consultation.justalk.juslogin;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.justalk.cloud.lemon.MtcApi;
import com.justalk.cloud.lemon.MtcCli;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcProvDb;
import com.justalk.cloud.lemon.MtcUe;
import com.justalk.cloud.zmf.ZmfAudio;
import com.justalk.cloud.zmf.ZmfVideo;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoginDelegate {

    private static BroadcastReceiver mAuthExpiredReceiver;
    private static BroadcastReceiver mAuthRequiredReceiver;
    private static BroadcastReceiver mDidLogoutReceiver;
    private static BroadcastReceiver mLoginDidFailedReceiver;
    private static BroadcastReceiver mLoginOkReceiver;
    private static BroadcastReceiver mLogoutedReceiver;
    private static BroadcastReceiver mNetworkChangedReceiver;
    /**
     * Held weakly so a registered listener can still be garbage collected; once it is, getCallback
     * returns null.
     */
    private static WeakReference<Callback> sCallback;
    private static boolean mAutoLogin;
    /**
     * Gates every MtcCli wakeup call in enterForeground, enterBackground and networkChanged.
     */
    private static boolean mIsLogin = false;

    public static int init(final Context context, String process) throws Exception {
        return 0;
    }

    /**
     * Finds this process's name by matching its own pid against the running app processes. Returns
     * an empty string when the list is null or empty or no entry matches, and skips null entries.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (!(list == null ? false : list.size() >= 1)) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info == null) {
                continue;
            }
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * 手动登录
     *
     * @param userId
     * @param token
     * @param server
     */
    public static void login(long userId, String token, Server server) {
        if (userId <= 0 && token.length() != 0 && server != null) {
            JpCloudManager.get().isLoginSuccess();
            return;
        }
    }

    /**
     * 自动登录
     *
     * @return
     */
    public static boolean autologin() {
        // 用户名
        String user = MtcProvDb.Mtc_ProvDbGetCurProfUser();
        // A null or empty profile user means there is nothing to log in with. A true result only
        // means a login was started, since the result of MtcApi.login is not checked.
        if (user != null && !"".equals(user)) {
            // 用户名登录
            MtcApi.login(user, null);
            return true;
        }

        return false;
    }

    /**
     * 注销
     *
     * @return true 成功
     */
    public static boolean logout() {
        // Any SDK result other than ZOK counts as failure.
        return MtcApi.logout() == MtcConstants.ZOK;
    }

    /**
     * 反初始化协议栈
     */
    public static void destroy() {
        // The protocol stack is destroyed first, then the video and audio engines are terminated.
        MtcApi.destroy();

        ZmfVideo.terminate();
        ZmfAudio.terminate();
    }

    /**
     * 登陆验证
     *
     * @param strAuthCode
     * @return
     */
    public static boolean promptAuthCode(String strAuthCode) {
        // True only when the SDK returns ZOK for the submitted code.
        return MtcUe.Mtc_UePromptAuthCode(strAuthCode) == MtcConstants.ZOK;
    }

    /**
     * 当程序进入前台的时候，需要从后台唤醒SDK
     */
    public static void enterForeground() {
        if (mIsLogin) {
            MtcCli.Mtc_CliWakeup(true);
        }
    }

    /**
     * 当程序进入后台的时候，需要暂停SDK
     */
    public static void enterBackground() {
        if (mIsLogin) {
            MtcCli.Mtc_CliWakeup(false);
        }
    }

    public static void setCallback(Callback callback) {
        // Passing null clears the listener.
        sCallback = callback == null ? null : new WeakReference<Callback>(callback);
    }

    public static Callback getCallback() {
        return sCallback == null ? null : sCallback.get();
    }

    /**
     * Currently returns the same value as getCallback.
     */
    public static Callback getActiveCallback() {
        return getCallback();
    }

    /**
     * 是否自动登录
     *
     * @param auto
     */
    public static void setAutoLogin(boolean auto) {
        mAutoLogin = auto;
    }

    /**
     * Reports -1 to the SDK when a connected network exists and -2 otherwise. When logged in, it
     * also wakes the client on connect and suspends it on loss.
     */
    private static void networkChanged(Context context) {
        boolean net = hasNet(context);
        MtcCli.Mtc_CliNetworkChanged(net ? -1 : -2);
        if (mIsLogin) {
            if (net) {
                MtcCli.Mtc_CliWakeup(true);
            } else {
                MtcCli.Mtc_CliWakeup(false);
            }
        }
    }

    private static boolean hasNet(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }

    /**
     * 登录状态的回调
     */
    public interface Callback {
        void mtcLoginOk();

        void mtcLogoutOk();

        void mtcLogouted();

        void mtcLoginDidFail();

        void mtcAuthRequire(String auth_code,
                            String auth_title);
    }

    /**
     * Result codes for initialisation: failure, first success, or already initialised in this
     * process.
     */
    public interface InitStat {

        int MTC_INIT_FAIL = 0; // 失败
        int MTC_INIT_SUCCESS = 1; // 第一次成功
        int MTC_INIT_ALREADY = 2; // 进程中已经初始化
    }
}
