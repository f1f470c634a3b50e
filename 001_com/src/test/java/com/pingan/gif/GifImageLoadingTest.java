package com.pingan.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.shareformoney.PageBigImageActivity;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The big-image screen loads a picture of the file server through the modules' gif loading
 * (ImageService.downloadGif, GifImageLoaderUtils): the download lands in the gif cache and the
 * screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GifImageLoadingTest {

    private GatewayServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theBigImageScreenShowsTheDownloadedPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new GatewayServer();
        int port = server.start(0);
        String url = "http://127.0.0.1:" + port + "/files/" + server.store().putFile("poster.png", png.toByteArray(), "share", true);

        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        PageBigImageActivity screen = Robolectric.buildActivity(PageBigImageActivity.class,
                PageBigImageActivity.newIntent(RuntimeEnvironment.getApplication(), images, 0, false, false)).setup().get();

        ImageView shown = (ImageView) screen.findViewById(R.id.img_gif);
        Bitmap bitmap = null;
        for (int i = 0; i < 250 && bitmap == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Drawable drawable = shown.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        assertTrue("the picture never reached the screen", bitmap != null);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertTrue(new java.io.File(GifImageLoaderUtils.getInstance(screen).getCachePath(url)).isFile());
    }

    @Test
    public void theBigImageScreenOpensWithoutAnImageList() {
        PageBigImageActivity screen = Robolectric.buildActivity(PageBigImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PageBigImageActivity.class)).setup().get();

        assertFalse(screen.isFinishing());
    }
}
