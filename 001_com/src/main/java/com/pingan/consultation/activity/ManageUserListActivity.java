/*
 * Patient list screen: a presenter loads patients page by page and hands each result back through
 * onPatientsLoaded or onMorePatientsLoaded. The adapter is built on the first result, replaced on
 * later full loads and extended on page appends. After each result the pull-to-refresh mode is set
 * to what the presenter passes. Loading runs on every resume, so the list is refreshed after
 * returning from the edit screen; empty, network and HTTP errors switch to the base activity's
 * views, the latter two with retry listeners.
 */
package com.pingan.consultation.activity;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.R;
import com.pingan.consultation.patient.PatientListAdapter;
import com.pingan.consultation.patient.presenter.PatientListPresenter;
import com.pingan.consultation.patient.presenter.PatientListPresenterImpl;
import com.pingan.consultation.patient.view.PatientListView;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：患者列表页
 */
public class ManageUserListActivity extends BaseActivity implements PatientListView {
    PullToRefreshListView listView;
    private PatientListAdapter adapter;

    PatientListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manage_patient);
        showBackView();
        bindTitleViews(R.string.text_manage_patient);
        listView = (PullToRefreshListView) findViewById(R.id.lv_list);
        listView.setOnRefreshListener(new PatientRefreshListener(this));
        listView.setOnItemClickListener(new PatientItemClickListener(this));
        presenter = new PatientListPresenterImpl(this, this);
    }

    @Override
    protected void onResume() {
       // Reloads on every resume, before super.onResume().
       loadPatients();
        super.onResume();
        TCAgent.onPageStart(this, ManageUserListActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Cleared so any later loadPatients call from a listener does nothing.
        presenter = null;
        super.onDestroy();
    }

    final void loadPatients(){
        if(presenter != null){
            presenter.loadPatients();
        }
    }

    @Override
    public void onPatientsLoaded(List<UserArchive> list, PullToRefreshBase.Mode mode) {
        // A null list is treated as empty, so the adapter is still created and the refresh still
        // ends.
        if(list == null){
            list = new ArrayList<UserArchive>();
        }
        if(adapter== null){
            adapter = new PatientListAdapter(this, list);
            listView.setAdapter(adapter);
        }else{
            adapter.setPatients(list);
        }
        // Refreshing ends first, then the mode passed by the presenter is applied.
        listView.onRefreshComplete();
        listView.setMode(mode);
    }

    @Override
    public void onPatientClicked(int position) {
        UserArchive archive = adapter == null ? null : adapter.getPatient(position);
        // With no adapter or no patient at that position, user id 0 is passed to the edit screen.
        startActivity(EditUserInfoActivity.buildIntentForUser(this, archive == null ? 0 : archive.userId));
    }

    @Override
    public void onMorePatientsLoaded(List<UserArchive> list, PullToRefreshBase.Mode mode) {
        // Appends only a non-empty page to an existing adapter; the refresh is completed either
        // way.
        if((list == null ? 0 : list.size()) > 0 && adapter != null){
            adapter.addPatients(list);
        }
        listView.onRefreshComplete();
        listView.setMode(mode);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hiddenProgress() {
        dismissDialog();
    }

    @Override
    public void showEmptyView() {
        showEmptyViews();
    }

    @Override
    public void showErroredView(String message) {
        // The message is not shown; the network error view with a retry action replaces it.
        showNetErrorViews(new NetErrorRetryListener(this));
    }

    @Override
    public void showFailedView(String message) {
        showHttpErrorViews(new HttpErrorRetryListener(this));
    }
}
