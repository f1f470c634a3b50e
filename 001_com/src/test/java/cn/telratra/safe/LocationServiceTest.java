package cn.telratra.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-check SDK's location collector: nothing before it is started; once started it
 * answers the device's last fix of the provider it chose, and a new fix replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private static Location fix(String provider, double lat, double lng) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void startedCollectorAnswersTheLastFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CollectClient.init(app);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 22.54, 114.06));

        LocationService service = LocationService.getInstance();
        assertNull("not started: no location", service.getLastLocation());

        service.start();
        LocationInfo info = service.getLastLocation();
        assertEquals("22.54", info.latitude);
        assertEquals("114.06", info.longitude);
        assertEquals(LocationManager.NETWORK_PROVIDER, info.provider);

        service.onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 31.23, 121.47));
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertEquals("31.23", service.getLastLocation().latitude);
        service.stop();
        assertNull(service.getLastLocation());
    }
}
