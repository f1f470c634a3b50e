package rn.pajk.com.videomodules.imageupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Luban compresses the images picked for an upload on a task runner and tells its listener on the
 * main thread: a start, then the compressed file (or the original when it is small enough) or an
 * error. With no target dir it writes into the external cache dir.
 */
@RunWith(RobolectricTestRunner.class)
public class LubanTest {

    @Test
    public void noCacheDirForTheCompressedCopyReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // external storage gone, as on a device whose SD card was removed
        ContextWrapper noExternalStorage = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        final List<Throwable> errors = new ArrayList<>();
        OnCompressListener listener = new OnCompressListener() {
            @Override
            public void onStart(String path) {
            }

            @Override
            public void onSuccess(String path, File file) {
            }

            @Override
            public void onError(String path, Throwable e) {
                errors.add(e);
            }
        };

        Luban.with(noExternalStorage)
                .load(Collections.singletonList(photo.getAbsolutePath()))
                .setQuality(0)
                .setCompressListener(listener)
                .launch(new TaskRunner() {
                    @Override
                    public void execute(Runnable run) {
                        run.run();
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof IOException);
    }
}
