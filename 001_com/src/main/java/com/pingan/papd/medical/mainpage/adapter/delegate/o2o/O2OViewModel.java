/*
 * Loads city information for the user's current location and publishes it through the inherited
 * liveData. Each request carries the "bd09ll" tag and the location read from LocationUtil. A
 * successful response has its name shortened before the base class handles it, and a failed load
 * posts VCityInfoGW.EMPTY instead.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.o2o;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.AbsSingleDynmicViewModel;
import com.pingan.papd.medical.mainpage.adapter.delegate.bdv.SingleDataLoader;
import com.pingan.papd.medical.mainpage.entity.api.req.O2OReq;
import com.pingan.papd.medical.mainpage.ventity.VCityInfoGW;
import com.pingan.utils.LocationUtil;

public class O2OViewModel extends AbsSingleDynmicViewModel {
    private LocationUtil location;

    public O2OViewModel(Context context) {
        super(context);
        location =  new LocationUtil(context);
    }

    @Override
    protected SingleDataLoader createLoader() {
        return createDataLoader();
    }

    protected O2ODataLoader createDataLoader() {
        return new O2ODataLoader(context);
    }

    @Override
    protected Object createRequestParams() {
        return new O2OReq("bd09ll", location.getLocation(context));
    }

    @Override
    protected void onDataLoaded(Object respData) {
        // The response is cast without a check, so any payload other than VCityInfoGW fails here
        // with a ClassCastException.
        updateCityInfo((VCityInfoGW) respData);
    }
    
    protected void updateCityInfo(VCityInfoGW info) {
        info.name = abbreviateName(info.name);
        super.onDataLoaded(info);
    }

    private String abbreviateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A name longer than five characters keeps its first four characters plus an ellipsis, so
        // "ABCDEF" becomes "ABCD...", while a five-character name is returned unchanged.
        if (name.length() > 5) {
            return name.substring(0, 4) + "...";
        }
        return name;
    }

    @Override
    protected void onLoadError() {
        liveData.postValue(VCityInfoGW.EMPTY);
    }
}
