/*
 * Lets a WebView file input get an image through a two-item popup: take a photo or pick one from
 * the gallery. The camera item first runs a permission check. launchCamera then builds a
 * timestamped JPEG path, reports its Uri to the registered listener and starts the capture
 * activity. The gallery item starts the file-chooser intent or a plain image picker. Results
 * return to the hosting activity under request codes that differ by item and API level, and the
 * caller needs the Uri given to the listener to locate the photo.
 */
package com.pingan.papd.ui.activities.webviewfunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.ixrovo.modulebasic.util.DirConstants;
import com.valrato.permission.PermissionWrapper;
import com.pingan.papd.R;

import java.io.File;

public class WebViewSelectImageWithPopup {

    /**
     * Reference to the Android Activity running the WebView.
     */
    private Activity activity;

    /**
     * Replaced on every showImageChooser call and read by launchCamera; being public, it can also
     * be set directly.
     */
    public OnListenerCameraUri cameraUriListener = null;

    public WebViewSelectImageWithPopup(Activity activity) {
        this.activity = activity;
    }


    /**
     * Show a popup to take a photo with the camera or pick an image.
     *
     * @param fc  used to create the chooser intent on Android 5.0 and above
     * @param cameraUriListener
     * @param co  onCancelListener
     */
    public void showImageChooser(final WebChromeClient.FileChooserParams fc,
                                 OnListenerCameraUri cameraUriListener,
                                 final DialogInterface.OnCancelListener co) {
        // Item order matters: index 0 is the camera and index 1 the gallery, matching the switch
        // below.
        final String[] values = {
                this.activity.getString(R.string.menu_take_photo),
                this.activity.getString(R.string.menu_gallery)
        };
        // Stored before the popup opens, so launchCamera, which runs later from the permission
        // callback, can report the photo Uri.
        this.cameraUriListener = cameraUriListener;
        // Back or an outside touch cancels and runs co. Picking an item only dismisses, so co is
        // called on that path just when camera permission is denied.
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setOnCancelListener(co)
                .setItems(values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                PermissionWrapper.checkCamera(WebViewSelectImageWithPopup.this.activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        launchCamera();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Android 6.0 and older get one message, newer versions
                                        // another; neither case goes on to the camera.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                            Toast.makeText(activity.getApplicationContext(), R.string.login_camera_no_permission2,
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), R.string.login_camera_no_permission,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        // A permission denial is reported to the caller through
                                        // the same cancel listener as closing the popup.
                                        if (null != co) {
                                            co.onCancel(dialogInterface);
                                        }
                                    }
                                });
                                break;
                            case 1:
                                // From API 21 the intent comes from FileChooserParams, so the
                                // page's accept types apply, and fc must be non-null there. Older
                                // versions use a generic openable image picker.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    Intent intent = fc.createIntent();
                                    // Gallery results return under request code 3 here and 2 on
                                    // the older path; camera results use 6 or 5.
                                    WebViewSelectImageWithPopup.this.activity.startActivityForResult(intent, 3);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*");
                                    WebViewSelectImageWithPopup.this.activity.startActivityForResult(intent, 2);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                })
                .show();

    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        // A new file per call, named from the current time, such as APP_DIR +
        // "uploadcamera/<millis>.jpg". No separator is inserted after APP_DIR, so its value must
        // end with one.
        String cacheDirPath = DirConstants.APP_DIR + "uploadcamera" + File.separator
                + System.currentTimeMillis() + ".jpg";
        File cacheFile = new File(cacheDirPath);
        // A fresh path normally does not exist, so its parent directories are created; a file
        // already at that path is deleted so the camera writes a new one.
        if (!cacheFile.exists()) {
            cacheFile.getParentFile().mkdirs();
        } else {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        // From API 24 a file Uri passed to another app throws FileUriExposedException, so a
        // FileProvider content Uri with read and write grants is used. Its authority must match a
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.getPackageManager().resolveContentProvider(activity.getPackageName() + ".fileProvider", PackageManager.GET_META_DATA);
            uri = FileProvider.getUriForFile(activity, "com.pingan.papd.fileProvider", cacheFile);
        } else {
            uri = Uri.fromFile(cacheFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The listener gets the Uri before the camera starts, because the capture result does not
        // carry the output location back.
        if (cameraUriListener != null) {
            cameraUriListener.onCameraUri(uri);
        }
        // Code 6 from API 21 and 5 below it, so the activity can tell camera results from gallery
        // results (3 and 2).
        if (Build.VERSION.SDK_INT >= 21) {
            activity.startActivityForResult(intent, 6);
        } else {
            activity.startActivityForResult(intent, 5);
        }
    }

    /**
     * Receives the output Uri chosen for a camera capture, before the capture activity starts.
     */
    public interface OnListenerCameraUri {
        void onCameraUri(Uri uri);
    }
}
