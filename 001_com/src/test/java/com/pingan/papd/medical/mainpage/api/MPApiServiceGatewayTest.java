package com.pingan.papd.medical.mainpage.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.api.response.ApiResponse;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.medical.mainpage.entity.PersonListAndDialogBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.vm.VMDataParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medical home's doctor module: the api service asks the gateway stand-in for the user's
 * doctor chats and the parser turns each chat into a list item of the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class MPApiServiceGatewayTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void doctorChatsFromTheGatewayBecomeHomeItems() throws Exception {
        PapdMedicalHandlers.putDoctorDialog(server.store(), 0L, 11L, 501L, "王医生", "按时吃药");
        PapdMedicalHandlers.putDoctorDialog(server.store(), 0L, 12L, 502L, "李医生", "明天复诊");
        PapdMedicalHandlers.putDoctorDialog(server.store(), 99L, 13L, 503L, "张医生", "别人的对话");

        final List<ApiResponse<PersonListAndDialogBoothsResp>> answers = new ArrayList<>();
        new MPApiServiceImpl().getPersonListAndDialogBooths("medical_home").subscribe(answers::add);
        // the gateway's answer reaches the main thread
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, answers.size());
        ApiResponse<PersonListAndDialogBoothsResp> response = answers.get(0);
        assertNotNull(response.content);
        assertEquals(2, response.content.dialogModule.dialogList.size());
        assertEquals(1, server.store().calls("consultAssist.getPersonListAndDialogBoothsInfo").size());

        MainPageModule module = new MainPageModule();
        module.pDoctorData = response.content;
        MainPageData data = new MainPageData();
        new VMDataParser().parseModule(module, data);
        assertEquals(2, data.mMainPageDataList.size());
        assertEquals(4, data.mMainPageDataList.get(0).getDelegateType());
    }
}
