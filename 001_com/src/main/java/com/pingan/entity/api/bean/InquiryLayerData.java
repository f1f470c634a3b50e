package com.pingan.entity.api.bean;

import com.pingan.api.model.entity.DoctorInfo;

import java.util.List;

/**
 * One layer of the video-consult home: a tag and the doctors shown under it.
 */
public class InquiryLayerData {
    public TagInfo tagInfo;
    public List<DoctorInfo> doctors;
}
