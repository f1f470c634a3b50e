package com.pingan.papd.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.PapdCoreUpdateHandlers;
import com.pingan.papd.R;
import com.pingan.papd.ui.AppUpdateActivity;
import com.pingan.papd.ui.activities.main.MainActivityHealth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The app update as the app reaches it: when the app comes back to the front, the update service
 * asks the gateway; a newer release shows the update screen, and "update now" downloads the
 * package through the service and hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    private Application app;
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        // as on a phone, the app's external files lie under the external storage (the installer's
        // file provider shares the package from there)
        File dir = app.getExternalFilesDir(null);
        while (!"Android".equals(dir.getName())) {
            dir = dir.getParentFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        // the home's first-start tips were seen
        SharedPreferenceUtil.putBoolean(app, "default_settings", "key_should_show_main_tips_v4", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextService(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (action.equals(next.getAction())) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private Intent nextActivity(String className, String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if ((className != null && next.getComponent() != null
                        && className.equals(next.getComponent().getClassName()))
                        || (action != null && action.equals(next.getAction()))) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newerReleaseShowsUpdateScreenAndUpdateNowDownloadsAndInstalls() throws Exception {
        byte[] apk = "a newer package".getBytes("UTF-8");
        String stored = server.store().putFile("papd-9.apk", apk, null, true);
        JsonObject release = new JsonObject();
        release.addProperty("version", 900L);
        release.addProperty("versionName", "9.0.0");
        release.addProperty("desc", "what is new");
        release.addProperty("forceUpgrade", false);
        release.addProperty("downloadUrl", "http://127.0.0.1:" + server.port() + "/files/" + stored);
        release.addProperty("installationPackageMd5", MD5Util.md5OfFile(writeTemp(apk)));
        PapdCoreUpdateHandlers.putRelease(server.store(), ConfigReader.getAppId(), release);

        // the home is open, the app goes to the background and comes back to the front
        ActivityController<MainActivityHealth> home = Robolectric.buildActivity(MainActivityHealth.class).setup();
        home.pause().stop();
        home.restart().start().resume();

        Intent check = nextService("com.pingan.papd.action.checkupdate");
        assertNotNull(check);
        ServiceController<AppUpdateService> service = Robolectric.buildService(AppUpdateService.class, check).create();
        service.get().onStartCommand(check, 0, 1);

        Intent screenIntent = nextActivity(AppUpdateActivity.class.getName(), null);
        assertNotNull(screenIntent);
        assertFalse(AppUpdateService.isDialogShowable());
        ActivityController<AppUpdateActivity> screenController =
                Robolectric.buildActivity(AppUpdateActivity.class, screenIntent).setup();
        AppUpdateActivity screen = screenController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9.0.0", ((TextView) screen.findViewById(R.id.txt_version)).getText().toString());
        assertEquals(app.getString(R.string.update_wait_update_title),
                ((TextView) screen.findViewById(R.id.update_title)).getText().toString());
        assertEquals("what is new", ((TextView) screen.findViewById(R.id.msg_dlg_content)).getText().toString());

        screen.findViewById(R.id.msg_dialog_btn_ok).performClick();
        assertTrue(screen.isFinishing());
        // the finished screen goes away, and the dispatcher may open other screens again
        screenController.pause().stop().destroy();
        assertTrue(AppUpdateService.isDialogShowable());
        Intent download = nextService("com.pingan.papd.action.downloadapk");
        assertNotNull(download);
        service.get().onStartCommand(download, 0, 2);

        Intent installer = nextActivity(null, Intent.ACTION_VIEW);
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(apk, Files.readAllBytes(AppUpdateHelper.getApkFile(app).toPath()));
    }

    private static File writeTemp(byte[] data) throws Exception {
        File file = File.createTempFile("release", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        return file;
    }
}
