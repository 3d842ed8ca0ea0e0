/*
 * List screen base that hides the title bar, locks orientation by keyboard type, probes for root
 * on each start to mark test mode or root in the title area, and hands menu picks to MenuHandler.
 */
package com.samsung.diagnostics.ux.framework;

import android.app.ListActivity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.samsung.diagnostics.backend.AnswerDefault;
import com.samsung.diagnostics.ux.R;

import java.io.IOException;

public class BaseListActivity extends ListActivity{
	
	/**
	 * Cleared in onStart when su cannot be launched and never set back to true.
	 */
	protected boolean mRooted = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation;
		
		 // QWERTY keyboards lock landscape, all others portrait.
		 if(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
			 orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		 } else {
			 orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		 }
		
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(orientation);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// An IOException from launching su means no root; a launched process is destroyed at
			// once.
			Runtime.getRuntime().exec("su").destroy();
		} catch (IOException e) {
			// Rooting exception
			mRooted = false;
		}

		if (AnswerDefault.getTestMode()) {
			final ImageView view = (ImageView) findViewById(R.id.title);
			if (view != null) {
				final Drawable background = getResources().getDrawable(R.drawable.top_bar_red_background);
				view.setImageDrawable(background);
			}
			final ImageView testView = (ImageView) findViewById(R.id.testModeImage);
			if (testView != null) {
				testView.setVisibility(View.VISIBLE);
			}
		} else {
			// Outside test mode the test-mode image still appears on a rooted device, but the
			// title keeps its background.
			if (mRooted) {
				final ImageView testView = (ImageView) findViewById(R.id.testModeImage);
				if (testView != null) {
					testView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHandler.onOptionsItemSelected(this, item);
	}
}
