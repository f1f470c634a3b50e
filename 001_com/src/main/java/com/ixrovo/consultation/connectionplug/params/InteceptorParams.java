/*
 * Holds the inputs an interceptor reads: a Context, a choose key, a feature id, a doctor id and an
 * ability mask. Instances are created only through the Builder and the class has no setters, so
 * values are fixed once built.
 */
package com.ixrovo.consultation.connectionplug.params;

import android.content.Context;

public class InteceptorParams implements IConsultParams{
    private Context context;
    private String chooseKey;//选择关键字
    private int chooseFeature;//功能id
    private long doctorId;//医生id
    private int consultAblitityMask;//能力id

    public Context getContext() {
        return context;
    }

    public String getChooseKey() {
        return chooseKey;
    }

    public int getChooseFeature() {
        return chooseFeature;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public int getConsultAblitityMask() {
        return consultAblitityMask;
    }

    /**
     * Private; copies each Builder field once, so later Builder calls do not affect an instance
     * already built.
     */
    private InteceptorParams(Builder builder) {
        context = builder.context;
        chooseKey = builder.chooseKey;
        chooseFeature = builder.chooseFeature;
        doctorId = builder.doctorId;
        consultAblitityMask = builder.consultAblitityMask;
    }

    /**
     * Unset fields stay at Java defaults, null for context and chooseKey and 0 for the numbers;
     * setters chain by returning this, and the last call for a field wins.
     */
    public static final class Builder {
        private Context context;
        private String chooseKey;
        private int chooseFeature;
        private long doctorId;
        private int consultAblitityMask;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder chooseKey(String chooseKey) {
            this.chooseKey = chooseKey;
            return this;
        }

        public Builder chooseFeature(int chooseFeature) {
            this.chooseFeature = chooseFeature;
            return this;
        }

        public Builder doctorId(long doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public Builder consultAblitityMask(int consultAblitityMask) {
            this.consultAblitityMask = consultAblitityMask;
            return this;
        }

        /**
         * Returns a new instance on every call, so one Builder can produce several independent
         * InteceptorParams.
         */
        public InteceptorParams build() {
            return new InteceptorParams(this);
        }
    }
}
