package com.pingan.papd.ui.activities.fda;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentBizOrderBriefInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.controller.FamousDoctorController;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's appointments with famous doctors (the record icon of the famous doctors list): the
 * doctor, the appointment's day and time and the service state, a page at a time (pull down: the
 * first page again, pull up: the next one). A tapped row opens the doctor's page.
 */
public class FamousDoctorHistoryActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {
    private static final int PAGE_SIZE = 10;

    private NoLeakHandler handler;
    private FamousDoctorController mController;
    private PullToRefreshListView mRefreshListView;
    private HistoryAdapter mAdapter;
    private final List<DoctorAppointmentBizOrderBriefInfo> mHistoryList = new ArrayList<DoctorAppointmentBizOrderBriefInfo>();
    /** the page the next load asks for (from 1) */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_famous_doctor_list);
        showBackView();
        setTitle(R.string.famous_doctor_history_title);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.fda_lv_history);
        mAdapter = new HistoryAdapter(this, mHistoryList);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(new HistoryRefreshListener(this));
        mRefreshListView.setOnItemClickListener(new HistoryItemClickListener());

        handler = new NoLeakHandler(this);
        mController = new FamousDoctorController(this, handler);
        showLoadingDialog("");
        loadHistory(true);
    }

    final void loadHistory(boolean firstPage) {
        if (firstPage) {
            mPageIndex = 1;
        }
        mController.loadAppointmentHistory(mPageIndex, PAGE_SIZE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FamousDoctorController.MSG_APPOINTMENT_HISTORY) {
            if (msg.arg1 != 0) {
                ToastUtil.show(this, R.string.famous_doctor_history_load_error);
            } else {
                List<DoctorAppointmentBizOrderBriefInfo> page = (List<DoctorAppointmentBizOrderBriefInfo>) msg.obj;
                if (mPageIndex == 1) {
                    mHistoryList.clear();
                }
                if (page != null) {
                    mHistoryList.addAll(page);
                    mPageIndex++;
                }
                mAdapter.notifyDataSetChanged();
                if (mHistoryList.isEmpty()) {
                    ToastUtil.show(this, R.string.famous_doctor_history_empty);
                }
            }
        }
        hideLoadingDialog();
        mRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        handler.setValid(false);
        super.onDestroy();
    }

    /** Pull down: the first page again; pull up: the next page. */
    static class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final FamousDoctorHistoryActivity activity;

        HistoryRefreshListener(FamousDoctorHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.loadHistory(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.loadHistory(false);
        }
    }

    /** A tapped appointment opens its doctor's page. */
    static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof DoctorAppointmentBizOrderBriefInfo) {
                DoctorAppointmentBizOrderBriefInfo info = (DoctorAppointmentBizOrderBriefInfo) item;
                long doctorId = info.tmDoctorInfo != null ? info.tmDoctorInfo.doctorId
                        : (info.doctorAppointmentInfo != null ? info.doctorAppointmentInfo.doctorId : 0);
                if (doctorId > 0) {
                    DoctorNavigator.openDoctorDetail(view.getContext(), doctorId, -1L);
                }
            }
        }
    }

    /** A row: the doctor and hospital; the appointment's day, time and service state. */
    static class HistoryAdapter extends BaseAdapter {
        private final Context context;
        private final List<DoctorAppointmentBizOrderBriefInfo> items;

        HistoryAdapter(Context context, List<DoctorAppointmentBizOrderBriefInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public DoctorAppointmentBizOrderBriefInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            DoctorAppointmentBizOrderBriefInfo info = getItem(position);
            DoctorAppointmentInfo appointment = info.doctorAppointmentInfo;
            String doctor = info.tmDoctorInfo != null ? info.tmDoctorInfo.name
                    : (appointment != null ? appointment.doctorName : "");
            if (info.tmDoctorInfo != null && info.tmDoctorInfo.hospital != null) {
                doctor = doctor + " " + info.tmDoctorInfo.hospital;
            }
            String time = "";
            if (appointment != null) {
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(appointment.day));
                time = context.getString(R.string.famous_doctor_history_time, day, appointment.startTime, appointment.endTime);
            }
            if (info.serviceStatus != null) {
                time = time + " " + info.serviceStatus;
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(doctor);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(time);
            return convertView;
        }
    }
}
