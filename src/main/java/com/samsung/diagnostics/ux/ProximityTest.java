/*
 * Runs a proximity sensor check. onCreate registers one listener for the default proximity sensor,
 * and each reading swaps the picture and message between covered and released. onDestroy
 * unregisters that same listener and sensor pair.
 */
package com.samsung.diagnostics.ux;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

public class ProximityTest extends BaseActivity {
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private TextView mText;
	private ImageView mImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proximity_test);
		// Keeps the display on, so the screen does not time out while the test is running.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitle(R.string.proximity_test_title);
		
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mText = (TextView)findViewById(R.id.text);
        mImage = (ImageView)findViewById(R.id.image);
        
        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView)findViewById(R.id.topBannerTitle));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView)findViewById(R.id.proximityInstructions));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", mText);
	}

	SensorEventListener sensorEventListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) { }

		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				float proximity = event.values[0];
				// Only a reading of exactly 0 counts as covered. Any other distance, such as 5.0,
				// shows the released state.
				if (proximity == 0) {
					mImage.setImageResource(R.drawable.proximity_covered);
					mText.setText(getResources().getString(R.string.proximity_sensor_working));
				} else {
					mImage.setImageResource(R.drawable.proximity_uncovered);
					mText.setText(getResources().getString(R.string.proximity_sensor_released));
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy with the same listener and sensor that were
		// registered in onCreate, so no further readings reach views that are being torn down.
		mSensorManager.unregisterListener(sensorEventListener, mSensor);
		super.onDestroy();
	}
}
