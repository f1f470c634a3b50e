/*
 * Serializable wrapper around a single DoctorDetail held in doctorInfo.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class DoctorDetailResult implements Serializable {
    public DoctorDetail doctorInfo;
}
