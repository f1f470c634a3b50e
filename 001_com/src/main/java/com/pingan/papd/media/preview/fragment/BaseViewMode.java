/*
 * Shared base for the per-page image and video helpers. It holds the MediaViewMode whose views and
 * page state it reads, and gives empty lifecycle defaults. On older platforms it also clears the
 * Glide request that a subclass stored in viewViewTarget when the view is destroyed.
 */
package com.pingan.papd.media.preview.fragment;

import android.app.Activity;
import android.os.Build;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.pingan.devlog.DLog;
import com.pingan.papd.media.preview.bean.MediaBean;

public abstract class BaseViewMode implements IViewMode {
    protected MediaViewMode mediaViewMode;
    /**
     * Set by a subclass when it starts a Glide load, and read only in onDestroyView.
     */
    protected Target<?> viewViewTarget;

    public BaseViewMode(MediaViewMode mediaViewMode) {
        this.mediaViewMode = mediaViewMode;
    }

    public MediaBean.UrlArrBean getCurrentUrlArrBean() {
        return mediaViewMode.getCurrentUrlArrBean();
    }

    public Activity getActivity() {
        return mediaViewMode.getActivity();
    }

    /**
     * Returns true when there is no MediaViewMode or no activity, so async callbacks treat a
     * detached page as finishing and stop.
     */
    public boolean isActivityFinishing() {
        if (mediaViewMode != null && mediaViewMode.getActivity() != null) {
            return mediaViewMode.getActivity().isFinishing();
        }
        return true;
    }


    public boolean isUserVisibleHint() {
        return mediaViewMode.isVisibleToUser;
    }

    public boolean isRequery2PlayVideo() {
        // True when this page's position equals the index the bean marks as current, for example
        // page 2 with currentIndex 2.
        return mediaViewMode.currentPos == mediaViewMode.mediaBean.currentIndex;

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }



    @Override
    public void onDestroyView() {
        // The stored request is cleared here only below API 21.
        if(Build.VERSION.SDK_INT <21){
            if(viewViewTarget != null){
                DLog.withTag("leibin").logMessage("onDestroyView viewViewTarget......");
                Request request = viewViewTarget.getRequest();
                if (request != null) {
                    DLog.withTag("leibin").logMessage("onDestroyView viewViewTarget clear ");
                    request.clear();
                }

            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }
}
