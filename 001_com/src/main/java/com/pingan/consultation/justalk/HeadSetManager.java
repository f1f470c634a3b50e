/*
 * Reports wired and Bluetooth headset state and switches Bluetooth SCO audio on or off. get()
 * lazily creates one instance per process. The constructor registers a receiver on the application
 * context for headset plug, audio-becoming-noisy and Bluetooth connection-state broadcasts. On
 * each broadcast, every registered listener gets change with the state getHeadSetState reads at
 * that moment, whichever action fired. turnHeadSetOn and turnHeadSetOff set the SCO and audio mode
 * steps in mirrored order.
 */
package com.pingan.consultation.justalk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HeadSetManager {
    /**
     * Built on the first get() and kept for the life of the process.
     */
    private static HeadSetManager headSetManager ;
    private Context context;
    private AudioManager audioManager;
    /**
     * Listeners, with duplicates and nulls kept out by addHeadSetChangeListener; iteration works
     * on a copy.
     */
    List<IHeadSetChangeListener> list;
    private HeadSetManager(){
        // The application context keeps the receiver independent of any activity's lifetime.
        context = BSBaseApplication.getAppContext();
        list = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        context.registerReceiver(headset, filter);
    }


    /**
     * Synchronized on the class, so concurrent first calls can't build two instances that each
     * register a receiver.
     */
    public static final synchronized HeadSetManager get() {
        if (headSetManager == null) {
            headSetManager = new HeadSetManager();
        }
        return headSetManager;
    }
    public  int getHeadSetState(){
        // Wired is checked first, so with both a wired and a Bluetooth headset connected the
        // result is STATE_WIRED.
        if(isWiredHeadsetOn()){
            return IHeadSetChangeListener.STATE_WIRED;
        }else if(isBluetoothHeadsetOn()){
            return IHeadSetChangeListener.STATE_BLUETOOTH;
        }else{
            return IHeadSetChangeListener.STATE_INVALID;
        }
    }

    private boolean isHeadSetsON(){
        if(isWiredHeadsetOn()){
            return true;
        }
        if(isBluetoothHeadsetOn()){
           return true;
        }
        return  false;
    }

    private boolean isWiredHeadsetOn(){
       return audioManager.isWiredHeadsetOn();
    }

    public boolean isBluetoothHeadsetOn() {
        // True as soon as A2DP audio is on; otherwise the adapter's profiles are checked.
        if(audioManager.isBluetoothA2dpOn()){  //判断是否连接蓝牙
            return true;
        }
        BluetoothAdapter    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter, or a disabled one, means no Bluetooth headset.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return false;
        }
        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP); // 可操作蓝牙设备，如连接状态
        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET); // 可操作蓝牙设备，如连接状态
        // Either profile connected is enough; for example, A2DP disconnected with HEADSET
        // connected still returns true.
        if (a2dp == BluetoothProfile.STATE_CONNECTED || headset == BluetoothProfile.STATE_CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    public void turnHeadSetOn(){
        // Mode goes to MODE_NORMAL before SCO is enabled and started, then to MODE_IN_CALL;
        // turnHeadSetOff reverses these steps.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setBluetoothScoOn(true); //打开SCO
        audioManager.startBluetoothSco();
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void turnHeadSetOff(){
        audioManager.setBluetoothScoOn(false);  //关闭SCO
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void addHeadSetChangeListener(IHeadSetChangeListener iHeadSetChangeListener) {
        // Null listeners are ignored, and a listener already present is not added twice.
        if(null == iHeadSetChangeListener) {
            return;
        }
        if(!list.contains(iHeadSetChangeListener)) {
            list.add(iHeadSetChangeListener);
        }
    }

    public void removeHeadSetChangeListener(IHeadSetChangeListener iAudioHeadsetChange) {
        if(null == iAudioHeadsetChange) {
            return;
        }
        list.remove(iAudioHeadsetChange);
    }

    /**
     * getHeadSetState returns one of these three constants.
     */
    public interface IHeadSetChangeListener {
        int STATE_INVALID = -1;
        int STATE_WIRED = 1;
        int STATE_BLUETOOTH = 2;
        void change(int state);
    }

    BroadcastReceiver headset = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Iterates a copy of the list, so a listener that removes itself inside change doesn't
            // disturb the loop. With no scheduler, the listeners run synchronously on the
            // receiver's thread.
            Observable.fromIterable(new ArrayList<IHeadSetChangeListener>(list)).subscribe(new Consumer<IHeadSetChangeListener>() {
                @Override
                public void accept(IHeadSetChangeListener headSetChangeListener) throws Exception {
                    if(headSetChangeListener == null){
                        return;
                    }
                    headSetChangeListener.change(getHeadSetState());
                }
            });
        }

    };
}
