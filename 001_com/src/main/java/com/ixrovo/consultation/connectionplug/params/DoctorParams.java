/*
 * Bundles what is needed to enter a doctor hall: the entry page, navigation direction, an Android
 * Context, doctor and service identifiers and JSON strings for consultation features and chief
 * complaint. Values are gathered in the nested Builder and copied into a new instance by build()
 * through the private constructor. After that, every field can still be replaced through its
 * setter. The instance keeps a strong reference to the Context it was given, so holding a
 * DoctorParams longer than that Context's owner keeps the Context reachable.
 */
package com.ixrovo.consultation.connectionplug.params;

import android.content.Context;

import com.ixrovo.consultation.connectionplug.navigator.NavigateType;
import com.ixrovo.consultation.connectionplug.navigator.doctor.FromPage;

/**
 * 进入医生大厅需要的参数
 */
public class DoctorParams implements IConsultParams{

    /**
     * fromPage and navigateType stay null until set; FromPage.getFromPage returns null for an
     * unknown code, so a value taken from it can also leave this null.
     */
    private FromPage fromPage;
    private NavigateType navigateType;
    private Context ctx;
    private long doctorId;
    private int serviceType;
    private String consultFeaturesJson;
    private String chiefComplaintParamJson;
    private String chiefComplaintExtendParam;
    /**
     * 端外绑定渠道来源信息
     */
    private int sourceCodeForExternalBind;

    /**
     * Private, so Builder.build() is the only way to create one; it copies each field once and
     * keeps no link to the Builder.
     */
    private DoctorParams(Builder builder) {
        fromPage = builder.fromPage;
        navigateType = builder.navigateType;
        ctx = builder.ctx;
        doctorId = builder.doctorId;
        serviceType = builder.serviceType;
        consultFeaturesJson = builder.consultFeaturesJson;
        chiefComplaintParamJson = builder.chiefComplaintParamJson;
        chiefComplaintExtendParam = builder.chiefComplaintExtendParam;
        sourceCodeForExternalBind = builder.sourceCodeForExternalBind;
    }

    public  FromPage getFromPage() {
        return fromPage;
    }

    /**
     * Unlike the Builder, setters change this instance in place, so a DoctorParams shared between
     * components reflects later changes everywhere it is held.
     */
    public void setFromPage(FromPage fromPage) {
        this.fromPage = fromPage;
    }

    public NavigateType getNavigateType() {
        return navigateType;
    }

    public void setNavigateType(NavigateType navigateType) {
        this.navigateType = navigateType;
    }

    public Context getCtx() {
        return ctx;
    }

    /**
     * Replacing ctx swaps the Context later returned by getCtx; null is stored as it is.
     */
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getConsultFeaturesJson() {
        return consultFeaturesJson;
    }

    public void setConsultFeaturesJson(String consultFeaturesJson) {
        this.consultFeaturesJson = consultFeaturesJson;
    }

    public String getChiefComplaintParamJson() {
        return chiefComplaintParamJson;
    }

    public void setChiefComplaintParamJson(String chiefComplaintParamJson) {
        this.chiefComplaintParamJson = chiefComplaintParamJson;
    }

    public String getChiefComplaintExtendParam() {
        return chiefComplaintExtendParam;
    }

    public void setChiefComplaintExtendParam(String chiefComplaintExtendParam) {
        this.chiefComplaintExtendParam = chiefComplaintExtendParam;
    }

    public int getSourceCodeForExternalBind() {
        return sourceCodeForExternalBind;
    }

    public void setSourceCodeForExternalBind(int sourceCodeForExternalBind) {
        this.sourceCodeForExternalBind = sourceCodeForExternalBind;
    }

    /**
     * Includes ctx through the Context's own toString and quotes the JSON strings, so a null
     * string prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "DoctorParams{" +
                "fromPage=" + fromPage +
                ", navigateType=" + navigateType +
                ", ctx=" + ctx +
                ", doctorId=" + doctorId +
                ", serviceType=" + serviceType +
                ", consultFeaturesJson='" + consultFeaturesJson + '\'' +
                ", chiefComplaintParamJson='" + chiefComplaintParamJson + '\'' +
                ", chiefComplaintExtendParam='" + chiefComplaintExtendParam + '\'' +
                ", sourceCodeForExternalBind=" + sourceCodeForExternalBind +
                '}';
    }

    /**
     * Fields start at Java defaults, null for objects and 0 for numbers, and each setter returns
     * this so calls chain; a setter called twice keeps the last value, and build() may be called
     * repeatedly for independent instances.
     */
    public static final class Builder {
        private FromPage fromPage;
        private NavigateType navigateType;
        private Context ctx;
        private long doctorId;
        private int serviceType;
        private String consultFeaturesJson;
        private String chiefComplaintParamJson;
        private String chiefComplaintExtendParam;
        private int sourceCodeForExternalBind;

        public Builder() {
        }

        public Builder fromPage(FromPage fromPage) {
            this.fromPage = fromPage;
            return this;
        }


        public Builder navigateType(NavigateType navigateType) {
            this.navigateType = navigateType;
            return this;
        }


        public Builder ctx(Context ctx) {
            this.ctx = ctx;
            return this;
        }

        public Builder doctorId(long doctorId) {
            this.doctorId = doctorId;
            return this;
        }


        public Builder serviceType(int serviceType) {
            this.serviceType = serviceType;
            return this;
        }


        public Builder consultFeaturesJson(String consultFeaturesJson) {
            this.consultFeaturesJson = consultFeaturesJson;
            return this;
        }


        public Builder chiefComplaintParamJson(String chiefComplaintParamJson) {
            this.chiefComplaintParamJson = chiefComplaintParamJson;
            return this;
        }


        public Builder chiefComplaintExtendParam(String chiefComplaintExtendParam) {
            this.chiefComplaintExtendParam = chiefComplaintExtendParam;
            return this;
        }


        public Builder sourceCodeForExternalBind(int sourceCodeForExternalBind) {
            this.sourceCodeForExternalBind = sourceCodeForExternalBind;
            return this;
        }

        /**
         * For example new Builder().doctorId(7).serviceType(2).build() yields doctorId 7,
         * serviceType 2, sourceCodeForExternalBind 0, and null fromPage, navigateType, ctx and
         * JSON fields.
         */
        public DoctorParams build() {
            return new DoctorParams(this);
        }
    }
}
