package org.apache.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.HealthWebTabFragment;
import com.pingan.papd.ui.activities.main.MainActivityHealth;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.LibsModulesHandlers;
import com.pingan.papd.ui.activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The H5 patch check that the home's start runs (HomeInitManager: CheckVersionUtil
 * initWebViewCache(context, false)): it asks the gateway for the offline packages, downloads a
 * newer one, unpacks it, keeps its files' addresses in H5UpdateCacheMap and its version for the
 * next check; the app's H5 screen and the web tabs then answer the page's address from the local
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PatchCheckTest {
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

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static byte[] zip(String[] names, byte[][] contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            out.write(contents[i]);
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void signIn() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000003");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        UserProfile profile = new UserProfile();
        profile.userId = ConfigReader.getUid();
        DBManager.getOrCreateDb(app).saveOrUpdate(profile);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewerPackageIsUnpackedKeptAndServedByTheH5ScreenAndTheWebTabs() throws Exception {
        String prefix = "http://127.0.0.1:" + server.port() + "/h5/doctor/";
        byte[] page = "<html><body>offline doctor page</body></html>".getBytes(StandardCharsets.UTF_8);
        String rev = "{\"version\":\"2\",\"prefix\":\"" + prefix + "\",\"attribute\":\"full\","
                + "\"lists\":[{\"name\":\"index\",\"url\":\"index.html\",\"filename\":\"index.html\",\"md5\":\""
                + md5(page) + "\"}]}";
        // a package as zip -r packs it: the project's folder, then its files
        byte[] pack = zip(new String[]{"doctor/", "doctor/rev.json", "doctor/index.html"},
                new byte[][]{new byte[0], rev.getBytes(StandardCharsets.UTF_8), page});
        String stored = server.store().putFile("doctor.zip", pack, null, true);
        JsonObject patch = new JsonObject();
        patch.addProperty("prefix", prefix);
        patch.addProperty("projectName", "doctor");
        patch.addProperty("attribute", "full");
        patch.addProperty("newestVersion", "2");
        patch.addProperty("urlPath", "http://127.0.0.1:" + server.port() + "/files/" + stored);
        patch.addProperty("md5", md5(pack));
        patch.addProperty("prefixEffective", true);
        LibsModulesHandlers.putPatchPackage(server.store(), patch);

        // the check of the home's start
        CheckVersionUtil.newInstance().initWebViewCache(app, false);
        waitUntil(() -> {
            H5UpdateCacheMap map = H5UpdateCacheMap.getFromCache(app);
            return map != null && map.cacheMap.containsKey(prefix + "index.html");
        });

        List<Map<String, String>> calls = server.store().calls("h5patch.getPatchPackage");
        assertEquals(1, calls.size());
        // what is stored: the page's address maps to the unpacked file
        String local = H5UpdateCacheMap.getFromCache(app).cacheMap.get(prefix + "index.html");
        assertNotNull(local);
        assertTrue(local, local.startsWith(app.getApplicationInfo().dataDir));
        assertEquals(new String(page, StandardCharsets.UTF_8), read(new java.io.FileInputStream(new File(local))));

        // the app's H5 screen (it opens for a signed-in user) answers the page's address from the package
        signIn();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("web_url", prefix + "index.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // the screen loads its page 200 ms after it is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WebView web = findWebView(screen.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(prefix + "index.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse answer = client.shouldInterceptRequest(web, prefix + "index.html?from=tab");
        assertNotNull(answer);
        assertEquals(new String(page, StandardCharsets.UTF_8), read(answer.getData()));

        // and so does the store tab of the health home, when its page is in the package
        ConfigEntity store = new ConfigEntity();
        store.configKey = "StoreNew";
        store.content = prefix + "index.html";
        EnvWrapper.putConfig(store);
        MainActivityHealth home = Robolectric.buildActivity(MainActivityHealth.class).setup().get();
        home.findViewById(R.id.tv_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthWebTabFragment && f.getUserVisibleHint()) {
                tab = findWebView(f.getView());
            }
        }
        assertNotNull(tab);
        answer = shadowOf(tab).getWebViewClient().shouldInterceptRequest(tab, prefix + "index.html");
        assertNotNull(answer);
        assertEquals(new String(page, StandardCharsets.UTF_8), read(answer.getData()));

        // the next check tells the gateway the version it has, and gets nothing new
        CheckVersionUtil.newInstance().initWebViewCache(app, false);
        waitUntil(() -> server.store().calls("h5patch.getPatchPackage").size() == 2);
        String queries = server.store().calls("h5patch.getPatchPackage").get(1).get("patchPackageQueries");
        assertNotNull(queries);
        assertTrue(queries, queries.contains("\"currentVersion\":\"2\"") && queries.contains(prefix));
    }
}
