/*
 * Shows either the user's bound doctor or a list of recommended doctors in a single fragment
 * container. The "novice_guide" string extra picks the path: "BIND" fetches one doctor by the
 * stored adviser id, any other non-null value fetches a doctor list, and a null value reads a
 * ready list from the "extraData" bundle with no request. Both fetches deliver their results on
 * the main thread and post them to the handler, which either shows the fragment or shows an
 * optional toast and closes the page. guideType is read again when the fragment is built, so it
 * must be set before any result arrives.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.api.response.ApiResponse;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.DoctorBindedFragment;
import com.pingan.consultation.fragment.MyAdviserFragment;
import com.pingan.db.DBManager;
import com.pingan.im.ui.repository.service.DMApiService;
import com.pingan.repository.APICodeHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐家庭医生页面
 */
@Instrumented
public class RecommendFamilyDoctorsActivity extends BaseActivity {
    /**
     * Null when the extra is absent; showDoctorFragment re-reads it, and only "BIND" leads to the
     * single bound-doctor fragment.
     */
    private String guideType;
    /**
     * Passed to MyAdviserFragment; it stays 0 on the extras path and is set from the response only
     * by loadDoctorList.
     */
    public int doctorCount = 0;

    private ArrayList<DoctorInfo> doctorList = new ArrayList<>();
    /**
     * Built with no Looper argument while the activity is constructed, so its messages run on the
     * main thread, the same thread the fetch results are observed on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Code 1 carries a non-empty doctor list to show; code 2 carries an error text or null
            // and always ends the page.
            switch (msg.what) {
                case 1:
                    doctorList = (ArrayList<DoctorInfo>) msg.obj;
                    hideLoadingDialog();
                    showDoctorFragment(doctorList);
                    break;
                case 2:
                    hideLoadingDialog();
                    String msgStr = (String) msg.obj;
                    // Null text comes from empty results, so the page then closes without a toast.
                    if (msgStr != null) {
                        LocalUtils.showToast(RecommendFamilyDoctorsActivity.this, msgStr);
                    }
                    RecommendFamilyDoctorsActivity.this.finish();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        MobileApiConfig config = MobileApiConfig.GetInstant();
        boolean isNeedLogin = config.needLogin();
        if (isNeedLogin) { // 判断状态
            LocalUtils.showToast(this, R.string.toast_not_login);
            finish();
        }
        setContentView(R.layout.ac_fragment);
        guideType = getIntent().getStringExtra("novice_guide");
        if (guideType != null) {
            if (guideType.equals("BIND")) {
                loadBoundDoctor();
            } else {
                loadDoctorList();
            }
        } else {

            // With no guide type the caller hands over the doctors as a Serializable ArrayList
            // under "novice_guide" in the "extraData" bundle; no request is made and no loading
            // dialog is shown.
            Bundle bundle = getIntent().getBundleExtra("extraData");
            doctorList = (ArrayList<DoctorInfo>) bundle.getSerializable("novice_guide");

            if (doctorList != null && doctorList.size() > 0) {
                showDoctorFragment(doctorList);
            }

        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 页面加载不同类型的fragment
     */
    private void showDoctorFragment(List<DoctorInfo> doctorList) {
        // get(0) always has an entry on the BIND path: both loaders post code 1 only with at least
        // one doctor, and the extras path runs only when guideType is null.
        if (guideType != null && guideType.equals("BIND")) {
            showFragment(DoctorBindedFragment.newInstance(doctorList.get(0)));
        } else {
            showFragment(MyAdviserFragment.newInstance(doctorList, 0, doctorCount));
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the class's string form, e.g. "class
        // com.pingan.consultation.fragment.MyAdviserFragment", so each fragment type has one tag;
        // replace removes whatever the container held.
        fragmentTransaction.replace(R.id.fl_layout, fragment, "" + String.valueOf(fragment.getClass()));
        // Allowing state loss lets a late network result still commit after the activity state is
        // saved; such a commit can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    private void loadDoctorList() {
        // The dialog is closed on every outcome except a dead activity: directly in the null
        // branches, or by the handler for codes 1 and 2.
        showLoadingDialog("");
        new DMApiService()
                .fetchDoctorList(1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<DoctorInfoList>>() {
                    @Override
                    public void accept(ApiResponse<DoctorInfoList> apiResponse) throws Exception {
                        // Results that arrive after the activity is gone are dropped, so the
                        // dialog, the fragment and finish are left untouched.
                        if (!isAlive()) {
                            return;
                        }

                        // A null response or null content only closes the dialog; the page stays
                        // open and empty, unlike error codes, which close it.
                        if (apiResponse == null) {
                            hideLoadingDialog();
                            PajkLogger.log("RecommendFamilyDoctorsA", "accept: apiResponse maybe not null!");
                            return;
                        }

                        // Any non-zero code becomes a localized message sent as code 2, so the
                        // toast is shown and the page closes.
                        int responseCode = APICodeHandler.getResponseCode(apiResponse);
                        if (responseCode != 0) {
                            Message.obtain(handler, 2, ApiErrorMessage
                                    .getErrorMessage(RecommendFamilyDoctorsActivity.this, responseCode)).sendToTarget();
                            return;
                        }
                        DoctorInfoList doctorInfoList = apiResponse.content;

                        if (doctorInfoList == null) {
                            hideLoadingDialog();
                            PajkLogger.log("RecommendFamilyDoctorsA", "accept: doctorInfoList maybe not null!");
                            return;
                        }

                        List<DoctorInfo> doctorProfiles = doctorInfoList.doctorProfiles;
                        // Null profiles count as zero; zero sends code 2 with null, closing the
                        // page without a toast.
                        int size = doctorProfiles == null ? 0 : doctorProfiles.size();
                        if (size < 1) {
                            Message.obtain(handler, 2, (String) null).sendToTarget();
                            return;
                        }
                        Message.obtain(handler, 1, doctorProfiles).sendToTarget();

                        // This runs before the queued what 1 message is handled, because both run
                        // on the main thread. The fragment therefore receives the server's total.
                        doctorCount = doctorInfoList.count;

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error, such as a failed connection, posts code 2 with the
                        // connection-exception text.
                        Message.obtain(handler, 2, getString(R.string.doc_consultation_connection_exception)).sendToTarget();
                    }
                });
    }

    private void loadBoundDoctor() {
        showLoadingDialog("");
        new DMApiService()
                .fetchDoctorInfo(DBManager.getAdviserId(RecommendFamilyDoctorsActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<DoctorInfo>>() {
                    @Override
                    public void accept(ApiResponse<DoctorInfo> apiResponse) throws Exception {
                        if (!isAlive()) {
                            PajkLogger.log("RecommendFamilyDoctorsA", "accept: isAlive=" + isAlive());
                            return;
                        }

                        int responseCode = APICodeHandler.getResponseCode(apiResponse);
                        if (responseCode != 0) {
                            Message.obtain(handler, 2, ApiErrorMessage
                                    .getErrorMessage(RecommendFamilyDoctorsActivity.this, responseCode)).sendToTarget();
                            return;
                        }

                        // A null response or missing content posts code 2 with null, so the page
                        // closes without a toast.
                        DoctorInfo docInfo = apiResponse == null ? null : apiResponse.content;
                        if (docInfo == null) {
                            Message.obtain(handler, 2, (String) null).sendToTarget();
                            return;
                        }
                        // Wrapping the doctor in a one-entry ArrayList lets the handler treat both
                        // loaders alike; BIND then shows entry 0.
                        List<DoctorInfo> doctorList = new ArrayList<DoctorInfo>();
                        doctorList.add(docInfo);
                        Message.obtain(handler, 1, doctorList).sendToTarget();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Message.obtain(handler, 2, getString(R.string.doc_consultation_connection_exception)).sendToTarget();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PajkLogger.log(getClass().getCanonicalName(), "onActivityResult------------------>>" + requestCode);
        // Only request code 1000 closes this page when the launched screen returns; other codes
        // are just logged.
        if (1000 == requestCode) {
            PajkLogger.logMessage("Start main here Task id is : " + this.getTaskId());
            finish();
        }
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
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
