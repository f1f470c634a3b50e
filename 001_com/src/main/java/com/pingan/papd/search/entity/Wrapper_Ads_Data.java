/*
 * An info or video entity paired with matched advert data, a booth response and a network flag;
 * same layout as WrapperAdsData4Drug.
 */
package com.pingan.papd.search.entity;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.io.Serializable;

public class Wrapper_Ads_Data implements Serializable {

    public Api_SKYDIVE_InfoAndVideoEntity infoAndVideoEntity;
    public ADNewModel.Api_ADROUTER_AdMatched adMatched;
    public boolean isDataFromNet;
    public Api_SKYDIVE_AdNativeResponseBooth responseBooth;
}
