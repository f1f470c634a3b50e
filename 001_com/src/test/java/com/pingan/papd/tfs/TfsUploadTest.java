package com.pingan.papd.tfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.consult.im.ConsultImClient;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.plugin.consultim.ConsultImManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The TFS upload of a picture that the user picks in the consult chat: the IM client that the app
 * wires up (ConsultImManager) compresses it and posts it to the file service (TFSUploadWrapper,
 * IMTFSUploadService), the TFS key comes back to the caller, and the address that
 * TFSToPathManager builds from that key serves the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class TfsUploadTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000001");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPictureIsUploadedAndItsKeyAddressesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultImManager.init(app);
        File picked = new File(app.getCacheDir(), "IMG_0001.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        final AtomicReference<Object> result = new AtomicReference<>();
        // the chat's send task uploads off the main thread
        new Thread(() -> {
            try {
                result.set(ConsultImClient.get().getFileUploadService().uploadImageFileWithZip(picked).blockingFirst());
            } catch (Throwable e) {
                result.set(e);
            }
        }).start();
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(result.get()), result.get() instanceof String);
        String key = (String) result.get();
        assertFalse(TextUtils.isEmpty(key));
        assertNotNull(server.store().file(key));

        String address = TFSToPathManager.getInstance().getLargeImagePath(key);
        assertTrue(address, address.startsWith("http://127.0.0.1:" + server.port() + "/"));
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(server.store().file(key), body.toByteArray());
    }
}
