/*
 * Carries the parameters for opening a chat page, which the navigator and interceptor interfaces
 * receive as ChatParams. The nested Builder collects values through chained setters, and build()
 * copies them into a new instance through the private constructor. newBuilder() goes the other
 * way, seeding a fresh Builder from an existing instance so a modified copy can be made. A few
 * fields stay writable after building through setters, so an instance handed to another component
 * can still change.
 */
package com.ixrovo.consultation.connectionplug.params;

/**
 * Parameters passed to the chat page.
 */
public class ChatParams implements IConsultParams {
    /**
     * Builder fields start at Java defaults: 0 for numbers, false for booleans and null for
     * strings and chargeType, so any value never set reaches ChatParams that way; an unset
     * chargeType is null, not CHARGE_DEFAULT.
     */
    public static final class Builder {
        private long doctorId;
        private String doctorName;
        private String imgUrl;
        private boolean newRobot;
        private int serviceType;
        private int sourceFromMask;
        private boolean isNewer;
        private String consultFeaturesJson;
        private boolean isFromPush;
        private int callId;
        private int scene;
        private String chooseDoctorQueryJson;
        private String chiefComplaintParamJson;
        private String chiefComplaintExtendParamJson;
        private String consultUserInfoJson;
        private ChargeType chargeType;
        private int intentFlag;
        private String extJson;

        public Builder() {
        }

        /**
         * Each setter stores the value and returns the same Builder so calls chain; calling one
         * twice keeps the last value.
         */
        public Builder doctorId(long val) {
            doctorId = val;
            return this;
        }

        public Builder doctorName(String val) {
            doctorName = val;
            return this;
        }

        public Builder imgUrl(String val) {
            imgUrl = val;
            return this;
        }

        public Builder newRobot(boolean val) {
            newRobot = val;
            return this;
        }

        public Builder serviceType(int val) {
            serviceType = val;
            return this;
        }

        public Builder sourceFromMask(int val) {
            sourceFromMask = val;
            return this;
        }

        public Builder isNewer(boolean val) {
            isNewer = val;
            return this;
        }

        public Builder consultFeaturesJson(String val) {
            consultFeaturesJson = val;
            return this;
        }

        public Builder isFromPush(boolean val) {
            isFromPush = val;
            return this;
        }

        public Builder callId(int val) {
            callId = val;
            return this;
        }

        public Builder scene(int val) {
            scene = val;
            return this;
        }

        public Builder chooseDoctorQueryJson(String val) {
            chooseDoctorQueryJson = val;
            return this;
        }

        public Builder chiefComplaintParamJson(String val) {
            chiefComplaintParamJson = val;
            return this;
        }

        public Builder chiefComplaintExtendParamJson(String val) {
            chiefComplaintExtendParamJson = val;
            return this;
        }

        public Builder consultUserInfoJson(String val) {
            consultUserInfoJson = val;
            return this;
        }

        public Builder chargeType(ChargeType val) {
            chargeType = val;
            return this;
        }

        public Builder intentFlag(int val) {
            intentFlag = val;
            return this;
        }

        public Builder withExtJson(String val) {
            extJson = val;
            return this;
        }

        /**
         * Each call returns a separate instance, so one Builder can produce several ChatParams,
         * and later Builder changes do not touch ones already built.
         */
        public ChatParams build() {
            return new ChatParams(this);
        }
    }

    /**
     * Fields mirror the Builder's one for one; the constructor is their only writer apart from the
     * setters below.
     */
    private long doctorId;

    private String doctorName;

    private String imgUrl;

    private boolean newRobot;

    private int serviceType;

    private int sourceFromMask;

    private boolean isNewer;

    private String consultFeaturesJson;

    private boolean isFromPush;

    private int callId;

    private int scene;

    /**
     * json 查询条件
     */
    private String chooseDoctorQueryJson;
    private String chiefComplaintParamJson;
    private String chiefComplaintExtendParamJson;
    private String consultUserInfoJson;
    private ChargeType chargeType;
    private int intentFlag;
    /**
     * 透传扩展字段(json)
     */
    private String extJson;

