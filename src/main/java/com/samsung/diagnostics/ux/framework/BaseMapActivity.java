/*
 * Base for map screens built on MapActivity with the common screen setup: onCreate hides the title
 * bar and loads font sizes into TextStyleFactory, orientation follows keyboard type, onStart
 * probes for root and marks test mode or root in the title area, and the options menu comes from
 * the map menu with picks going to MenuHandler.
 */
package com.samsung.diagnostics.ux.framework;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.maps.MapActivity;
import com.samsung.diagnostics.backend.AnswerDefault;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.R;

import java.io.IOException;

public class BaseMapActivity extends MapActivity{
	
	/**
	 * Starts true; onStart sets it false when su cannot be launched and nothing resets it.
	 */
	protected boolean mRooted = true;
	public static final String PREFS_NAME = "DiagnosticPrefsFile";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		applyFontSizes();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation;
		
		 if(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
			 orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		 } else {
			 orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		 }
		
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(orientation);
	}
	
	/**
	 * Copies integer resources into TextStyleFactory's static sizes, so each later user sees them;
	 * a missing resource ends the copying early and leaves the later sizes unchanged.
	 */
	private void applyFontSizes() {
        try {
            TextStyleFactory.FONT_SIZE_XSMALL = getResources().getInteger(R.integer.fontSizeXS);
            TextStyleFactory.FONT_SIZE_SMALL = getResources().getInteger(R.integer.fontSizeS);
            TextStyleFactory.FONT_SIZE_MEDIUM = getResources().getInteger(R.integer.fontSizeM);
            TextStyleFactory.FONT_SIZE_LARGE = getResources().getInteger(R.integer.fontSizeL);
            TextStyleFactory.FONT_SIZE_XLARGE = getResources().getInteger(R.integer.fontSizeXL);
            TextStyleFactory.FONT_SIZE_XXLARGE = getResources().getInteger(R.integer.fontSizeXXL);
        } catch (Resources.NotFoundException e) {
        }
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Only whether su can be started matters; the process is destroyed at once and an
			// IOException marks the device unrooted.
			Runtime.getRuntime().exec("su").destroy();
		} catch (IOException e) {
			// Rooting exception
			mRooted = false;
		}

		// Test mode reddens the title and shows the test-mode image; otherwise that image appears
		// only when the device counts as rooted.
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
			if (mRooted) {
				final ImageView testView = (ImageView) findViewById(R.id.testModeImage);
				if (testView != null) {
					testView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHandler.onOptionsItemSelected(this, item);
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// Uses the map menu rather than the main menu inflated by BaseActivity.
		inflater.inflate(R.menu.map_menu, menu);
		return true;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
