package com.pingan.im.ui.activity;

import android.os.Environment;

import com.pingan.im.ui.widget.MenuPopView;

import org.fentanex.util.MessageUtil;

import java.io.File;
import java.io.IOException;

/** The menu's "save to phone": writes the picture shown into the phone's pictures folder. */
class SaveToPhoneListener implements MenuPopView.MenuCallback {
    private final ImageViewActivity activity;

    SaveToPhoneListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(int command) {
        activity.getMenuPopView().dismiss();
        if (activity.currentBitmap == null) {
            MessageUtil.showShortToast(activity, "图片未加载完成");
            return;
        }
        activity.saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + File.separator;
        String name = "img" + System.currentTimeMillis() + ".jpg";
        try {
            activity.saveBitmap(activity.currentBitmap, name);
            MessageUtil.showShortToast(activity, "图片已保存到" + activity.saveDir + name);
        } catch (IOException e) {
            MessageUtil.showShortToast(activity, "保存失败");
        }
    }
}
