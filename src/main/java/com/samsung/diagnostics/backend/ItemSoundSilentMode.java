/*
 * Reports whether silent mode is on. Normal ringer mode reads as off and is not a problem; any
 * other mode reads as on and is flagged. Unlike the base class, the settings action returns an
 * intent for the sound settings screen instead of showing a level dialog.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;

public class ItemSoundSilentMode extends ItemSoundBase {

	public ItemSoundSilentMode() {
	}

	@Override
	public int getDescription() {
		return R.string.sound_silent_mode_description;
	}

	@Override
	public Object getValue(Context context, Intent intent) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		int retVal;

		switch (am.getRingerMode()) {

		case AudioManager.RINGER_MODE_NORMAL:
			if (intent != null)
				intent.putExtra("icon", R.drawable.bad_icon);
			retVal = R.string.state_off;
			break;
		// Every mode except normal, such as silent or vibrate, counts as on.
		default:
			if (intent != null)
				intent.putExtra("icon", R.drawable.good_icon);
			retVal = R.string.state_on;
			break;
		}

		return retVal;
	}

	@Override
	public boolean isProblem(Context context) {

		boolean problem = true;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		switch (am.getRingerMode()) {

		case AudioManager.RINGER_MODE_NORMAL:
			problem = false;
			break;

		default:
			break;

		}

		return problem;
	}

	@Override
	public int getHeading() {
		return R.string.sound_silent_mode_heading;
	}

	@Override
	public Intent gotoSettingPage(Context context) {
		// The caller is given this intent to start; no activity is launched here.
		return new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
	}
}
