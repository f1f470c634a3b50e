/*
 * Acts as a short-lived hand-off screen that receives an incoming intent, decides where it should
 * lead, starts that screen and then finishes itself. onCreate first sends the user to the logo
 * screen if storage permission is missing. dispatchIntent then checks, in order, login, the
 * pending main-tips preference and the update dialog. routeIntent picks the first matching branch:
 * a destination intent, a scheme run through SchemeUtil, or the home page. If no home page sits
 * beneath this activity, the last opened home is started first, and the target follows on a pool
 * thread after a 50 ms pause so it opens on top of home.
 */
package com.pingan.papd.ui.activities.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.SchemaBridgeHelper;
import com.valrato.permission.PermissionWrapper;
import com.pingan.papd.service.AppUpdateService;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.ui.activities.JKLogoActivity;
import com.pingan.papd.utils.Parser;
import com.pingan.papd.utils.SchemeDataAnalysis;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.Utility;

@Instrumented
public class MainActivityDispatcher extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        PajkLogger.info("MainActivityDispatcher", "onCreate");

        // From API 23 up, a missing storage permission restarts the app from the logo screen with
        // NEW_TASK|CLEAR_TASK, which drops the current task. This path returns early, so it has to
        // close the trace itself, just as the normal path does at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionWrapper.hasStoragePermissions(this)) {
            PajkLogger.warn("MainActivityDispatcher", "Need necessary permission! Start from JKLogo");
            Intent startJKLogoIntent = new Intent(this, JKLogoActivity.class);
            startJKLogoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startJKLogoIntent);
            finish();
            com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }

        // A non-null savedInstanceState means the activity is being recreated and its intent was
        // already handled, so dispatching again would open the target twice.
        if (savedInstanceState == null) {
            dispatchIntent(getIntent());
        }

        // Several branches call finish() themselves. The overridden finish() reports to the trace
        // agent on every call, so this check stops a second report.
        if (!isFinishing()) {
            finish();
        }
        com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PajkLogger.info("MainActivityDispatcher", "onNewIntent");

        // A new intent sent to a live instance is dispatched without the permission check that
        // onCreate does.
        dispatchIntent(intent);

        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Three gates run in order, and each one drops the intent. Login comes first. The tips
     * preference defaults to true, so a missing key counts as tips still pending. The update
     * dialog comes last. For the tips and update gates, home is brought up only when it is not
     * already below this activity.
     */
    private void dispatchIntent(Intent intent) {
        if (MobileApiConfig.GetInstant().needLogin()) {
            PajkLogger.debug("MainActivityDispatcher", "Have not login, do not dispatch.");
            Utility.jumpToLogin(this);
            return;
        }

        if (SharedPreferenceUtil.getBoolean(this, "default_settings",
                "key_should_show_main_tips_v4", true)) {
            PajkLogger.debug("MainActivityDispatcher", "Should show the guild tips, do not dispatch.");
            if (!isRootHomeOpen()) {
                jumpToHome();
            }
            return;
        }

        if (!AppUpdateService.isDialogShowable()) {
            PajkLogger.debug("MainActivityDispatcher", "Can not show other Activity caused by update! do not dispatch.");
            if (!isRootHomeOpen()) {
                jumpToHome();
            }
            return;
        }

        routeIntent(intent);
    }

    /**
     * Only the first matching predicate wins, so order matters. For example, an intent whose data
     * string contains the external scheme host takes the scheme branch even if its action is
     * action_open_activity. A null intent is logged and ignored, and the caller still finishes the
     * dispatcher.
     */
    private void routeIntent(Intent intent) {
        PajkLogger.info("MainActivityDispatcher", "MainActivityDispatcher receive dispatch intent");
        if (intent == null) {
            PajkLogger.warn("MainActivityDispatcher", "The intent is null");
            return;
        }
        PajkLogger.info("MainActivityDispatcher", "The MainActivityDispatcher receive intent is: " + intent.toString());

        if (isFromPush(intent)) { //消息盒子
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from push");
            // setClass keeps the push intent's action and extras but sends it to the message box
            // screen.
            jumpToDestination(intent.setClass(this, MsgBoxActivity.class));
        } else if (isFromExternalScheme(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from external scheme");
            Intent destinationIntent = buildSchemeIntent(intent);
            // A null result means the scheme could not be built, or login was required and the
            // login screen was already started. Either way home is shown unless it is already
            // below.
            if (destinationIntent == null) {
                if (!isRootHomeOpen()) {
                    jumpToHome();
                }
            } else {
                jumpToDestination(destinationIntent);
            }
        } else if (isOpenActivityAction(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from startActivityByDispatcher");
            Intent pendingIntent = intent.getParcelableExtra("extra_pending_intent");
            if (pendingIntent != null) {
                // The nested intent loses every URI-grant flag. It is then kept only if it
                // resolves to an activity in this app's own package. Otherwise it becomes null,
                // and jumpToDestination just logs it.
                pendingIntent.setFlags(pendingIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                ComponentName target = pendingIntent.resolveActivity(getPackageManager());
                if (target == null || !getPackageName().equals(target.getPackageName())) {
                    pendingIntent = null;
                }
            }
            jumpToDestination(pendingIntent);
        } else if (isOpenSchemeUrlAction(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from openSchemeUrlByDispatcher");
            // The boolean chooses how openSchemeUrl reads its extras: false reads a single URL,
            // true reads a type plus content.
            openSchemeUrl(intent, false);
        } else if (isOpenSchemeTypeAction(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from openSchemeUrlByDispatcher");
            openSchemeUrl(intent, true);
        } else if (isFromNotification(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from Action_INTENT_FROM_NOTIFICATION");
            jumpToHome();
        } else if (isSchemeOpenHome(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from ExecuteSchemeUtil.goHomePage");
            jumpToHome();
        } else if (isNotificationResume(intent)) {
            PajkLogger.info("MainActivityDispatcher", "The dispatch intent is from notification resule.");
            // A notification resume only needs home to be visible. It opens nothing else.
            if (!isRootHomeOpen()) {
                jumpToHome();
            }
        } else if (SchemaBridgeHelper.isDispatchIntent(intent)) {
            PajkLogger.info("MainActivityDispatcher", "Receive new push notification jump");
            // The schema string comes from the bridge helper. openSchema ignores it when empty.
            openSchema(SchemaBridgeHelper.getSchemaFromIntent(intent));
        }else {
            PajkLogger.warn("MainActivityDispatcher", "Unknown dispatch action");
        }
    }

    /**
     * With home already below, the dispatcher finishes and runs the schema with itself as context.
     * Otherwise the last opened home is started, and the schema runs on a pool thread after a 50
     * ms pause. If no last-open intent exists, nothing opens.
     */
    private void openSchema(final String schema) {
        if (TextUtils.isEmpty(schema)) {
            PajkLogger.warn("MainActivityDispatcher", "The schema is null");
            return;
        }

        if (isRootHomeOpen()) {
            PajkLogger.info("MainActivityDispatcher", "The root home is already open. Open the destination schema");
            finish();
            SchemeUtil.executeScheme(null, this, schema);
        } else {
            PajkLogger.info("MainActivityDispatcher", "The root home have not open. Open the destination page and root page ");
            Intent rootIntent = HomeManager.getLastOpenIntent(this);
            if (rootIntent != null) {
                startHomeActivity(rootIntent);
                final MainActivityDispatcher activity = this;
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 稍等首页启动后再打开目标
                        try {
                            // The pause lets the home activity start first, so the target ends up
                            // stacked above it. An interrupt only cuts the wait short; the target
                            // still opens.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SchemeUtil.executeScheme(null, activity, schema);
                    }
                });
            } else {
                PajkLogger.warn("MainActivityDispatcher", "Unknown root home!");
            }
        }
    }

    /**
     * A null intent is logged and dropped. Otherwise the same open-home-first rule as openSchema
     * applies, but for an Intent.
     */
    private void jumpToDestination(final Intent intent) {
        if (intent == null) {
            PajkLogger.warn("MainActivityDispatcher", "The destination intent is invalid");
            return;
        }
        PajkLogger.info("MainActivityDispatcher", "jumpToDestination\uff1a " + intent.toString());

        // An explicit target of either home activity is sent through jumpToHome instead. That way
        // home always gets the action and flags set in startHomeActivity. For example, a component
        // of MainActivityHealth becomes the current main intent.
        if (intent.getComponent() != null) {
            String className = intent.getComponent().getClassName();
            if (!TextUtils.isEmpty(className) &&
                    (className.equals(MainActivityMedical.class.getName())
                    || className.equals(MainActivityHealth.class.getName()))) {
                PajkLogger.warn("MainActivityDispatcher", "This operate will jump to HOME page!!!! Should no jump to home directly");
                jumpToHome();
                return;
            }
        }

        if (isRootHomeOpen()) {
            PajkLogger.info("MainActivityDispatcher", "The root home is already open. Open the destination page");
            // finish() comes before startActivity so the dispatcher leaves the stack, and the
            // target lands directly above home.
            finish();
            startActivity(intent);
        } else {
            PajkLogger.info("MainActivityDispatcher", "The root home have not open. Open the destination page and root page ");
            Intent rootIntent = HomeManager.getLastOpenIntent(this);
            if (rootIntent != null) {
                startHomeActivity(rootIntent);
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 稍等首页启动后再打开目标
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        startActivity(intent);
                    }
                });
            } else {
                PajkLogger.warn("MainActivityDispatcher", "Unknown root home!");
            }
        }
    }

    /**
     * The intent for the currently open main page is preferred, and the last opened one is the
     * fallback. If both are null, startHomeActivity does nothing.
     */
    private void jumpToHome() {
        PajkLogger.info("MainActivityDispatcher", "jumpToHome");
        Intent defaultIntent = HomeManager.getCurrentMainIntent(this);
        if (defaultIntent == null) {
            PajkLogger.info("MainActivityDispatcher", "Current home is not open");
            defaultIntent = HomeManager.getLastOpenIntent(this);
        }
        startHomeActivity(defaultIntent);
    }

    /**
     * Every home launch also starts the startup manager's background tasks. setFlags replaces all
     * existing flags with NEW_TASK alone, and the action is overwritten. Both changes alter the
     * caller's Intent object.
     */
    private void startHomeActivity(Intent intent) {
        if (intent != null) {
            PajkLogger.info("MainActivityDispatcher", "startHomeActivity");
            new StartupManager(this).initBackgroundTasks();
            intent.setAction("action_main_launch");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * This mirrors openSchema. The extras are read from the same intent, either at once or inside
     * the delayed runnable.
     */
    private void openSchemeUrl(final Intent intent, final boolean isSchemeType) {
        if (intent == null) {
            PajkLogger.warn("MainActivityDispatcher", "The destination intent is invalid!");
            return;
        }

        if (isRootHomeOpen()) {
            PajkLogger.info("MainActivityDispatcher", "The root home is already open. Open the destination url");
            finish();
            if (isSchemeType) {
                SchemeUtil.executeSchemeType(this, intent.getStringExtra("extra_scheme_type"), intent.getStringExtra("extra_scheme_content"));
            } else {
                SchemeUtil.executeScheme(null, this, intent.getStringExtra("extra_scheme_url"));
            }
        } else {
            PajkLogger.info("MainActivityDispatcher", "The root home have not open. Open the destination page and root page ");
            Intent rootIntent = HomeManager.getLastOpenIntent(this);
            if (rootIntent != null) {
                startHomeActivity(rootIntent);
                final MainActivityDispatcher activity = this;
                JKThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 稍等首页启动后再打开目标
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isSchemeType) {
                            String schemeType = intent.getStringExtra("extra_scheme_type");
                            String schemeContent = intent.getStringExtra("extra_scheme_content");
                            SchemeUtil.executeSchemeType(activity, schemeType, schemeContent);
                        } else {
                            String defaultUrl = intent.getStringExtra("extra_scheme_url");
                            SchemeUtil.executeScheme(null, activity, defaultUrl);
                        }
                    }
                });
            } else {
                PajkLogger.warn("MainActivityDispatcher", "Unknown root home!");
            }
        }
    }

    @Nullable
    private Intent buildSchemeIntent(Intent intent) {
        SchemeDataAnalysis.analyze(this, intent);
        if (MobileApiConfig.GetInstant().needLogin()) {
            Utility.jumpToLogin(this);
            return null;
        }
        String data = null;
        String query = null;
        try {
            if (intent.getData() != null) {
                data = Parser.getQueryParamValue(intent.getData().toString(), "data");
                query = Parser.getQueryParamValue(intent.getData().toString(), "query");
            }
        } catch (Exception e) {
            query = null;
        }
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        if (null == data || null == query) {
            return null;
        }

        Intent schemeIntent = new Intent();
        schemeIntent.setAction(SchemeItem.ACITVITY_ACTION);
        SchemeItem item = new SchemeItem(data, query);
        schemeIntent.putExtra(SchemeItem.EXTRA, item);
        return schemeIntent;
    }

    /**
     * Both conditions must hold. The main page manager must report a main page as open, and this
     * dispatcher must not be the task root, meaning something sits beneath it in the task. A
     * dispatcher launched as a fresh task's root therefore returns false even when a main page is
     * flagged open.
     */
    private boolean isRootHomeOpen() {
        return MainPageManager.getInstance().isMainPageOpen() && !isTaskRoot();
    }

    private boolean isFromNotification(Intent intent) {
        return "com.pingan.papd.Action_INTENT_FROM_NOTIFICATION".equals(intent.getAction());
    }

    /**
     * The "form_receiver" extra must be true, and the action must be one of the three listed.
     * Without the extra, these actions fall through to the later checks.
     */
    private boolean isFromPush(Intent intent) {
        return intent.getBooleanExtra("form_receiver", false) &&
                ("action_start_pending_intent".equals(intent.getAction())
                        || "action_execute_scheme".equals(intent.getAction())
                        || "action_operate_url".equals(intent.getAction())
                );
    }

    private boolean isFromExternalScheme(Intent intent) {
        String dataString = intent.getDataString();
        // The check is a plain substring match anywhere in the data string, not a scheme or host
        // comparison.
        return dataString != null && dataString.contains("pajkdoctor://jk.cn");
    }

    private boolean isSchemeOpenHome(Intent intent) {
        return "action_scheme_open_home".equals(intent.getAction());
    }

    private boolean isNotificationResume(Intent intent) {
        return "action_notification_resume".equals(intent.getAction());
    }

    private boolean isOpenActivityAction(Intent intent) {
        return "action_open_activity".equals(intent.getAction());
    }

    private boolean isOpenSchemeUrlAction(Intent intent) {
        return "action_open_scheme_url".equals(intent.getAction());
    }

    private boolean isOpenSchemeTypeAction(Intent intent) {
        return "action_open_scheme_type".equals(intent.getAction());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
