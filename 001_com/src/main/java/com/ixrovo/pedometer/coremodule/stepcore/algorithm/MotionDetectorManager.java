package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixrovo.pedometer.coremodule.stepcore.acc.ActiveMotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.acc.SleepyMotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.MixStepCountDetector;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.StepCountDetector;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

/**
 * Owns the step sensors: registers them, hands their events to the current detector, and runs the
 * chip compensation detector beside it.
 * Counter type 1 counts from the accelerometer, 2 from the step chip (TYPE_STEP_COUNTER).
 */
public class MotionDetectorManager {

    private static MotionDetectorManager instance;

    private final Context context;
    private final SensorManager sensorManager;
    private MotionDetector detector;
    private MixStepCountDetector mixDetector;
    private int counterType;
    private boolean detectionEnabled = true;
    private boolean chipCompensationEnabled = false;
    private boolean supportFastest = false;
    private boolean paused = false;
    private IPatternRecognizer.OnPatternListener patternListener;
    private ActiveMotionDetector activeDetector;
    private SleepyMotionDetector sleepyDetector;

    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (detector != null && !paused) {
                detector.onSensorChanged(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final SensorEventListener stepCounterListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (detector != null && !paused) {
                detector.onSensorChanged(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final SensorEventListener mixStepCounterListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mixDetector != null && chipCompensationEnabled) {
                mixDetector.onSensorChanged(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private MotionDetectorManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        mixDetector = new MixStepCountDetector(this);
        if (getStepCounterSensor() != null) {
            counterType = 2;
            detector = new StepCountDetector(this);
        } else if (getAccelerometerSensor() != null) {
            counterType = 1;
            activeDetector = new ActiveMotionDetector(this);
            detector = activeDetector;
        } else {
            counterType = 0;
        }
    }

    public static synchronized MotionDetectorManager init(Context context) {
        if (instance == null && context != null) {
            instance = new MotionDetectorManager(context);
        }
        return instance;
    }

    public static MotionDetectorManager getInstance() {
        return instance;
    }

    public static MotionDetectorManager getInstance(Context context) {
        return init(context);
    }

    public Context getContext() {
        return context;
    }

    public int getCounterType() {
        return counterType;
    }

    private Sensor getStepCounterSensor() {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    private Sensor getAccelerometerSensor() {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void start() {
        startDetection();
    }

    public void registerPatternListener(IPatternRecognizer.OnPatternListener listener) {
        patternListener = listener;
        if (detector != null) {
            detector.registerPatternListener(listener);
        }
    }

    public void setMixStepCounterCallback(IMixStepCounterCallback callback) {
        mixDetector.setCallback(callback);
    }

    public void setDetectionEnabled(boolean enabled) {
        detectionEnabled = enabled;
    }

    public void startDetection() {
        if (!detectionEnabled || detector == null) {
            return;
        }
        // the accelerometer detector drops its listener on stop
        if (patternListener != null) {
            detector.registerPatternListener(patternListener);
        }
        detector.onAttach();
    }

    public void stopDetection() {
        if (detector != null) {
            detector.onDetach();
        }
    }

    public void restart() {
        stopDetection();
        startDetection();
    }

    public void pauseCounter() {
        paused = true;
        stopDetection();
    }

    public void resumeCounter() {
        paused = false;
        startDetection();
    }

    public void setSupportFastest(boolean supportFastest) {
        this.supportFastest = supportFastest;
    }

    public void setChipCompensationEnabled(boolean enabled) {
        if (chipCompensationEnabled == enabled) {
            return;
        }
        chipCompensationEnabled = enabled;
        if (enabled) {
            mixDetector.onAttach();
        } else {
            mixDetector.onDetach();
        }
    }

    /**
     * Lets the chip detector report its next increase, so that the app's count is merged with it.
     */
    public void triggerCompensation() {
        if (chipCompensationEnabled) {
            mixDetector.setChangeFlag(false);
        }
    }

    public void onStepCountReset() {
        LogUtils.info("MotionDetectorManager step counter baseline reset");
    }

    public void registerStepCounter() {
        Sensor sensor = getStepCounterSensor();
        if (sensor != null) {
            sensorManager.registerListener(stepCounterListener, sensor,
                    supportFastest ? SensorManager.SENSOR_DELAY_FASTEST : SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterStepCounter() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(stepCounterListener);
        }
    }

    public void registerMixStepCounter() {
        Sensor sensor = getStepCounterSensor();
        if (sensor != null) {
            sensorManager.registerListener(mixStepCounterListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterMixStepCounter() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(mixStepCounterListener);
        }
    }

    /**
     * Accelerometer readings for the active and sleepy detectors.
     */
    public void registerSensorListener() {
        Sensor sensor = getAccelerometerSensor();
        if (sensor != null) {
            sensorManager.registerListener(accelerometerListener, sensor,
                    supportFastest ? SensorManager.SENSOR_DELAY_FASTEST : SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }
    }

    /**
     * After a long still spell: the low-power detector wakes on alarms until the phone moves.
     */
    public void switchToSleepyDetector() {
        if (detector != null) {
            detector.stop();
        }
        if (sleepyDetector == null) {
            sleepyDetector = new SleepyMotionDetector(this);
        }
        detector = sleepyDetector;
        detector.start();
    }

    public void switchToActiveDetector() {
        if (detector != null) {
            detector.stop();
        }
        if (activeDetector == null) {
            activeDetector = new ActiveMotionDetector(this);
        }
        detector = activeDetector;
        detector.setPatternListener(patternListener);
        detector.start();
    }

    /**
     * The heartbeat alarm of the sleepy detector (HeartBeatReceiver).
     */
    public void onHeartBeat() {
        if (detector != null) {
            detector.reset();
        }
    }

    public void release() {
        unregisterSensorListener();
        unregisterStepCounter();
        unregisterMixStepCounter();
        if (detector != null) {
            detector.release();
        }
        synchronized (MotionDetectorManager.class) {
            instance = null;
        }
    }
}
