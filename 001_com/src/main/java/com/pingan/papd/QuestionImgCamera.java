package com.pingan.papd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.pingan.repository.upload.UploadServiceWrapper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a question page (the plugin's question form): its upload view opens the chooser of
 * camera or gallery, the page hands its activity results back through callback, and each picture
 * taken is uploaded; the listener gets the addresses of all pictures uploaded so far.
 */
public class QuestionImgCamera {

    /** The upload listener under the name the hall bridge gives it. */
    public interface ImageUploadListener extends com.pingan.papd.ImageUploadListener {
    }

    private final Activity activity;
    private final Context context;
    private final View rootView;
    private final ArrayList<String> imageUrls = new ArrayList<String>();
    private CameraPop cameraPop;
    private com.pingan.papd.ImageUploadListener uploadListener;

    public QuestionImgCamera(Activity activity, Context context, View rootView) {
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;
    }

    /** The chooser: camera or gallery; the picture picked is uploaded. */
    public void initCamreaPopListener() {
        if (activity == null) {
            return;
        }
        cameraPop = new CameraPop(activity, new ISelectPhotosPop() {
            @Override
            public void onTakePhoto(OperateOptions options) {
                options.setOpenType(OpenType.OPEN_CAMERA);
                cameraPop.resetState();
                cameraPop.dismiss();
            }

            @Override
            public void onPickAlbum(OperateOptions options) {
                options.setOpenType(OpenType.OPEN_GALLERY);
                cameraPop.resetState();
                cameraPop.dismiss();
            }
        }, new OnSelectFileListener() {
            @Override
            public void onFileSelected(String imgPath) {
                upload(imgPath);
            }
        });
    }

    /** The upload view of the page: a click opens the chooser. */
    public void initUpdateListener(View uploadView) {
        if (uploadView == null) {
            return;
        }
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraPop != null) {
                    cameraPop.show(rootView);
                }
            }
        });
    }

    public void setOnImageUploadLisenter(com.pingan.papd.ImageUploadListener listener) {
        uploadListener = listener;
    }

    /** The page's activity result: a picture from the camera or the gallery. */
    public void callback(int requestCode, int resultCode, Intent data) {
        if (cameraPop != null) {
            cameraPop.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void upload(String path) {
        if (path == null) {
            return;
        }
        UploadServiceWrapper.uploadFiles(new String[] {path})
                .compose(RxSchedulersHelper.<List<String>>ioToMain())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> urls) {
                        if (urls != null) {
                            imageUrls.addAll(urls);
                        }
                        if (uploadListener != null) {
                            uploadListener.onImagesUploaded(new ArrayList<String>(imageUrls));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (uploadListener != null) {
                            uploadListener.onUploadFailed(throwable.getMessage());
                        }
                    }
                });
    }
}
