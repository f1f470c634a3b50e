/*
 * A drug item paired with its matched advert data, its booth response, and a flag for data fetched
 * from the network.
 */
package com.pingan.papd.search.entity;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.io.Serializable;

public class WrapperAdsData4Drug implements Serializable {

	public Api_SKYDIVE_Item srcData;
	public ADNewModel.Api_ADROUTER_AdMatched adMatched;
	public boolean isDataFromNet;
	public Api_SKYDIVE_AdNativeResponseBooth responseBooth;
}
