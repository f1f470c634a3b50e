/*
 * Starts the processing thread when the class loads and binds a ProcessingHandler to its looper,
 * so getHandler returns a ready handler on first use.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Handler;
import android.os.HandlerThread;

final class ProcessingThreadHolder {
	
	private static final HandlerThread p;
	
    private static Handler h;
    
    static {
        p = new HandlerThread("SkyEyeRYMProcessingThread");
        p.start();
        h = new ProcessingHandler(p.getLooper());
    }
    
    static final Handler getHandler() { 
    	return h;
    }

}
