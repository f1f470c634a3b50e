package com.pingan.papd.medical.mainpage.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.PapdMedicalHandlers;
import com.pingan.papd.medical.mainpage.api.MPApiServiceImpl;
import com.pingan.papd.medical.mainpage.cache.MPCacheImpl;
import com.pingan.papd.medical.mainpage.dao.MPDaoImpl;
import com.pingan.papd.medical.mainpage.entity.MPRequest;
import com.pingan.papd.medical.mainpage.entity.Resource;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.vm.VMMapperImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medical home's repository, built as the home's view model factory builds it: a doctor load
 * asks the gateway stand-in and publishes the page with the doctor chats, a failed one publishes
 * an error.
 */
@RunWith(RobolectricTestRunner.class)
public class MPRepositoryGatewayTest {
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

    private static MPRepository newRepository() {
        Application app = RuntimeEnvironment.getApplication();
        return new MPRepository(new MPApiServiceImpl(), MPCacheImpl.getInstance(app), new MPDaoImpl(app),
                new VMMapperImpl());
    }

    private static MPRequest doctorRequest() {
        return MPRequest.newOne().setServerFrom("privateDoctor_homepage").setMpCode("phys-consult-pd")
                .setMyServicesTypeCody("MP01").setStartWithCache(false);
    }

    private static Resource<MainPageData> awaitPage(MPRepository repository) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (repository.getPageLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return repository.getPageLiveData().getValue();
    }

    @Test
    public void doctorChatsFromTheGatewayReachTheHomePage() throws Exception {
        PapdMedicalHandlers.putDoctorDialog(server.store(), 0L, 11L, 501L, "王医生", "按时吃药");
        PapdMedicalHandlers.putDoctorDialog(server.store(), 0L, 12L, 502L, "李医生", "明天复诊");

        MPRepository repository = newRepository();
        repository.loadDoctorData(doctorRequest());
        Resource<MainPageData> page = awaitPage(repository);

        assertNotNull(page);
        assertEquals(Resource.SUCCESS, page.status);
        int chats = 0;
        for (AbsItemInfo<?> item : page.data.mMainPageDataList) {
            if (item.getDelegateType() == 4) {
                chats++;
            }
        }
        assertEquals(2, chats);
        assertEquals(1, server.store().calls("consultAssist.getPersonListAndDialogBoothsInfo").size());
    }

    @Test
    public void aDoctorLoadThatFailsPublishesAnError() throws Exception {
        server.stop();

        MPRepository repository = newRepository();
        repository.loadDoctorData(doctorRequest());
        Resource<MainPageData> page = awaitPage(repository);

        assertNotNull(page);
        assertEquals(Resource.ERROR, page.status);
    }
}
