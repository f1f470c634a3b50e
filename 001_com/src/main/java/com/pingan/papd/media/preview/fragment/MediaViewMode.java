/*
 * Holds the views and page state of one preview page and hands image-specific or video-specific
 * work to an IViewMode. initView must run first to look up every view and wire the back button.
 * parseData then reads the page position, fetches the shared MediaBean, picks the video or image
 * helper and lets it set up its views, after which processView binds the content. Lifecycle and
 * visibility calls reach the helper only once parseData has created it. The view fields are public
 * so the helpers can read and change them directly.
 */
package com.pingan.papd.media.preview.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.data.PreDataManager;
import com.pingan.papd.media.preview.utils.AppCacheUtil;
import com.pingan.papd.media.preview.view.JKVideoDownloadViewNew;

public class MediaViewMode implements ActivityLifeCycle, ViewContract {
    public View rootView;
    public Fragment fragment;
    public View preView;
    public ImageView photoView;
    public VideoView videoView;
    public JKVideoDownloadViewNew downloadView;
    public View titleView;
    public ImageView back;
    public TextView pageName;
    public TextView save;

    public View llControlView;
    public ImageView playOrPause;
    public TextView startTime;
    public SeekBar seekBar;
    public TextView durationTime;

    /**
     * Zero-based index of this page in the shared media list, read from the fragment arguments.
     */
    public int currentPos;
    /**
     * Latest visibility hint; BaseViewMode.isUserVisibleHint reads this field directly.
     */
    public boolean isVisibleToUser;

    private IViewMode iViewMode;
    public MediaBean mediaBean;


    public void initView(View rootView, Fragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.preView = rootView.findViewById(R.id.rl_pre_view);
        this.photoView = (ImageView) rootView.findViewById(R.id.iv_photoView);
        this.videoView = (VideoView) rootView.findViewById(R.id.jk_videoView);
        this.downloadView = (JKVideoDownloadViewNew) rootView.findViewById(R.id.download_view);
        this.titleView = rootView.findViewById(R.id.pre_title_view);
        this.back = (ImageView) rootView.findViewById(R.id.back);
        this.pageName = (TextView) rootView.findViewById(R.id.viewpager_name);
        this.save = (TextView) rootView.findViewById(R.id.save);


        this.llControlView = rootView.findViewById(R.id.ll_control_view);
        this.playOrPause = (ImageView) rootView.findViewById(R.id.play_or_pause);
        this.startTime = (TextView) rootView.findViewById(R.id.start_time);
        this.seekBar = (SeekBar) rootView.findViewById(R.id.progress_time);
        this.durationTime = (TextView) rootView.findViewById(R.id.duration_time);
        initListener();
    }


    private void initListener() {
        // Back closes the host activity rather than just this page.
        back.setOnClickListener(view -> {
            fragment.getActivity().finish();
        });
        PajkLogger.log("wyg", "MediaViewMode-init--->>");


    }


    private void initViewPagerListener() {
        // Shows a one-based page counter; for example, currentPos 2 in a list of 5 gives 3/5.
        String text = (currentPos + 1) + "/" + PreDataManager.Instatnce.getMediaListSize();
        pageName.setText(text);
    }


    public void parseData(Bundle arguments) {
        if (arguments != null)
            this.currentPos = arguments.getInt("current_position");
        this.mediaBean = PreDataManager.Instatnce.getUrlArrBean();
        // isVideo is false when mediaBean is null, so a missing bean falls back to the image
        // helper.
        if (isVideo()) {
            PajkLogger.log("wyg", "parseData-Video--->>" + iViewMode + "," + getCurrentUrlArrBean());

            iViewMode = new VideoViewMode(this);
        } else {
            PajkLogger.log("wyg", "parseData-Image--->>" + iViewMode + "," + (mediaBean != null ? getCurrentUrlArrBean() : null));
            iViewMode = new ImageViewMode(this);
        }
        // initView runs right after the helper is created, so its listeners and control visibility
        // are set before processView binds content.
        iViewMode.initView();
        //初始化左右滑动title显示
        initViewPagerListener();
    }


    public void setUserVisibleHint(boolean visibleToUser) {
        PajkLogger.log("wyg", "MediaViewMode-init--setUserVisibleHint-->>isVisibleToUser=" + visibleToUser);
        // The flag is stored even before a helper exists, so a helper can read it later through
        // isUserVisibleHint.
        this.isVisibleToUser = visibleToUser;
        if (iViewMode != null) {
            iViewMode.setUserVisibleHint(isVisibleToUser);
        }
    }


    public void processView() {
        PajkLogger.log("wyg", "processView---->>" + iViewMode + "," + (mediaBean != null ? getCurrentUrlArrBean() : null));

        if (iViewMode != null)
            iViewMode.processView();
    }


    private boolean isVideo() {
        return mediaBean != null ? mediaBean.isVideoFile(currentPos) : false;
    }


    /**
     * Returns null once the fragment is detached from its activity.
     */
    public Activity getActivity() {
        return fragment.getActivity();
    }


    /**
     * Null when parseData found no mediaBean (the image-mode fallback) or the bean has no entries.
     */
    public MediaBean.UrlArrBean getCurrentUrlArrBean() {
        return mediaBean != null ? mediaBean.getCurrentUrlArrBean(currentPos) : null;
    }


    @Override
    public void onPause() {
        if (iViewMode != null) {
            iViewMode.onPause();
        }
    }

    @Override
    public void onStop() {
        if (iViewMode != null) {
            iViewMode.onStop();
        }
    }

    @Override
    public void onResume() {
        if (iViewMode != null) {
            iViewMode.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (iViewMode != null) {
            iViewMode.onDestroy();
        }
    }


    @Override
    public void onDestroyView() {
        if (iViewMode != null) {
            iViewMode.onDestroyView();
        }

        if (getActivity() != null) {
            // Below API 23 the app cache memory is also cleared whenever a page's view is
            // destroyed.
            if (Build.VERSION.SDK_INT < 23) {
                AppCacheUtil.clearMemory(getActivity());
            }
        }

    }

    @Override
    public void showTitleView(boolean isShow) {
        titleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showControlView(boolean isShow){
        llControlView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }



}
