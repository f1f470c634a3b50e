package com.pingan.api.model.entity;

import com.pingan.entity.api.bean.DoctorItem;

/**
 * A doctor of the video-consult doctor lists, under the name the list adapters import.
 */
public class DoctorInfo extends DoctorItem {
}
