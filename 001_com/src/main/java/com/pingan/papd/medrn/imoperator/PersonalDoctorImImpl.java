/*
 * Routes personal-doctor results to the PrivateIM module page. It uses the base class's JSON
 * assembly and opens the page only when that JSON yields a positive person id; otherwise it just
 * logs the parameter string. Two package-private helpers are included: a task that deletes one
 * doctor's IM messages on the IO thread, and a click listener that opens the private doctor main
 * tab scheme.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.plugin.rn.page.DoctorIdFinder;
import com.pingan.plugin.rn.router.pdoc.PersonalDoctorIMModulePageWrapper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

public class PersonalDoctorImImpl extends AbsBaseDoctorIMOperator {
    @Override
    public boolean accepts(TargetImDoctorResult object) {
        // The super call stores the result so the doctor's name, avatar and mask reach the page
        // parameters.
        super.accepts(object);
        return object != null && object.isPersonalDoctor();
    }

    @Override
    public void jump(Context context, String param, long doctorId) {
        super.jump(context, param, doctorId);
    }

    private boolean hasValidDoctorId() {
        // Reads from jsonParams, so it is meaningful only after prepareParams has run inside jump.
        long personId = DoctorIdFinder.getPersonIdFromJson(jsonParams);

        boolean result = (personId > 0l);

        return result;
    }

    @Override
    protected void doJump(Context context, String paramStr) {
        if (hasValidDoctorId()) {
            // paramStr is the serialized jsonParams that the base class built.
            new PersonalDoctorIMModulePageWrapper().openPage(context, "PrivateIM", paramStr);
        } else {
            PajkLogger.log("PersonalDoctorImImpl", "Jump Personal Doctor chat failed with valid person Id and param " + paramStr);
        }
    }

    /**
     * val$context and val$doctorId have no constructor parameters and must be assigned before the
     * task runs. Deletion happens in the IO step, and the UI step does nothing.
     */
    static class DeleteImMessagesTask extends RxSchedulersHelper.Task<Void> {
        Context val$context;
        long val$doctorId;

        DeleteImMessagesTask() { }

        @Override
        public void doInIOThread() {
            IMMessageManager.deleteIMMessage(this.val$context, this.val$doctorId + "");
        }

        @Override
        public void doInUIThread() { }
    }

    /**
     * Records the click with CrashTrail, then opens a fixed scheme with a null first argument and
     * the stored context, which must be set beforehand.
     */
    @Instrumented
    static class PrivateDoctorTabClickListener implements View.OnClickListener {
        Context val$context;

        PrivateDoctorTabClickListener() { }

        @Override
        public void onClick(View paramView) {
            CrashTrail.getInstance().onClickEventEnter(paramView, PersonalDoctorImImpl.class);
            SchemeUtil.openScheme(null, this.val$context, "pajk://global_goto_privatedoctor_subScheme?content={\"subScheme\":\"\",\"tab\":\"pdMain\"}");
        }
    }
}
