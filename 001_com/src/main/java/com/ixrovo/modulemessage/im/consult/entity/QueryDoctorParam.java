/*
 * Query parameters for the doctor-info call, set through the nested Builder; the class has no
 * getters, and its values reach the server through JSON serialization in FurureDoctorApi.
 */
package com.ixrovo.modulemessage.im.consult.entity;

public class QueryDoctorParam {

    private long doctorId;
    private String serveFrom;

    private QueryDoctorParam(Builder builder) {
        doctorId = builder.doctorId;
        serveFrom = builder.serveFrom;
    }

    public static final class Builder {
        private long doctorId;
        private String serveFrom;

        public Builder() {
        }

        public Builder doctorId(long doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public Builder serveFrom(String serveFrom) {
            this.serveFrom = serveFrom;
            return this;
        }

        /**
         * Fields never set keep their defaults: doctorId 0 and serveFrom null.
         */
        public QueryDoctorParam build() {
            return new QueryDoctorParam(this);
        }
    }
}
