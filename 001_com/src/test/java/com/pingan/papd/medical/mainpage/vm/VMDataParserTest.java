package com.pingan.papd.medical.mainpage.vm;

import static org.junit.Assert.assertEquals;

import com.pingan.papd.medical.mainpage.entity.DialogConfigDTO;
import com.pingan.papd.medical.mainpage.entity.DialogDTO;
import com.pingan.papd.medical.mainpage.entity.DialogModule;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The medical home's parser: the doctor module's dialog configs and dialogs become one list item
 * each (types 5 and 4), configs before dialogs, and a null entry adds none.
 */
@RunWith(RobolectricTestRunner.class)
public class VMDataParserTest {

    @Test
    public void doctorDialogsBecomeOneItemEachConfigsFirst() {
        PersonListAndDialogBoothsResp doctor = new PersonListAndDialogBoothsResp();
        doctor.dialogModule = new DialogModule();
        doctor.dialogModule.dialogConfigList = new ArrayList<>();
        doctor.dialogModule.dialogConfigList.add(new DialogConfigDTO());
        doctor.dialogModule.dialogList = new ArrayList<>();
        DialogDTO first = new DialogDTO();
        first.personId = 1L;
        DialogDTO second = new DialogDTO();
        second.personId = 2L;
        doctor.dialogModule.dialogList.add(first);
        doctor.dialogModule.dialogList.add(null);
        doctor.dialogModule.dialogList.add(second);
        MainPageModule module = new MainPageModule();
        module.pDoctorData = doctor;

        MainPageData data = new MainPageData();
        new VMDataParser().parseModule(module, data);

        assertEquals(3, data.mMainPageDataList.size());
        assertEquals(5, data.mMainPageDataList.get(0).getDelegateType());
        assertEquals(4, data.mMainPageDataList.get(1).getDelegateType());
        assertEquals(4, data.mMainPageDataList.get(2).getDelegateType());
    }
}
