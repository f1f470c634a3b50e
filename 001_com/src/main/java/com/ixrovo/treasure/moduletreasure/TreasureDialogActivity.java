/*
 * Shows a promotion treasure box in a full-screen TreasureDialog, either from box data handed in
 * by the caller or by fetching it over the network with a business code. The static entry points
 * pack that choice into an Intent. onCreate and onNewIntent then run parseIntent, which fills the
 * shared fields, followed by processData, which shows the dialog, starts the fetch, or finishes.
 * parseIntent must run before processData, because processData reads only those fields. A local
 * broadcast with the finish action closes the activity from elsewhere; the receiver is registered
 * once per instance and removed in onDestroy.
 */
package com.ixrovo.treasure.moduletreasure;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.treasure.moduletreasure.c.IntentKeys;
import com.ixrovo.treasure.moduletreasure.d.TreasureLog;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;
import com.ixrovo.treasure.moduletreasure.model.TreasureBusinessInfo;
import com.ixrovo.treasure.moduletreasure.view.TreasureDialog;

import java.util.HashMap;

@Instrumented
public class TreasureDialogActivity extends Activity {
    // request box by code(businessCode)
    boolean fromRequest = false;
    /**
     * Box to display. It is null until parseIntent copies it from the caller's info or a fetch
     * succeeds.
     */
    PromotionBoxModel.Promotion_Box box = null;
    String businessCode = "";
    /**
     * shouldVibrate and autoOpen are passed unchanged to TreasureDialog.showDialog.
     */
    boolean shouldVibrate = true;
    boolean autoOpen = false;
    /**
     * True when the caller's action equals "hidden", ignoring case; such a box is never shown and
     * the activity finishes.
     */
    boolean hiddenBox = false;

    // Views
    TreasureDialog dialogView = null;

    /**
     * Keeps the receiver from being registered twice or unregistered when it was never registered.
     */
    private boolean receiverRegistered = false;

    /**
     * entrance for treasure dialog
     */
    public static void gotoTreasureDialog(Context context, TreasureBusinessInfo businessInfo) {
        if (context == null) {
            TreasureLog.logInfo("[Treasure][gotoTreasureDialog] context is null");
            return;
        }
        // The activity starts only when info exists, its action is empty or not "hidden", and its
        // boxType is non-empty; for example, an action of "HIDDEN" fails this test. Otherwise
        // nothing starts, and a finish broadcast closes any treasure dialog already open.
        if (businessInfo != null && (TextUtils.isEmpty(businessInfo.action) || !businessInfo.action.equalsIgnoreCase("hidden"))
                && businessInfo.boxInfo != null && !TextUtils.isEmpty(businessInfo.boxInfo.boxType)) {
            Intent intent = new Intent(context, TreasureDialogActivity.class);
            intent.putExtra(IntentKeys.needRequest, false);
            if (businessInfo != null) {
                intent.putExtra(IntentKeys.extraBoxInfo, businessInfo);
            }
            // Starting an activity from a non-Activity context, such as the application or a
            // service, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            TreasureLog.logInfo("[Treasure][gotoTreasureDialog] invalid info, so finish activity");
            Intent finishIntent = new Intent();
            finishIntent.setAction(IntentKeys.actionFinishTreasureDialog);
            LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
        }
    }

    public static void gotoTreasureDialogByCode(Context context, String code) {
        // Fetches by code with vibration on and auto-open off.
        gotoTreasureDialogWithRequest(context, code, true, false);
    }

