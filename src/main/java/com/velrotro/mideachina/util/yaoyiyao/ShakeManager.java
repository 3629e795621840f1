/*
 * Detects shakes from the accelerometer. When one is seen, it vibrates briefly and then calls the
 * registered ReachSensitivityListener. openSensor registers this object for accelerometer events
 * at the normal rate, and closeSensor unregisters it, so closeSensor depends on openSensor having
 * run first to set mSensorManager. Events are ignored until IsEnable is set true, which lets
 * callers keep the sensor registered while pausing detection.
 */
package com.velrotro.mideachina.util.yaoyiyao;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * 监听摇一摇工具类
 * 需要权限：
 * 1、 <uses-permission android:name="android.permission.VIBRATE" />
 * 2、 <uses-feature android:name="android.hardware.sensor.accelerometer"/>
 *
 */
public class ShakeManager implements SensorEventListener {

	private ReachSensitivityListener reachSensitivity;

	/**
	 * Threshold in m/s² for any single axis; the accelerometer includes gravity of about 9.8, so a
	 * device at rest stays below it and roughly twice gravity is needed on one axis.
	 */
	private static final float SENSITIVITY = 19; // 摇一摇的敏感值
	private static final int ZHENG_DONG = 100; // 震动时长
	private SensorManager mSensorManager;
	private Vibrator vibrator;
	private Context activity;
	
	/**
	 * 是否启用摇一摇功能
	 */
	public boolean IsEnable = false;

	public ShakeManager(Context context) {
		this.activity = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 关闭传感器
	 *
	 */
	public void closeSensor() {
		mSensorManager.unregisterListener(this);
	}
	public boolean isIsEnable() {
		return IsEnable;
	}	

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Checked first, so a registered but disabled manager drops every event without vibrating.
		if (this.IsEnable) {
			int sensorType = event.sensor.getType();
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Each axis is tested on its own, so a reading of x = -20 passes through Math.abs
				// even when y and z are small; the magnitude of the whole vector is not used.
				if ((Math.abs(values[0]) > SENSITIVITY)
						|| (Math.abs(values[1]) > SENSITIVITY)
						|| (Math.abs(values[2]) > SENSITIVITY)) { 
					// Vibrates for 100 ms before the callback, whether or not a listener is set.
					vibrator.vibrate(ZHENG_DONG);//摇晃震动
					if (reachSensitivity != null) {
						reachSensitivity.operation();	
					}
				}
			}
		}
	}

	/**
	 * 打开传感器
	 *
	 */
	public void openSensor() {
		// The SensorManager is fetched here rather than in the constructor and kept so closeSensor
		// can unregister the same listener.
		mSensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);

		mSensorManager.registerListener(this,
				mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void setIsEnable(boolean IsEnable) {
		this.IsEnable = IsEnable;
	}

	/**
	 * 设置摇晃后需要处理的事件
	 *
	 * @param reachSensitivity 事件
	 */
	public void setReachSensitivity(ReachSensitivityListener reachSensitivity) {
		this.reachSensitivity = reachSensitivity;
	}
}
