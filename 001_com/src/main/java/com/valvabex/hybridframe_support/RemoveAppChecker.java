/*
 * Schedules deletion of hybrid app packages listed in shared preferences, and cancels a deletion
 * when the app turns out to be in use. removeApps reads a JSON array of config file paths. For
 * each path it posts a one-minute delayed removal task on a shared Handler and broadcasts a check
 * request carrying the main app model. onReceive answers with ACTION_APPISUSED when the model
 * matches, the app id is among the configured ids and the version equals the running one. The
 * receiver registered for that path then cancels the pending task.
 */
package com.valvabex.hybridframe_support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.valvabex.hybridframe.base.LOG;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RemoveAppChecker extends BroadcastReceiver {

    public static final String ACTION_CHECKAPPUSE = "com.valvabex.hybridframe.ACTION_CHECKAPPISUSED";
    public static final String ACTION_APPISUSED = "com.valvabex.hybridframe.ACTION_APPISUSED";
    public static final String FLAG_APPMODEL = "appmodel";
    public static final String FLAG_USEDAPP = "usedapp";
    public static final String FLAG_REMOVE_APP_PATH = "remove_app_path";
    /**
     * Created lazily on the first addRemoveAppTask call; new Handler() binds to the Looper of the
     * thread making that call.
     */
    static Handler removeHandler;
    /**
     * Maps a config file path to its pending removal Runnable. A later put for the same path
     * replaces the entry, so a reply then cancels only the newest task.
     */
    static HashMap<String, Runnable> removeList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The path extra names a config file; a null result means it could not be parsed, and that
        // is only logged.
        ManifestController.HybridAppInfo removeApp = ManifestController.HybridAppInfo.getInstance(new File(intent.getStringExtra(FLAG_REMOVE_APP_PATH)));
        if (removeApp != null) {
            ConfigManager mConfig = new ConfigManager();
            // Replies only when the sender's app model equals this process's configured model, so
            // each main app answers only its own check requests.
            if (mConfig.getAppModel().equals(intent.getStringExtra(FLAG_APPMODEL))) {
                Map<String, String> appIds = mConfig.getAppIds();
                if (checkIsUse(appIds, removeApp .getAppId())) {
                    OverController controller = OverController.getInstace(context);
                    ManifestController.HybridAppInfo useApp = controller.getAppInfo(removeApp.getAppId());
                    // Same app id but a different version means the file being removed is another
                    // version, so no reply is sent and the removal goes ahead.
                    if (removeApp.getVersionsNow().equals(useApp.getVersionsNow())) {
                        Intent isUsed = new Intent(ACTION_APPISUSED);
                        isUsed.putExtra(FLAG_USEDAPP, intent.getStringExtra(FLAG_REMOVE_APP_PATH));
                        context.sendBroadcast(isUsed);
                    }
                }
            }
        }else LOG.c(RemoveAppChecker.class.getSimpleName(),"HybridAppInfo init error"+intent.getStringExtra(FLAG_REMOVE_APP_PATH));
    }


    /**
     * Matches against the map's values, not its keys; an empty map yields false.
     */
    private static boolean checkIsUse(Map<String, String> appIds, String nowApp) {
        for (Map.Entry<String, String> app : appIds.entrySet()) {
            if (app.getValue().equals(nowApp)) return true;
        }
        return false;
    }

    public static void removeApps(Context context, String mainapp) {
        SharedPreferences removeInfo = context.getSharedPreferences("deleteList", Context.MODE_PRIVATE);
        // The list is stored as a JSON array string; the default "[]" schedules nothing.
        String infoList = removeInfo.getString("deleteList", "[]");
        try {
            JSONArray removeApp = new JSONArray(infoList);
            // The loop runs up to length inclusive. optString returns the null fallback for the
            // index past the end, so the null check skips that last pass.
            for (int i = 0; i <= removeApp.length(); i++) {
                String removePath = removeApp.optString(i, null);
                if (removePath != null) {
                    // The task is scheduled before the check is broadcast, so a quick reply
                    // already finds the Runnable in removeList to cancel.
                    addRemoveAppTask(context,removePath);
                    checkAppIsUsed(context, removePath ,mainapp);
                }
            }
        } catch (JSONException e) {
            // The array is parsed whole before the loop, so malformed JSON means no removal is
            // scheduled at all.
            e.printStackTrace();
        }
    }

    /**
     * 向app发送广播
     * 检查此app是否正常使用
     *
     * @param context
     * @param removeApp
     */
    private static void checkAppIsUsed(Context context, String removeApp ,String mainapp) {
        Intent checkApp = new Intent(ACTION_CHECKAPPUSE);
        checkApp.putExtra(FLAG_APPMODEL, mainapp);
        checkApp.putExtra(FLAG_REMOVE_APP_PATH, removeApp);
        context.sendBroadcast(checkApp);
    }

    /**
     * 1分钟后移除此app
     * appuser会接受此广播，并告诉注册者这个app是否正在使用
     * 正在使用则取消移除任务
     * @param context
     */
    private static void addRemoveAppTask(final Context context,final String removeApp) {
        if (removeHandler == null)
            removeHandler = new Handler();
        if (removeList == null) {
            removeList = new HashMap<>();
        }

        final Runnable removeApptimer = new Runnable() {
            @Override
            public void run() {
                removeApp(context, removeApp );
            }
        };
        // A new receiver is registered for each path. Each one cancels whatever task the map holds
        // for the path named in the reply, so any of them can cancel any scheduled path.
        BroadcastReceiver removeRedirving = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (removeList != null && removeHandler != null) {
                    removeHandler.removeCallbacks(removeList.get(intent.getStringExtra(FLAG_USEDAPP)));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_APPISUSED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(removeRedirving, intentFilter);
        removeList.put(removeApp, removeApptimer);
        // 60 * 1000 ms, i.e. the app is deleted one minute later unless a reply cancels it first.
        removeHandler.postDelayed(removeApptimer, 60 * 1000);
    }

    /**
     * 此方法执行前要判断此app没有正在使用
     *
     * @param context
     * @param app_name
     */
    static void removeApp(Context context, String app_name ) {
        // app_name is a config file path. The app directory (getAppDirName under the APPS
        // level-two dir) is deleted first, then the config file itself.
        ManifestController.HybridAppInfo removeApp = ManifestController.HybridAppInfo.getInstance(new File(app_name));
        if (removeApp != null) {
            //delete File
            String appPath = FileController.getLevelTowDir(context, FileController.LevelTwoEnum.APPS) + "/" + removeApp.getAppDirName();
            FileController.delete(new File(appPath));
            //delete config
            File removeConfigFile = new File(app_name);
            FileController.delete(removeConfigFile);
        }else LOG.c(RemoveAppChecker.class.getSimpleName(),"HybridAppInfo init error"+app_name);
    }
}
