/*
 * Shows one doctor's evaluations in a pull-to-refresh list, with an empty view when there are
 * none. The doctor id arrives through newInstance's arguments. onViewCreated starts the first
 * load, and pulling up at the list's end starts further ones. EvaluaLoader is given evaluaList and
 * the fragment's handler, and handleMessage passes its reply to showResult, which redraws the list
 * from evaluaList.
 */
package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.adapter.ConsultingEvaluaAdapter;
import com.pingan.papd.data.EvaluaLoader;
import com.pingan.papd.entity.DocConsultingEvalua;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.Log;

/**
 * 咨询评价列表
 *
 */
public class ConsultingEvaluaFragment extends BaseFragment {

	private EvaluaLoader evaluaLoader;
	private ConsultingEvaluaAdapter evaluaAdapter;
	private PullToRefreshListView pullListView;
	private List<DocConsultingEvalua> evaluaList = new ArrayList<DocConsultingEvalua>();
	private View emptyView;
	private long doctorId;

	/**
	 * The id is stored under doc_profile, the key onCreate reads back.
	 */
	public static ConsultingEvaluaFragment newInstance(long doctorId) {
		ConsultingEvaluaFragment fragment = new ConsultingEvaluaFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("doc_profile", doctorId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader reports back through handler. handleMessage treats what=2 as success and
		// what=1 as failure, with msg.obj holding the error text.
		evaluaLoader = new EvaluaLoader(context, handler);
		Bundle bundle = getArguments();
		if (bundle != null) {
			doctorId = bundle.getLong("doc_profile");
		}
		Log.d("ConsultingEvaluaFragment", "init data mDoctorProfile:" + doctorId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.consultation_evaluation_fragment, container, false);
		pullListView = (PullToRefreshListView) v.findViewById(R.id.evalua_listview);
		emptyView = v.findViewById(2131165743);
		evaluaAdapter = new ConsultingEvaluaAdapter(context, evaluaList);
		pullListView.setAdapter(evaluaAdapter);
		// Only a pull at the bottom of the list triggers the refresh listener.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new EvaluaRefreshListener(this));

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadEvaluations();
	}
	final void loadEvaluations() {
		// Without arguments doctorId stays 0, so nothing is loaded and only a log line is written.
		// The loading dialog is skipped during a pull, which already shows its own indicator.
		if (doctorId > 0) {
			if (!pullListView.isRefreshing()) {
				showLoading("");
			}
			evaluaLoader.load(doctorId, evaluaList);
		} else {
			Log.d("ConsultingEvaluaFragment", "error doctor id:" + doctorId);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			showResult(true, null);
			break;
		case 1:
			showResult(false, msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on both success and failure. A failure toasts String.valueOf(obj), which gives the text
	 * null when no message was sent. The empty view is shown exactly when evaluaList has no items,
	 * and onRefreshComplete ends any pull in progress.
	 */
	private void showResult(boolean success, Object obj) {
		if (!success) {
			ToastUtil.show(context, String.valueOf(obj));
		}
		dismissLoading();

		if (evaluaList.isEmpty()) {
			pullListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
		}
		evaluaAdapter.notifyDataSetChanged();
		pullListView.onRefreshComplete();
	}

}
