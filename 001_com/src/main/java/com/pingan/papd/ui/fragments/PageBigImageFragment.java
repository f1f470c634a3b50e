/*
 * Full-screen viewer page for a single image whose path arrives through newInstance arguments.
 * initView picks a route: local paths go straight into the pinch-zoom view, and network paths go
 * to loadImage. loadImage downloads gifs into the GifImageView and loads other images through the
 * shared ImageLoader into the zoom view, toggling the loading animation in each listener. The
 * loaded bitmap, or the gif drawable and its path, are kept so showSaveMenu can write a copy to
 * the save directory through saveBitmap or copyFile. Taps on the image or the root layout finish
 * the host activity.
 */
package com.pingan.papd.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.util.DirConstants;
import com.pingan.gif.DownLoadGif;
import com.pingan.gif.GifDownLoadListener;
import com.pingan.im.ui.widget.MenuPopView;
import com.pingan.im.ui.widget.MyPinchZoomImageView;
import com.pingan.papd.R;
import com.pingan.utils.MenuUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.fentanex.util.MessageUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PageBigImageFragment extends BaseFragment {
    @ViewInject(R.id.pin_image)
    private MyPinchZoomImageView pinchZoomImageView;

    @ViewInject(R.id.img_load)
    private ImageView loadImageView;

    @ViewInject(R.id.img_gif)
    private GifImageView gifImageView;

    /**
     * 控制图片上的loading的动画
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Path or URL read from the DATA_STRING argument; initView uses it to choose between network,
     * gif and local loading.
     */
    private String imagePath;

    /**
     * 图片加载设置参数
     */
    private DisplayImageOptions displayOptions;
    MenuPopView menuPopView;

    /**
     * Each load fills only one of these: a completed non-gif network load sets bitmap, and the gif
     * branch sets gifDrawable and gifPath. showSaveMenu checks bitmap first.
     */
    private Bitmap bitmap = null;
    private GifDrawable gifDrawable = null;
    private String gifPath = "";

    /**
     * The path travels only in the arguments, so it survives recreation of the fragment, and
     * readArguments reads it again in onCreate.
     */
    public static PageBigImageFragment newInstance(String path) {
        PageBigImageFragment fragment = new PageBigImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA_STRING", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        // Assumes the fragment came from newInstance; without arguments, getArguments returns null
        // and reading the key throws.
        Bundle bundle = getArguments();
        imagePath = bundle.getString("DATA_STRING");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_page_imageview, parent, false);
        // Injection must come before initView, which uses the annotated views.
        ViewUtils.inject(this, v);
        initView();
        // Tapping the root layout closes the page, just as tapping the image does.
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl_root);
        rl.setOnClickListener(onCloseClickListener);
        return v;
    }

    private boolean isNetworkUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains("http");
    }

    private void initView() {
        // RGB_565 uses two bytes per pixel; failed or empty URIs show the load-failed drawable.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_img_load_failed).showImageOnFail(R.drawable.bg_img_load_failed)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        loadImageView.setImageDrawable(getResources().getDrawable(R.drawable.im_pull_loading_bar));
        // The cast requires the loading drawable resource to be an AnimationDrawable, which the
        // listeners start and stop.
        loadingAnimation = (AnimationDrawable) loadImageView.getDrawable();
        pinchZoomImageView.setOnClickListener(onCloseClickListener);
        // An empty path loads nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            if (isNetworkUrl(imagePath))
                loadImage();
            else {
                loadImageView.setVisibility(View.GONE);
                pinchZoomImageView.setVisibility(View.VISIBLE);
                // Local paths skip the loading animation and are shown directly in the zoom view.
                ImageLoaderUtil.loadLocalImage(pinchZoomImageView, imagePath);
            }
        }
    }

    public void loadImage() {
        // A path counts as a gif if .gif appears anywhere in it, compared in lowercase, not only
        // at the end.
        int gifIndex = imagePath.toLowerCase().lastIndexOf(".gif");
        if (gifIndex >= 0) {
            String url;
            if (gifIndex == 0) {
                url = imagePath.substring(4);
            } else {
                url = imagePath;
            }
            // The return value is kept in gifPath as the source file that copyFile reads when the
            // user saves the gif.
            gifPath = DownLoadGif.getInstance(context).download(ImageUtils.getThumbnailFullPathWithFormat(url, ""), new GifDownLoadListener() {

                @Override
                public void onStart(String gifUrl) {
                    loadImageView.setVisibility(View.VISIBLE);
                    pinchZoomImageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.GONE);
                    loadingAnimation.start();
                }

                @Override
                public void onFailure(String gifUrl) {
                    loadImageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageResource(R.drawable.bg_img_load_failed);
                    loadingAnimation.stop();
                }

                @Override
                public void onSuccess(String gifUrl, View view, GifDrawable drawable) {
                    // Storing the drawable lets showSaveMenu offer the gif for saving.
                    setGifDrawable(drawable);
                    loadImageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageDrawable(drawable);
                    loadingAnimation.stop();
                }

            });
        } else {
            // Non-gif URLs go through the shared image loader with displayOptions, and the result
            // is kept so showSaveMenu can write it as a JPEG.
            ImageLoader.getInstance().loadImage(imagePath, displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadImageView.setVisibility(View.VISIBLE);
                    pinchZoomImageView.setVisibility(View.GONE);
                    loadingAnimation.start();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadImageView.setVisibility(View.GONE);
                    pinchZoomImageView.setVisibility(View.VISIBLE);
                    try {
                        pinchZoomImageView.setImageResource(R.drawable.bg_img_load_failed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadingAnimation.stop();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setBitmap(loadedImage);
                    loadImageView.setVisibility(View.GONE);
                    pinchZoomImageView.setVisibility(View.VISIBLE);
                    pinchZoomImageView.setImageBitmap(loadedImage);
                    loadingAnimation.stop();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    private void setGifDrawable(GifDrawable drawable) {
        gifDrawable = drawable;
    }

    /**
     * Only the first menu entry, index 0, acts; other choices do nothing.
     */
    public void showSaveMenu(View v) {
        String[] menuArray = context.getResources().getStringArray(R.array.save_bitmap_menu);
        MenuUtils.showMenu(context, null, menuArray, null, new MenuUtils.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == 0) {//若保存到本地
                    if (bitmap != null) {
                        try {
                            // The millisecond timestamp gives each saved file a distinct name,
                            // such as img<millis>.jpg, unless two saves fall in the same
                            // millisecond.
                            String name = "img" + System.currentTimeMillis() + ".jpg";
                            saveBitmap(bitmap, name, DirConstants.IMAGE_SAVE_DIR);//下载的图片保存的路径
                            MessageUtil.showLongToast(context, getString(R.string.page_big_image_save) + DirConstants.IMAGE_SAVE_DIR + getString(R.string.page_big_image_pages));
                        } catch (IOException ex) {
                            MessageUtil.showLongToast(context, getString(R.string.page_big_image_save_fail));
                        }
                    } else if (gifDrawable != null && !TextUtils.isEmpty(gifPath)) {
                        try {
                            String name = "img" + System.currentTimeMillis() + ".gif";
                            copyFile(gifPath, name, DirConstants.IMAGE_SAVE_DIR);
                            MessageUtil.showLongToast(context, getString(R.string.page_big_image_save) + DirConstants.IMAGE_SAVE_DIR + getString(R.string.page_big_image_pages));
                        } catch (IOException ex) {
                            MessageUtil.showLongToast(context, getString(R.string.page_big_image_save_fail));
                        }
                    } else {
                        // Neither a loaded bitmap nor a downloaded gif exists, for example for
                        // local paths or while loading is still running, so the local-image
                        // message is shown.
                        MessageUtil.showLongToast(context, getString(R.string.page_big_image_local));
                    }
                }
            }
        }).show();
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * filePath is joined to the name with no separator, so it must end with one, and mkdir creates
     * only the last directory level. The image is written as a JPEG at quality 100, and write
     * errors reach showSaveMenu as IOException.
     */
    public void saveBitmap(Bitmap bitmap, String bitName, String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(filePath + bitName);
        FileOutputStream fileOutputStream = null;
        fileOutputStream = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Copies oldPath in 1444-byte chunks to filePath plus newGifPath, with the same separator and
     * mkdir rules as saveBitmap. When the source file is missing it returns normally without
     * creating a copy.
     */
    public void copyFile(String oldPath, String newGifPath, String filePath) throws IOException {
        int bytesum = 0;
        int byteread = 0;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(filePath + newGifPath);
        try {
            File oldPathFile = new File(oldPath);
            if (oldPathFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(file);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    // Prints the running byte total after each chunk, e.g. 1444, then 2888.
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // Copy errors are printed and passed on to the caller as an IOException.
            e.printStackTrace();
            throw new IOException(e);

        }

    }

    /**
     * 单击事件,关闭当前图片
     */
    private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PageBigImageFragment.class);
            // Finishes the host activity so the whole image page closes, and does nothing once the
            // fragment is detached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };
}
