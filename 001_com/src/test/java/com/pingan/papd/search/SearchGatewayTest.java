package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.search.entity.Api_SKYDIVE_MainGeneralSearchResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search of a typed word: the request the search page's controller sends
 * (skydive.mainGeneralSearchV3 over all tabs) answered by the gateway stand-in, read into the
 * reply beans the result pages bind.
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
        final int[] code = {Integer.MIN_VALUE};
        JkRequest request = new JkRequest.Builder()
                .setApiName("skydive.mainGeneralSearchV3")
                .addParam("serverVersion", "V5")
                .addParam("tabCode", "10000")
                .addParam("sourcePosition", "20001")
                .addParam("mapType", "BAIDU")
                .addParam("keyword", "感冒")
                .addParam("isFilter", "1")
                .build();
        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public void onComplete(int errcode, Object obj) {
                code[0] = errcode;
                if (errcode == 0 && obj != null) {
                    result[0] = GsonUtil.fromJsonObject((JSONObject) obj, Api_SKYDIVE_MainGeneralSearchResult.class);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (code[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(0, code[0]);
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
