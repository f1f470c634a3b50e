package com.pingan.papd.mpd.repo;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.pingan.papd.mpd.entity.MPRCBoothList;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Ignores the booth list it receives and reloads from the cache. The cache was already updated
 * upstream by RcConfigLoader$5.
 */
class RcConfigLoader$4 implements Function<RCBoothList, ObservableSource<? extends MPRCBoothList>> {
    RcConfigLoader loader;

    RcConfigLoader$4(RcConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public ObservableSource<? extends MPRCBoothList> apply(RCBoothList rcBoothList) throws Exception {
        return continueWithRcConfig(rcBoothList);
    }

    /**
     * The rcBoothList argument is unused. The result always comes from loadRcConfig.
     */
    public ObservableSource<MPRCBoothList> continueWithRcConfig(RCBoothList rcBoothList) throws Exception {
        return this.loader.loadRcConfig();
    }
}
