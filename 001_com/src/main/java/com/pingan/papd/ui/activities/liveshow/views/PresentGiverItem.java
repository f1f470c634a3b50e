package com.pingan.papd.ui.activities.liveshow.views;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentGiverVO;

/**
 * One place of the flower-giver ranking of a live show (champion or runner-up); the ranking view
 * hands each place its giver.
 */
public interface PresentGiverItem {
    void setData(PresentGiverVO presentGiverVO);
}
