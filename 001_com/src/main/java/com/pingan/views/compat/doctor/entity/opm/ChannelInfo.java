package com.pingan.views.compat.doctor.entity.opm;

import java.io.Serializable;

/**
 * 渠道信息
 */
public class ChannelInfo implements Serializable {
    /**
     * All fields are plain strings and any may be null.
     */
    public String channel;  //渠道编码
    public String title;  //渠道名称
    public String source;  //渠道来源
    public String checksum;  //校验位
    public String artifact;  //apk文件名
}
