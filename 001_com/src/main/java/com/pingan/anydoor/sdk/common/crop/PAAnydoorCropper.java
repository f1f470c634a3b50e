package com.pingan.anydoor.sdk.common.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFIOUtils;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.common.crop.model.CropInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Picture for an H5 page: the user picks one from the album; it is cut to the centre square (or
 * the width/height the page asks for) and answered as Base64 JPEG. The page's activity hands its
 * activity result to onActivityResult.
 */
public class PAAnydoorCropper {
    public static final int REQUEST_PICK = 0x5201;
    private static final PAAnydoorCropper INSTANCE = new PAAnydoorCropper();

    private IModuleCallback pending;
    private CropInfo cropInfo;

    public static PAAnydoorCropper getInstance() {
        return INSTANCE;
    }

    public void showAddProfilePicDialog(final Activity activity, String json, final IModuleCallback callback) {
        cropInfo = parse(json);
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Album", "Cancel"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            pending = callback;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_PICK);
                        } else {
                            callback.callback(false, "cancel");
                        }
                    }
                }).show();
    }

    private static CropInfo parse(String json) {
        CropInfo info = new CropInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.width = o.optInt("width", 0);
            info.height = o.optInt("height", 0);
            info.max = o.optInt("max", 0);
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * True when the result was the picture this cropper asked for.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || pending == null) {
            return false;
        }
        IModuleCallback callback = pending;
        pending = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.callback(false, "cancel");
            return true;
        }
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                callback.callback(false, "not a picture");
                return true;
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side);
            int w = cropInfo != null && cropInfo.width > 0 ? cropInfo.width : side;
            int h = cropInfo != null && cropInfo.height > 0 ? cropInfo.height : side;
            Bitmap out = Bitmap.createScaledBitmap(square, w, h, true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            callback.callback(true, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Logger.e("PAAnydoorCropper", e);
            callback.callback(false, e.toString());
        } finally {
            HFIOUtils.safeClose(in);
        }
        return true;
    }
}
