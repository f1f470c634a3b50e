package com.pingan.shopmall.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfoList;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorOnlyId;
import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.shopmall.util.ApiPresenter;

import java.util.ArrayList;

/**
 * Loads what the order screens show and posts it through the screen's ApiPresenter:
 * MSG_DOCTOR_INFO with the FamousDoctorInfo, MSG_DOCTOR_INFO_ERROR with the error text.
 */
public class OrderPresenter implements OnResponseListener<FamousDoctorInfoList> {
    public static final int MSG_DOCTOR_INFO = 202;
    public static final int MSG_DOCTOR_INFO_ERROR = 203;

    private final Context context;
    private final ApiPresenter presenter;
    private long itemId;

    public OrderPresenter(Context context, ApiPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * The doctor doctorId on sale under itemId, with skuId as the chosen time.
     */
    public void loadDoctorInfo(long itemId, long doctorId, long skuId) {
        this.itemId = itemId;
        FamousDoctorOnlyId onlyId = new FamousDoctorOnlyId();
        onlyId.doctorId = doctorId;
        onlyId.selectedSkuIds = new long[]{skuId};
        FamousDoctorQuery query = new FamousDoctorQuery();
        query.famousDoctorOnlyIds = new ArrayList<FamousDoctorOnlyId>();
        query.famousDoctorOnlyIds.add(onlyId);
        NetManager.getInstance(context).doGetMoreFamousDoctors(query, this);
    }

    @Override
    public void onComplete(boolean isSuccess, FamousDoctorInfoList list, int code, String msg) {
        if (!isSuccess) {
            presenter.sendMessage(MSG_DOCTOR_INFO_ERROR, msg);
            return;
        }
        FamousDoctorInfo found = null;
        if (list != null && list.value != null) {
            for (FamousDoctorInfo info : list.value) {
                if (info != null && info.itemInfo != null && info.itemInfo.itemId == itemId) {
                    found = info;
                    break;
                }
            }
        }
        presenter.sendMessage(MSG_DOCTOR_INFO, found);
    }

    @Override
    public void onInernError(int code, String msg) {
        presenter.sendMessage(MSG_DOCTOR_INFO_ERROR, msg);
    }
}
