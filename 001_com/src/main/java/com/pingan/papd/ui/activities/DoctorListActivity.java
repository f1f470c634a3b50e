/*
 * Lists doctors either for a department or for a doctor tag; the two static builders create the
 * matching intents. onCreate reads the extras and sets the title, then builds the pull-to-refresh
 * list. setupAdapter sends the first request and shows the loading dialog. requestDoctors picks
 * one of three network calls, depending on whether a tag was given and whether capSwitchBits is
 * nonzero. Each call passes a callback bound to this activity. onDoctorsLoaded reads doctorList,
 * so it needs that field set first. It appends the loaded doctors to the list the adapter shares
 * and refreshes the adapter.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.DoctorTag;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.papd.R;
import com.pingan.papd.adapter.DoctorListAdapter;
import com.pingan.papd.utils.AppConstants;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends DiabloActionBarActivity implements AdapterView.OnItemClickListener{

    private String deptName;
    private String deptCode;
    DoctorInfoList doctorList;
    private int capSwitchBits;
    private DoctorListAdapter adapter;
    /**
     * setupAdapter replaces this list with a new one and gives that same object to the adapter, so
     * appending to doctors is what the list view shows after notifyDataSetChanged.
     */
    List<DoctorInfo> doctors = new ArrayList<DoctorInfo>();
    /**
     * The page number starts at 1 and goes only to the tag requests; the department request passes
     * 0 and 0 instead.
     */
    int pageIndex = 1;
    Handler handler = new DoctorListHandler(this);
    private DoctorTag doctorTag;
    private int[] searchOptions;

    public static Intent createIntent(Context context, String deptCode, String deptName) {
        Intent starter = new Intent(context, DoctorListActivity.class);
        starter.putExtra(AppConstants.EXTRA_DEPT_CODE, deptCode);
        starter.putExtra(AppConstants.EXTRA_DEPT_NAME, deptName);
        return starter;
    }

    public static Intent createIntentForTag(Context context, DoctorTag docTag) {
        Intent starter = new Intent(context, DoctorListActivity.class);
        starter.putExtra("doc_tag", docTag);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_list);
        initFromIntent();
        initListView();
    }


    final void onDoctorsLoaded() {
        // New doctors are appended, not swapped in, so successive pages add up in one list.
        doctors.addAll(doctorList.doctorProfiles);
        // For a department list with no name in the intent, the title falls back to the first
        // loaded doctor's deptName. After that the name is no longer empty, so later loads keep
        // it.
        if (doctorTag == null && doctors != null && doctors.size() > 0) {
            if (TextUtils.isEmpty(deptName)) {
                deptName = doctors.get(0).deptName;
                setTitleText(deptName);
            }
        }
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    protected void showRetry() {
        showSourceError(new DoctorListRetryClickListener(this));
    }
    private void initFromIntent() {
        if (getIntent() != null) {
            deptName = getIntent().getStringExtra(AppConstants.EXTRA_DEPT_NAME);
            deptCode = getIntent().getStringExtra(AppConstants.EXTRA_DEPT_CODE);
            doctorTag = (DoctorTag) getIntent().getSerializableExtra("doc_tag");
            // When the extra is missing, capSwitchBits stays 0, which selects the unpaged tag call
            // and the specialist consult type.
            capSwitchBits = getIntent() == null ? 0 : getIntent().getIntExtra("doc_cap_switch_bits", 0);
            searchOptions = getIntent().getIntArrayExtra("doctor_search_options");
        }
        // The department name takes priority as the title; the tag name is used only when no
        // department name was passed.
        if (!TextUtils.isEmpty(deptName)){
            setTitleText(deptName);
        } else if (doctorTag != null) {
            setTitleText(doctorTag.tagName);
        }
        setBackListener();
    }

    private void initListView() {
        refreshListViewAlt = (PullToRefreshListView) findViewById(R.id.plv_doctor_list);
        setupAdapter();
        refreshListViewAlt.setOnRefreshListener(new DoctorListRefreshListener(this));
        // Tag lists can be pulled from both ends, for paging. Department lists can only be pulled
        // from the top.
        if (doctorTag != null ) {
            refreshListViewAlt.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshListViewAlt.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void setupAdapter() {
        doctors = new ArrayList<DoctorInfo>();
        adapter = new DoctorListAdapter(this, doctors);
        refreshListViewAlt.setOnItemClickListener(this);
        refreshListViewAlt.setAdapter(adapter);
        // The request goes out before the dialog is shown; both run on the UI thread, so the
        // response is handled after this method returns.
        requestDoctors();
        showLoading("");
    }

    final void requestDoctors() {
        if (doctorTag != null) {
            if (capSwitchBits != 0) {
                // A nonzero capSwitchBits selects the paged tag request, which carries the search
                // options. Both tag requests ask for 10 doctors per page.
                NetManager.getInstance(this).doPageGetDoctorsByTagId(doctorTag.tagId, capSwitchBits, pageIndex, 10, searchOptions ,new DoctorsByTagPageCallback(this));
            } else {
                NetManager.getInstance(this).doGetDoctorInfoByTagId(doctorTag.tagId, pageIndex, 10, new DoctorsByTagCallback(this));
            }
        }
        else {
            NetManager.getInstance(this)
                    .doDMGetDoctorListByDeptCode(deptCode, ContextHelper.INCLUDE_TEST_DOCTORS, 0, 0,
                            new DoctorsByDeptCallback(this));
        }
    }

    private void openDoctorDetail(long doctorId, int serviceType) {
        startActivity(DoctorDetailActivity.newIntent(this, doctorId, serviceType));
    }

    /**
     * The consult type is VIDEO_DOCTOR when capSwitchBits is nonzero and SPECIALIST otherwise. For
     * example, with one header row, a click at position 3 opens doctors[2].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header rows (a pull-to-refresh header, where the widget adds one) come before doctors[0].
        openDoctorDetail(doctors.get(position - ((android.widget.ListView) parent).getHeaderViewsCount()).doctorId, capSwitchBits != 0 ? ConsultType.VIDEO_DOCTOR : ConsultType.SPECIALIST);
    }
}
