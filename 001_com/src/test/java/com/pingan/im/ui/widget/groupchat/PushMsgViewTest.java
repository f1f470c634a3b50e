package com.pingan.im.ui.widget.groupchat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A push message of a group chat: its title, text and the picture its image field names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMsgViewTest {

    @Test
    public void thePictureOfThePushIsShown() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/push.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            OutputStream os = exchange.getResponseBody();
            os.write(png.toByteArray());
            os.close();
        });
        web.start();
        MessageDd message = new MessageDd();
        message.msgText = "{\"title\":\"健康提醒\",\"text\":\"多喝水\",\"image\":\"http://127.0.0.1:"
                + web.getAddress().getPort() + "/push.png\"}";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new PushMsgView(activity, message).getView(LayoutInflater.from(activity), null);
        activity.setContentView(row);
        ImageView image = (ImageView) row.findViewById(R.id.img_view);
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        web.stop(0);
        assertNotNull(image.getDrawable());
    }
}
