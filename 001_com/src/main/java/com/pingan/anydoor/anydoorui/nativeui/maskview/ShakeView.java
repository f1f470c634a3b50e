/*
 * Builds a floating shortcut icon: a 78.9 dp image in the bottom-left corner plus a 17.5 dp close
 * button in the top-right corner. Tapping the image reports an analytics event and asks
 * ADShakeManager to open its plugin, and tapping close hides the view and sets visible to false.
 * After the views are added, loadIcon downloads the icon URL in shakeBean through the shared image
 * fetcher, shows the scaled image on the main thread and saves it as a PNG. A later failed
 * download falls back to that saved file. When not embedded, the view also sets its own layout
 * parameters, anchored to the bottom and to the side given by shakeBean.iconPosition.
 */
package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.hfbitmapfun.FailReason;
import com.pingan.anydoor.library.hfbitmapfun.ImageLoadingListener;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.ClickTimeSpanUtil;
import com.pingan.anydoor.sdk.common.utils.ImageFetcherUtil;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.extramodule.shake.model.ShakeBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 快捷入口控件类
 */
@Instrumented
public class ShakeView extends RelativeLayout {
    private Context context;
    /**
     * Read by initViews for the icon URL and iconPosition, so it must not be null when the
     * constructor runs. setShakeBean replaces it, but the views already built do not change.
     */
    public ShakeBean shakeBean;
    private ImageView imageView;
    /**
     * Set to false only by the close button. Nothing in this class sets it back to true.
     */
    public boolean visible = true;
    private boolean embedded;   // 为false时自行设置外显位置的布局参数

    private String imageDir;    //图片保存路径
    /**
     * Assigned only by saveBitmap after a successful download. It is then used as the fallback
     * image when a later download fails.
     */
    private File imageFile;     //图片实例

    public ShakeView(Context context, ShakeBean shakeBean, boolean embedded) {
        super(context);
        this.context = context;
        this.embedded = embedded;
        this.shakeBean = shakeBean;
        initViews();
    }

    public void setShakeBean(ShakeBean shakeBean) {
        this.shakeBean = shakeBean;
    }

    /**
     * 初始化摇一摇图片空间
     */
    private void initViews() {
        LayoutParams layoutParams = new LayoutParams(ViewTools.dip2px(context, 78.9f), ViewTools.dip2px(context, 78.9f));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // imageFile is still null when the constructor calls this, so the default drawable is set
        // as the background. A downloaded image later replaces it.
        if (imageFile == null || !imageFile.exists() || imageFile.length() == 0) {
            imageView.setBackgroundResource(R.drawable.shake_kf);
        } else {
            imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath()));
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShakeView.class);
                // Ignores taps that come within 1000 ms of the previous one, so the plugin is not
                // opened twice.
                if (ClickTimeSpanUtil.isFastDoubleClick(1000L)){
                    return;
                }
                TDManager.setSDKPluginLinkTalkData("摇一摇","摇一摇图标点击",  ADShakeManager.getInstance().setShakeData());
                // 摇一摇打开入口
                ADShakeManager.getInstance().openShakePlugin();
            }
        });
        this.addView(imageView, layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewTools.dip2px(context, 17.5f), ViewTools.dip2px(context, 17.5f));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageButton imgBtn = new ImageButton(context);
        imgBtn.setBackgroundResource(R.drawable.shake_close);
        this.addView(imgBtn, params);
        imgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShakeView.class);
                // Hides the whole shortcut, including the image, and records the close for
                // analytics.
                setViewVisibility(View.GONE);
                visible = false;
                TDManager.setSDKLinkTalkData("摇一摇","摇一摇图标关闭", ADShakeManager.getInstance().setShakeData());
            }
        });
        Logger.i("shakeView","视图加载完成");
        // Runs after both child views are added, because the download callbacks write into
        // imageView.
        loadIcon();
        if (!embedded) {
            // The outer box is 79.2 dp wide and 89.6 dp tall (79.2 + 10.4), a little larger than
            // the 78.9 dp image so the close button fits at the top.
            LayoutParams l =
                    new LayoutParams(ViewTools.dip2px(getContext(), 79.2f), ViewTools.dip2px(getContext(), 79.2f + 10.4f));
            // "0" anchors the view to the right and "1" to the left. Any other value gets no
            // horizontal rule. Both sides use the rym_shake_Margin_left dimension as their side
            // margin.
            if ("0".equals(shakeBean.iconPosition)) {
                l.addRule(ALIGN_PARENT_RIGHT, TRUE);
                l.setMargins(0, 0, PluginFitUtils.getInstance()
                        .getDimen(R.dimen.rym_shake_Margin_left), PluginFitUtils.getInstance()
                        .getDimen(R.dimen.rym_shake_Margin_bottom));
            } else if ("1".equals(shakeBean.iconPosition)) {
                l.addRule(ALIGN_PARENT_LEFT, TRUE);
                l.setMargins(PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_left), 0, 0,
                        PluginFitUtils.getInstance().getDimen(R.dimen.rym_shake_Margin_bottom));
            }
            l.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            this.setLayoutParams(l);
        }
    }

    //加载图片
    public void loadIcon() {
        final String icon = shakeBean.icon;
        // A missing URL skips the download and keeps whatever image is already shown.
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        // The fetcher call is posted to the main looper, so it runs on the main thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                downloadIcon(icon);
            }
        });
    }

    //下载图片
    private void downloadIcon(final String icon) {
        // Without a shared image fetcher the download is skipped quietly.
        if (ImageFetcherUtil.getImageFetcher() == null) {
            return;
        }
        ImageFetcherUtil.getImageFetcher().loadImage(icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri) {

            }

            @Override
            public void onLoadingFailed(String imageUri, FailReason reason) {
                Logger.i("shakeView","图片下载失败");
                // Falls back only to a non-empty file saved earlier by this same view.
                if (imageFile != null && imageFile.exists() && imageFile.length() != 0) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView != null){
                                imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath()));
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                Logger.i("shakeView","图片下载完成");
                // Scales the download to the 78.9 dp image size. The same scaled bitmap is both
                // shown and saved.
                final Bitmap  bitmap = Bitmap.createScaledBitmap(loadedImage, ViewTools.dip2px(context, 78.9f), ViewTools.dip2px(context, 78.9f), false);
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null){
                            // Clears the default background drawable so it does not show behind
                            // the downloaded image.
                            imageView.setBackgroundResource(0);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
                saveBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri) {

            }

            @Override
            public void onLoadingCompleteWithStream(String imageUri, Bitmap bitmap, FileInputStream stream) {

            }
        });

    }

    //保存
    private void saveBitmap(Bitmap bitmap) {
        Logger.i("shakeView","保存图片");
        // Uses the app's external files directory when external storage is mounted, and the
        // internal files directory otherwise. Either way the file is shakeImg/img.png, and it is
        // overwritten on each download.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            imageDir = context.getExternalFilesDir(null).getAbsolutePath() + "/shakeImg/";
        } else {
            imageDir = context.getFilesDir().getAbsolutePath() + "/shakeImg/";
        }
        imageFile = new File(imageDir, "img.png");
        File dir = imageFile.getParentFile();
        // Creates the shakeImg directory on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(imageFile));
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // A write failure is only logged. imageFile still points to the path, and the fallback
            // checks its length before using it.
            Logger.d("shakeView", e.toString());
        }
    }

    /**
     * 控件显示或者隐藏
     *
     * @param visibility
     */
    public void setViewVisibility(int visibility) {
        if(this != null){
            this.setVisibility(visibility);
        }
    }

}
