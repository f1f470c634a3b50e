package com.ixrovo.selectpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.baselib.R;
import com.ixrovo.selectpic.config.ConfigManager;
import com.ixrovo.selectpic.config.ImagePicker;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo picker as a caller opens it (ImagePicker.start, as the RN album module does): the
 * media store's photos show in the grid, and the ones picked come back as the "mediaData" JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** The device's media store, holding the photos that the test writes to disk. */
    public static class PhotoStore extends ContentProvider {
        static final java.util.List<Object[]> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(value(row, column));
                }
            }
            return cursor;
        }

        private static Object value(Object[] row, String column) {
            switch (column) {
                case MediaStore.Images.Media.DATA: return row[0];
                case MediaStore.Images.Media.MIME_TYPE: return "image/jpeg";
                case MediaStore.Images.Media.BUCKET_ID: return 7;
                case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: return "Camera";
                case MediaStore.Images.Media.DATE_TAKEN: return row[1];
                case MediaStore.Images.Media.WIDTH: return 640;
                case MediaStore.Images.Media.HEIGHT: return 480;
                case MediaStore.Images.Media.SIZE: return new File((String) row[0]).length();
                case MediaStore.Images.Media._ID: return row[2];
                default: return null;
            }
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        PhotoStore.rows.clear();
        ConfigManager.clear();
    }

    @Test
    public void picksPhotosFromTheMediaStoreAndReturnsThem() throws Exception {
        String[] paths = storePhotos();
        ImagePickerActivity picker = openPicker(2);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_picker_photos);
        // The media store holds a.jpg and b.jpg; the "all photos" folder shows both.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Pick the second cell, then finish.
        pick(grid, 1);
        picker.findViewById(R.id.tv_picker_done).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JSONArray picked = result(picker);
        assertEquals(1, picked.length());
        // Newest first: the second cell is the older photo.
        assertEquals(paths[0], picked.getJSONObject(0).getString("path"));
    }

    @Test
    public void singlePickReplacesTheEarlierPick() throws Exception {
        String[] paths = storePhotos();
        ImagePickerActivity picker = openPicker(1);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_picker_photos);

        pick(grid, 0);
        pick(grid, 1);
        picker.findViewById(R.id.tv_picker_done).performClick();

        JSONArray picked = result(picker);
        assertEquals(1, picked.length());
        assertEquals(paths[0], picked.getJSONObject(0).getString("path"));
    }

    /** Writes a.jpg (older) and b.jpg (newer) and lists them in the media store. */
    private static String[] storePhotos() throws Exception {
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        dir.mkdirs();
        String older = photo(dir, "a.jpg");
        String newer = photo(dir, "b.jpg");
        // The store answers in the order asked for (date taken, newest first).
        PhotoStore.rows.add(new Object[]{newer, 2000L, 2});
        PhotoStore.rows.add(new Object[]{older, 1000L, 1});
        Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
        return new String[]{older, newer};
    }

    private static ImagePickerActivity openPicker(int maxCount) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.getInstance().setTitle("Album").showImage(true).showVideo(false).setMaxCount(maxCount).start(caller, 101);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, started).setup();
        ImagePickerActivity picker = controller.get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_picker_photos);
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return picker;
    }

    private static void pick(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static JSONArray result(ImagePickerActivity picker) throws Exception {
        String json = shadowOf(picker).getResultIntent().getStringExtra(ImagePicker.EXTRA_SELECT_VIDEO);
        assertNotNull(json);
        return new JSONArray(json);
    }

    private static String photo(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file.getAbsolutePath();
    }
}
