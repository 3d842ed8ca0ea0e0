/*
 * Diagnostic entry for the light sensor. isProblem is true when the device has a default light
 * sensor, so it reports whether the hardware is present, not whether it works. The check button
 * opens the LightTest activity. The item has no receiver filter and a blank value.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.samsung.diagnostics.ux.LightTest;
import com.samsung.diagnostics.ux.R;

public class ItemSensorsLightSensor extends ItemDisplayBase {

	public ItemSensorsLightSensor() {

	}

	public int getDescription() {
		return R.string.display_light_sensor_description;
	}

	public Object getValue(Context context, Intent intent) {
		return R.string.blank;

	}

	public boolean isProblem(Context context) {
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		// getDefaultSensor returns null when the device has no light sensor.
		Sensor lightSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_LIGHT);

		if (lightSensor != null)
			return true;
		else
			return false;
	}

	public int getHeading() {
		return R.string.display_light_sensor_heading;
	}

	public IntentFilter getReceiverFilter(Context context) {

		// A null filter means there is no broadcast to listen for.
		return null;
	}

	@Override
	public Intent gotoSettingPage(Context context) {
		Intent intent = new Intent(context, LightTest.class);
		// Starts the test activity itself and returns null, so the caller gets no intent to
		// launch.
		context.startActivity(intent);
		return null;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		// -1 means the item gives no settings navigation hint.
		return -1;
	}

	@Override
	public int getSettingButtonText() {
		return R.string.button_check;
	}

	public int getPriority() {
		return PRIORITY_MEDIUM;
	}

	@Override
	public int getIcon() {
		return R.drawable.light_sensor_icon;
	}
}
