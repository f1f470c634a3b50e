/*
 * Native module exposed to JS as RNPlayerViewManager that reads and sets the device volume as a
 * ratio through AudioUtil, independent of any RNPlayerView instance. getVolume resolves its
 * promise with a map holding a volume key, and setVolume passes the JS number to AudioUtil as a
 * float.
 */
package rn.pajk.com.videomodules.advideomodule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.support.logger.PajkLogger;

import rn.pajk.com.videomodules.advideomodule.utils.AudioUtil;

public class RNPlayerViewManagerModule extends ReactContextBaseJavaModule {

    private final String TAG = "RNPlayerViewManager";
    private final String RCT_CLASS = "RNPlayerViewManager";

    private ReactApplicationContext mContext;

    public RNPlayerViewManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return RCT_CLASS;
    }

    /**
     * Only logs the call; it does not touch any player.
     */
    @ReactMethod
    private void stop(){
        PajkLogger.info(TAG,"call stop");
    }

    private void resolveVolume(Promise promise, float audioVolume){
        WritableMap volumeMap = Arguments.createMap();
        volumeMap.putDouble("volume", audioVolume);
        PajkLogger.info(TAG,"[to RN] onSuccess:" + volumeMap.toString());
        promise.resolve(volumeMap);
    }

    @ReactMethod
    public void getVolume(Promise promise){
        // Without a context the promise still resolves, with a default ratio of 1.0.
        if(mContext != null){
            float volume = AudioUtil.getVolumeRatio(mContext);
            PajkLogger.info(TAG,"getVolume "+volume);
            resolveVolume(promise, volume);
        }else{
            resolveVolume(promise, 1.0F);
        }
    }

    @ReactMethod
    public void setVolume(double volume) {
        if(mContext != null){
            PajkLogger.info(TAG,"setVolume "+ volume);
            // The double is narrowed to float with no range check in this method.
            AudioUtil.setVolumeRatio(mContext, (float) volume);
        }
    }
}
