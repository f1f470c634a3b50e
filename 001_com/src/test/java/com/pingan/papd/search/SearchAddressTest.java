package com.pingan.papd.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.AppGapHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreSearchHandlers;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchProvinceCity;
import com.pingan.papd.search.entity.Api_ADDRESS_CityVO_ArrayResp;
import com.pingan.papd.search.entity.Api_ADDRESS_ProvinceVO_ArrayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search page as it opens keeps the provinces and cities of the address service for its
 * doctor and hospital filters (address.getAllProvinces, address.getAllCities) and the codes of the
 * city the phone is in (address.estimate of the phone's last position).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAddressTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSearchKeepsTheCitiesAndTheCityThePhoneIsIn() throws Exception {
        PapdCoreSearchHandlers.putProvince(server.store(), "310000", "上海市");
        PapdCoreSearchHandlers.putProvince(server.store(), "440000", "广东省");
        AppGapHandlers.putCity(server.store(), "310000", "310100", "上海市", 31.23, 121.47);
        AppGapHandlers.putCity(server.store(), "440000", "440100", "广州市", 23.13, 113.26);
        AppGapHandlers.putCity(server.store(), "440000", "440300", "深圳市", 22.54, 114.06);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.60);
        fix.setLongitude(114.00);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        Robolectric.buildActivity(Search2Activity.class).setup();
        SearchProvinceCity saved = SearchProvinceCity.getInstance(app);
        SearchController controller = new SearchController(app);
        long end = System.currentTimeMillis() + 10000;
        while ((saved.getCities() == null || saved.getProvinces() == null
                || !"440300".equals(controller.getCachedLocation().cityCode))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Api_ADDRESS_ProvinceVO_ArrayResp provinces = saved.getProvinces();
        assertEquals(2, provinces.value.size());
        assertEquals("广东省", provinces.value.get(1).provinceName);
        Api_ADDRESS_CityVO_ArrayResp cities = saved.getCities();
        assertEquals(3, cities.value.size());
        assertEquals("440000", cities.value.get(2).provinceCode);
        assertEquals("深圳市", cities.value.get(2).cityName);
        assertEquals("440000", controller.getCachedLocation().provinceCode);
        assertEquals("440300", controller.getCachedLocation().cityCode);
    }
}
