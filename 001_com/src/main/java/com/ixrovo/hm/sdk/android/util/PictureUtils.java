/*
 * Fetches images over HTTP and turns them into drawables for HTML rendering. getImageGetter
 * returns an Html.ImageGetter whose getDrawable passes each image source string to
 * loadAttachImage. That method downloads the response body into memory and decodes it with
 * BitmapFactory. The drawable is then shrunk to 90% of its intrinsic size. Download and decode run
 * synchronously on whichever thread calls getDrawable, and failures are printed and end as a null
 * bitmap rather than being thrown.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@Instrumented
public class PictureUtils {
    public static Html.ImageGetter getImageGetter(final Context context) {
        return new Html.ImageGetter() {
            // Both fields belong to the single getter instance, so every getDrawable call on it
            // overwrites the values left by the previous call.
            BitmapDrawable tempbd = null;
            Bitmap loadImg = null;
            @Override
            public Drawable getDrawable(String source) {
                try {
                    loadImg = loadAttachImage(source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempbd = new BitmapDrawable(context.getResources(), loadImg);
                // Bounds are 90% of the intrinsic size, truncated toward zero; a 200 by 101
                // drawable gets bounds 180 by 90.
                tempbd.setBounds(0, 0, (int) (tempbd.getIntrinsicWidth() * 0.9), (int) (tempbd.getIntrinsicHeight() * 0.9));
                return tempbd;
            }
        };
    }

    public static Bitmap loadAttachImage(String imgurl) {
        URL url = null;
        try {
            url = new URL(imgurl);
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        InputStream is = null;
        HttpURLConnection urlConn = null;
        try {
            urlConn = (HttpURLConnection) (!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
            urlConn.setDoInput(true);
            urlConn.connect();
            is = urlConn.getInputStream();
            int len = urlConn.getContentLength();
            // A length of -1 means the response carried no Content-Length; that case reads nothing
            // and the method returns null.
            if (len != -1) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte tmp[] = new byte[512];
                int pos = 0;
                int count = -1;
                // Reads at most len bytes in chunks of up to 512; len 1300 gives reads of 512, 512
                // and 276. A stream that ends early stops the loop, and only the bytes received
                // are decoded.
                while (pos < len && (count = is.read(tmp, 0, Math.min(tmp.length, len - pos))) > 0) {
                    buffer.write(tmp, 0, count);
                    pos += count;
                }
                byte data[] = buffer.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return null;
    }
}
