/*
 * Patient picker: lists the user's archives in a pull-to-refresh list, lets the user add a new
 * one, and returns the chosen archive as JSON to the caller. UserArchivePresenterImpl is given
 * this activity as its UserSelectView and reports results through onRefreshSuccess and
 * onLoadMoreSuccess. onResume asks it to refresh, so the list reloads whenever the screen comes
 * back, for example after adding a user. Picking a row sets the result and finishes.
 */
package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.R;
import com.pingan.consultation.patient.PatientListAdapter;
import com.pingan.consultation.patient.presenter.UserArchivePresenter;
import com.pingan.consultation.patient.presenter.UserArchivePresenterImpl;
import com.pingan.consultation.patient.view.UserSelectView;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.JsonMapper;

public class UserSelectActivity extends BaseActivity implements UserSelectView {
    public static Intent newIntent(Context context, long doctorId) {
        Intent intent = new Intent(context, UserSelectActivity.class);
        intent.putExtra("key_extra", doctorId);
        return intent;
    }

    PullToRefreshListView listView;
    private PatientListAdapter archiveAdapter;
    UserArchivePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_patient);
        showBackView();
        bindTitleViews(R.string.text_select_patient);
        listView = (PullToRefreshListView) findViewById(R.id.lv_list);
        Button addButton = (Button) findViewById(R.id.btn_user_add);
        // An empty adapter is attached at once so the list has something to show before the first
        // refresh arrives.
        archiveAdapter = archiveAdapter == null ? new PatientListAdapter(this, new ArrayList<UserArchive>()) : archiveAdapter;
        listView.setAdapter(archiveAdapter);
        addButton.setOnClickListener(new AddUserClickListener(this));
        listView.setOnRefreshListener(new UserListRefreshListener(this));
        listView.setOnItemClickListener(new UserListItemClickListener(this));
        presenter = new UserArchivePresenterImpl(this, this);
    }

    @Override
    public void onResume() {
        // The refresh is requested before super.onResume; presenter is null only after onDestroy,
        // when this does nothing.
        refreshPresenter();
        super.onResume();
        TCAgent.onPageStart(this, UserSelectActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Clearing presenter makes refreshPresenter a no-op from here on.
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErroredView(String msg) {

    }

    @Override
    public void showFailedView(String msg) {

    }


    final void refreshPresenter() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void openEditUserInfo() {
        startActivity(EditUserInfoActivity.buildIntent(this));
    }

    @Override
    public void onUserSelected(int positon) {
        if (archiveAdapter != null) {
            archiveAdapter.setSelectedPosition(positon);
            UserArchive archive = archiveAdapter.getArchive(positon);
            Intent intent = new Intent();
            intent.putExtra("json", JsonMapper.pojo2json(archive));
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void showUserList(List<UserArchive> userlist) {

    }

    @Override
    public void onRefreshSuccess(List<UserArchive> list, PullToRefreshBase.Mode mode) {
        // A null list becomes empty, so the adapter's rows are always replaced, and the mode from
        // the presenter then sets which pull directions stay available.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (archiveAdapter == null) {
            archiveAdapter = new PatientListAdapter(this, list);
            listView.setAdapter(archiveAdapter);
        } else {
            archiveAdapter.setArchives(list);
        }
        listView.onRefreshComplete();
        listView.setMode(mode);
    }

    @Override
    public void onLoadMoreSuccess(List<UserArchive> list, PullToRefreshBase.Mode mode) {
        // An empty or null page only ends the refresh animation and updates the mode; otherwise
        // its rows are appended.
        int count = list == null ? 0 : list.size();
        if (count > 0) {
            if (archiveAdapter != null) {
                archiveAdapter.addArchives(list);
            }
        }
        listView.onRefreshComplete();
        listView.setMode(mode);
    }

}
