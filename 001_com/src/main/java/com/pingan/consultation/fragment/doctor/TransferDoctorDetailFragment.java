/*
 * Shows the bottom bar of a doctor detail page that is opened for a transfer, with a single agree
 * button. newInstance stores both the consulting context and the transferred case's order item id
 * in the arguments. inflateBottom inflates the button and binds it once from the parsed consulting
 * status. On click, agreeTransfer sends that order item id, the context's item id and the doctor
 * id to NetManager, and on success opens the consult screen for the same doctor.
 */
package com.pingan.consultation.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.listener.AbstractNetCallback;
import com.pingan.consultation.R;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.helper.ConsultIntentFactory;

/**
 * 转诊医生详情Fragment
 */
@Deprecated
public class TransferDoctorDetailFragment extends BaseDoctorDetailFragment {

    private Button agreeButton;

    private static final String TAG = TransferDoctorDetailFragment.class.getSimpleName();
    private TextView tipText;

    /**
     * 创建转诊医生详情页面对象
     *
     * @param context          医生信息数据的上下文Context,
     * @param serviceOrderItemId 被转诊的问诊的个案ID
     * @return {@link TransferDoctorDetailFragment}
     */
    public static TransferDoctorDetailFragment newInstance(ConsultingContext context, long serviceOrderItemId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context", context);
        // Read back by getServiceOrderItemId under the same key.
        bundle.putLong("service_order_item_id", serviceOrderItemId);
        TransferDoctorDetailFragment fragment = new TransferDoctorDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        if (doctorLoader != null) {
            doctorLoader.load(getDoctorId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTip(String message) {

    }

    @Override
    public void onDataError() {
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void refreshBottom() {
        // Reloads and redraws the doctor info but does not rebind agreeButton, so its status
        // binding comes only from inflateBottom.
        if (doctorLoader != null) {
            doctorLoader.load(getDoctorId());
        }
        showDoctorInfo(getDoctorInfo());
        updateViews();
    }

    @Override
    protected void inflateBottom(LinearLayout parent) {
        if (parent == null) return;
        parent.setVisibility(View.VISIBLE);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_detail_bottom_btn, parent, true);
        agreeButton = (Button) root.findViewById(R.id.btn);
        tipText = (TextView) root.findViewById(R.id.tv_tip);
        if (agreeButton != null) {
            agreeButton.setText(R.string.transfer_affirm);
            // Binding happens right after inflation, using whatever consulting info is available
            // at that moment.
            bindAgreeButton();
        }
    }

    private void bindAgreeButton() {
        if (agreeButton == null)return;
        // The order item id is read once and captured by the listener, while the item id and
        // doctor id are read when the button is clicked.
        final long itemId = getServiceOrderItemId();
        ConsultingInfo info =  getConsultingInfo();
        String status = info == null ? "" : info.consultingStatus ;
        // Only the leave-message status disables the button and shows the offline tip; any other
        // status, including an empty one from missing info, makes it clickable.
        switch (ConsultStatus.parse(status)) {
            case STATUS_IN_LEAVE_MSG:
                if (tipText != null) {
                    tipText.setText(R.string.tv_doctor_offline);
                    tipText.setVisibility(View.VISIBLE);
                }
                agreeButton.setBackgroundResource(R.drawable.btn_room_asked);
                agreeButton.setOnClickListener(null);
                break;
            default:
                if (tipText != null) {
                    tipText.setVisibility(View.GONE);
                }
                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeTransfer(itemId,getItemId(),getDoctorId());
                    }
                });
                break;
        }
    }

    /**
     * 同意当前转诊中的问诊
     *
     * @param serviceOrderItemId 被转诊的问诊的个案ID
     * @param itemId 服务项ID
     * @param doctorId 医生ID
     */
    final void agreeTransfer(long serviceOrderItemId,long itemId,long doctorId) {

        // Shows loading before the network call; only the success callback is overridden here.
        showLoading("");

        NetManager.getInstance(getActivity())
                .doTranAgreeTransferTreatment(serviceOrderItemId,itemId,doctorId, new AbstractNetCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // On success, opens the consult screen for this page's doctor, passing a
                        // null name when no doctor info is loaded.
                        DoctorInfo doctorInfo = getDoctorInfo();
                        startConsult(getDoctorId(), doctorInfo == null ? null : doctorInfo.name);
                    }
                });

    }

    /**
     * @return 被转诊的问诊的个案ID
     */
    final long getServiceOrderItemId() {
        // Returns 0 when there are no arguments or the key is absent.
        long itemId = 0;
        if (getArguments() != null) {
            itemId = getArguments().getLong("service_order_item_id", 0);
        }
        return itemId;
    }

    @Override
    protected ItemInfo getItemInfo() {
        // Takes the item info from the consulting context, returning null when the context is
        // missing.
        ConsultingContext context = getConsultingContext();
        return context == null ? null : context.itemInfo;
    }

    final long getItemId() {
        ItemInfo info = getItemInfo();
        // Falls back to 0 when no item info is available; this is the item id sent with the
        // transfer agreement.
        return info == null ? 0 : info.itemId;
    }

    private void startConsult(long doctorId, String doctorName) {
        Intent intent = ConsultIntentFactory.createConsultIntent(getActivity(), doctorId, doctorName, 0, 0); //传递医生ID

        startActivity(intent);
    }

}
