package com.pingan.papd.medrn.imoperator;

import android.content.Context;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.utils.SchemeUtil;

@Instrumented
class PersonalDoctorImImpl$2 implements View.OnClickListener {
    Context val$context;

    PersonalDoctorImImpl$2() { }

    @Override
    public void onClick(View paramView) {
        // Records the click for crash tracking first, then opens the private doctor main tab
        // through a scheme.
        CrashTrail.getInstance().onClickEventEnter(paramView, PersonalDoctorImImpl.class);
        SchemeUtil.openScheme(null, this.val$context, "pajk://global_goto_privatedoctor_subScheme?content={\"subScheme\":\"\",\"tab\":\"pdMain\"}");
    }
}
