/*
 * An activity that shrinks its window to a single pixel at the top-left corner and closes itself
 * whenever the screen is on, checked on create and on every resume. While it is alive,
 * ScreenManager holds it through setActivity. ActivityInfo trace calls bracket each lifecycle
 * callback.
 */
package com.ixrovo.pedometer.coremodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.pedometer.coremodule.keepprocess.ScreenManager;

@Instrumented
public class PedoSettingActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;  // 坐标
        wl.y = 0;  // 坐标
        wl.height = 1;  // 高度设置为1个像素
        wl.width = 1;  // 宽度设置为1个像素
        window.setAttributes(wl);

        // finish() only schedules the close, so the ScreenManager registration below still runs
        // even when the screen is already on.
        finishIfScreenOn();

        ScreenManager.getInstance(this).setActivity((Activity) this);
        
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        finishIfScreenOn();

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Relies on PowerManager.isScreenOn, so the activity stays open only while the screen is off.
     */
    private void finishIfScreenOn(){
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish is reported to ActivityInfo after the platform call, including the one from
        // finishIfScreenOn.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
