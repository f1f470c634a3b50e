/*
 * Fetches ads for several slot codes in one request, caches the matched ad for each slot and hands
 * it to the callback registered for that slot. A callback registered before the response arrives
 * is stored and called from onSuccess. One registered after loading is called at once with the
 * cached ad.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthHomeAdRequests {
    
    /**
     * Filled only in onSuccess; a slot with no matching ad may map to null.
     */
    private final Map<String, ADNewModel.Api_ADROUTER_AdMatched> matchedAds = new HashMap<>();
    /**
     * Holds one callback per slot; registering again for the same slot before loading replaces the
     * earlier callback.
     */
    private final Map<String, OnHealthHomeAdResultCallback> callbacks = new HashMap<>();
    private final List<String> slotCodes;
    private final ADApiRequest apiRequest;
    
    private boolean loaded = false;
    
    public HealthHomeAdRequests(Context context, String... slotCodes) {
        this.slotCodes = Arrays.asList(slotCodes);
        this.apiRequest = new ADApiRequest(context);
    }
    
    public HealthHomeAdRequests(Context context) {
        this(context, "MP009",
                "MP001",
                "MP025",
                "MP007" /* 悬浮赚钱 */);
    }
    
    public void requestAds() {
        // Clears cached ads and waiting callbacks, so callbacks must be registered after this call
        // to be kept.
        reset();
        
        apiRequest.request(slotCodes, new OnADResultListener() {
            @Override
            public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
                for (String slotCode : slotCodes) {
                    // Empty codes get neither a cache entry nor a callback call.
                    if (TextUtils.isEmpty(slotCode)) {
                        continue;
                    }
                    ADNewModel.Api_ADROUTER_AdMatched ad = ADUtils.filterADData(slotCode, response);
                    matchedAds.put(slotCode, ad);
                    OnHealthHomeAdResultCallback callback = callbacks.get(slotCode);
                    if (callback != null) {
                        callback.onResult(ad);
                    }
                }
                loaded = true;
            }
            
            @Override
            public void onError(String error) {
            }
        });
    }
    
    public void registerCallback(String slotCode, OnHealthHomeAdResultCallback callback) {
        if (slotCode == null || callback == null) {
            return;
        }
        if (loaded) {
            // A slot that is not in the response gets null here.
            callback.onResult(matchedAds.get(slotCode));
        } else {
            callbacks.put(slotCode, callback);
        }
    }
    
    public void reset() {
        matchedAds.clear();
        callbacks.clear();
        loaded = false;
    }
    
    public interface OnHealthHomeAdResultCallback {
        void onResult(ADNewModel.Api_ADROUTER_AdMatched ad);
    }
}
