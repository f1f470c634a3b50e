/*
 * Data for an ad row: its keywords, the matched ad, and a flag telling whether an ad exists.
 */
package com.pingan.papd.search.headfootview;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.List;

public class AdsViewEntry {
    public List<String> keywords;
    public ADNewModel.Api_ADROUTER_AdMatched adMatched;
    public  boolean hasAd;
    public AdsViewEntry(){

    }
}
