/*
 * Moves a spirit-level bubble view in response to the accelerometer so the sensor can be checked
 * by tilting the device. onCreate sets up the sensor and bubble, records whether the display
 * starts in portrait, and installs a layout listener that sets the movement limit. onResume
 * registers the sensor listener and onStop unregisters it. Each reading becomes a bubble position
 * that is applied only while it stays inside that limit.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.SpiritLevelBubble;

public class OrientationTest extends BaseActivity {

	private final int mValueMax = 100;
	private Sensor mSensor;
	private SensorManager mSensorManager;
	private int mValueX;
	private int mValueY;
	private SpiritLevelBubble mBubble;

	private boolean mDefaultPortrait = true;

	/**
	 * The bound on the absolute bubble offset in either axis; it is replaced once layout runs,
	 * using the level and bubble widths.
	 */
	private int mMaxPercent = 70;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.orientation_test);

		// Initialising Sensor Manager
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mBubble = (SpiritLevelBubble) findViewById(R.id.spirit_level_bubble);
		mBubble.setMax(mValueMax);

		mBubble.setDrawable(R.drawable.spirit_level_bubble);

		((TextView) findViewById(R.id.topBannerTitle)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {

				View item = findViewById(R.id.spirit_level);

				int sizeLevel = item.getLayoutParams().width;

				int sizeBubble = findViewById(R.id.spirit_level_bubble).getLayoutParams().width;

				// Integer division of the declared widths: a level of 300 and a bubble of 60 give
				// 5, so mMaxPercent becomes 95.
				int percentSize = sizeLevel / sizeBubble;

				mMaxPercent = 100 - percentSize;

			}
		});

		Display display = getWindowManager().getDefaultDisplay();
		if (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270) {
			mDefaultPortrait = false;
		}

		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.orientationInstructions));
	}

	/**
	 * Handle registering Accelerometer sensor listener
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Handle unregistering listener
	 */
	@Override
	protected void onStop() {
		mSensorManager.unregisterListener(mListener);
		super.onStop();

	}

	private final SensorEventListener mListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {

			// Both arrays are new for every event, so gravity starts at zero and the filter yields
			// gravity = 0.2 × reading and linear acceleration = 0.8 × reading.
			float[] gravity = new float[3];
			float[] linear_acceleration = new float[3];

			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:

					final float alpha = (float) 0.80;

					gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
					gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
					gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

					linear_acceleration[0] = event.values[0] - gravity[0];
					linear_acceleration[1] = event.values[1] - gravity[1];
					linear_acceleration[2] = event.values[2] - gravity[2];
					
					// The cast applies before multiplying by ten: a reading of 6.0 gives 4.8,
					// which is cast to 4, so mValueX is 40.
					mValueX = (int) linear_acceleration[0]*10;
					mValueY = (int) linear_acceleration[1]*10;

					// Limit bubble to edges of drawing area
					if ((Math.abs(mValueX) < mMaxPercent) && (Math.abs(mValueY) < mMaxPercent)) {
						if (mDefaultPortrait) {
							mBubble.setPos(mValueX, mValueY);
						} else {
							// When the display starts in landscape, the sensor axes are swapped
							// and X is negated before the bubble is positioned.
							mBubble.setPos(mValueY, -mValueX);
						}
					}
					break;
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// Don't care
		}
	};

}
