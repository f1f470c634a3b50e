/*
 * Decodes one bitmap, either fetched from a URL or read from a drawable resource named by the same
 * string, and passes it to a listener. execute runs doInBackground off the main thread through
 * loadBitmap, and onPostExecute then calls notifyListener on the main thread.
 */
package com.ixrovo.reactnative.consult.kit.view.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Instrumented
public class RCTImageLoaderTask extends AsyncTask<String, Integer, Bitmap> {
    private final Context context;
    private final RCTResourceDrawableIdHelper idHelper;
    private final RCTImageLoaderListener listener;
    private final String url;

    public RCTImageLoaderTask(String url, Context context, RCTImageLoaderListener listener) {
        this.url = url;
        this.context = context;
        // Each task gets its own helper, so that helper's id cache only ever holds this task's
        // lookup.
        this.idHelper = new RCTResourceDrawableIdHelper();
        this.listener = listener;
    }

    protected Bitmap loadBitmap(String... urls) {
        // Any string that starts with "http", including "https" ones, is fetched over the network.
        // Anything else, such as "chat_bubble", is treated as a drawable name. The varargs are
        // ignored.
        return this.url.startsWith("http") ? this.loadFromUrl(this.url) : this.loadResource(this.url);
    }

    private Bitmap loadResource(String resourcePath) {

        return BitmapFactoryInstrumentation.decodeResource(this.context.getResources(), this.idHelper.getDrawableId(this.context, resourcePath));

    }

    private Bitmap loadFromUrl(String url) {
        Bitmap bitmap = null;
        try {
            URL url1 = new URL(url);
            InputStream is = url1.openStream();
            bitmap = BitmapFactoryInstrumentation.decodeStream(is);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bitmap;
    }

    protected void notifyListener(Bitmap bitmap) {
        if (!this.isCancelled()) {
            this.listener.onImageLoaded(bitmap);
        }
    }


    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = loadBitmap(params);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        notifyListener(bitmap);
    }
}
