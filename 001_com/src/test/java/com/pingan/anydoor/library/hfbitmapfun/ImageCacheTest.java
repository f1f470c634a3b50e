package com.pingan.anydoor.library.hfbitmapfun;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The AnyDoor picture cache and the fetcher that reads through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerIsNotHeldAfterClearingWithoutADiskCache() throws Exception {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(tmp.newFolder("images"));
        params.diskCacheEnabled = false;
        final ImageCache cache = new ImageCache(params);
        cache.initDiskCache();
        cache.clearCache();

        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                cache.getBitmapFromDiskCache("https://img.host.example/icon.png");
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void fetcherLoadsAPictureKeptInItsDiskCache() throws Exception {
        File dir = tmp.newFolder("images");
        String url = "https://img.host.example/shake.png";
        FileOutputStream out = new FileOutputStream(new File(dir, ImageCache.hashKeyForDisk(url) + ".0"));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageFetcher fetcher = new ImageFetcher(RuntimeEnvironment.getApplication(), 0);
        fetcher.addImageCache(new ImageCache.ImageCacheParams(dir));
        final CountDownLatch done = new CountDownLatch(1);
        final Bitmap[] loaded = new Bitmap[1];
        fetcher.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri) {
            }

            @Override
            public void onLoadingFailed(String imageUri, FailReason failReason) {
                done.countDown();
            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                loaded[0] = loadedImage;
                done.countDown();
            }

            @Override
            public void onLoadingCancelled(String imageUri) {
            }

            @Override
            public void onLoadingCompleteWithStream(String imageUri, Bitmap bitmap, FileInputStream stream) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotNull(loaded[0]);
    }
}
