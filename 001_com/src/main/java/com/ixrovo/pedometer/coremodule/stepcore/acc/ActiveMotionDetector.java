/*
 * Runs full-rate step detection on accelerometer events and decides when to hand over to a
 * low-power detector. Each event gets a time in seconds, then goes either straight to the pattern
 * recognizers or, while the measured rate is outside 15-25 Hz, through the interpolator, whose
 * output comes back via onMotionSample. A still run of more than 10 s makes the manager switch to
 * the sleepy detector. Events are ignored until start and after stop.
 */
package com.ixrovo.pedometer.coremodule.stepcore.acc;

import android.hardware.SensorEvent;

import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.AccelerometerSampleFreqDetector;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.LinearInterpolator;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.StepPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.InterpolationListener;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MultivariateInterpolator;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.Logger;

import java.util.ArrayList;

public class ActiveMotionDetector extends MotionDetector implements InterpolationListener {

    private final static String TAG = "ActiveMotionDetector";

    /**
     * With lastEventTimestamp and lastSampleMillis, this count re-anchors sensor nanosecond
     * timestamps to wall-clock milliseconds every 200 events.
     */
    private long sampleCount;
    private long lastEventTimestamp;
    private long lastSampleMillis = 0;
    private MotionDetectorManager manager;

    private ArrayList<IPatternRecognizer> recognizers;

    private MultivariateInterpolator interpolator;
    AccelerometerSampleFreqDetector sampleFreqDetector;
    private boolean interpolating;
    private boolean running;

    /**
     * Tracks an unbroken run of still samples; quietSinceMillis is the wall time of the run's
     * first sample.
     */
    private boolean environmentQuiet = false;
    private long quietSinceMillis = 0;

    public ActiveMotionDetector
            (MotionDetectorManager manager) {
        Logger.debug(TAG, "Normal State");
        sampleCount = 0;
        lastEventTimestamp = 0;
        this.manager = manager;
        // This object is the interpolator's listener, so its resampled output re-enters through
        // onMotionSample.
        interpolator = new MultivariateInterpolator(new LinearInterpolator(),
                0.05,
                this);
        sampleFreqDetector = new AccelerometerSampleFreqDetector();
        interpolating = false;

        recognizers = new ArrayList<>();
        recognizers.add(new StepPatternRecognizer());
    }

    @Override
    public void start() {
        // Drops any existing registration before registering again, and restarts the frequency
        // window so the first rate check comes 2 s after start.
        manager.unregisterSensorListener();
        manager.registerSensorListener();
        sampleFreqDetector.reset();
        running = true;
    }

    /**
     * Nothing is cleared here: timing re-anchors itself and the rate window restarts in start.
     */
    @Override
    public void reset() {
    }


    private void feedRecognizers(double sampleTime, float[] values) {
        for (IPatternRecognizer recognizer : recognizers) {
            recognizer.feedSample(sampleTime, values);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running) {
            return;
        }

        // Resample through the interpolator while the sensor rate is outside 15-25 Hz
        sampleFreqDetector.countSample();
        // The rate is judged once per 2000 ms window: 30 events gives 15 Hz and stays direct,
        // while 20 events gives 10 Hz and switches to resampling. The interpolator is reset on
        // each switch so samples buffered under the old mode are not mixed into the new one.
        if (sampleFreqDetector.getElapsedMillis() >= 2000.0) {
            double frequency = sampleFreqDetector.getFrequency();
            if (frequency < 15 || frequency > 25) {
                if (!interpolating) {
                    interpolating = true;
                    interpolator.reset();
                }
            } else {
                if (interpolating) {
                    interpolating = false;
                    interpolator.reset();
                }
            }
            sampleFreqDetector.reset();
        }

        // Re-anchor the sensor clock to wall time every 200 samples
        final long currentMillis = System.currentTimeMillis();
        // sampleCount starts at 0, so the very first event sets the anchor.
        if (sampleCount % 200 == 0) {
            lastSampleMillis = currentMillis;
            lastEventTimestamp = event.timestamp;
        }
        // Example: anchor 1000000 ms, event 50,000,000 ns after the anchor event, time = 1000.0 +
        // 0.05 = 1000.05 s.
        double sampleTime = lastSampleMillis / 1000.0 + (double) (event.timestamp - lastEventTimestamp) / 1000000000.0;

        if (interpolating) {
            interpolator.addSample(event.values, sampleTime);
        } else {
            feedRecognizers(sampleTime, event.values);
        }

        if (EnvironmentDetector.isStill(event.values)) {
            if (!environmentQuiet) {
                environmentQuiet = true;
                quietSinceMillis = currentMillis;
            } else {
                if (currentMillis - quietSinceMillis > 10000) {
                    // While an active mode is required, the run stays quiet and this check repeats
                    // on every later still sample.
                    if (!EnvironmentDetector.isActiveRequired()) {
                        environmentQuiet = false;
                        manager.switchToSleepyDetector();
                        LogUtils.debug("********* Device Deep Sleep ****************");
                    }
                }
            }
        } else {
            environmentQuiet = false;
        }

        // Counted after the anchor check, so every 200th event re-anchors.
        ++sampleCount;
    }

    @Override
    public void stop() {
        manager.unregisterSensorListener();
        interpolator.reset();
        running = false;
        // Listeners are cleared, so setPatternListener must be called again after a later start.
        for (IPatternRecognizer recognizer : recognizers) {
            recognizer.setPatternListener(null);
        }
    }

    @Override
    public void setPatternListener(IPatternRecognizer.OnPatternListener listener) {
        for (IPatternRecognizer recognizer : recognizers) {
            recognizer.setPatternListener(listener);
        }
    }

    @Override
    public void onMotionSample(double time, float[] values) {
        feedRecognizers(time, values);
    }

}
