package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.modulemessage.im.IMMessageManager;
import com.pingan.rxjava.RxSchedulersHelper;

/**
 * Deletes stored IM messages for val$doctorId on the IO thread; the UI step does nothing.
 */
class PersonalDoctorImImpl$1 extends RxSchedulersHelper.Task<Void> {
    Context val$context;
    long val$doctorId;

    PersonalDoctorImImpl$1() { }

    @Override
    public void doInIOThread() {
        IMMessageManager.deleteIMMessage(this.val$context, this.val$doctorId + "");
    }

    @Override
    public void doInUIThread() { }
}
