/*
 * Shows device-specific step-setup solutions fetched from the backend, lists up to three of them
 * in a RecyclerView, and opens the target screen of a chosen solution followed by a pop-up.
 * onCreate reads a smartwatch flag from shared preferences, builds the views and reads the intent.
 * Each onResume then either shows the offline layouts or calls loadSolutions. The solutions field
 * is the list that the adapter, the band panel and showSolutions all read. openSolution and
 * buildPopIntent are static and keep the pop-up intent in a static field that handleMessage also
 * reads.
 */
package com.ixrovo.pedometer.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.model.HealthCenterSolution;
import com.ixrovo.pedometer.model.HealthCenterSolutionResp;
import com.ixrovo.pedometer.repository.PedometerApiService;
import com.ixrovo.pedometer.view.TitleBarView;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class GuideSettingActivity extends FragmentActivity implements NoLeakHandler.HandlerCallback {
    /**
     * Message code that makes handleMessage start the stored pop-up intent.
     */
    private static final int POP_GUIDE_MESSAGE = 1000;

     private LinearLayoutManager layoutManager;
     private GuideSettingAdapter adapter;
     private LinearLayout errorLayout;
     private Button refreshButton;
     private TextView tipsView;
     private LinearLayout bandLayout;
     private TextView bandSummary;
     private TextView bandButton;
     /**
      * Read from the "log_status" preferences in onCreate; when true, the band panel replaces the
      * error layout whenever no solutions can be shown.
      */
     private boolean smartwatchEnabled = false;

     /**
      * Starts as the empty list given to the adapter, is replaced by the server list on success,
      * and is cut to at most three entries by showSolutions.
      */
     private List<HealthCenterSolution> solutions;
     /**
      * These four values come from the launching intent and are passed unchanged to
      * SettingsActivity by the other-settings button.
      */
     private boolean existFlag;
     private long groupId;
     private int alertRemind;
     private int sysRemind;
     private static NoLeakHandler handler;
     /**
      * Set by openSolution and read by handleMessage; because it is static, it is not tied to one
      * activity instance.
      */
     private static Intent pendingIntent ;

     private TextView topTips;


     TitleBarView titleBar;
     RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        smartwatchEnabled = SharedPreferenceUtil.getBoolean(this, "log_status", "enable-smartwatch-entrance", false);
        initViews();
        readIntent();

        handler = new NoLeakHandler(this);

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        // Missing extras fall back to false, 0, 0 and 0.
        existFlag = intent.getBooleanExtra("isExist",false);
        groupId = intent.getLongExtra("groupId",0);
        alertRemind = intent.getIntExtra("isAlertRemind",0);
        sysRemind = intent.getIntExtra("isSysRemind",0);

    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        EventHelper.onPageStart(this, "pajk_duojin_stepsure_precise");
        // Offline, no request is made: with the smartwatch flag, the band panel is shown and the
        // error layout hidden; otherwise only the error layout is shown.
        if (!NetworkUtil.isNetworkConnected(this)) {
            if(smartwatchEnabled) {
                bandLayout.setVisibility(View.VISIBLE);
                updateBandState();
                errorLayout.setVisibility(View.GONE);
            }else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }else {
            errorLayout.setVisibility(View.GONE);
            // Online, the list is requested again on every resume, so returning from a settings
            // screen refreshes it.
            loadSolutions();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        EventHelper.onPageEnd(this, "pajk_duojin_stepsure_precise");
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    private void loadSolutions() {
        // Sends the device model, brand, Android release, an OS version derived from the brand and
        // whether a step counter sensor exists, with entrance 20. The two compose steps apply the
        // shared response handling and the io-to-main scheduling before subscribing.
        PedometerApiService.getSolutions(Build.MODEL, Build.BRAND, Build.VERSION.RELEASE,
                EnvironmentDetector.getOsVersion(Build.BRAND), OldSensorManager.hasStepCounter(this), 20)
                .compose(RxApiResponseHelper.handleResponse(this))
                .compose(RxSchedulersHelper.ioMain())
                .subscribe(new Consumer<HealthCenterSolutionResp>() {
                    @Override
                    public void accept(HealthCenterSolutionResp healthCenterSolutionResp) throws Exception {
                        // A null response or a null value keeps the previous list, so an earlier
                        // non-empty result can still be shown.
                        if (healthCenterSolutionResp != null && healthCenterSolutionResp.value != null) {
                            solutions = healthCenterSolutionResp.value;
                        }
                        if (solutions != null && solutions.size() > 0) {
                            showSolutions();
                        } else {
                            // With no solutions, the smartwatch flag decides between the error
                            // layout and the band panel.
                            if(!smartwatchEnabled) {
                                errorLayout.setVisibility(View.VISIBLE);
                                bandLayout.setVisibility(View.GONE);
                            } else {
                                errorLayout.setVisibility(View.GONE);
                                bandLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only ResponseException messages are logged; other errors just switch the
                        // layout.
                        if (throwable instanceof ResponseException) {
                            PajkLogger.log("saveTimeCheckResult request result-" + throwable.getMessage());
                        }
                        if(!smartwatchEnabled) {
                            errorLayout.setVisibility(View.VISIBLE);
                            bandLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.GONE);
                            bandLayout.setVisibility(View.VISIBLE);
                            // Unlike the empty-result branch, the error branch also refreshes the
                            // band summary.
                            updateBandState();
                        }
                    }
                });
    }


    private void showSolutions() {
        if (solutions == null || solutions.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        errorLayout.setVisibility(View.GONE);
        bandLayout.setVisibility(View.GONE);
        topTips.setVisibility(View.VISIBLE);

        // The step-counter tip is shown only on devices without a step counter sensor, as in
        // initViews.
        if (OldSensorManager.hasStepCounter(this)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }

        List<HealthCenterSolution> list = null;
        // Only the first three solutions are kept, so five results become entries 0 to 2. The
        // subList replaces the field, so later reads see three.
        if (solutions.size() > 3) {
            list = solutions.subList(0,3);
        }
        if (list != null) {
            solutions = list;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(solutions);
    }


    /**
     * Starts the screen named by solution.path, or the system settings screen if that fails, then
     * shows the pop-up with the solution's text and image when an image is set. Nothing happens
     * for a null context or solution.
     */
    public static void openSolution(final Context context, HealthCenterSolution solution) {

        if (context == null || solution == null) {
            return;
        }

        if (!TextUtils.isEmpty(solution.path)) {

            try {
                Intent intent = new Intent();
                // The path is read as "package/class": the text before the first slash is the
                // package and the rest is the class, so "a.b/a.b.C" gives package "a.b" and class
                // "a.b.C". A path with no slash makes substring throw, which lands in the catch
                // and the fallback.
                intent.setComponent(new ComponentName(solution.path.substring(0, solution.path.indexOf("/")),
                        solution.path.substring(solution.path.indexOf("/")+1)));
                // NEW_TASK is required because the context may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);

                // Without an image, no pop-up is shown, and the return also skips the fallback.
                if (TextUtils.isEmpty(solution.img)) return;

                pendingIntent = buildPopIntent(context, solution);
                // When the pop-up cannot be shown at once, it is posted one second later on a
                // Handler created on the calling thread, which must have a Looper.
                if (EnvironmentDetector.canShowPopImmediately()) {
                    context.startActivity(pendingIntent);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(pendingIntent);
                        }
                    }, 1000);
                }
                // The return keeps a successful launch from also opening system settings.
                return;
            } catch (Exception e) {
                // Any failure, including an unknown component, drops to the settings fallback
                // below.
                e.printStackTrace();
            }
        }

        // Fall back to the system settings screen
        Intent intent = new Intent();
        // The fallback repeats the same pop-up steps after opening the generic settings screen.
        intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);

        if (TextUtils.isEmpty(solution.img)) return;

        pendingIntent = buildPopIntent(context, solution);
        if (EnvironmentDetector.canShowPopImmediately()) {
            context.startActivity(pendingIntent);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(pendingIntent);
                }
            }, 1000);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;

        switch (msg.what) {
            case POP_GUIDE_MESSAGE:
                // Starts the intent stored by the most recent openSolution, if there is one.
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a null context, and an intent without extras for a null solution;
     * GuidePopActivity reads the "summary" and "imgurl" keys set here.
     */
    private static Intent buildPopIntent(Context context, HealthCenterSolution solution) {
        if (context == null) return null;

        Intent intent = new Intent(context, GuidePopActivity.class);
        // NEW_TASK lets openSolution start the pop-up from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (solution == null) return intent;

        intent.putExtra("summary", solution.desc);
        intent.putExtra("imgurl", solution.img);

        return intent;
    }

    View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, GuideSettingActivity.class);
            EventHelper.onEvent(GuideSettingActivity.this, "pajk_duojin_setep_other_set_click");
            Intent intent = new Intent(GuideSettingActivity.this, SettingsActivity.class);
            // Forwards the four values read by readIntent.
            intent.putExtra("isExist", existFlag);
            intent.putExtra("groupId", groupId);
            intent.putExtra("isAlertRemind", alertRemind);
            intent.putExtra("isSysRemind", sysRemind);
            startActivity(intent);
        }
    };

    interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.guide_setting_title);
        titleBar.setLeftImage(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GuideSettingActivity.class);
                GuideSettingActivity.this.finish();
            }
        });
        titleBar.setRightText(getString(R.string.other_setting),settingsClickListener);

        topTips = (TextView) findViewById(R.id.top_tips);
        topTips.setText(Html.fromHtml(getString(R.string.pedometer_guide_setting_top_tips)));
        tipsView = (TextView) findViewById(R.id.tips);
        if (OldSensorManager.hasStepCounter(this)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // This empty list is shared with the adapter until showSolutions passes in the server
        // list.
        solutions = new ArrayList<HealthCenterSolution>();
        adapter = new GuideSettingAdapter(this, solutions);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);

        errorLayout = (LinearLayout) findViewById(R.id.ll_source_error);
        refreshButton = (Button) findViewById(R.id.btn_refresh_data);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GuideSettingActivity.class);
                // Hides the error layout and both tips before retrying; showSolutions shows the
                // top tip again on success.
                errorLayout.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                topTips.setVisibility(View.GONE);
                loadSolutions();
            }
        });

        bandLayout = (LinearLayout) findViewById(R.id.band_layout);
        bandSummary = (TextView) findViewById(R.id.band_summary);
        bandButton = (TextView) findViewById(R.id.band_btn);
        bandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GuideSettingActivity.class);
                EventHelper.onEvent(GuideSettingActivity.this, "bind_click");
                // Opens the band-binding page by handing a fixed scheme URI to the app's scheme
                // service.
                ServiceManager.get().getSchemeService().operateScheme(v.getContext(), "pajk://global_rn_opennewpage?content=%7B%22pluginid%22:%22smartwatch%22,%22moduleid%22:%22index%22,%22componentname%22:%22main%22,%22params%22:%7B%22hideNavigationBar%22:1,%22path%22:%22MyPeripheral%22%7D%7D");
            }
        });

        // Sets the state before any request: the band panel or the error layout, depending on the
        // smartwatch flag.
        if(smartwatchEnabled) {
            bandLayout.setVisibility(View.VISIBLE);
            updateBandState();
            errorLayout.setVisibility(View.GONE);
        } else {
            bandLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }


    private void updateBandState() {
        int wearableDevicesCount = 0;
        // Any loaded solution hides the band panel; with none, the panel is shown and its summary
        // is set to "1" followed by the bind text.
        if (solutions != null && solutions.size() > 0) {
            wearableDevicesCount = solutions.size();
        }

        if (wearableDevicesCount > 0) {
            if (bandLayout != null) {
                bandLayout.setVisibility(View.GONE);
            }
        } else {
            if (bandLayout != null)  bandLayout.setVisibility(View.VISIBLE);
            if (bandSummary != null) bandSummary.setText("1"+getString(R.string.goto_bind_summary));
        }
    }



    @Override
    public void onStart() {
        // Start and stop only add the tracing agent's hooks around the base calls.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
