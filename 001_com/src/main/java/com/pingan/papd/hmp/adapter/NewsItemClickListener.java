/*
 * Handles a click on a top news item by running the clicked showcase's scheme and logging a click
 * event with its position, title and biz code, both through the delegate's context.
 */
package com.pingan.papd.hmp.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.pingan.common.EventHelper;
import com.pingan.papd.ui.views.hmp.MedicalTopNewsView;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

class NewsItemClickListener implements MedicalTopNewsView.OnNewsItemClickListener {

    /**
     * Its context is read on every click, so it must be set before the first click.
     */
    MedicalTopNewsDelegate delegate;

    //跳转，统计
    @Override
    public void onClick(View headLineView, List<OPMShowcase> moduleItemData, int currClickPosition) {
        // Null or empty data stops here; currClickPosition must still lie inside the list.
        int size = moduleItemData == null? 0 : moduleItemData.size();
        if(size < 1){
            return;
        }
        OPMShowcase showcase = moduleItemData.get(currClickPosition);
        String scheme = showcase == null? "" : showcase.operationContent;
        // A null showcase or empty operation content skips both the navigation and the event.
        if(TextUtils.isEmpty(scheme)){
            return;
        }
        //scheme
        SchemeUtil.executeScheme(null, delegate.context,scheme);
        //统计
        EventHelper.onEventWithParams(delegate.context, "pajk_med_drol_hl_click",
                "headline_id", String.valueOf(currClickPosition),
                "title", showcase.title, showcase.bizCode);
    }
}
