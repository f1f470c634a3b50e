/*
 * Response holder carrying one list of personal doctor records.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class MessageListResp {

    public List<PersonalDoctorInfo> doctorInfoList;
}
