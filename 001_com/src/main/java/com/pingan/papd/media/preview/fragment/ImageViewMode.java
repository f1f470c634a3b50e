/*
 * Shows one preview page as a still image and lets the user save it to the gallery. processView
 * hides the video and download views and loads into photoView either the local file, when the
 * bean's local path points to an existing file, or the network URL. It keeps the Glide target so
 * the base class can clear it. The save button copies an existing local file into the image
 * directory, or else downloads the network URL; either path then rescans the gallery and shows a
 * toast. Tapping the image closes the activity.
 */
package com.pingan.papd.media.preview.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.selectpic.util.FileUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.download.FileConstants;
import com.pingan.papd.media.preview.download.ImageDownloader;
import com.pingan.papd.media.preview.utils.MediaUtil;

import java.io.File;
import java.io.IOException;

public class ImageViewMode extends BaseViewMode {
    private static String TAG = "ImageViewMode";


    public ImageViewMode(MediaViewMode mediaViewMode) {
        super(mediaViewMode);
    }


    @Override
    public void initView() {
        // Any tap on the picture finishes the whole activity, not just this page.
        mediaViewMode.photoView.setOnClickListener(view -> getActivity().finish());
        mediaViewMode.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Images need no play controls, only the title bar that carries the save button.
        mediaViewMode.showControlView(false);
        mediaViewMode.showTitleView(true);
        mediaViewMode.save.setOnClickListener(view -> {
            this.saveImage();
        });
    }

    @Override
    public void processView() {
        bindImageView();
    }


    private void bindImageView() {
        PajkLogger.log("ImageViewMode", "bindImageView....");
        mediaViewMode.photoView.setVisibility(View.VISIBLE);
        mediaViewMode.videoView.setVisibility(View.GONE);
        mediaViewMode.downloadView.setVisibility(View.GONE);


        String path;
        // The local copy wins over the network URL whenever it exists on disk.
        if (isLocalFileExist()) {
            path = getLocalFilePath();
            PajkLogger.log("ImageViewMode", "bindImageView..form local..path=" + path);
        } else {
            path = getNetPath();
            PajkLogger.log("ImageViewMode", "bindImageView..form net..path=" + path);

        }
        loadImage(getActivity(), mediaViewMode.photoView, path, 0);
    }


    public void loadImage(Context context, ImageView imageView, String path, int defualtImgId) {
        // Fit center matches the view's scale type, and RGB_565 uses two bytes per pixel instead
        // of four, halving bitmap memory at the cost of alpha.
        RequestOptions options=new RequestOptions()
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.pa_logo)
                .placeholder(defualtImgId);
        // The returned target is kept so BaseViewMode.onDestroyView can clear its request.
        viewViewTarget=Glide.with(context).load(path).apply(options).into(imageView);
    }


    private boolean isLocalFileExist() {
        // The bean null check comes first because getLocalFilePath dereferences the bean without
        // checking it.
        return getCurrentUrlArrBean() != null && !TextUtils.isEmpty(getLocalFilePath()) && FileUtils.isFileExist(getLocalFilePath());
    }


    public String getLocalFilePath() {
        String localUrl = getCurrentUrlArrBean().localUrl;
        if (!TextUtils.isEmpty(localUrl) && localUrl.startsWith("file://")) {
            Uri parse = Uri.parse(localUrl);
            return parse.getPath();
        }
        return localUrl;
    }


    /**
     * Returns an empty string when there is no current bean, so loadImage never receives null from
     * here.
     */
    public String getNetPath() {
        MediaBean.UrlArrBean currentUrlArrBean = getCurrentUrlArrBean();
        if (currentUrlArrBean != null)
            return currentUrlArrBean.netUrl;
        return "";
    }


    private void saveImage() {
        // With neither a local file nor a bean, a tap on save does nothing.
        if (isLocalFileExist()) {
            saveToLocal();
        } else if (this.getCurrentUrlArrBean() != null) {
            downloadNetPic(this.getCurrentUrlArrBean());
        }
    }

    private void saveToLocal() {
        // Null means the target already exists and getNewPath has already shown the saved toast.
        String newPath = getNewPath();
        if (newPath == null)
            return;

        MediaUtil.copyFile(getLocalFilePath(), newPath);

        File newFile = new File(newPath);
        // The toast and gallery rescan follow only when the copy produced the file.
        if (newFile.exists()) {
            MediaUtil.refreshGallery(getActivity(), newFile.getPath());
            Toast.makeText(getActivity(), R.string.image_save_result, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the target path in the app image directory from the local file's name. If that file
     * is already there, the user is told it is saved and null stops the copy. Otherwise the file
     * from createTmpFile becomes the target; if that throws, the joined directory-plus-name path
     * is returned instead.
     */
    private String getNewPath() {
        String imageDirPath = FileConstants.getImageDirPath(getActivity());
        String fileName = FileConstants.getImageName(getLocalFilePath());
        String path = imageDirPath + fileName;
        File existFile = new File(path);
        if (existFile.exists()) {
            Toast.makeText(getActivity(), R.string.image_save_result, Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            path = MediaUtil.createTmpFile(imageDirPath, fileName).toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    private void downloadNetPic(MediaBean.UrlArrBean currentUrlArrBean) {
        String url = currentUrlArrBean.netUrl;
        ImageDownloader.download(getActivity(), url, new IOnDownloadLisenter() {
            @Override
            public void onProgress(int i) {
                Log.d(TAG, "PreVideoFragment downloadPic onProgress:" + i);
            }

            @Override
            public void onFinish(final String path) {
                Log.d(TAG, "PreVideoFragment downloadPic onFinish....");
                // The download may finish after the page has closed, and returning here avoids
                // touching a finished activity.
                if (isActivityFinishing()) {
                    return;
                }
                // Posting to the UI thread lets the toast and rescan run no matter which thread
                // delivers onFinish.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing file at the reported path counts as a failed save.
                        boolean fileExist = FileUtils.isFileExist(path);
                        if (fileExist) {
                            MediaUtil.refreshGallery(getActivity(), path);
                            Toast.makeText(getActivity(), R.string.image_save_result, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(), R.string.image_save_failed, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
