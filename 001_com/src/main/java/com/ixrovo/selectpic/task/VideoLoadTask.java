/*
 * Scans videos on whichever thread runs it: the VideoScanner built in the constructor queries the
 * media, MediaHandler.getVideoFolder groups the list into folders, and the folders go to the
 * callback's loadMediaSuccess.
 */
package com.ixrovo.selectpic.task;

import android.content.Context;

import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.loader.MediaHandler;
import com.ixrovo.selectpic.loader.MediaLoadCallback;
import com.ixrovo.selectpic.loader.VideoScanner;

import java.util.ArrayList;

public class VideoLoadTask implements Runnable{

    private Context mContext;
    private VideoScanner mVideoScanner;
    private MediaLoadCallback mMediaLoadCallback;

    public VideoLoadTask(Context context, MediaLoadCallback mediaLoadCallback){
        mContext = context;
        mMediaLoadCallback = mediaLoadCallback;
        mVideoScanner = new VideoScanner(mContext);
    }

    @Override
    public void run() {
        // The empty list is the fallback, so grouping still runs with no items when the scanner is
        // absent.
        ArrayList<MediaBean> list = new ArrayList<>();
        if(mVideoScanner != null)
            list = mVideoScanner.queryMedia();
        if(mMediaLoadCallback != null)
            mMediaLoadCallback.loadMediaSuccess(MediaHandler.getVideoFolder(mContext, list));
    }
}
