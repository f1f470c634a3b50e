package com.ixrovo.cameraphontopop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.androidtools.pajktools.FileConstants;
import com.pingan.papd.R;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The "take a photo / pick from the album" chooser and the pick itself. A choice (a tap in the
 * chooser, or takePhoto / pickFromAlbum) hands fresh OperateOptions to the ISelectPhotosPop,
 * which sets the open type and starts the pick with start() (or with dismiss(), which starts a
 * chosen pick that has not started). The result comes back through the activity's
 * onActivityResult, which the activity forwards here; the picture is cropped when asked for,
 * compressed, and handed to the listener.
 */
public class CameraPop {

    public static final int REQUEST_CAMERA = 0x3A01;
    public static final int REQUEST_GALLERY = 0x3A02;
    public static final int REQUEST_CROP = 0x3A03;
    public static final int REQUEST_ALBUM = 0x3A04;

    private static final int MAX_SIZE = 1200;

    private final Activity activity;
    private final ISelectPhotosPop selectListener;
    private OnSelectFileListener fileListener;
    private OnSelectMoreFilesListener<ImageItem> filesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OperateOptions options;
    private boolean started;
    private PopupWindow popupWindow;

    public CameraPop(Activity activity, ISelectPhotosPop selectListener, OnSelectFileListener fileListener) {
        this.activity = activity;
        this.selectListener = selectListener;
        this.fileListener = fileListener;
    }

    public CameraPop(Activity activity, ISelectPhotosPop selectListener, OnSelectMoreFilesListener<ImageItem> filesListener) {
        this.activity = activity;
        this.selectListener = selectListener;
        this.filesListener = filesListener;
    }

    /**
     * Shows the chooser at the bottom of the anchor's window.
     */
    public void show(View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(buildChooser(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Hides the chooser and starts the chosen pick if it has not started.
     */
    public void dismiss() {
        hide();
        if (options != null && options.getOpenType() != null && !started) {
            start();
        }
    }

    /**
     * Lets the chosen pick start again.
     */
    public void resetState() {
        started = false;
    }

    public void takePhoto() {
        choose(true);
    }

    public void pickFromAlbum() {
        choose(false);
    }

    public OperateOptions getOptions() {
        return options;
    }

    /**
     * Opens the camera, the gallery or the album for the chosen options.
     */
    public void start() {
        if (options == null || options.getOpenType() == null || started) {
            return;
        }
        started = true;
        hide();
        try {
            switch (options.getOpenType()) {
                case OPEN_CAMERA:
                case OPEN_CAMERA_CROP: {
                    File photo = newFile("photo_", ".jpg");
                    options.setPhotoFile(photo);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photo));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                    break;
                }
                case OPEN_GALLERY:
                case OPEN_GALLERY_CROP: {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_GALLERY);
                    break;
                }
                case OPENN_USER_ALBUM: {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.getMaxCount() > 1);
                    activity.startActivityForResult(intent, REQUEST_ALBUM);
                    break;
                }
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // no app on the device handles the pick
            started = false;
        }
    }

