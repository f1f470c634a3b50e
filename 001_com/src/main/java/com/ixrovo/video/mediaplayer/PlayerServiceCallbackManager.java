/*
 * Process-wide registry of surface callbacks. PlayerManager's cached views report surface
 * creation, changes and destruction here, and each notify method forwards the event to every
 * registered IPlayerServiceCallback in registration order. The list also works as a hold:
 * PlayerManager will not release its player or cached views while the list is non-empty.
 */
package com.ixrovo.video.mediaplayer;

import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Video播放器回调管理类，全局的回调管理
 */
public class PlayerServiceCallbackManager {

    private static PlayerServiceCallbackManager sInstance = null;


    /**
     * Lazy creation without locking, so first use must happen on a single thread.
     */
    public static PlayerServiceCallbackManager getInstance(){
        if(sInstance == null){
            sInstance = new PlayerServiceCallbackManager();
        }
        return sInstance;
    }

    /**
     * Static and public, so every instance and PlayerManager share one list; it stays null until
     * the first registration.
     */
    public static ArrayList<IPlayerServiceCallback> mCallbacks;

    public PlayerServiceCallbackManager() {

    }

    /**
     * 注册回调
     */
    public void registerCallback(IPlayerServiceCallback callback) {
        // Null is ignored, and a callback already present (by equals) is not added twice.
        if(callback == null){
            return ;
        }

        if(mCallbacks == null){
            mCallbacks = new ArrayList<IPlayerServiceCallback>();
        }
        if(mCallbacks.contains(callback)){
            return;
        }else{
            mCallbacks.add(callback);
        }
    }

    /**
     * 移除回调
     */
    public void unRegisterCallback(IPlayerServiceCallback callback) {
        if(callback == null){
            return;
        }

        if(mCallbacks == null){
            return ;
        }
        // Unknown callbacks are ignored, and the list is kept even when it becomes empty.
        if(mCallbacks.contains(callback)){
            mCallbacks.remove(callback);
        }
    }

    /**
     * 回调监听
     */
    public void notifySurfaceCreated(SurfaceHolder surfaceHolder) {
        // A callback must not register or unregister from inside a notification, because the
        // for-each would then throw ConcurrentModificationException.
        if(mCallbacks!=null&&mCallbacks.size()>0){
            for (IPlayerServiceCallback iPlayerServiceCallback : mCallbacks){
                iPlayerServiceCallback.onSurfaceCreated(surfaceHolder);
            }
        }
    }

    public void notifySurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if(mCallbacks!=null&&mCallbacks.size()>0){
            for (IPlayerServiceCallback iPlayerServiceCallback : mCallbacks){
                iPlayerServiceCallback.onSurfaceChanged(surfaceHolder,format, width, height);
            }
        }
    }

    public void notifySurfaceDestroyed(SurfaceHolder surfaceHolder) {
        if(mCallbacks!=null&&mCallbacks.size()>0){
            for (IPlayerServiceCallback iPlayerServiceCallback : mCallbacks){
                iPlayerServiceCallback.onSurfaceDestroyed(surfaceHolder);
            }
        }
    }


    public interface IPlayerServiceCallback {

        public void onSurfaceCreated(SurfaceHolder surfaceHolder);

        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder);

    }
}
