/*
 * Describes the sound check entry, with a fixed heading, description and button text, a blank
 * value, and a problem flag that is always set. Choosing its setting action opens the SoundTest
 * screen directly rather than handing back an Intent.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.SoundTest;

public class ItemSoundTest extends ItemSoundBase {

	@Override
	public int getDescription() {
		return R.string.sound_test_description;
	}

	@Override
	public Object getValue(Context context, Intent i) {
		return R.string.blank;
	}

	@Override
	public boolean isProblem(Context context) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.sound_test_heading;
	}

	@Override
	public IntentFilter getReceiverFilter(Context context) {
		return super.getReceiverFilter(context);
	}

	@Override
	public Intent gotoSettingPage(Context c) {
		
		// Starts the screen from the given Context itself, so the null return leaves the caller no
		// Intent to launch.
		c.startActivity(new Intent(c, SoundTest.class));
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
}
