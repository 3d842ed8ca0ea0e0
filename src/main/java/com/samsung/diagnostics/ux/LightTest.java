/*
 * Shows how bright the surroundings are by swapping one of five images as the light sensor reports
 * new readings. onCreate registers the anonymous listener on the default light sensor at the
 * fastest rate, and onDestroy unregisters it, so readings arrive for the whole life of the
 * activity. Each reading picks an image from the band its lux value falls in.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

public class LightTest extends BaseActivity {

	private ImageView mSensorImage;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	SensorEventListener sensorEventListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		public void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

				// The first value of a light event is the illuminance in lux. The bands step by a
				// factor of ten, and darker light gives a higher level number: 500 lux falls in
				// the 100 to 1000 band and shows level_2, while 5 lux shows level_4.
				float currentValue = event.values[0];

				if (currentValue <= 10.0) {
					mSensorImage.setImageResource(R.drawable.light_sensor_level_4);
				} else if (currentValue > 10.0 && currentValue <= 100.0) {
					mSensorImage.setImageResource(R.drawable.light_sensor_level_3);
				} else if (currentValue > 100.0 && currentValue <= 1000.0) {
					mSensorImage.setImageResource(R.drawable.light_sensor_level_2);
				} else if (currentValue > 1000.0 && currentValue <= 10000.0) {
					mSensorImage.setImageResource(R.drawable.light_sensor_level_1);
				} else if (currentValue > 10000.0) {
					mSensorImage.setImageResource(R.drawable.light_sensor_level_0);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.light_test);

		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setTitle(R.string.light_sensor_test_title);

		// Initialise sensor stuff
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_FASTEST);

		mSensorImage = (ImageView) findViewById(R.id.imgView);

		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.lightSensorInstructions));
	}

	@Override
	protected void onDestroy() {
		// Unregistering the same listener and sensor pair ends the updates begun in onCreate.
		mSensorManager.unregisterListener(sensorEventListener, mSensor);
		super.onDestroy();
	}

}
