/*
 * Runs as an RxJava mapping step that encodes the stored Person into a personal-info command and
 * sends it through BandCommandManager's shared path. The incoming integer is ignored, and true is
 * returned even when sendCommand drops the command because the device is missing or not connected.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;

import com.android.mltcode.blecorelib.bean.Person;
import com.android.mltcode.blecorelib.manager.DataManager;
import com.ixrovo.support.logger.PajkLogger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class PersonInfoFunction implements Function<Integer, Boolean> {

    Context context;
    Person person;

    PersonInfoFunction(Context context, Person person) {
        this.context = context;
        this.person = person;
    }


    @Override
    public Boolean apply(@NonNull Integer aInteger) throws Exception {
        PajkLogger.debug(BandCommandManager.TAG, "[setPersonInfo]");
        byte[] data = DataManager.getWritePersonInfoBytes(person, true);
        BandCommandManager.sendCommand(context, data, true);
        return true;
    }
}
