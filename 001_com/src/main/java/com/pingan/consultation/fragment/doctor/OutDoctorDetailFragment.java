/*
 * Detail page for an external doctor that uses its own layout with pull-to-refresh turned off. A
 * refresh requests the doctor by id. showDoctorInfo then fills in the number, avatar, name,
 * department, hospital, specialty and introduction, and reveals the content. The bottom button's
 * label depends on whether the current context's external consulting info is marked bound. Its
 * clicks go to a listener holding this fragment, which can open the question page or call
 * bindExternalDoctor. bindExternalDoctor shows a loading state and sends the bind request unless a
 * bind is already in progress.
 */
package com.pingan.consultation.fragment.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ExternalConsultingInfo;
import com.pingan.consultation.R;
import com.pingan.consultation.constants.ConsultConstants;
import com.pingan.consultation.activity.QuestionOutActivity;
import com.pingan.papd.ui.views.DoctorTextView;
import com.pingan.views.pulltorefresh.PullMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部医生详情页
 */
@Deprecated
public class OutDoctorDetailFragment extends BaseDoctorDetailFragment {

    private Button bottomButton;
    private List<ConsulteEvaluaInfo> consultEvaluaInfos;
    
    public static OutDoctorDetailFragment newInstance(ConsultingContext consultingContext,
            boolean fromUserCollect) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context", consultingContext);
        // The flag is autoboxed to a Boolean, which getBoolean in isFromUserCollect reads back;
        // missing arguments or a missing key yield false.
        bundle.putSerializable("from_user_collect", fromUserCollect);

        OutDoctorDetailFragment fragment = new OutDoctorDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_out_doctor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Pull-to-refresh is disabled after the views exist, so data comes only from refreshData
        // calls.
        setPullMode(PullMode.DISABLED);
    }

    @Override
    public void refreshData() {
        requestDoctor(getDoctorId());
        // Makes sure the list is non-null after a refresh; an existing list is kept as it is, not
        // cleared.
        consultEvaluaInfos = consultEvaluaInfos == null ? new ArrayList<ConsulteEvaluaInfo>()
                : consultEvaluaInfos;
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    protected void showDoctorInfo(DoctorInfo doctorInfo) {
        // Nothing is shown when the doctor info or the content view is null, and the content stays
        // hidden.
        if (null != doctorInfo && null != this.contentView) {
            TextView codeTxt = (TextView) (contentView == null ? null : contentView
            		.findViewById(R.id.tv_doctor_number));
            if (null != codeTxt) {
            	// The doctor code is inserted into the number template through String.format.
            	codeTxt.setText(String.format(getString(R.string.text_doc_number),
            			doctorInfo.doctorCode));
            }
            setAvatar(doctorInfo.imgUrl);
            setName(doctorInfo.name);
            setDeptAndPosition(doctorInfo.deptName,doctorInfo.position);
            setHospital(doctorInfo.hospital);
            setGoodField(doctorInfo.goodField);
            setIntroduction(doctorInfo.introduction);
            showContent(true);
            // Refreshes the button after the info is shown, so its label matches the current
            // binding state.
            updateBottomButton();
        }
    }

    @Override
    protected void setIntroduction(String intro) {
        super.setIntroduction(intro);
        // The cast assumes the introduction view in this layout is a DoctorTextView.
        DoctorTextView textView = (DoctorTextView)contentView.findViewById(R.id.dtv_introduce);
        textView.setAllOrSingleLine(false);// 强制多行显示
    }

    @Override
    protected void addBottomButton(LinearLayout bottomLayout) {
        if (null == bottomLayout) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.out_doctor_detail_bottom_btn, bottomLayout, true);
        // Because inflate attaches to bottomLayout, the button is looked up inside the whole
        // bottom layout.
        bottomButton = (Button) (view == null ? null : view.findViewById(R.id.btn));
        // updateBottomButton is also called from showDoctorInfo, so the label is set whichever of
        // the two runs first. Each call installs a new listener in place of the old one.
        updateBottomButton();
    }

    private void updateBottomButton() {
        if (null != bottomButton) {
            // For example, a bound doctor gets the go-leave-chat label, while an unbound doctor or
            // missing external info gets the check label.
            bottomButton.setText(getString(isBound() ? R.string.go_leave_chat_txt
                    : R.string.text_doc_check));
            OutDoctorButtonClickListener clickListener = new OutDoctorButtonClickListener(
            		OutDoctorDetailFragment.this);
            bottomButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 进入留言页面
     */
    public void openQuestionPage() {
        // 跳转到留言界面
        startActivity(QuestionOutActivity.createIntent(getActivity(), getConsultingContext(),
                ConsultConstants.QUESTION_OUT_SOURCE, getExternalConsultingInfo(),
                getCurrentConsultingContext().extendText, isFromUserCollect()));
    }

    /**
     * 是否已绑定 外部医生
     */
    protected boolean isBound() {
        ExternalConsultingInfo externalConsultingInfo = getExternalConsultingInfo();
        // Missing external consulting info counts as not bound.
        return externalConsultingInfo == null ? false : externalConsultingInfo.isBound;
    }

    protected ExternalConsultingInfo getExternalConsultingInfo() {
        // Reads from getCurrentConsultingContext, not from the argument context that
        // getConsultingContext returns.
        ConsultingContext consultingContext = this.getCurrentConsultingContext();
        return consultingContext == null ? null : consultingContext.externalConsultingInfo;
    }

    protected boolean isFromUserCollect() {
        // Returns false when the fragment has no arguments.
        return getArguments() != null ? getArguments().getBoolean(
                "from_user_collect", false) : false;
    }

    /**
     * 绑定医生
     * 
     * @param doctorId
     */
    public void bindExternalDoctor(long doctorId) {
        // While a bind is in progress the call does nothing, so repeated taps do not send
        // duplicate requests.
        if (!isBindingInProgress()) {
            showLoading("");
            // The boolean and numeric arguments are fixed values. The result is handled by
            // BindExternalDoctorCallback, which holds this fragment.
            NetManager.getInstance(getActivity()).doBindExternalDoctor(doctorId, false, 0,
                    new BindExternalDoctorCallback(this));
        }
    }
}
