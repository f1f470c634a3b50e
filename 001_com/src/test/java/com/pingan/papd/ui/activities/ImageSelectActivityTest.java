package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The image select screen opens the phone's album over the MediaStore images, and the picture the
 * user chooses there comes back to the screen as its local path; leaving the album picks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** The phone's MediaStore: two pictures, each with its id and file path. */
    public static class PhoneMediaStore extends ContentProvider {
        static final String[] PATHS = {"/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            long wanted = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
            for (int i = 0; i < PATHS.length; i++) {
                long id = i + 1;
                if (wanted != -1 && wanted != id) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = MediaStore.Images.Media.DATA.equals(columns[c]) ? PATHS[i] : (Object) id;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A screen built on the image select screen, as the chat screens are. */
    public static class PickingActivity extends ImageSelectActivity {
        final List<String> picked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initImageSelect();
        }

        @Override
        protected void onImageSelected(String path) {
            picked.add(path);
        }
    }

    @Test
    public void theAlbumListsThePhonesPicturesAndTheChosenOneComesBack() {
        Robolectric.buildContentProvider(PhoneMediaStore.class).create(MediaStore.AUTHORITY);
        // the screens take the image loader in a field, before they have a context: the app has
        // set it up by then
        ImageLoaderUtil.getImageLoader(RuntimeEnvironment.getApplication());
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();

        activity.showImageSelect();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertNotNull(album);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());

        // the album lists what the MediaStore holds
        Cursor listed = activity.getContentResolver().query(album.intent.getData(), null, null, null, null);
        assertEquals(2, listed.getCount());
        listed.close();

        // leaving the album picks nothing
        shadow.receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.picked.isEmpty());

        activity.showImageSelect();
        album = shadow.getNextStartedActivityForResult();
        Uri second = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(second));
        assertEquals(1, activity.picked.size());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", activity.picked.get(0));
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
