/*
 * Styles the bottom bar for the grassroots doctor service by the user's card status. newInstance
 * stores the consulting context model as an argument. updateBottomView2 changes the bar only for
 * card users, giving it an orange background and a change-doctor tip and hiding the original
 * price.
 */
package com.pingan.consultation.fragment.doctor.other;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocBottomFragment;
import com.pingan.consultation.model.ConsultingContextModel;

/**
 * <p>
 * 基层医生服务底部
 */
public class FamilyBottomFragment extends BaseDocBottomFragment {

    /**
     * 获取一个FamilyBottomFragment
     */
    public static FamilyBottomFragment newInstance(ConsultingContextModel consultingContextModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context_model", consultingContextModel);
        FamilyBottomFragment familyBottomFragment = new FamilyBottomFragment();
        familyBottomFragment.setArguments(bundle);
        return familyBottomFragment;
    }

    @Override
    public void updateBottomView2() {
        // Non-card users get no change from this method.
        if (isCardUser()) {
            setRootBackgroundColor(R.color.bottom_bg_orange);
            showChangeDoctorTip(R.drawable.icon_th, getString(R.string.card_family_doctor_change));
            hideOriginPrice();
        }
    }

    private boolean isCardUser() {
        // The card flag is read again on each call and is not kept in a field.
        return SharedPreferenceUtil.isCardUser(getActivity());
    }
}
