/*
 * Shows an O2O city entry with its content text and right-hand action text, and posts a show event
 * for the bound city. The event is tried on window attach and whenever an activity whose simple
 * class name matches the hosting one resumes, using application-wide lifecycle callbacks
 * registered at construction. The isEvent flag on the city object limits the show event to once
 * per object. The callbacks are removed when a same-named activity is destroyed.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.o2o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.common.EventHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.VCityInfoGW;
import com.pingan.papd.medical.mainpage.ventity.dcwc.DCWidgetContentO2OCity;

import java.util.HashMap;
import java.util.Map;

public class MedicalO2OCityView extends RelativeLayout {

    private VCityInfoGW cityInfo;
    private TextView cityNameView;
    private TextView contentView;
    private TextView rightDescView;
    private ViewGroup container;

    public MedicalO2OCityView(Context context) {
        super(context);
        initViews();
    }

    public MedicalO2OCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MedicalO2OCityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * All three constructors end here, so the child views and the lifecycle registration exist
     * before any setter is called.
     */
    private void initViews() {
        inflate(getContext(), R.layout.mmp_o2o_view_layout, this);
        container = (ViewGroup) ViewUtil.findView(this, R.id.mmp_o2o_layout);
        cityNameView = (TextView) ViewUtil.findView(this, R.id.tv_o2o_city);
        contentView = (TextView) ViewUtil.findView(this, R.id.tv_o2o_content);
        rightDescView = (TextView) ViewUtil.findView(this, R.id.tv_right_desc);

        registerActivityCallbacks();
    }

    /**
     * Kept in a field so onActivityDestroyed can pass this same instance to
     * unregisterActivityLifecycleCallbacks.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private String activityName;

    private void registerActivityCallbacks() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Matching is by simple class name, ignoring case, so any activity of the host's
                // class triggers a report, not only the hosting instance.
                if (activity.getClass().getSimpleName().equalsIgnoreCase(activityName)) {
                    DLog.withTag("MedicalO2OCityView").logMessage("onActivityResumed-->" + activity.getClass().getSimpleName());
                    reportCityGuideShow();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unregistration waits for a same-named activity to be destroyed; until then the
                // callbacks stay registered on the Application.
                if (activity.getClass().getSimpleName().equalsIgnoreCase(activityName)) {
                    ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        };

        // With a non-Activity context nothing is registered and activityName stays null, so only
        // window attach can trigger the report.
        if (getContext() instanceof Activity) {
            activityName = ((Activity) getContext()).getClass().getSimpleName();
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reporting here covers a city that was set before the view was attached.
        reportCityGuideShow();
    }


    /**
     * A city set while the view is already attached and resumed is not reported here. Its report
     * waits for the next attach or matching resume.
     */
    public void setCityInfo(VCityInfoGW cityInfo) {
        this.cityInfo = cityInfo;
        cityNameView.setText(cityInfo.name);

    }

    public void bindContent(DCWidgetContentO2OCity o2oContent) {
        if (o2oContent != null) {
            // Empty fields are skipped, so the previous or layout text stays instead of being
            // cleared.
            if (!TextUtils.isEmpty(o2oContent.content)) {
                contentView.setText(o2oContent.content);
            }
            if (!TextUtils.isEmpty(o2oContent.actionContent)) {
                rightDescView.setText(o2oContent.actionContent);
            }
        }
    }


    private void reportCityGuideShow() {
        // Reports only a city that has a name and a business URL and has not been reported yet.
        // For example, two resumes with the same city object post one event.
        if (cityInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(cityInfo.name) || TextUtils.isEmpty(cityInfo.businessUrl)) {
            return;
        }
        if (cityInfo.isEvent) {
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("source", "medMain");
        data.put("city", cityInfo.name);
        data.put("jumpurl", cityInfo.businessUrl);
        EventHelper.trackEventWithMapAndKey(getContext(), "pajk_public_revolve_medo2o_guide_show", null, data);
        // The flag lives on the city object, so a fresh object from a later load is reported
        // again.
        cityInfo.isEvent = true;
    }

}
