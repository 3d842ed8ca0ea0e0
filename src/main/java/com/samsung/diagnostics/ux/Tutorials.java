/*
 * Support screen whose buttons open an online troubleshooting page and a video page, both taken
 * from string resources, through ACTION_VIEW, or start a system tutorial action. Each public
 * handler takes the clicked View, catches any launch failure, logs it with Logger and shows a
 * toast, then clears focus from the button. The video button is hidden when its URL string is
 * empty, and the tutorial button is hidden above API level 10.
 */
package com.samsung.diagnostics.ux;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseActivity;
import com.samsung.diagnostics.ux.framework.Logger;

public class Tutorials extends BaseActivity {

	private String mURLTroubleshooting;
	private String mURLVideos;
	/**
	 * When false, both online handlers skip the launch and go straight to the toast.
	 */
	boolean mInternetEnabled = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorials);

		mURLTroubleshooting = getString(R.string.tutorial_online_troubleshooting);
		mURLVideos = getString(R.string.tutorial_online_videos);

		// also hide the "Tutorial" Button on API levels above 10
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			findViewById(R.id.tutorialButton).setVisibility(View.GONE);
		}

		// hide videos button if url is empty
		if (mURLVideos.length() == 0) {
			Button videos = (Button) findViewById(R.id.videosButton);
			videos.setVisibility(View.GONE);
		}

		applyFonts();

		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	/**
	 * Styles all three buttons, including ones hidden above.
	 */
	public void applyFonts() {
		// apply fonts
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
		TextStyleFactory.appyStyleToTextView("DESCRIPTION_TEXT_GREY", (TextView) findViewById(R.id.tutorialDescription));
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (Button) findViewById(R.id.onlineSupportButton));
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (Button) findViewById(R.id.tutorialButton));
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (Button) findViewById(R.id.videosButton));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	public void troubleshootOnlineButton(View view) {
		if (mInternetEnabled) {
			try {
				// Any exception from startActivity is caught, such as ActivityNotFoundException
				// when nothing handles the URI. The user then sees the same toast as in the
				// offline branch.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mURLTroubleshooting));
				startActivity(i);
			} catch (Exception e) {
				Logger.log(e);
				Toast.makeText(this, getString(R.string.toast_online_troubleshoot), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.toast_online_troubleshoot), Toast.LENGTH_LONG).show();
		}

		view.clearFocus();
	}

	public void tutorialButton(View view) {

		Intent intent = new Intent();
		// A plain action string with no data. If no activity declares it, startActivity throws and
		// the catch shows the tutorial toast.
		intent.setAction("android.intent.action.SYSTEM_TUTORIAL");
		try {
			startActivity(intent);
		} catch (Exception e) {
			Logger.log(e);
			Toast.makeText(this, getString(R.string.toast_tutorial), Toast.LENGTH_LONG).show();
		} finally {
			// Runs whether or not the launch succeeded.
			view.clearFocus();
		}
	}

	public void videosButton(View view) {
		if (mInternetEnabled) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mURLVideos));
				startActivity(i);
			} catch (Exception e) {
				Logger.log(e);
				// Reuses the troubleshooting toast text for a failed video launch.
				Toast.makeText(this, getString(R.string.toast_online_troubleshoot), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.toast_online_troubleshoot), Toast.LENGTH_LONG).show();
		}

		view.clearFocus();
	}
}
