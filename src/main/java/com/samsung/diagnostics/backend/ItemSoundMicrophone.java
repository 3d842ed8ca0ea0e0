/*
 * Microphone item that takes its receiver filter, sound icon default and priority from
 * ItemSoundBase. It is always flagged and shows a blank value. Its check button opens the
 * MicrophoneTest activity instead of the volume dialog, so mVolumeLabel is never read.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.MicrophoneTest;
import com.samsung.diagnostics.ux.R;

public class ItemSoundMicrophone extends ItemSoundBase {

	public int getDescription() {
		return R.string.sound_microphone_description;
	}

	public Object getValue(Context context, Intent intent) {
		return R.string.blank;
	}

	public boolean isProblem(Context context) {
		return true;
	}

	public int getHeading() {
		return R.string.sound_microphone_heading;
	}

	public IntentFilter getReceiverFilter(Context context) {

		// Still matches the sound level broadcast inherited from the base class.
		return super.getReceiverFilter(context);
	}

	@Override
	public Intent gotoSettingPage(Context context) {
		Intent intent = new Intent(context, MicrophoneTest.class);
		// Starts the test activity itself and returns null.
		context.startActivity(intent);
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

	@Override
	public int getIcon() {
		return R.drawable.microphone_icon;
	}
}
