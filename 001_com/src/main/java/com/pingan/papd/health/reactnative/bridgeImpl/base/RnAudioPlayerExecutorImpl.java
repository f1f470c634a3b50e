/*
 * Routes bridge calls for the RNAudioPlayerManager module to one RNAudioPlayerManager, matching
 * function names case-insensitively. The names "rate" and "volume" go to setRate and setVolume.
 * attach builds the manager, and dispatch builds one with the stored context if attach has not
 * run. Any exception from the manager, such as a failed cast, is caught and logged, so it does not
 * reach the caller.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.utils.ReactUtils;

import rn.pajk.com.basemodules.bridge.RnBasicExecutorInterface;

public class RnAudioPlayerExecutorImpl implements RnBasicExecutorInterface {
    private ReactApplicationContext reactContext;
    private RNAudioPlayerManager playerManager;
    public RnAudioPlayerExecutorImpl(){}
    @Override
    public void attach(ReactApplicationContext reactContext) {
        playerManager = new RNAudioPlayerManager(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public void dispatch(String moduleName, String functionName, Object... args) {
        // Calls with an empty module or function name are ignored.
        if(TextUtils.isEmpty(moduleName)||TextUtils.isEmpty(functionName)){return;}
        try {
            // Other module names and unknown function names fall through without any effect.
            if ("RNAudioPlayerManager".equalsIgnoreCase(moduleName)) {
                if(playerManager == null){
                    playerManager = new RNAudioPlayerManager(reactContext);
                }
                if("createAudioPlayer".equalsIgnoreCase(functionName)){
                    playerManager.createAudioPlayer(args);
                }else if ("rate".equalsIgnoreCase(functionName)) {
                    playerManager.setRate(args);
                }else if ("prepareToPlay".equalsIgnoreCase(functionName)) {
                    playerManager.prepareToPlay(args);
                }else if ("play".equalsIgnoreCase(functionName)) {
                    playerManager.play(args);
                }else if ("pause".equalsIgnoreCase(functionName)) {
                    playerManager.pause(args);
                }else if ("stop".equalsIgnoreCase(functionName)) {
                    playerManager.stop(args);
                }else if ("reset".equalsIgnoreCase(functionName)) {
                    playerManager.reset(args);
                }else if ("volume".equalsIgnoreCase(functionName)) {
                    playerManager.setVolume(args);
                }else if ("release".equalsIgnoreCase(functionName)) {
                    playerManager.release(args);
                }
            }
        }catch (Exception e){
            ReactUtils.logLegacy("ModuleName:"+moduleName+" ,MethodName:"+functionName+" ,Exception:"+e.toString());
        }
    }

    /**
     * Does nothing, so players created through this executor stay in the manager's map.
     */
    @Override
    public void detach(ReactApplicationContext reactContext) {
    }
}
