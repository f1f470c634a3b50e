package com.pingan.papd.medical.mainpage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pingan.papd.medical.mainpage.entity.DialogDTO;
import com.pingan.papd.medical.mainpage.entity.DialogModule;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medical home's doctor-module cache (BaseCache): a saved reply comes back as a copy from
 * memory, after clear() from its JSON file, and only under the module code it was saved for.
 */
@RunWith(RobolectricTestRunner.class)
public class PDoctorDataCacheTest {

    private static PersonListAndDialogBoothsResp reply(long personId, String content) {
        DialogDTO dialog = new DialogDTO();
        dialog.personId = personId;
        dialog.lastMessageContent = content;
        PersonListAndDialogBoothsResp resp = new PersonListAndDialogBoothsResp();
        resp.dialogModule = new DialogModule();
        resp.dialogModule.dialogList = new ArrayList<>();
        resp.dialogModule.dialogList.add(dialog);
        return resp;
    }

    @Test
    public void savedReplyComesBackAsCopyThenFromFileUnderItsCodeOnly() {
        Context context = RuntimeEnvironment.getApplication();
        PDoctorDataCache cache = new PDoctorDataCache(context);
        PersonListAndDialogBoothsResp saved = reply(7L, "hello");
        cache.save("phys-consult-pd", saved);

        PersonListAndDialogBoothsResp fromMemory = cache.load("phys-consult-pd");
        assertNotNull(fromMemory);
        assertNotSame(saved, fromMemory);
        assertEquals(7L, fromMemory.dialogModule.dialogList.get(0).personId);
        // the copy handed out is not the cached one: changing it leaves the cache as it was
        fromMemory.dialogModule.dialogList.get(0).lastMessageContent = "changed";
        assertEquals("hello", cache.load("phys-consult-pd").dialogModule.dialogList.get(0).lastMessageContent);

        // a new cache (memory empty) reads the file
        PDoctorDataCache fresh = new PDoctorDataCache(context);
        PersonListAndDialogBoothsResp fromFile = fresh.load("phys-consult-pd");
        assertNotNull(fromFile);
        assertEquals("hello", fromFile.dialogModule.dialogList.get(0).lastMessageContent);

        assertNull(fresh.load("other-module"));
    }
}
