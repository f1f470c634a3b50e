/*
 * Shows a paged, pull-to-refresh list of a user's electronic prescriptions and passes list events
 * to a presenter that drives the screen back through the IPrescriptionListView callbacks. onCreate
 * builds the presenter from the launch intent and asks it to refresh. Pulling down calls refresh,
 * pulling up calls loadMore, and tapping a row hands that row's prescription to the presenter. The
 * presenter answers through methods such as updateListView, clearAdapter, progress, empty or error
 * views and consultation pop-ups. The inner adapter turns each prescription, including its JSON
 * extension data, into a card whose detail table expands and collapses with a toggle.
 */
package com.pingan.papd.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.ixrovo.analytics.AnalyticsAgent;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel.Api_EP_EPrescriptionInfo;
import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel.Api_EP_ExtData;
import com.ixrovo.hm.sdk.doctor.model.EPPrescriptionQueryModel.Api_EP_PrescribeItemInfo;
import com.ixrovo.usercenter.common.ErrorMessageHelper;
import com.pingan.common.EventTracker;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.widget.bottom.IBtnClickListener;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.pop.ConsultPopUtils;
import com.pingan.im.ui.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.im.iviews.IPrescriptionListView;
import com.pingan.papd.im.presenter.IPrescriptionListPresenter;
import com.pingan.papd.im.presenter.PrescriptionListPresenter;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkBaseAdapter;
import org.fentanex.util.MessageUtil;

/**
 * 处方列表
 */
public class PrescriptionListActivity extends BaseActivity implements IPrescriptionListView{
	/**
	 * Wrapper widget that owns the pull gestures; mPrescriptionList below is the plain ListView
	 * inside it.
	 */
	private PullToRefreshListView mPullRefreshListView;
	private ListView mPrescriptionList;
	/**
	 * Created lazily by the first updateListView call, so it is null until the presenter first
	 * delivers data.
	 */
	PrescriptionAdapter mAdapter;
	IPrescriptionListPresenter mPresenter;
	
	/**
	 * Builds a launch intent that puts the given id into the extra "doctor_id" as a long.
	 */
	public Intent getIntent(Context ctx,long illCaseId){
		Intent intent = new Intent(ctx,PrescriptionListActivity.class);
		intent.putExtra("doctor_id", illCaseId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_prescription_list);
		
		initActionBar();
		initView();
		// Passes the activity both as a Context and as the view, together with the intent that
		// started this screen.
		mPresenter = new PrescriptionListPresenter(this,this,getIntent());
		if(mPresenter != null){
			mPresenter.refresh();
		}
	}
	
	public void initActionBar() {
		bindTitleViews(getString(R.string.prescription_page_title));
		showBackView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onPageResume(this);
		// The same event name goes to AnalyticsAgent and opens a TCAgent page, which onPause
		// closes with the matching onPageEnd.
		AnalyticsAgent.onEvent(this, "pajk_consult_myrecipe_onload");
		TCAgent.onPageStart(this, "pajk_consult_myrecipe_onload");
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.onPagePause(this);
		TCAgent.onPageEnd(this, "pajk_consult_myrecipe_onload");
	}

