package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.pingan.cache.LocalJsonCache;

/**
 * The chief complaint read back from the cache: submitted for the consultation order of this
 * chat. The position is the one the chief-complaint card was shown at.
 */
class ChiefComplaintCacheCallback implements LocalJsonCache.Callback<ChiefComplaintParam> {
    private final BaseConsultFragment fragment;
    private final int position;

    ChiefComplaintCacheCallback(BaseConsultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onParse(String key, ChiefComplaintParam value) {
        if (value != null && fragment.isActivityAlive()) {
            long id = fragment.getConsultingInfo() == null ? 0 : fragment.getConsultingInfo().serviceOrderItemId;
            fragment.onChiefComplaintSubmit(id, value, null);
        }
    }

    @Override
    public void onSave(String key) {
    }
}