    public static void gotoTreasureDialogWithRequest(Context context, String businessCode, boolean shouldVibrate, boolean autoOpen) {
        if (context == null) {
            TreasureLog.logInfo("[Treasure][gotoTreasureDialogWithRequest] context is null");
            return;
        }
        if (TextUtils.isEmpty(businessCode)) {
            TreasureLog.logInfo("[Treasure][gotoTreasureDialogWithRequest] businessCode is null");
            return;
        }
        Intent intent = new Intent(context, TreasureDialogActivity.class);
        // needRequest set to true makes parseIntent read the code and flags instead of a
        // serialized box.
        intent.putExtra(IntentKeys.needRequest, true);
        intent.putExtra(IntentKeys.businessCode, businessCode);
        intent.putExtra(IntentKeys.extraVibrate, shouldVibrate);
        intent.putExtra(IntentKeys.extraAutoOpen, autoOpen);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initViews() {
        dialogView = (TreasureDialog) findViewById(R.id.treasure_dialog_id);
        // Stays hidden until a box is ready, so no empty dialog appears while a fetch runs.
        dialogView.setVisibility(View.GONE);
    }

    private void parseIntent(Intent intent) {
        // Defaults to true, so an Intent without this extra is treated as a request; with no code
        // it then finishes.
        fromRequest = intent.getBooleanExtra(IntentKeys.needRequest, true);
        if (fromRequest) {
            businessCode = intent.getStringExtra(IntentKeys.businessCode);
            shouldVibrate = intent.getBooleanExtra(IntentKeys.extraVibrate, true);
            autoOpen = intent.getBooleanExtra(IntentKeys.extraAutoOpen, false);
            // Clears the box and hidden flag left from an earlier Intent when onNewIntent reuses
            // this instance.
            hiddenBox = false;
            box = null;
            return;
        }

        TreasureBusinessInfo businessInfo = (TreasureBusinessInfo) intent.getSerializableExtra(IntentKeys.extraBoxInfo);
        if (businessInfo != null) {
            businessCode = businessInfo.pageId;
            // The flag is inverted here: novibrate set to true turns vibration off.
            shouldVibrate = !businessInfo.novibrate;
            autoOpen = businessInfo.autoOpen;
            hiddenBox = !TextUtils.isEmpty(businessInfo.action) && businessInfo.action.equalsIgnoreCase("hidden");
            box = businessInfo.boxInfo;
        } else {
            // Missing info resets everything to defaults; processData then finishes because box is
            // null.
            businessCode = null;
            shouldVibrate = true;
            autoOpen = false;
            hiddenBox = false;
            box = null;
        }
    }

    private void showDialog(PromotionBoxModel.Promotion_Box box) {
        dialogView.setVisibility(View.VISIBLE);
        dialogView.showDialog(box, businessCode, shouldVibrate, autoOpen);
    }

    private void loadBoxData(String businessCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", businessCode);

        NetworkService service = ServiceManager.get().getNetworkService();
        // A response without a box type counts as invalid and finishes the activity, just like an
        // internal error.
        service.sendRequest(getApplicationContext(), "promotion.fetchBox4Biz", params, 0,
                PromotionBoxModel.Promotion_Box.class, new NetworkService.OnResponseListener() {
                    public void onResult(boolean success, PromotionBoxModel.Promotion_Box data, int errorCode, String errorMessage) {
                        if (success && data != null && data.boxType != null) {
                            box = data;
                            showDialog(data);
                        } else {
                            TreasureLog.logInfo("[Treasure][loadBoxData] data is invaild");
                            finish();
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMsg) {
                        TreasureLog.logInfo("[Treasure][loadBoxData] onInernError");
                        finish();
                    }

                    @Override
                    public void onComplete(boolean success, Object result, int errorCode, String errorMsg) {
                        // Casts the untyped result and routes it through onResult, so both
                        // callbacks share the same validation.
                        onResult(success, (PromotionBoxModel.Promotion_Box) result, errorCode, errorMsg);
                    }
                });
    }

    private void processData() {
        if (fromRequest) {
            if (!TextUtils.isEmpty(businessCode)) {
                loadBoxData(businessCode);
                return;
            } else {
                // An empty code falls through to the finish call below.
                TreasureLog.logInfo("[Treasure][processData] request treasure box,but businessCode is empty,so finish");
            }
        } else {
            // Data passed in by the caller is shown directly, without a request.
            if (box != null && !TextUtils.isEmpty(box.boxType) && !hiddenBox) {
                showDialog(box);
                return;
            }
            TreasureLog.logInfo("[Treasure][processData] box is null or hidden box, so finish");
        }

        // Reached only when neither branch showed a box nor started a fetch.
        finish();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish action closes the activity; the action is compared ignoring case.
            if (intent.getAction().equalsIgnoreCase(IntentKeys.actionFinishTreasureDialog)) {
                finish();
            }
        }
    };

    private void registerReceiver2() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.actionFinishTreasureDialog);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
        receiverRegistered = true;
    }

    private void unregisterReceiver2() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        // Reset unconditionally so a later registerReceiver2 call registers the receiver again.
        receiverRegistered = false;
    }

    /**
     * The back key is consumed and does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the tracing hooks after the normal finish.
        ActivityInfo.finishActivity( getClass( ).getName( ) );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket all the creation work below.
        ActivityInfo.startTraceActivity( getClass( ).getName( ) );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_module_dialog_activity_layout);
        initViews();
        parseIntent(getIntent());
        processData();
        // Registered even when processData has already called finish; onDestroy still unregisters
        // it.
        registerReceiver2();
        ActivityInfo.endTraceActivity( getClass( ).getName( ) );
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver2();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the current dialog before the new Intent is handled, so the previous box is not
        // visible while a new one loads or the activity finishes.
        dialogView.setVisibility(View.GONE);
        parseIntent(intent);
        processData();
    }

    @Override
    public void onPause() {
        // These lifecycle overrides only wrap the superclass calls with tracing calls and change
        // no state of their own.
        ActivityInfo.pauseActivity( getClass( ).getName( ) );
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity( getClass( ).getName( ) ,getClass( ).getName( ));
        super.onResume();
        ActivityInfo.endResumeTrace( getClass( ).getName( ));
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace( getClass( ).getSimpleName( ) );
        super.onStart();
        ActivityInfo.endStartTrace( getClass( ).getSimpleName( ) );
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity( );
    }

}
