package com.ixrovo.cameraphontopop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo chooser as the H5 page uses it (WebViewActivity): a camera choice opens the camera
 * with a file of the app's own provider; the photo taken comes back compressed.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPopTest {

    private Activity activity;
    private String selected;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; every test has its own
        // app folders, so the cache of an earlier test is dropped.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CameraPop cameraPop(final boolean startInCallback) {
        final CameraPop[] holder = new CameraPop[1];
        holder[0] = new CameraPop(activity, new ISelectPhotosPop() {
            @Override
            public void onTakePhoto(OperateOptions options) {
                options.setOpenType(OpenType.OPEN_CAMERA);
                if (startInCallback) {
                    holder[0].start();
                }
            }

            @Override
            public void onPickAlbum(OperateOptions options) {
                options.setOpenType(OpenType.OPEN_GALLERY);
            }
        }, new OnSelectFileListener() {
            @Override
            public void onFileSelected(String imgPath) {
                selected = imgPath;
            }
        });
        return holder[0];
    }

    @Test
    public void photoTakenComesBackCompressed() throws Exception {
        CameraPop pop = cameraPop(true);
        pop.takePhoto();

        Intent camera = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".cameraphontopop.provider", output.getAuthority());

        // the camera app writes the photo to the file it was given
        File photo = pop.getOptions().getPhotoFile();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        assertTrue(pop.onActivityResult(CameraPop.REQUEST_CAMERA, Activity.RESULT_OK, null));
        for (int i = 0; i < 100 && selected == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(selected);
        File result = new File(selected);
        assertTrue(result.isFile());
        assertTrue(result.length() > 0);
        assertFalse(result.equals(photo));
    }

    @Test
    public void cancelledCameraGivesNothing() throws Exception {
        CameraPop pop = cameraPop(true);
        pop.takePhoto();
        Shadows.shadowOf(activity).getNextStartedActivityForResult();

        assertTrue(pop.onActivityResult(CameraPop.REQUEST_CAMERA, Activity.RESULT_CANCELED, null));
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertNull(selected);
        assertFalse(pop.onActivityResult(12345, Activity.RESULT_OK, null));
    }

    @Test
    public void dismissStartsAChosenPickOnce() {
        CameraPop pop = cameraPop(false);
        pop.takePhoto();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());

        pop.dismiss();
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
        pop.dismiss();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }
}
