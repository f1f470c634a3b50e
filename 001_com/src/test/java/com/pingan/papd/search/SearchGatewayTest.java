package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search of a typed word: the search page's controller (SearchController.searchGeneral, as
 * Search2Activity calls it) sends skydive.mainGeneralSearchV3 over all tabs to the gateway
 * stand-in and hands the reply beans the result pages bind to the page's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchGatewayTest {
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
    public void typedWordFindsTheDrugsAndDoctorsWhoseNamesHoldIt() throws Exception {
        PapdMedicalHandlers.putDrug(server.store(), 101, "感冒灵颗粒", 1850);
        PapdMedicalHandlers.putDrug(server.store(), 102, "维生素C片", 990);
        PapdMedicalHandlers.putDoctor(server.store(), 201, "感冒门诊王医生", "呼吸内科", "市一医院");
        PapdMedicalHandlers.putHospital(server.store(), 301, "市一医院", "人民路1号");

        final Api_SKYDIVE_MainGeneralSearchResult[] result = new Api_SKYDIVE_MainGeneralSearchResult[1];
        Handler pageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 159518737) {
                    result[0] = (Api_SKYDIVE_MainGeneralSearchResult) msg.obj;
                }
            }
        };
        SearchController controller = new SearchController(RuntimeEnvironment.getApplication(), pageHandler);
        controller.searchGeneral("感冒", "10000", "20001", new long[]{12000, 13000, 14000}, "感冒", false, 1);
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Api_SKYDIVE_MainGeneralSearchResult found = result[0];
        assertEquals(10000, found.tabCode);
        assertEquals(1, found.medicines.items.size());
        assertEquals("感冒灵颗粒", found.medicines.items.get(0).name);
        assertEquals(101, found.medicines.items.get(0).productId);
        assertTrue(found.medicines.page.isLastPage);
        assertEquals(1, found.doctors.doctorList.size());
        assertEquals(201, found.doctors.doctorList.get(0).doctor_id);
        assertEquals(0, found.hospitals.hospitalList.size());
        assertEquals("感冒", server.store().calls("skydive.mainGeneralSearchV3").get(0).get("keyword"));
    }
}
