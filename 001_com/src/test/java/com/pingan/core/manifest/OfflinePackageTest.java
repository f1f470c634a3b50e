package com.pingan.core.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Offline H5 package: a web app whose package is unpacked in its web root. Loading its page in a
 * ManifestWebView checks the server's version file; with the same version the stored manifest
 * names the files, and ManifestWebViewClient answers the page's request from the unpacked file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePackageTest {
    private HttpServer web;
    private String host;

    @Before
    public void setUp() throws Exception {
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/app1/webVersion.json", exchange -> {
            byte[] body = "{\"version\":\"3\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        web.start();
        host = "http://127.0.0.1:" + web.getAddress().getPort() + "/app1/";
    }

    @After
    public void tearDown() {
        web.stop(0);
    }

    @Test
    public void pageOfAnUnpackedPackageIsServedFromItsWebRoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an installed package carries the version name its build gives it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.0.0";
        ManifestConfig.init(app);
        ManifestConfig.setWebAppConfig("app1", true, host);

        ManifestWebView view = new ManifestWebView(app);
        ManifestWebViewClient client = new ManifestWebViewClient();
        view.setWebViewClient(client);
        // the package as unpacked: manifest, version file and the page in the app's web root
        WebAppNativeStorage storage = new WebAppNativeStorage(AppGlobal.getInstance().getAppConfig(host), app);
        File root = new File(storage.getPathWwwroot());
        write(new File(root, "manifest.json"),
                "{\"rootpath\":\"\",\"wwwroot\":[{\"name\":\"/index.html\",\"folder\":\"0\",\"lastModified\":\"1\"}]}");
        write(new File(root, "webVersion.json"), "{\"version\":\"3\"}");
        write(new File(root, "index.html"), "<html><body>offline page</body></html>");

        view.loadUrl(host + "index.html");
        long end = System.currentTimeMillis() + 10000;
        while ((AppGlobal.getInstance().getManifestList() == null
                || AppGlobal.getInstance().getManifestList().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AppGlobal.getInstance().getManifestList().contains("/index.html"));

        WebResourceResponse rsp = client.shouldInterceptRequest(view, host + "index.html");
        assertNotNull(rsp);
        assertEquals("<html><body>offline page</body></html>", read(rsp.getData()));
    }

    @Test
    public void aWebRootWithoutSchemeKeepsToItsOwnPages() {
        ManifestConfig.init(RuntimeEnvironment.getApplication());
        ManifestConfig.setWebAppConfig("news", true, "//news.example.com/");
        ManifestConfig.setWebAppConfig("shop", true, "https://shop.example.com/");
        assertEquals("shop", AppGlobal.getInstance().getAppConfig("https://shop.example.com/index.html").getAppId());
    }

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(f);
        os.write(text.getBytes("UTF-8"));
        os.close();
    }

    private static String read(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = is.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }
}