	private void initView(){
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_prescription_list);
        // BOTH enables pull-down (refresh) and pull-up (load more); updateListView later swaps in
        // whatever mode the presenter passes.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 // Stamps the loading header with the current date and time, abbreviated, before
				 // refreshing.
				 String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	             refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	             if(mPresenter != null){
	            	 mPresenter.refresh();
	             }
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(PrescriptionListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	            if(mPresenter != null){
	            	mPresenter.loadMore();
	            }
			}
		});
        
        mPrescriptionList = mPullRefreshListView.getRefreshableView();
        mPrescriptionList.setHeaderDividersEnabled(false);
        mPrescriptionList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("PrescriptionListActivity", "onItemClick");
				// the list view's header rows (a pull-to-refresh header, where the widget adds one) come first
				int realPosition = position - mPrescriptionList.getHeaderViewsCount();
				if (realPosition < 0) {
					Log.w("PrescriptionListActivity", "onItemClick()--->position=" + realPosition);
				} else {
					EventTracker.onEvent(PrescriptionListActivity.this, "pajk_consult_myrecipe_card");
					// With no adapter yet the presenter receives null, so onItemClick in the
					// presenter must accept a null item.
					Api_EP_EPrescriptionInfo data = mAdapter == null ? null : mAdapter.getItem(realPosition);
					if (mPresenter != null) {
						Log.e("PrescriptionListActivity", "mPresenter != null");
						mPresenter.onItemClick(data);
					}
				}
			}
		});
	}
	
	@Override
	public void showIntegralLack(int checkType, CheckUserBalanceResult data) {
		ConsultPopUtils.showIntegralLackPop(this, checkType, data);
	}
	
	@Override
	public void showFinishLastPop(DoctorInfo data,ISingleBtnClickListener listener) {
		ConsultPopUtils.showFinishLastPop(this, data,listener);
	}
	
	@Override
	public void showFinishLastPop(DoctorInfo data,IBtnClickListener listener) {
		ConsultPopUtils.showFinishLastPop(this, data,listener);
	}

	@Override
	public void showDoctorUnAvailable() {
		// The only button leads to the consultation screen (created with argument 1) and closes
		// this list.
		ConsultPopUtils.showDoctorUnAvailable(this, new ISingleBtnClickListener() {
			
			@Override
			public void doPositiveClick() {
				startActivity(ConsultIntentFactory.createConsultIntent(PrescriptionListActivity.this, 1));
				finish();
			}
		});
	}
	
	@Override
	public void showProgress() {
		// Shows a blocking dialog with an empty message; hiddenProgress dismisses it.
		showProgressDialog("");
	}

	@Override
	public void hiddenProgress() {
		dismissDialog();
	}
	
	@Override
	public void showEmptyView() {
		showCustomEmptyViews(R.drawable.icon_wcf, getString(R.string.prescription_empty));
	}
	
	@Override
	public void showErroredView(String errorMsg) {
		// Retry removes the error views before asking for a fresh first page, so a second failure
		// can show them again.
		showHttpErrorViews(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissErrorViews();
				if (mPresenter != null) {
					mPresenter.refresh();
				}
			}
		});
	}
	
	@Override
	public void showFailedView(String errorMsg) {
		showNetErrorViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissErrorViews();
				if (mPresenter != null) {
					mPresenter.refresh();
				}
			}
		});
	}
	
	@Override
	public void toastErrorMessage(String errorMessage) {
		// An empty or null message is replaced by the helper's text for error code 0.
		MessageUtil.showShortToast(PrescriptionListActivity.this, TextUtils.isEmpty(errorMessage)?ErrorMessageHelper.getErrorMessage(this, 0):errorMessage);
	}

	@Override
	public void showDoctorOfflinePop() {
		ConsultPopUtils.showDoctorOffline(this, new ISingleBtnClickListener() {
			
			@Override
			public void doPositiveClick() {
				startActivity(ConsultIntentFactory.createConsultIntent(PrescriptionListActivity.this, 1));
				finish();
			}
		});
	}
	
	@Override
	public void navigateToImPage(long doctorId, int docType) {
		// Opens the chat page for the doctor with an empty third argument and 0 as the last one.
		startActivity(ConsultIntentFactory.createImIntent(this, doctorId, "", docType, 0));
	}
	
	@Override
	public void finishPage() {
		finish();
	}
	
	@Override
	public void updateListView(List<Api_EP_EPrescriptionInfo> data,PullToRefreshBase.Mode mode) {
		// A null or empty page becomes an empty list so the refresh header is still closed and the
		// mode still updated below.
		if(data == null || data.isEmpty()){
			data = new ArrayList<Api_EP_EPrescriptionInfo>();
		}
		if(mAdapter == null){
			mAdapter = new PrescriptionAdapter(this);
			mPrescriptionList.setAdapter(mAdapter);
		}
		mAdapter.getData().addAll(data);
		mAdapter.notifyDataSetChanged();
		// Must run even when nothing was added, otherwise the pull header stays in its loading
		// state.
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setMode(mode);
	}
	
	@Override
	public void clearAdapter() {
		// No adapter means nothing was shown yet, so there is nothing to clear.
		if(mAdapter != null){
			mAdapter.clearItems();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing and nulling the presenter makes every later "mPresenter != null" check skip,
		// so late UI callbacks do nothing.
		if(mPresenter != null){
			mPresenter.release();
			mPresenter = null;
		}
	}

	/**
	 * Card adapter over the prescriptions stored in the base adapter's mData list.
	 */
	public class PrescriptionAdapter extends AkBaseAdapter<Api_EP_EPrescriptionInfo>{
		
		public PrescriptionAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PrescriptionViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(PrescriptionListActivity.this).inflate(R.layout.list_item_prescription_info, null);
				holder = new PrescriptionViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (PrescriptionViewHolder) convertView.getTag();
			}
			
			Api_EP_EPrescriptionInfo data = mData.get(position);
			if(data != null){
				holder.tvPrescriptionId.setText(getString(R.string.prescription_text_id,String.valueOf(data.id)));
				// Shows the prescribe time as a date only, in year/month/day order.
				holder.tvPrescriptionTime.setText(DateUtil.getRequestDate(data.prescribeTime,"yyyy/MM/dd"));
				Api_EP_ExtData extData = null;
				// extData is a JSON string; a parse failure is swallowed and leaves extData null,
				// so each extension field below falls back to "无".
				try {
					extData = JSON.parseObject(data.extData, Api_EP_ExtData.class);
				} catch (Exception e) {
				}
				
				holder.patientName.setText((extData == null || TextUtils.isEmpty(extData.patientName)) ? "无" : extData.patientName);
				
				// Joins department, doctor and title with spaces, e.g. "A", "B", "C" gives "A B
				// C"; with an empty title it gives "A B " and with all empty "无".
				StringBuilder docInfo = new StringBuilder("");
				if(extData != null){
					if (!TextUtils.isEmpty(extData.deptName)) {
						docInfo.append(extData.deptName.concat(" "));
					}

					if (!TextUtils.isEmpty(extData.doctorName)) {
						docInfo.append(extData.doctorName.concat(" "));
					}

					if (!TextUtils.isEmpty(extData.jobTitle)) {
						docInfo.append(extData.jobTitle);
					}
				}
				holder.tvDoctorInfo.setText(TextUtils.isEmpty(docInfo.toString()) ? "无" : docInfo.toString());
				holder.tvQuestionDesp.setText((extData == null || TextUtils.isEmpty(extData.mainSuit)) ? "无" : extData.mainSuit);
				
				// Each drug reads name, "(sku)" when present, " x " and the amount, where an
				// amount of 0 or less shows as 1, followed by a full-width comma.
				if(data.prescribeItems != null && !data.prescribeItems.isEmpty())
				{
					StringBuilder drugInfo = new StringBuilder("");
					for (int i = 0; i < data.prescribeItems.size(); i++) {
						Api_EP_PrescribeItemInfo item = data.prescribeItems.get(i);
						if(item != null){
							if(!TextUtils.isEmpty(item.medicineName)){
								drugInfo.append(item.medicineName);
							}
							if(!TextUtils.isEmpty(item.sku)){
								drugInfo.append("(").append(item.sku).append(")");
							}
							// Example: name "M", sku "S", amount 0 gives "M(S) x 1，"; the last
							// comma is removed below, so two items give "M(S) x 1，N x 2".
							drugInfo.append(" x ").append(item.amount > 0 ? item.amount : 1).append("，");
						}
					}
					
					// If every item was null nothing was appended and the field shows "无" instead
					// of trimming an empty builder.
					holder.tvDrugInfo.setText(drugInfo.length() > 0 ? drugInfo.deleteCharAt(drugInfo.length() -1).toString() : "无");
				}else{
					holder.tvDrugInfo.setText("无");
				}
				// Medical history, allergy, past history and diagnosis each show "无" when empty.
				holder.tvDiseaseInfo.setText(TextUtils.isEmpty(data.HPI) ? "无" : data.HPI);
				holder.tvAllergyInfo.setText(TextUtils.isEmpty(data.HDA) ? "无" :data.HDA);
				holder.tvPastHistory.setText(TextUtils.isEmpty(data.PH) ? "无" :data.PH);
				holder.tvDiagnoseResult.setText(TextUtils.isEmpty(data.diagnosis) ? "无" :data.diagnosis);
				// The listener is replaced on every bind so it works on this row's holder and not
				// the one the recycled view was first bound to.
				holder.ctvShrinkToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Expanding shows the detail table and lets the complaint and drug lines
						// wrap; collapsing hides it and truncates both to one line.
						holder.tlShinkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						holder.tvQuestionDesp.setSingleLine(!isChecked);
						holder.tvDrugInfo.setSingleLine(!isChecked);
					}
				});
				
				// Set after the listener so a recycled row left expanded collapses through the new
				// listener; each rebind starts collapsed.
				holder.ctvShrinkToggle.setChecked(false);
			}
			return convertView;
		}
		
		/**
		 * Caches the card's child views once per inflated row so getView avoids repeated
		 * findViewById lookups.
		 */
		class PrescriptionViewHolder {
			TextView tvPrescriptionId;
			TextView tvPrescriptionTime;
			TextView patientName;
			TextView tvDoctorInfo;
			TextView tvQuestionDesp;
			TextView tvDrugInfo;
			/**
			 * Detail table that the toggle shows or hides.
			 */
			TableLayout tlShinkView;
			TextView tvDiseaseInfo;
			TextView tvAllergyInfo;
			TextView tvPastHistory;
			TextView tvDiagnoseResult;
			ToggleButton ctvShrinkToggle;
			
			public PrescriptionViewHolder(View view) {
				tvPrescriptionId = (TextView) view.findViewById(R.id.tv_prescription_id);
				tvPrescriptionTime = (TextView) view.findViewById(R.id.tv_prescription_time);
				patientName = (TextView) view.findViewById(R.id.tv_patient_name);
				tvDoctorInfo = (TextView) view.findViewById(R.id.tv_doc_info);
				tvQuestionDesp = (TextView) view.findViewById(R.id.tv_question_desp);
				tvDrugInfo = (TextView) view.findViewById(R.id.tv_drug_info);
				tlShinkView = (TableLayout) view.findViewById(R.id.tl_shink_view);
				tvDiseaseInfo = (TextView) view.findViewById(R.id.tv_disease_info);
				tvAllergyInfo = (TextView) view.findViewById(R.id.tv_allergy_info);
				tvPastHistory = (TextView) view.findViewById(R.id.tv_past_history);
				tvDiagnoseResult = (TextView) view.findViewById(R.id.tv_diagnosed_result);
				ctvShrinkToggle = (ToggleButton) view.findViewById(R.id.cb_prescription_shrink_view);
			}
		}
	}
}
