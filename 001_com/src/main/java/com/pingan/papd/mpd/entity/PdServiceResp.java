/*
 * Response holder with a single list of consultation person base records.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class PdServiceResp {
    public List<ConsultPersonBaseInfo> personList;
}
