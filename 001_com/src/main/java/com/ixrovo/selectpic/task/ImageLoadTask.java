/*
 * Scans images on whichever thread runs it: the ImageScanner built in the constructor queries the
 * media, MediaHandler.getImageFolder groups the list into folders, and the folders go to the
 * callback's loadMediaSuccess.
 */
package com.ixrovo.selectpic.task;

import android.content.Context;

import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.loader.ImageScanner;
import com.ixrovo.selectpic.loader.MediaHandler;
import com.ixrovo.selectpic.loader.MediaLoadCallback;

import java.util.ArrayList;

public class ImageLoadTask implements Runnable{

    private Context mContext;
    private ImageScanner mImageScanner;
    private MediaLoadCallback mMediaLoadCallback;

    public ImageLoadTask(Context context, MediaLoadCallback mediaLoadCallback){
        mContext = context;
        mMediaLoadCallback = mediaLoadCallback;
        mImageScanner = new ImageScanner(mContext);
    }

    @Override
    public void run() {
        // The empty list is the fallback, so grouping still runs with no items when the scanner is
        // absent.
        ArrayList<MediaBean> list = new ArrayList<>();
        if(mImageScanner != null)
            list = mImageScanner.queryMedia();
        if(mMediaLoadCallback != null)
            mMediaLoadCallback.loadMediaSuccess(MediaHandler.getImageFolder(mContext, list));
    }
}
