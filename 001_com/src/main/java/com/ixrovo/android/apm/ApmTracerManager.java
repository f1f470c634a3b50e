/*
 * Sets up and starts performance tracers for an application. init stores the application,
 * registers the lifecycle observer and creates the frame tracer. When method tracing is enabled,
 * it also creates the startup and slow-method tracers. start then activates whichever tracers
 * exist. If init has not run first, every tracer is null and start only posts the frame beat.
 */
package com.ixrovo.android.apm;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrovo.android.apm.config.TraceConfig;
import com.ixrovo.android.apm.core.ApplicationLifeObserver;
import com.ixrovo.android.apm.core.FrameBeat;
import com.ixrovo.android.apm.tracer.EvilMethodTracer;
import com.ixrovo.android.apm.tracer.FrameTracer;
import com.ixrovo.android.apm.tracer.StartUpTracer;

public class ApmTracerManager{
    private boolean enabled = true;
    private final TraceConfig config;
    private StartUpTracer startUpTracer;
    private EvilMethodTracer evilMethodTracer;
    private FrameTracer frameTracer;
    private Application application;

    public ApmTracerManager(TraceConfig config) {
        this.config = config;
    }

    public void init(Application application){
        this.application = application;
        ApplicationLifeObserver.init(application);
        Log.i("Matrix.Manager","Manager init, trace config: " + config.toString());
        // Below API 19, enabled is cleared and no tracer is built, so start returns at once.
        if (Build.VERSION.SDK_INT < 19) {
            enabled = false;
            return;
        }

        frameTracer = new FrameTracer(this);

        if (config.isMethodTraceEnable()) {
            startUpTracer = new StartUpTracer(this,config);
        }
        if (config.isMethodTraceEnable()) {
            evilMethodTracer = new EvilMethodTracer(this,config);
        }
    }

    public Application getApplication(){
        return application;
    }

    public void start(){
        if (!enabled){
            return;
        }
        // FrameBeat is created by a post to the main looper. When start is called on the main
        // thread, this runs only after start returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameBeat.getInstance().onCreate();
            }
        });
        if (evilMethodTracer != null) {
            evilMethodTracer.onCreate();
        }
        if (frameTracer != null) {
            frameTracer.onCreate();
        }
        if (startUpTracer != null) {
            startUpTracer.onCreate();
        }
    }
}
