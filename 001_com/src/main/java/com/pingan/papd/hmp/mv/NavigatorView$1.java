package com.pingan.papd.hmp.mv;

import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
class NavigatorView$1 implements View.OnClickListener {
    OPMMainPageInfo info;
    NavigatorView navigatorView;

    /**
     * The listener fires before the content check, so it runs even when there is no scheme to
     * open. info and navigatorView must be set before a click.
     */
    @Override
    public void onClick(View paramView)
    {
        CrashTrail.getInstance().onClickEventEnter(paramView, NavigatorView.class);
        if (this.navigatorView.listener != null) {
            this.navigatorView.listener.onNavigate();
        }
        if (TextUtils.isEmpty(info.operationContent)) {
            return;
        }
        SchemeUtil.openScheme(null, this.navigatorView.getContext(), info.operationContent);
    }
}
