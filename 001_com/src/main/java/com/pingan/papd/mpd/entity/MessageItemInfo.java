/*
 * Plain field holder for a doctor's id, name, binding state, bindable flag and config text.
 */
package com.pingan.papd.mpd.entity;

public class MessageItemInfo {

    public long doctorId;
    public String doctorName;
    public boolean isBind;
    public boolean bindable;// 是否允许绑定:
    public String doctorConfig;

}
