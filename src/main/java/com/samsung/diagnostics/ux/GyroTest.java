/*
 * Shows live gyroscope readings as three horizontal bars, one per axis, each growing right or left
 * from the middle with the sign and size of the rotation rate. onCreate inflates one bar into each
 * axis container and notes whether the display is turned sideways. onResume registers the listener
 * at UI rate and onStop removes it. On each gyroscope event the listener swaps X and Y when
 * sideways, turns each rate into a pixel width for one half of that axis's bar, caps it at half
 * the track, and re-attaches the bar so the new width is laid out.
 */
package com.samsung.diagnostics.ux;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

public class GyroTest extends BaseActivity {
    /**
     * Indexes into the per-axis arrays and into event.values, which for a gyroscope hold the
     * rotation rates about X, Y and Z in that order.
     */
    final private int X = 0;
    final private int Y = 1;
    final private int Z = 2;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * One entry per axis: the inflated bar, the container it sits in, and the left and right
     * halves whose widths each event rewrites.
     */
    LinearLayout mProgressBar[] = new LinearLayout[3];
    LinearLayout mProgressBackground[] = new LinearLayout[3];
    ImageView mLeft[] = new ImageView[3];
    ImageView mRight[] = new ImageView[3];
    /**
     * Pixel width of the X track, read on the first event. Zero means it is not known yet. It
     * scales all three axes.
     */
    int mProgressWidth = 0;
    /**
     * Set to false when the display rotation at creation is 90 or 270 degrees, which makes the
     * listener swap the X and Y readings.
     */
    private boolean mDefaultPortrait = true;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.gyro_test);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Only this sensor is registered, and onSensorChanged acts only on gyroscope events.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mProgressBackground[X] = (LinearLayout)findViewById(R.id.progressX);
        mProgressBackground[Y] = (LinearLayout)findViewById(R.id.progressY);
        mProgressBackground[Z] = (LinearLayout)findViewById(R.id.progressZ);

        // Both halves start at zero width so no bar shows before the first reading.
        for (int i = 0; i < 3; i++) {
            // Inflated without a parent, so the LayoutParams given to addView below decide its
            // size in the container.
            mProgressBar[i] = (LinearLayout) li.inflate(R.layout.progress_horizontal, null);
            mLeft[i] = (ImageView) mProgressBar[i].findViewById(R.id.left_x);
            mRight[i] = (ImageView) mProgressBar[i].findViewById(R.id.right_x);
            mLeft[i].getLayoutParams().width = 0;
            mRight[i].getLayoutParams().width = 0;
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            mProgressBackground[i].addView(mProgressBar[i], rl);
        }

        // Rotation is read once here and is not checked again while the activity lives.
        Display display = getWindowManager().getDefaultDisplay();
        if (display.getRotation() == Surface.ROTATION_90 ||
                display.getRotation() == Surface.ROTATION_270) {
            mDefaultPortrait = false;
        }

        TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE",
                (TextView) findViewById(R.id.topBannerTitle));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                (TextView) findViewById(R.id.gyroInstructions));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                (TextView) findViewById(R.id.rotateXLabel));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                (TextView) findViewById(R.id.rotateYLabel));
        TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY",
                (TextView) findViewById(R.id.rotateZLabel));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI paces events for on-screen display. The listener is removed in onStop.
        mSensorManager.registerListener(mListener, mSensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        mSensorManager.unregisterListener(mListener);
        super.onStop();
    }

    private final SensorEventListener mListener = new SensorEventListener() {

        // Accuracy changes do not affect the bars.
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_GYROSCOPE:
                    // Early events may arrive before the container is measured, so getWidth
                    // returns 0; the read repeats on each event until it is non-zero, and until
                    // then every width works out to zero.
                    if (mProgressWidth == 0) {
                        mProgressWidth = mProgressBackground[X].getWidth();
                    }

                    // in landscape the X and Y axes are swapped
                    float x = event.values[X];
                    if (!mDefaultPortrait) {
                        x = event.values[Y];
                    }
                    float y = event.values[Y];
                    if (!mDefaultPortrait) {
                        y = event.values[X];
                    }
                    float z = event.values[Z];

                    // A positive rate fills the right half and a zero or negative rate fills the
                    // left, with the other half zeroed. Width is (mProgressWidth / 50, integer
                    // division) times three times the rate. Example: a 500 px track with x = 2.0
                    // gives 10 × 6.0 = 60 px; x = 10.0 gives 300, capped to 250, half the track.
                    if (x > 0) {
                        mRight[X].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (x * 3));
                        mLeft[X].getLayoutParams().width = 0;
                        if (mRight[X].getLayoutParams().width > mProgressWidth / 2) {
                            mRight[X].getLayoutParams().width = mProgressWidth / 2;
                        }
                    } else {
                        mLeft[X].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (-x * 3));
                        mRight[X].getLayoutParams().width = 0;
                        if (mLeft[X].getLayoutParams().width > mProgressWidth / 2) {
                            mLeft[X].getLayoutParams().width = mProgressWidth / 2;
                        }
                    }
                    // Removing and re-adding the bar makes the container lay it out again, so the
                    // widths set above take effect.
                    mProgressBackground[X].removeAllViews();
                    // This params object is reused for the Y and Z containers below.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    mProgressBackground[X].addView(mProgressBar[X], rl);

                    // Same scaling and cap as X, using the possibly swapped Y rate and the X track
                    // width.
                    if (y > 0) {
                        mRight[Y].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (y * 3));
                        mLeft[Y].getLayoutParams().width = 0;
                        if (mRight[Y].getLayoutParams().width > mProgressWidth / 2) {
                            mRight[Y].getLayoutParams().width = mProgressWidth / 2;
                        }
                    } else {
                        mLeft[Y].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (-y * 3));
                        mRight[Y].getLayoutParams().width = 0;
                        if (mLeft[Y].getLayoutParams().width > mProgressWidth / 2) {
                            mLeft[Y].getLayoutParams().width = mProgressWidth / 2;
                        }
                    }
                    mProgressBackground[Y].removeAllViews();
                    mProgressBackground[Y].addView(mProgressBar[Y], rl);

                    // Z is taken from the event unchanged in either orientation and scaled the
                    // same way.
                    if (z > 0) {
                        mRight[Z].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (z * 3));
                        mLeft[Z].getLayoutParams().width = 0;
                        if (mRight[Z].getLayoutParams().width > mProgressWidth / 2) {
                            mRight[Z].getLayoutParams().width = mProgressWidth / 2;
                        }
                    } else {
                        mLeft[Z].getLayoutParams().width =
                                (int) ((mProgressWidth / 50) * (-z * 3));
                        mRight[Z].getLayoutParams().width = 0;
                        if (mLeft[Z].getLayoutParams().width > mProgressWidth / 2) {
                            mLeft[Z].getLayoutParams().width = mProgressWidth / 2;
                        }
                    }
                    mProgressBackground[Z].removeAllViews();
                    mProgressBackground[Z].addView(mProgressBar[Z], rl);
                    break;
            }
        }
    };
}
