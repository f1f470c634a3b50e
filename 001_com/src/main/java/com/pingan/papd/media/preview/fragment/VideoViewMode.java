/*
 * Runs the video page of a media preview. It decides whether to show a thumbnail with the download
 * state, download the file, or play it from local storage, and it keeps the play button, seek bar
 * and time labels in step with the player. processView does the deciding, reading the flags
 * isVedioLoading, isLoadFileFailed and isVideoPlayed on the current UrlArrBean. It runs again on
 * resume, when the page is hidden and after a download finishes; the download callback gets back
 * to the main thread through updateLoadingState. Once the player is prepared, progress is polled
 * each second on a shared main-looper handler, and one flag, isShowTitleView, drives both the
 * title bar and the control bar.
 */
package com.pingan.papd.media.preview.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pingan.devlog.DLog;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.R;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.media.preview.download.FileConstants;
import com.pingan.papd.media.preview.download.VideoDownloader;
import com.pingan.papd.media.preview.utils.ActivityChecker;
import com.pingan.papd.media.preview.utils.MediaUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class VideoViewMode extends BaseViewMode {
    private static final String TAG = "VideoViewMode";

    /**
     * Static and bound to the main looper, so the progress runnables run on the UI thread and
     * every instance of this class shares the one handler.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Current visibility of the title and control bars. setTitleViewVisible flips it before
     * applying it, so a caller sets the opposite of the state it wants: onPrepared sets true to
     * hide the bars and onCompletion sets false to show them.
     */
    private boolean isShowTitleView = true;

    public VideoViewMode(MediaViewMode mode) {
        super(mode);
    }

    @Override
    public void initView() {
        initVideoTime();
        initClick();
        initVideoView();
    }

    private void initVideoTime() {
        // The bean's duration is scaled by 1000 because formatTime is also fed player positions in
        // milliseconds; for example, 15 becomes 15000. postProgress later overwrites this label
        // with the player's own duration.
        int duration = (int) getCurrentUrlArrBean().videoDuration * 1000;
        mediaViewMode.durationTime.setText(MediaUtil.formatTime(duration));

    }

    private void initVideoView() {
        mediaViewMode.playOrPause.setOnClickListener(playListener);
        mediaViewMode.videoView.setOnPreparedListener(preparedListener);
        mediaViewMode.videoView.setOnCompletionListener(completionListener);
        mediaViewMode.seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Starts with the bars shown, matching the initial value of isShowTitleView.
        mediaViewMode.showTitleView(true);
    }

    private View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mediaViewMode.videoView.setVisibility(View.VISIBLE);
            mediaViewMode.downloadView.setVisibility(View.GONE);
            if (mediaViewMode.videoView.isPlaying()) {
                mediaViewMode.videoView.pause();
                mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_start);
            }
            else {
                // A position above zero means a paused video that can resume in place. Position
                // zero, meaning never started or rewound by onCompletion, goes through
                // checkOrPlay, which first downloads the file if no local copy exists.
                if (mediaViewMode.videoView.getCurrentPosition() > 0) {
                    mediaViewMode.videoView.start();
                    mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_pause);
                    onReStartPlayTitleViewVisible();
                }
                else {
                    checkOrPlay();
                }
            }
        }
    };
    // 开始播放视频时，延迟进行标题的visible
    private void onReStartPlayTitleViewVisible() {
        // The handler is created on the clicking thread's looper; after 200 ms the bars toggle
        // only if the activity is still alive and the video is still playing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && !getActivity().isFinishing() && mediaViewMode.videoView.isPlaying()) {
                    setTitleViewVisible();
                }
            }
        }, 200);
    }
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Progress polling starts here because getDuration is only meaningful once the player
            // is prepared.
            postProgress();
            // Set to true so the toggle below hides the bars as playback begins.
            isShowTitleView = true;
            setTitleViewVisible();
        }
    };

    /**
     * Runs at once, then reposts itself every 1000 ms while the position is below the duration,
     * and stops when the activity is invalid. A 30000 ms clip ticks until its position reaches
     * 30000; a duration of 0 stops polling after one tick.
     */
    private void postProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityChecker.isActivityInvalid(getActivity())) {
                    return;
                }
                int duration = mediaViewMode.videoView.getDuration();
                mediaViewMode.startTime.setText("00:01");
                // A non-positive duration keeps the estimate that initVideoTime wrote from the
                // bean.
                if (duration > 0) {
                    mediaViewMode.durationTime.setText(MediaUtil.formatTime(duration));
                }
                // seekbar时间：最大值
                mediaViewMode.seekBar.setMax(duration);
                // 进度值置0
                mediaViewMode.seekBar.setProgress(0);
                // 当前视频播放时间
                int current = mediaViewMode.videoView.getCurrentPosition();
                // 设置seekbar当前时间值
                mediaViewMode.seekBar.setProgress(current);
                // Overwrites the fixed start label written above with the real position of this
                // tick.
                setCurrentTime(current);
                DLog.withTag("wyg").logMessage("video play doPostProgress=current==>" + current);
                if (current < duration) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }, 0);
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            DLog.withTag("wyg").logMessage("video play over completionListener===>");
            mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_start);
            // Rewinding to 0 makes the next tap on the play button take the checkOrPlay path in
            // playListener.
            mediaViewMode.videoView.seekTo(0);
            mediaViewMode.seekBar.setProgress(0);
            mediaViewMode.startTime.setText("00:00");
            mediaViewMode.videoView.setVisibility(View.GONE);
            mediaViewMode.downloadView.setVisibility(View.VISIBLE);
            mediaViewMode.downloadView.resetVideoPlayViewState();
            // Set to false so the toggle below shows the bars again over the thumbnail.
            isShowTitleView = false;
            setTitleViewVisible();
        }
    };

    /**
     * The seek bar's max is the duration in milliseconds, so progress values are positions that
     * can be passed straight to seekTo.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { // 用户拖动
            // 拖动进度
            Log.d(TAG, "onProgressChanged====" + fromUser + "===progress====" + progress);
            // Only drags by the user seek. The setProgress calls made by postProgress report
            // fromUser as false, so they never feed back into the player.
            if (fromUser) {
                setCurrentTime(progress);
                mediaViewMode.videoView.seekTo(progress);
                // Dragging always resumes playback, and upgradePlayBtn then syncs the icon.
                mediaViewMode.videoView.start();
                upgradePlayBtn();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.d(TAG, "onStartTrackingTouch====" + seekBar.getProgress());
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            Log.d(TAG, "onStopTrackingTouch====" + progress);
            setCurrentTime(progress);
            // Seeks once more to the position where the thumb was released, without forcing a
            // start.
            mediaViewMode.videoView.seekTo(progress);
        }
    };

    /**
     * Takes a position in milliseconds, the same unit the seek bar and player use.
     */
    private void setCurrentTime(int progress) {
        String currentTime = MediaUtil.formatTime(progress);
        mediaViewMode.startTime.setText(currentTime);
    }

    private void initClick() {
        mediaViewMode.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });

        // Only the play icon inside the download view starts playback; a tap anywhere else on that
        // view, the video or the preview just toggles the bars.
        mediaViewMode.downloadView.getVideoPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrPlay();
            }
        });

        mediaViewMode.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleBarState();
            }
        });

        mediaViewMode.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleBarState();
            }
        });

        mediaViewMode.preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTitleBarState();
            }
        });
    }

    private void doTitleBarState() {
        setTitleViewVisible();
    }

    /**
     * Copies the video only when a local file exists. Otherwise the toast tells the user either
     * that a download is still running or that saving failed.
     */
    private void saveVideo() {
        if (isLocalFileExists()) {
            copyLocalVideoFile();
        }
        else {
            MediaBean.UrlArrBean bean = getCurrentUrlArrBean();
            if (bean != null && bean.isVedioLoading) {
                Toast.makeText(getActivity(), R.string.video_downloading_save_tips, Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getActivity(), R.string.video_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plays from the local file if it exists, otherwise starts a download that ends in
     * processView.
     */
    private void checkOrPlay() {
        if (isLocalFileExists()) {
            startPlayVideo();
        }
        else {
            startDownloadFile();
        }
    }

    // 视频文件拷贝到相册目录
    private void copyLocalVideoFile() {
        // The file copy runs on the io scheduler and the toast on the main thread. A failed copy
        // throws inside map, so the error consumer shows the failure toast.
        Observable.just(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer o) throws Exception {
                doCopyLocalVideoFile();
                return 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        // The activity check keeps a toast from appearing after the page has been
                        // closed.
                        if (!ActivityChecker.isActivityInvalid(getActivity()))
                            Toast.makeText(getActivity(), R.string.video_save_result, Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!ActivityChecker.isActivityInvalid(getActivity()))
                            Toast.makeText(getActivity(), R.string.video_save_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void doCopyLocalVideoFile() {
        // 保存
        MediaBean.UrlArrBean arrBean = getCurrentUrlArrBean();
        if (arrBean == null)
            return;
        String videoLocalPath = arrBean.getVedioLocalPath(getActivity());
        if(videoLocalPath != null && MediaUtil.isFileExist(videoLocalPath)) {
            return;
        }
        // The destination is the app's video directory with the bean's tfs key as the file name.
        String dstFilePath = FileConstants.getVideoDirPath(getActivity()) + "/" + arrBean.getTfsKey();
        // Throwing here routes the failure to the error consumer in copyLocalVideoFile.
        if (!MediaUtil.copyFile(videoLocalPath, dstFilePath))
            throw new NullPointerException(getActivity().getString(R.string.video_save_failed));
    }


    /**
     * The checks run in priority order: loading, auto-play, download, idle. For example, a bean
     * with isLoadFileFailed set and no local file falls through to the idle branch and shows the
     * download icon.
     */
    @Override
    public void processView() {
        if (ActivityChecker.isActivityInvalid(getActivity())) {
            return;
        }

        // Stores the target returned by initThumb in the inherited field; the thumbnail is set up
        // on every pass, whichever branch follows.
        viewViewTarget = mediaViewMode.downloadView.initThumb(getCurrentUrlArrBean());
        if (isVideoLoading()) {
            DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoLoading->>" + getCurrentUrlArrBean());
            mediaViewMode.downloadView.showLoadingStart(true, getCurrentUrlArrBean());

        } else if (isVideoNeed2Played()) {
            DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoNeed2Played->>" + getCurrentUrlArrBean());
            // 是否显示视频加载进度
            mediaViewMode.downloadView.showLoadingStart(false, getCurrentUrlArrBean());
            startPlayVideo();

        } else if (isVideoNeed2Load()) {
            DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoNeed2Load->>" + getCurrentUrlArrBean());
            mediaViewMode.downloadView.showLoadingStart(false, getCurrentUrlArrBean());
            // startDownloadFile sets isVedioLoading and calls processView again, so that nested
            // call takes the loading branch.
            startDownloadFile();

        } else {
            // 否则，都显示视频下载图标ui
            DLog.withTag("wyg").logMessage("VideoViewMode-video--else->>" + getCurrentUrlArrBean());
            mediaViewMode.downloadView.showLoadingStart(false, getCurrentUrlArrBean());
            mediaViewMode.downloadView.setVisibility(View.VISIBLE);
            mediaViewMode.videoView.setVisibility(View.GONE);
            // When the player is idle this also forces the bars to show.
            upgradePlayBtn();
        }
    }

    /**
     * When the player is not playing, the bars are shown whatever the value of isShowTitleView.
     */
    private void upgradePlayBtn() {
        if(mediaViewMode.videoView.isPlaying()) {
            mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_pause);

        } else {
            mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_start);
            mediaViewMode.showTitleView(true);
            mediaViewMode.showControlView(true);
        }
    }

    /**
     * The UI switches to playback first, and setVideoPath and start run only if the local file
     * exists.
     */
    private void startPlayVideo() {
        mediaViewMode.llControlView.setVisibility(View.VISIBLE);
        mediaViewMode.videoView.setVisibility(View.VISIBLE);
        mediaViewMode.downloadView.setVisibility(View.GONE);
        mediaViewMode.playOrPause.setImageResource(R.drawable.ic_player_pause);
        String filePath = getCurrentUrlArrBean().getVedioLocalPath(getActivity());
        if(filePath != null && MediaUtil.isFileExist(filePath)) {
            mediaViewMode.videoView.setVideoPath(filePath);
            mediaViewMode.videoView.start();
        }
    }

    private void startDownloadFile() {
        final MediaBean.UrlArrBean urlArrBean = getCurrentUrlArrBean();
        // Must be set before processView. Otherwise isVideoNeed2Load would still be true and
        // processView would call startDownloadFile again without end.
        urlArrBean.isVedioLoading = true;
        processView();
        // The callback only flips flags on the bean; updateLoadingState moves the re-render onto
        // the main thread.
        VideoDownloader.download(getActivity(), urlArrBean.netUrl, urlArrBean.getTfsKey(), new IOnDownloadLisenter() {
            @Override
            public void onProgress(int progress) {
                Log.d("JKVideoDownloadView", "progress:" + progress);
            }

            @Override
            public void onFinish(String fileName) {
                 urlArrBean.isVedioLoading = false;
                if (!TextUtils.isEmpty(fileName) && MediaUtil.isFileExist(fileName)) {
                    // Success clears isLoadFileFailed. Failure sets it, which keeps
                    // isVideoNeed2Load from retrying on its own, so processView shows the idle
                    // download icon.
                    if (rename(fileName)) {
                        urlArrBean.isLoadFileFailed = false;
                        updateLoadingState();
                    } else {
                        // 下载失败
                        urlArrBean.isLoadFileFailed = true;
                        updateLoadingState();
                    }
                } else {
                    // 下载失败
                    urlArrBean.isLoadFileFailed = true;
                    updateLoadingState();
                }
            }
        });

    }

    private void updateLoadingState() {
        if(ActivityChecker.isActivityInvalid(getActivity())) {
            return;
        }
        // Posts processView to the main thread, since it touches views.
        Observable.just(1).onErrorReturnItem(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                processView();
            }
        });
    }

    /**
     * Strips ".tmp" from the downloaded path, so "x.mp4.tmp" becomes "x.mp4", then asks the
     * gallery to index the new path. The result reflects only whether an exception was thrown.
     */
    private boolean rename(String oldName) {
        try {
            String newName = oldName.replace(".tmp", "");
            File oldFile = new File(oldName);
            File newFile = new File(newName);
            oldFile.renameTo(newFile);
            MediaUtil.refreshGallery(getActivity(), newName);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private boolean isVideoLoading() {
        MediaBean.UrlArrBean urlArrBean = getCurrentUrlArrBean();
        if (urlArrBean != null && urlArrBean.isVedioLoading) {
            DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoLoading->>" + getCurrentUrlArrBean());
            return true;
        }
        return false;
    }

    /**
     * 是否需要下载视频文件
     */
    public boolean isVideoNeed2Load() {
        MediaBean.UrlArrBean urlArrBean = getCurrentUrlArrBean();
        // True only when no earlier download failed, a network URL exists and no local file is
        // present.
        if (urlArrBean != null && !urlArrBean.isLoadFileFailed && !TextUtils.isEmpty(urlArrBean.netUrl)
                && !isLocalFileExists()) {
            DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoNeed2Load- >>" + getCurrentUrlArrBean());
            return true;
        }
        return false;
    }

    public boolean isVideoNeed2Played() {
        MediaBean.UrlArrBean urlArrBean = getCurrentUrlArrBean();
        DLog.withTag("wyg").logMessage("VideoViewMode-video--isVideoNeed2Played->>" + getCurrentUrlArrBean() + ",isUserVisibleHint()="
                + isUserVisibleHint() + ",isLocalFileExists()=" + isLocalFileExists());
        // Auto-play also needs the inherited isRequery2PlayVideo and a visible page. isVideoPlayed
        // marks the auto-play as used, so coming back to the page does not start it again.
        return isRequery2PlayVideo() && urlArrBean != null && !urlArrBean.isVideoPlayed && !urlArrBean.isVedioLoading &&
                isUserVisibleHint() && isLocalFileExists();
    }

    private boolean isLocalFileExists() {
        MediaBean.UrlArrBean bean = getCurrentUrlArrBean();
        return bean != null && bean.isLocalVideoFileExists(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page leaving view while playing is suspended so the hidden page stops playing.
        if (!isVisibleToUser && mediaViewMode != null && mediaViewMode.videoView.isPlaying()) {
            mediaViewMode.videoView.suspend();
            processView();
        }

        // Leaving the page uses up the auto-play for this bean.
        if (isRequery2PlayVideo() && !isVisibleToUser) {
            getCurrentUrlArrBean().isVideoPlayed = true;
        }

        if (!isVisibleToUser) {
            // Hidden pages are re-rendered so they fall back to the thumbnail or download state.
            processView();
        }
        DLog.withTag("wyg").logMessage("VideoViewMode-video--setUserVisibleHint->>" + isVisibleToUser + "," + getCurrentUrlArrBean());
    }

    protected void setTitleViewVisible() {
        // Flip first, then apply the same value to both bars so they always show or hide together.
        isShowTitleView = ! isShowTitleView;
        mediaViewMode.showTitleView(isShowTitleView);
        mediaViewMode.showControlView(isShowTitleView);
    }

    @Override
    public void onPause() {
        if (mediaViewMode == null) {
            super.onPause();
            return;
        }
        final MediaBean.UrlArrBean urlArrBean = getCurrentUrlArrBean();
        if (urlArrBean != null) {
            // Marking the bean as played or still loading keeps the processView in onResume from
            // auto-playing it again.
            if (mediaViewMode.videoView != null && mediaViewMode.videoView.isPlaying()) {
                urlArrBean.isVideoPlayed = true;
            }
            if (urlArrBean.isVedioLoading) {
                urlArrBean.isVideoPlayed = true;
            }
            DLog.withTag("wyg").logMessage("onPause isVideoPlayed=" + urlArrBean.isVideoPlayed +
                    "isPlaying=" + mediaViewMode.videoView.isPlaying() +
                    "  isVedioLoading=" + urlArrBean.isVedioLoading);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the bean's flags on every resume, since downloads or playback may have
        // changed them while paused.
        processView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
