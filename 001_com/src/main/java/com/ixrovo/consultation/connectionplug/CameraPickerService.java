/*
 * Declares image picking from the camera, the gallery or a popup choice, with the chosen paths
 * delivered as a list of strings through Callback.onImagePickerFinish. Three result methods take
 * the same requestCode, resultCode and Intent triple as Activity.onActivityResult. NULL does
 * nothing in every method and never invokes the callback.
 */
package com.ixrovo.consultation.connectionplug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

public interface CameraPickerService {
    interface Callback {
        void onImagePickerFinish(List<String> images);
    }
    /**
     * No method here calls Callback, so a caller waiting for picked images never hears back while
     * this object is in use.
     */
    CameraPickerService NULL = new CameraPickerService() {
        @Override
        public void pickImageByCallery(Context context, Callback callback) {

        }

        @Override
        public void pickImageByCamera(Context context, Callback callback) {

        }

        @Override
        public void popCameraOrGallery(Activity activity, View anchor, View refreshView, Callback callback) {

        }

        @Override
        public void pickImage(Context context, int tab, int maxNumber, Callback callback) {

        }

        // The last int is named mode here and requestCode in the interface. Overriding matches
        // parameter types only, so both names refer to the same argument.
        @Override
        public void pickImage(Context context, int tab, int maxNumber, boolean show, int sizeLimit, Callback callback, int mode) {

        }

        @Override
        public void pickImage(Context context, int tab, int maxNumber, boolean show, int sizeLimit, Callback callback, int mode, String systemImage) {

        }

        @Override
        public void onResultCallback(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onConsultResultCallback(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onReportResultCallback(int requestCode, int resultCode, Intent data) {

        }
    };

    void pickImageByCallery(Context context, Callback callback);

    void pickImageByCamera(Context context, Callback callback);

    void popCameraOrGallery(Activity activity, View anchor, View refreshView, Callback callback);

    /**
     * The shortest overload takes only tab and maxNumber, and this interface does not fix how
     * show, sizeLimit and the request code are chosen.
     */
    void pickImage(Context context, int tab, int maxNumber, Callback callback);

    void pickImage(Context context, int tab, int maxNumber, boolean show, int sizeLimit, Callback callback, int requestCode);

    void pickImage(Context context, int tab, int maxNumber, boolean show, int sizeLimit, Callback callback, int requestCode, String systemImage);

    void onResultCallback(int requestCode, int resultCode, Intent data);
    /**
     * 问诊专属
     */
    void onConsultResultCallback(int requestCode, int resultCode, Intent data);
    /**
     * 报告专属
     */
    void onReportResultCallback(int requestCode, int resultCode, Intent data);


}