    /**
     * Takes the result of a pick this chooser started; other request codes and cancelled picks
     * are ignored. Returns whether the result was this chooser's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY
                && requestCode != REQUEST_CROP && requestCode != REQUEST_ALBUM) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || options == null) {
            return true;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                picked(options.getPhotoFile());
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    File copy = copyToFile(data.getData());
                    options.setPhotoFile(copy);
                    picked(copy);
                }
                break;
            case REQUEST_CROP:
                options.getImageFiles().setSourceFile(options.getImageFiles().getOutputFile());
                compressInBackground(singleList(options.getImageFiles().getSourceFile()));
                break;
            case REQUEST_ALBUM:
                compressInBackground(copyAll(data));
                break;
            default:
                break;
        }
        return true;
    }

    private void choose(boolean camera) {
        options = new OperateOptions();
        started = false;
        hide();
        if (camera) {
            selectListener.onTakePhoto(options);
        } else {
            selectListener.onPickAlbum(options);
        }
    }

    private void cancel() {
        hide();
        options = null;
        selectListener.onCancel();
    }

    private void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void picked(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (options.needCrop()) {
            crop(file);
        } else {
            compressInBackground(singleList(file));
        }
    }

    private void crop(File source) {
        CropBuilder crop = options.getCropBuilder();
        File out = newFile("crop_", ".jpg");
        options.getImageFiles().setOutputFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(source), "image/*");
        intent.putExtra("crop", "true");
        if (crop != null) {
            if (crop.aspectX > 0 && crop.aspectY > 0) {
                intent.putExtra("aspectX", crop.aspectX);
                intent.putExtra("aspectY", crop.aspectY);
            }
            intent.putExtra("outputX", crop.outputX);
            intent.putExtra("outputY", crop.outputY);
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (RuntimeException e) {
            // no crop screen on the device: the picture goes on uncropped
            compressInBackground(singleList(source));
        }
    }

    private void compressInBackground(final List<File> sources) {
        if (sources.isEmpty()) {
            return;
        }
        final OperateOptions current = options;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> items = new ArrayList<>();
                for (File source : sources) {
                    ImageItem item = compress(current, source);
                    if (item != null) {
                        items.add(item);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(items);
                    }
                });
            }
        }, "CameraPop").start();
    }

    private ImageItem compress(OperateOptions current, File source) {
        File output = newFile("img_", ".jpg");
        current.getImageFiles().setSourceFile(source);
        current.getImageFiles().setOutputFile(output);
        if (current.getPhotoFile() == null) {
            current.setPhotoFile(source);
        }
        File thumbnail = null;
        if (current.getCompressConfig().isCreateThumbnail()) {
            thumbnail = newFile("thumb_", ".jpg");
            current.getCompressConfig().setThumbnailFile(thumbnail);
        }
        Bitmap bitmap = PhotoUtil.loadScaledBitmapFromOptions(current, MAX_SIZE, MAX_SIZE);
        if (bitmap == null) {
            return null;
        }
        PhotoUtil.compressAndSaveBitmap(bitmap, current);
        File thumb = current.getCompressConfig().getThumbnailFile();
        return new ImageItem(output.getAbsolutePath(),
                thumb != null && thumb.exists() ? thumb.getAbsolutePath() : null);
    }

    private void deliver(List<ImageItem> items) {
        if (items.isEmpty()) {
            return;
        }
        if (fileListener != null) {
            fileListener.onFileSelected(items.get(0).imagePath);
        }
        if (filesListener != null) {
            filesListener.onSelect(items);
        }
    }

    private List<File> copyAll(Intent data) {
        List<File> files = new ArrayList<>();
        if (data == null) {
            return files;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && files.size() < options.getMaxCount(); i++) {
                File f = copyToFile(clip.getItemAt(i).getUri());
                if (f != null) {
                    files.add(f);
                }
            }
        } else if (data.getData() != null) {
            File f = copyToFile(data.getData());
            if (f != null) {
                files.add(f);
            }
        }
        return files;
    }

    private File copyToFile(Uri uri) {
        File out = newFile("pick_", ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            PhotoUtil.copyStream(in, os);
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private static List<File> singleList(File file) {
        List<File> list = new ArrayList<>();
        if (file != null) {
            list.add(file);
        }
        return list;
    }

    private File newFile(String prefix, String suffix) {
        File dir = new File(FileConstants.getTempPath(activity));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + suffix);
    }

    private Uri uriOf(File file) {
        Context context = activity.getApplicationContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".cameraphontopop.provider", file);
    }

    private View buildChooser() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(option(R.string.camerapop_take_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));
        layout.addView(option(R.string.camerapop_pick_album, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromAlbum();
            }
        }));
        layout.addView(option(R.string.camerapop_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        return layout;
    }

    private TextView option(int textRes, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }
}
