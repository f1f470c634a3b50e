/*
 * Android service that keeps one LSMediaPlayer per videoId in a map, so several videos can have
 * independent players at the same time. Clients bind through mBinder and then address each
 * operation by videoId. initialize creates a player on first use and release removes it; every
 * other per-video call does nothing, or returns false or 0, when no player is mapped for that id.
 * While the service lives it listens for call state and pauses playing players. On destruction it
 * stops listening, notifies the static playerServiceListener, and then releases and clears all
 * players.
 */
package com.ixrovo.video.mediaplayer;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.ixrovo.video.mediaplayer.utils.LogUtil;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * streams的播放服务
 */
@TargetApi(16)
public class PlayerService extends Service {

    private static final String TAG = "PlayerService";

    public static final int STATE_NOT_INIT = -1;//－1： empty player
    public static final int STATE_INIT = 0;//0：初始化完成
    public static final int STATE_PREPARED = 1;//1: prepared
    public static final int STATE_PLAYING = 2;//2: playing 正在播放
    public static final int STATE_NEED_RESUME = 3;//3:  need resume
    public static final int STATE_PAUSED = 4;//4:  paused
    public static final int STATE_STOPPED = 5;// 5: stopped
    /**
     * Private, and set on a player only by mPhoneListener.
     */
    private static final int STATE_RINGING = 6; //6 ringing
    public static final int ERROR_STATE_DEFAULT = 7;
    public static final int ERROR_STATE_PAUSE = 8;
    public static final int STATE_DEFAULT = -2;//－2： default

    /**
     * One binder, built with this service instance, is handed to every client in onBind.
     */
    private final IBinder mBinder = new LocalBinder(this);

    //播放器集合，和videoId一一对应
    private HashMap<String,LSMediaPlayer> mMediaPlayers = new HashMap<String, LSMediaPlayer>();

    public static final String EXTRAS_SHOW_TYPE = "show_type";


    @Override
    public void onCreate() {
        // Subscribes to call-state changes for the service's whole life; onDestroy unsubscribes
        // with LISTEN_NONE so the telephony service stops calling this listener.
        super.onCreate();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base Service's default start behaviour; no intent extras are read.
        return super.onStartCommand(intent,flags,startId);
    }

    /**
     * Like the other per-video methods, this does nothing when no player is mapped to videoId.
     */
    public void releaseContext(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.releaseContext();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Logs the intent's package; every client receives the same binder.
        LogUtil.e(TAG, "BIND OK : " + intent.getPackage());
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        // The listener is told before the players are released, so it still sees them in the map.
        if(playerServiceListener!=null){
            playerServiceListener.onDestroy(PlayerService.this);
        }
        if(mMediaPlayers.size()>0){
            // Releases every player, then empties the map so no released player stays reachable by
            // id.
            for (LSMediaPlayer mediaPlayer : mMediaPlayers.values()){
                mediaPlayer.release();
            }
            mMediaPlayers.clear();
        }
    }

