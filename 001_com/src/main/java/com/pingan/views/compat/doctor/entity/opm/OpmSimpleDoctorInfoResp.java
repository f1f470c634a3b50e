/*
 * Serializable doctor-card payload that DoctorWidgetDelegateImpl.updateUI renders, holding the
 * doctor summary, display tags and a module title with its link.
 */
package com.pingan.views.compat.doctor.entity.opm;

import java.io.Serializable;
import java.util.List;

public class OpmSimpleDoctorInfoResp implements Serializable {
    public OpmSimpleDoctorInfo opmSimpleDoctorInfo;
    /**
     * Each non-empty entry becomes one clickable chip, as long as it fits the screen width.
     */
    public List<String> optTags;
    public String schemeUrl;  //跳转线下预约地址

    public String title;  //模板标题，如 预约门诊
    public String titleUrl;  //标题跳转url
}
