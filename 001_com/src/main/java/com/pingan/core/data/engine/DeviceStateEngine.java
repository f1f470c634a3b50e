/*
 * Keeps a shared battery snapshot current by listening for battery-change broadcasts. start
 * registers the receiver, and each broadcast copies status, level, scale, health, presence, plug
 * type, technology, temperature and voltage into the single BatteryInfo object; stop unregisters
 * it. getBatteryInfo hands out that same object, so readers see later updates.
 */
package com.pingan.core.data.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pingan.core.data.entity.BatteryInfo;

/**
 * 设置手机传感器：如电池
 */
public class DeviceStateEngine {
	private static final String TAG="DeviceStateEngine";

	/**
	 * Holds BatteryInfo defaults until the first broadcast arrives. The receiver writes into it
	 * and never replaces it.
	 */
	private static BatteryInfo batteryInfo=new BatteryInfo();

	/**
	 * 开启当前的传感器信息
	 */
	public final static void start(Context context) {
		try {
			// The battery-changed broadcast is sticky, so registering also delivers the current
			// state right away.
			context.registerReceiver(mbatteryReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		} catch (Exception e) {
		}
	}

	/**
	 * 停止当前的传感器信息
	 */
	public final static void stop(Context context) {
		try {
			// Unregistering a receiver that is not registered throws; that and any other exception
			// is ignored.
			context.unregisterReceiver(mbatteryReceiver);
		} catch (Exception e) {
		}

	}


	/**
	 * 获取当前电池信息
	 */
	public static BatteryInfo getBatteryInfo() {

		return batteryInfo;
	}


	// 获取电池信息的广播
	private static BroadcastReceiver mbatteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras fall back to -1 or an unknown constant. Charge percent is
			// level*100/scale, so a level of 45 on a scale of 100 is 45%.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// 当前的状态
				int status = intent
						.getIntExtra(BatteryManager.EXTRA_STATUS,
								BatteryManager.BATTERY_STATUS_UNKNOWN);
				// 当前的度电量
				int level = intent
						.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				// 最大的大电量
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
						-1);
				// 电池的健康度
				int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
						BatteryManager.BATTERY_HEALTH_UNKNOWN);
				// 表示是否存在电池的boolean值，true表示有电池，false表示无电池
				boolean present = intent.getBooleanExtra(
						BatteryManager.EXTRA_PRESENT, false);
				// 电源状态
				int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
						-1);
				// 电池技术的一些规格参数，例如:Li-ion。
				String technology = intent
						.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				// 电池当前的温度
				int temperature = intent.getIntExtra(
						BatteryManager.EXTRA_TEMPERATURE, -1);
				// 电池当前的电压
				int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,
						-1);

				batteryInfo.setStatus(status);
				batteryInfo.setLevel(level);
				batteryInfo.setScale(scale);
				batteryInfo.setHealth(health);
				batteryInfo.setPresent(present);
				batteryInfo.setPlugged(plugged);
				batteryInfo.setTechnology(technology);
				batteryInfo.setTemperature(temperature);
				batteryInfo.setVoltage(voltage);
			}

		}
	};
}
