/*
 * Vibration test: pressing the image starts a five-second vibration and a timer loop that shows
 * elapsed whole seconds on a label and a progress bar, and releasing cancels the vibration and
 * resets both. onTouch sets mStartTime and mScreenTouched, then posts vibrateRunnable on
 * mTimerHandler. The runnable reposts itself every 50 ms while mScreenTouched is true, so clearing
 * the flag ends the loop.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;

import java.util.Date;

public class VibrationTest extends BaseActivity implements View.OnTouchListener {

	ProgressBar mProgress;
	TextView mDuration;
	Vibrator mVibrator;
	/**
	 * Created while the activity is constructed, so it posts to the main thread.
	 */
	Handler mTimerHandler = new Handler();
	Boolean mScreenTouched = false;
	Date mStartTime = null;
	int mIntervalTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vibration_test);
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		mDuration = (TextView) findViewById(R.id.vibrationDuration);
		ImageView image = (ImageView) findViewById(R.id.image);
		image.setOnTouchListener(this);

		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// apply fonts
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.vibrationTestInstructions));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.vibrationDuration));
	}

	final Runnable vibrateRunnable = new Runnable() {
		@Override
		public void run() {

			// A tick that is already queued when the finger lifts sees false and does not repost,
			// which ends the loop.
			if (mScreenTouched) {
				// check the time
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Date newDate = new Date();
						// Whole seconds, truncated: 2700 ms gives 2.
						mIntervalTime = (int) ((newDate.getTime() - mStartTime.getTime()) / 1000);
						// Only 1 to 5 are shown, so the label stays blank for the first second.
						// From 6 seconds on, each tick cancels the vibrator while the finger is
						// still down.
						if (mIntervalTime < 6) {
							if (mIntervalTime > 0) {
								mDuration.setText(String.format("%d %s", mIntervalTime, getResources().getString(R.string.seconds)));
								mProgress.setProgress(mIntervalTime);
							}
						} else {
							// cancel the vibrating
							mVibrator.cancel();
						}
					}
				});

				mTimerHandler.postDelayed(this, 50);
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Not masked, so pointer-down and pointer-up events from extra fingers match no case and
		// are ignored.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				mStartTime = new Date(); // get time of start
				mScreenTouched = true;

				// vibrate for maximum amount of time
				mVibrator.vibrate(5000);

				// this is the timer which will indicate durations
				mTimerHandler.postDelayed(vibrateRunnable, 50);

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mScreenTouched = false;
				mVibrator.cancel();
				mDuration.setText("");
				mProgress.setProgress(0);
				break;
		}
		// Consuming ACTION_DOWN is what makes the later ACTION_UP or ACTION_CANCEL arrive here.
		return true;
	}
}