    public boolean isInitialized(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.isInitialized();
        }
        return false;
    }

    /**
     * 播放器初始化，videoId对应的播放器不存在时先创建
     * @return the result of the player initialization
     */
    public boolean initialize(String videoId,String videoUrl,
                              String videoType, String deviceToken,String installId,
                              String playParams,String userId,String tiket,
                              long seekMsec, long duration, float rate, VPlayerListener playerListener) {
        // Reuses an existing player for this videoId, so a second initialize for the same id
        // reinitializes that player instead of creating another. A null videoId works as a key,
        // since HashMap allows one null key.
        LSMediaPlayer mMediaPlayer = getLSMediaPlayer(videoId);
        if(mMediaPlayer==null){
            // The player is stored before initialize runs, so it stays mapped even if
            // initialization returns false.
            mMediaPlayer= new LSMediaPlayer();
            mMediaPlayers.put(videoId,mMediaPlayer);
        }
        return mMediaPlayer.initialize(getApplicationContext(),videoUrl,
                videoType,
                deviceToken,
                installId,
                playParams,
                userId,
                tiket,
                seekMsec,
                duration,
                rate,playerListener);
    }

    public void setVPlayerListener(String videoId,VPlayerListener playerListener){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.setVPlayerListener(playerListener);
        }
    }

    public void setState(String videoId,int state){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.setState(state);
        }
    }

    /**
     * Only release removes the map entry; stopPlayer and pause keep the player mapped under its
     * id.
     */
    public void release(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.release();
            mMediaPlayers.remove(videoId);
        }
    }

    public void resetInfo(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.resetInfo();
        }
    }

    public void pause(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.pause();
        }
    }

    public void stopPlayer(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.stopPlayer();
        }
    }

    public void start(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.start();
        }
    }

    public void setDisplay(String videoId,SurfaceHolder surfaceHolder){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void releaseSurface(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.releaseSurface();
        }
    }

    public boolean isPlaying(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.isPlaying();
        }
        return false;
    }

    public int getVideoWidth(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public float getVideoAspectRatio(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.getVideoAspectRatio();
        }
        return 0;
    }

    public long getDuration(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition(String videoId){
        LSMediaPlayer mediaPlayer = getLSMediaPlayer(videoId);
        if(mediaPlayer!=null){
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferProgress(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.getBufferProgress();
        }
        return 0;
    }

    public void seekTo(String videoId,long msec){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.seekTo(msec);
        }
    }

    public boolean isBuffering(String videoId){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            return lsMediaPlayer.isBuffering();
        }
        return false;
    }

    public void setVolume(String videoId,float leftVolume, float rightVolume){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.setVolume(leftVolume,rightVolume);
        }
    }

    /**
     * Plain map lookup that returns null for unknown ids. Every per-video method relies on that
     * null to decide to do nothing.
     */
    public LSMediaPlayer getLSMediaPlayer(String videoId) {
        return mMediaPlayers.get(videoId);
    }

    /**
     * Linear scan that compares each wrapper's underlying player by reference and returns the
     * first match, or null; the cost grows with the number of players.
     */
    public LSMediaPlayer getLSMediaPlayer(IMediaPlayer iMediaPlayer){
        for (LSMediaPlayer lsMediaPlayer:mMediaPlayers.values()){
            if(lsMediaPlayer.getMediaPlayer()==iMediaPlayer){
                return lsMediaPlayer;
            }
        }
        return null;
    }

    /**
     * Removes the first entry whose value is this same instance, without releasing the player.
     * Returning right after remove is required, because continuing to iterate the keySet after
     * changing the map would throw ConcurrentModificationException.
     */
    public void removeLSMediaPlayer(LSMediaPlayer lsMediaPlayer) {
        for(String key : mMediaPlayers.keySet()){
            if(lsMediaPlayer == mMediaPlayers.get(key)){
                mMediaPlayers.remove(key);
                return;
            }
        }
    }

    public void setLsMediaPlayerListener(String videoId,LSMediaPlayer.LSMediaPlayerListener listener){
        LSMediaPlayer lsMediaPlayer = getLSMediaPlayer(videoId);
        if(lsMediaPlayer!=null){
            lsMediaPlayer.setLsMediaPlayerListener(listener);
        }
    }

    //来电或通话中时暂停所有正在播放的播放器
    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Call states 1 and 2 pause every player that is currently playing and mark it
            // STATE_RINGING. Other states fall to default, and nothing here resumes playback
            // afterwards.
            switch (state) {
                case 1:
                case 2:
                    for (LSMediaPlayer lsMediaPlayer : mMediaPlayers.values()) {
                        if (lsMediaPlayer.isPlaying()) {
                            lsMediaPlayer.pause();
                            lsMediaPlayer.setState(STATE_RINGING);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //播放器回调监听
    public interface VPlayerListener {
        /**
         * Implementations are passed to initialize or setVPlayerListener and reach the player for
         * that videoId.
         */
        public void onOpenStart();

        public void onOpenSuccess();

        public void onBufferStart();

        public void onBufferComplete();

        public void onOpenFailed(int msgID,int extra);

        public void onVideoSizeChanged(int videoWidth, int videoHeight, int sarNum, int sarDen);

        public void onPlaybackComplete();

        public void onCloseStart();

        public void onCloseComplete();

        public void onSubChanged(String text);

        public void onDownloadRateChanged(int rate);

        public void onVideoPrivateData(long type,String private_data);

        /**
         * The only member that returns a value: it hands a decision back to the caller instead of
         * reporting an event.
         */
        public boolean isReloadVideoAfterPlayComplete();

        public void getCurrentPositionRoughlyByMediaPlayer(long currentpostion);

    }

    /**
     * Static, so one listener is shared by every service instance and outlives them; if it is set,
     * onDestroy calls it with the service being destroyed.
     */
    public static PlayerServiceListener playerServiceListener;

    public interface  PlayerServiceListener{
        void onDestroy(PlayerService playerService);
    }
}
