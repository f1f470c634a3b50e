/*
 * Wraps a consulting context and a service-check result and adds null-safe accessors. Each getter
 * returns null, or 0 for the service type, when the part it reads is missing, instead of throwing.
 * doctorId and consultFeatures are extra values supplied alongside. getDoctorId falls back to the
 * extra doctorId when there is no doctor info, whereas getConsultFeatures reads only the service
 * check and the extra features come from getExtraConsultFeatures. isIntegralLack turns one
 * service-check error code into a flag.
 */
package com.pingan.consultation.model;

import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.entity.ServiceCheck;

import java.io.Serializable;

public class ConsultingContextModel implements Serializable {
    /**
     * Changing this fixed id makes instances that were serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4759453882192470922L;
    /**
     * 咨询信息
     */
    public ConsultingContextV2 consultingContext;
    /**
     * 检查信息
     */
    public ServiceCheck serviceCheck;
    /**
     * 额外传入的医生ID，doctorInfo为空时使用
     */
    public long doctorId;
    /**
     * 额外传入的consultFeatures
     */
    public ConsultFeatures consultFeatures;

    public ConsultFeatures getExtraConsultFeatures() {
        return consultFeatures ;
    }

    /**
     * 获取consultFeatures
     *
     * @return
     */
    public ConsultFeatures getConsultFeatures() {
        return serviceCheck == null ? null : serviceCheck.consultFeatures;
    }

    /**
     * 获取服务类型
     *
     * @return
     */
    public int getServiceType() {
        // Returns 0 when either serviceCheck or its consultFeatures is null.
        return getConsultFeatures() == null ? 0 : getConsultFeatures().serviceType;
    }

    /**
     * 获取余额检查结果
     *
     * @return
     */
    public CheckUserBalanceResult getCheckUserBlanceResult() {
        return serviceCheck == null ? null : serviceCheck.checkUserBalanceResult;
    }

    /**
     * 获取商品信息
     *
     * @return
     */
    public ItemInfo getItemInfo() {
        return serviceCheck == null ? null : serviceCheck.itemInfo;
    }

    public long getExtraDoctorId() {
        return doctorId;
    }


    /**
     * 获取咨询信息
     *
     * @return
     */
    public ConsultingInfo getConsultingInfo() {
        return consultingContext == null ? null : consultingContext.consultingInfo;
    }

    /**
     * 获取已存在的咨询信息
     *
     * @return
     */
    public ConsultingInfo getExistingConsultingInfo() {
        return consultingContext == null ? null : consultingContext.existConsultingInfo;
    }

    /**
     * 获取医生详情
     *
     * @return
     */
    public DoctorInfo getDoctorInfo() {
        return consultingContext == null ? null : consultingContext.doctorInfo;
    }

    /**
     * 获取医生ID
     *
     * @return
     */
    public long getDoctorId() {
        // Example: with no consulting context and an extra doctorId of 12, this returns 12. With
        // doctorInfo.doctorId set to 34, it returns 34 even though the extra id is 12.
        return getDoctorInfo() == null ? doctorId : getDoctorInfo().doctorId;
    }

    /**
     * 获取已存在的医生详情
     *
     * @return
     */
    public DoctorInfo getExistingDoctorInfo() {
        return consultingContext == null ? null : consultingContext.existingDoctorInfo;
    }

    /**
     * 服务检查返回errorcode 6000200时视为积分不足
     *
     * @return
     */
    public boolean isIntegralLack() {
        BaseResult baseResult = (serviceCheck == null ? null : serviceCheck.baseResult);
        // Only an exact match of the error code counts. A null serviceCheck or a null baseResult
        // returns false.
        if (baseResult != null && baseResult.errorCode == 6000200l) {
            return true;
        }

        return false;
    }
}
