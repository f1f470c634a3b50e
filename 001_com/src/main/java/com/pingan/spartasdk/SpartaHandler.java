/*
 * Collects a device profile and passes it, with the context, to SpartaNativeHandler.start. The
 * constructor records the context and uses the external storage root as dataPath when storage is
 * mounted. It also registers a listener on the default light sensor, which sets state to 1 when a
 * reading arrives. getResponsed puts media-folder file counts, DeviceInfo values and the sensor
 * state into a JSONObject under short keys, passes it on and then unregisters the listener. The
 * sensor can therefore report only between construction and the first getResponsed call.
 */
package com.pingan.spartasdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;

import org.json.JSONObject;

public class SpartaHandler {

	private final static String VERSION = "1.5.3";
	private final static String TAG = "Sparta";
	/**
	 * When storage is not mounted this stays "". The folder checks then look at /Music/ and the
	 * other folders from the file system root, and the root count check fails on the empty name,
	 * giving 0.
	 */
	private String dataPath = "";
	private Context context = null;
    private SensorManager sensorManager = null;
    private MySensorListener sensorListener = null;
    private Sensor sensor = null;
	/**
	 * The DeviceInfo members are static, so this instance serves only as a call target.
	 */
	private DeviceInfo deviceInfo = null;
    private int state = 0;//0等待1有回调2没回调
	
    @Deprecated
	public String start() {
		// Behaves like getResponsed, including unregistering the sensor.
		String responded = getResponsed();
		return responded;
	}

	public SpartaHandler(Context contextInput) {
		if (contextInput == null) {
			// A null context leaves every field at its default, and getResponsed then returns "".
			return;
		}
		context = contextInput;
		deviceInfo = new DeviceInfo();

        if(deviceInfo.isSdCardMounted()) {
			dataPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        //开始注册传感器 TYPE_LIGHT
        try {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
				if (sensor == null) {
					// With no light sensor, state 2 is final and no listener is registered.
					state = 2;
					return;
				}
				sensorListener = new MySensorListener();
				// No Handler is given, so events are delivered on the main looper.
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch(Exception ex) {
        }
	}

	/**
	 * synchronized keeps concurrent calls on one handler from building and sending profiles at the
	 * same time.
	 */
	public synchronized String getResponsed() {
		String responded = "";

		if (context == null) {
			return responded;
		}

		JSONObject json = new JSONObject();
		try {
		    int value = 0;
			String[] cpuInfo = deviceInfo.cpuInfo();
			String downloadPath = dataPath + "/Music/";
			// Each folder is counted only if it exists, so a missing folder reports 0.
			if (FileUtil.fileExists(downloadPath)) {
				value = SpartaNativeHandler.getFileNums(downloadPath, false);
			}
			json.put("e4", value);//音乐文件数

			value = 0;
			downloadPath = dataPath + "/DCIM/100ANDRO/";
			if (FileUtil.fileExists(downloadPath)) {
				value = SpartaNativeHandler.getFileNums(downloadPath, false);
			}
			downloadPath = dataPath + "/DCIM/Camera/";
			if (FileUtil.fileExists(downloadPath)) {
				// e5 sums the two camera folders, so 12 files in 100ANDRO and 30 in Camera give
				// 42.
				value += SpartaNativeHandler.getFileNums(downloadPath, false);
			}
			json.put("e5", value);//照片数

			value = 0;
			downloadPath = dataPath + "/Download/";
			if (FileUtil.fileExists(downloadPath)) {
				value = SpartaNativeHandler.getFileNums(downloadPath, false);
			}
			json.put("e6", value);//下载文件数

			value = 0;
			if (FileUtil.fileExists(dataPath)) {
				// Only the root count passes true to getFileNums.
				value = SpartaNativeHandler.getFileNums(dataPath, true);
			}
			json.put("e7", value);//存储卡根目录一级文件数量

			json.put("g8", deviceInfo.maxCpuCount());
			json.put("g9", cpuInfo[0]);

            json.put("h1", cpuInfo[1]);
            json.put("h2", deviceInfo.screenSize(context));
            json.put("h3",deviceInfo.dataDirTotalKb());
            json.put("h4",deviceInfo.dataDirAvailableKb());
            json.put("h5",deviceInfo.timeZoneOffsetHours());
            json.put("h6",deviceInfo.language());
            json.put("h9",deviceInfo.simOperatorName(context));

            json.put("i1",deviceInfo.localeLanguage());
            json.put("i2",deviceInfo.elapsedRealtime());
            json.put("i4",cpuInfo[2]);
            json.put("i5",deviceInfo.maxCpuFreq());
            json.put("i6",deviceInfo.configurationString(context));
            json.put("i7",deviceInfo.ipGateway(context));
            json.put("i8",deviceInfo.hostname());
            json.put("i9",deviceInfo.sensorCount(context));

            json.put("j1",deviceInfo.proxyAddress());
            json.put("j3",deviceInfo.externalTotalKb());
            json.put("j4",deviceInfo.externalAvailableKb());
            json.put("j5",deviceInfo.androidId(context));
            // Read at this moment, so it is 0 if no reading has arrived since construction.
            json.put("j6", state);//光线传感器回调，0等待1有回调2没回调
            json.put("j7", deviceInfo.sensorFlags(context));

            json.put("k1",deviceInfo.deviceId(context));
            json.put("k2",context.getApplicationInfo().dataDir);

			// If any exception occurs while building the profile, responded stays "".
			responded = SpartaNativeHandler.start(context, json);
		} catch (Exception e){

		} finally{
            // Runs on every path, so after the first call no further readings update state.
            unregisterSensor();
        }

		return responded;
	}
    /**
     * An inner class, so onSensorChanged can set the outer state. Any reading counts as a
     * callback, whatever its value.
     */
    class MySensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            state = 1;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
    private void registerSensor() {
        //开始注册传感器 TYPE_LIGHT
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                if (sensor == null) {
                    state = 2;
                    return;
                }
                sensorListener = new MySensorListener();
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch(Exception ex) {
        }
    }

    private void unregisterSensor() {
        try {
            // Skips the no-sensor and null-context cases, where registration never happened.
            if(sensorListener != null && sensorManager != null && sensor != null) {
                sensorManager.unregisterListener(sensorListener, sensor);
            }
        } catch (Exception ex) {
        }
    }
    private int countMusicFiles() {
        int value = 0;
        String path = dataPath + "/Music/";
        if (FileUtil.fileExists(path)) {
            value = SpartaNativeHandler.getFileNums(path, false);
        }
        return value;
    }

    private int countRootFiles() {
        int value = 0;
        if (FileUtil.fileExists(dataPath)) {
            value = SpartaNativeHandler.getFileNums(dataPath, true);
        }
        return value;
    }

    private int countDcimFiles() {
        int value = 0;
        String path = dataPath + "/DCIM/100ANDRO/";
        if (FileUtil.fileExists(path)) {
            value = SpartaNativeHandler.getFileNums(path, false);
        }
        path = dataPath + "/DCIM/Camera/";
        if (FileUtil.fileExists(path)) {
            value += SpartaNativeHandler.getFileNums(path, false);
        }
        return value;
    }

    private int countDownloadFiles() {
        int value = 0;
        String path = dataPath + "/Download/";
        if (FileUtil.fileExists(path)) {
            value = SpartaNativeHandler.getFileNums(path, false);
        }
        return value;
    }

	public String getVserion() {
		// Returns the fixed SDK version string.
		return VERSION;
	}
}