    /**
     * Getters return the stored values as they are; strings are null when the Builder never set
     * them.
     */
    public long getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isNewRobot() {
        return newRobot;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSourceFromMask() {
        return sourceFromMask;
    }

    public boolean isNewer() {
        return isNewer;
    }

    public String getConsultFeaturesJson() {
        return consultFeaturesJson;
    }

    public boolean isFromPush() {
        return isFromPush;
    }

    public int getCallId() {
        return callId;
    }

    public int getScene() {
        return scene;
    }

    /**
     * These setters change an already built instance in place, so every holder of the same
     * reference sees the new value.
     */
    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getChooseDoctorQueryJson() {
        return chooseDoctorQueryJson;
    }

    public String getChiefComplaintParamJson() {
        return chiefComplaintParamJson;
    }

    public String getChiefComplaintExtendParamJson() {
        return chiefComplaintExtendParamJson;
    }

    public String getConsultUserInfoJson() {
        return consultUserInfoJson;
    }

    /**
     * Among the JSON fields only consultFeaturesJson can be replaced after building; the other
     * JSON strings are fixed once build() runs.
     */
    public void setConsultFeaturesJson(String consultFeaturesJson) {
        this.consultFeaturesJson = consultFeaturesJson;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }

    /**
     * Passing null here clears the flag rather than selecting CHARGE_DEFAULT.
     */
    public void setChargeType(ChargeType chargeType) {
        this.chargeType = chargeType;
    }

    public int getIntentFlag() {
        return intentFlag;
    }

    /**
     * Writes intentFlag, so getIntentFlag returns the value set here.
     */
    public void setIntentTag(int intentTag) {
        this.intentFlag = intentTag;
    }

    /**
     * extJson can be set only through the Builder's withExtJson, since this class has no setter
     * for it.
     */
    public String getExtJson() {
        return extJson;
    }


    /**
     * Copies all eighteen fields into a new Builder; for example
     * params.newBuilder().doctorId(42).build() yields a copy with doctorId 42 and every other
     * field equal, leaving params unchanged. String and enum values are shared by reference, and
     * both types are immutable.
     */
    public Builder newBuilder() {
        return new Builder().doctorId(doctorId).doctorName(doctorName).imgUrl(imgUrl).
                newRobot(newRobot).serviceType(serviceType).sourceFromMask(sourceFromMask).isNewer(isNewer).
                consultFeaturesJson(consultFeaturesJson).isFromPush(isFromPush).callId(callId).scene(scene).
                chooseDoctorQueryJson(chooseDoctorQueryJson).chiefComplaintParamJson(chiefComplaintParamJson).
                chiefComplaintExtendParamJson(chiefComplaintExtendParamJson).consultUserInfoJson(consultUserInfoJson)
                .chargeType(chargeType).intentFlag(intentFlag).withExtJson(extJson);
    }

    /**
     * Private, so instances come only from Builder.build(); it reads the Builder's private fields
     * directly, which a nested class permits.
     */
    private ChatParams(Builder builder) {
        doctorId = builder.doctorId;
        doctorName = builder.doctorName;
        imgUrl = builder.imgUrl;
        newRobot = builder.newRobot;
        serviceType = builder.serviceType;
        sourceFromMask = builder.sourceFromMask;
        isNewer = builder.isNewer;
        consultFeaturesJson = builder.consultFeaturesJson;
        isFromPush = builder.isFromPush;
        callId = builder.callId;
        scene = builder.scene;
        chooseDoctorQueryJson = builder.chooseDoctorQueryJson;
        chiefComplaintParamJson = builder.chiefComplaintParamJson;
        chiefComplaintExtendParamJson = builder.chiefComplaintExtendParamJson;
        consultUserInfoJson = builder.consultUserInfoJson;
        chargeType = builder.chargeType;
        intentFlag = builder.intentFlag;
        extJson = builder.extJson;
    }

    /**
     * Prints fields in declaration order with strings quoted, so a null string shows as 'null';
     * chargeType and intentFlag are not in the output, so read their getters when tracing them.
     */
    @Override
    public String toString() {
        return "ChatParams{" +
                "doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", newRobot=" + newRobot +
                ", serviceType=" + serviceType +
                ", sourceFromMask=" + sourceFromMask +
                ", isNewer=" + isNewer +
                ", consultFeaturesJson='" + consultFeaturesJson + '\'' +
                ", isFromPush=" + isFromPush +
                ", callId=" + callId +
                ", scene=" + scene +
                ", chooseDoctorQueryJson='" + chooseDoctorQueryJson + '\'' +
                ", chiefComplaintParamJson='" + chiefComplaintParamJson + '\'' +
                ", chiefComplaintExtendParamJson='" + chiefComplaintExtendParamJson + '\'' +
                ", consultUserInfoJson='" + consultUserInfoJson + '\'' +
                ", extJson='" + extJson + '\'' +
                '}';
    }
}
