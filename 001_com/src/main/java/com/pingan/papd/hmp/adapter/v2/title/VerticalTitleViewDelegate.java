/*
 * Holds only a click handler that reports clicks to the crash-trail agent, plus two callback
 * interfaces that take a page-info record; it binds no views.
 */
package com.pingan.papd.hmp.adapter.v2.title;

import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

@Instrumented
public class VerticalTitleViewDelegate implements View.OnClickListener {
    
    /**
     * A click is recorded and nothing else happens.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, VerticalTitleViewDelegate.class);
    }
    
    public static interface OnEventListener {
        void onEvent(OPMMainPageInfo pageInfo);
    }
    
    public static interface OnItemClickListener {
        void onClick(OPMMainPageInfo pageInfo);
    }
    
}
