/*
 * Describes the vibration check entry in the same shape as the sound check, but with its own texts
 * and icon and the VibrationTest screen. It shows a blank value, and isProblem returns true
 * unconditionally.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.VibrationTest;

public class ItemSoundVibrationTest extends ItemSoundBase {

    @Override
    public int getDescription() {
	return R.string.sound_vibration_test_description;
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
	return R.string.sound_vibration_test_heading;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
	return super.getReceiverFilter(context);
    }

    @Override
    public Intent gotoSettingPage(Context c) {

	// The activity is launched here from c, and returning null leaves the caller nothing further
	// to start.
	c.startActivity(new Intent(c, VibrationTest.class));
	return null;
    }

    @Override
    public int getSettingPageNavigationInfo() {
	// Returns -1 where other entries return a navigation string resource id.
	return -1;
    }

    @Override
    public int getSettingButtonText() {
	return R.string.button_check;
    }

    @Override
    public int getIcon() {
	return R.drawable.vibration_icon;
    }
}
