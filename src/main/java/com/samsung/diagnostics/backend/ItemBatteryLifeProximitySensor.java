/*
 * Points the user to a proximity sensor test as a battery life item. It reports a problem whenever
 * the device has a proximity sensor, shows a blank value and returns no receiver filter.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.samsung.diagnostics.ux.ProximityTest;
import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeProximitySensor extends ItemDisplayBase {
	
	@Override
	public int getDescription() {
		return R.string.battery_life_proximity_sensor_description;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {
		return R.string.blank;
	}

	@Override
	public boolean isProblem(Context context) {
		Sensor proximitySensor = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Devices without a proximity sensor get null from getDefaultSensor and so report no
		// problem.
		return proximitySensor != null;
	}

	@Override
	public int getHeading() {
		return R.string.battery_life_proximity_sensor_heading;
	}
	
	@Override
	public IntentFilter getReceiverFilter(Context context) {
		return null;
	}
	
	@Override
	public Intent gotoSettingPage(Context context) {
		// The test activity is started here and null is returned, so the caller receives no
		// settings intent to launch.
		Intent i = new Intent(context,ProximityTest.class);
		context.startActivity(i);
		return null;
	}
	
	@Override
	public int getSettingPageNavigationInfo() {
		return -1;
	}
	
	@Override
	public int getSettingButtonText() {
		return R.string.button_check;
	}
	
	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}
	
	@Override
	public int getIcon() {
		return R.drawable.proximity_sensor_icon;
	}

}
