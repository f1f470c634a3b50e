package com.pingan.papd.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.cameraphontopop.CameraPop;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.ryg.dynamicload.DLPluginHostBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The plugin's question page asks the host bridge for pictures (popCameraOrGallery): its upload
 * view opens the chooser, the gallery's answer comes back through processCameraAndGalleryCallback,
 * and the uploaded picture's address reaches the page (setImageMap).
 */
@RunWith(RobolectricTestRunner.class)
public class HallPluginHostBridgeTest {
    private GatewayServer server;
    private Application app;

    /** The plugin's page as the bridge sees it: the listener of the host's triggers. */
    public static class PluginPage extends Activity implements DLPluginHostBridge.DLTriggerListener {
        List<?> images;

        @Override
        public void OnTrigger(String tag, Object object) {
            if ("setImageMap".equals(tag)) {
                images = (List<?>) object;
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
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
    public void aPictureFromTheGalleryIsUploadedAndHandedToThePage() throws Exception {
        PluginPage page = Robolectric.buildActivity(PluginPage.class).setup().get();
        LinearLayout root = new LinearLayout(page);
        TextView upload = new TextView(page);
        upload.setTag("tv_question_medical_upload");
        root.addView(upload);
        page.setContentView(root);
        HallPluginHostBridge bridge = new HallPluginHostBridge(app);
        bridge.setDLTriggerListener(page);
        HashMap<Object, Object> args = new HashMap<Object, Object>();
        args.put("rootView", root);
        args.put("activity", page);
        bridge.requestTrigger("popCameraOrGallery", args);

        upload.performClick();
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        // the chooser's second row is the gallery
        ((ViewGroup) chooser.getContentView()).getChildAt(1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraPop.REQUEST_GALLERY, gallery.requestCode);

        File picture = new File(page.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        result.put("requestCode", gallery.requestCode);
        result.put("resultCode", Activity.RESULT_OK);
        result.put("intent", new Intent().setData(Uri.fromFile(picture)));
        bridge.requestTrigger("processCameraAndGalleryCallback", result);

        long end = System.currentTimeMillis() + 10000;
        while (page.images == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(page.images);
        assertEquals(1, page.images.size());
        assertNotNull(server.store().file((String) page.images.get(0)));
    }
}
