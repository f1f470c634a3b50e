/*
 * Detail page for a family doctor. The factory stores the consulting context in the arguments.
 * After the activity is created, the views are built and the presenter, if set, loads data for
 * that context. A refresh repeats the presenter load, requests the doctor by id and updates the
 * views. For card users the bottom area shows a tip text and hides the action button; for other
 * users the bottom area is left unchanged.
 */
package com.pingan.consultation.fragment.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.R;

/**
 * 家庭医生详情页
 */
@Deprecated
public class FamilyDoctorDetailFragment extends BaseDoctorDetailFragment {

	private Button bottomButton;
	
	public static String TAG = FamilyDoctorDetailFragment.class.getSimpleName();

	public static FamilyDoctorDetailFragment newInstance(ConsultingContext consultingContext) {
		Bundle bundle = new Bundle();
		// The context is stored as a Serializable under this key, the same key
		// OutDoctorDetailFragment uses.
		bundle.putSerializable("consulting_context", consultingContext);
		FamilyDoctorDetailFragment fragment = new FamilyDoctorDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// The presenter load is skipped when no presenter is set, but initViews still runs.
		if(null != presenter) {
			presenter.loadData(getConsultingContext());
		}
	}

	@Override
	public void refreshData() {
		// 从网络请求数据，并更新控件
		if(null != presenter) {
			presenter.loadData(getConsultingContext());
		}
		// The doctor request and the view update run even when there is no presenter.
		requestDoctor(getDoctorId());
		updateViews();
	}

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void onDataEmpty() {
    }
    
    private boolean isCardUser() {
		return SharedPreferenceUtil.isCardUser(getActivity());
	}

    @Override
    public void onTitleChanged(String title) {
    }
    
    @Override
    protected void addBottomButton(LinearLayout bottomLayout) {
    	if (null == bottomLayout) {
			return;
		}
    	// Users who are not card users get nothing here, and the layout keeps whatever visibility
    	// it already had.
    	if (isCardUser()) {
    		bottomLayout.setVisibility(View.VISIBLE);
    		// With attachToRoot set to true, inflate returns bottomLayout itself, so the lookups
    		// below search the whole bottom layout.
    		View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_detail_bottom_btn,
    				bottomLayout, true);
    		TextView tipText = (TextView) view.findViewById(R.id.tv_tip);
    		if (null != tipText) {
    			tipText.setVisibility(View.VISIBLE);
    			tipText.setTextColor(getResources().getColor(R.color.text_blue));//设置文字颜色
    			// The single-argument setTextSize uses scaled pixel units, so this value is 16sp.
    			tipText.setTextSize(16);//设置文字大小
    			tipText.setText(getString(R.string.card_family_doctor_change));
    		}
    		bottomButton = (Button) view.findViewById(R.id.btn);
    		if (null != bottomButton) {
    			// The button is hidden, so only the tip text is visible to card users.
    			bottomButton.setVisibility(View.GONE);
    		}
		}
	}
}
