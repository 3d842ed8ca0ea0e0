/*
 * Volume item for the voice call stream. It reuses the base class's half threshold, level dialog
 * and sound settings hint without changing them.
 */
package com.samsung.diagnostics.backend;

import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;

public class ItemSoundInCallVolume extends ItemSoundBase {

	public ItemSoundInCallVolume() {
		mVolumeLabel = R.string.sound_incall_volume_heading;
		mStream = AudioManager.STREAM_VOICE_CALL;
	}

	@Override
	public int getDescription() {
		return R.string.sound_incall_volume_description;
	}

	@Override
	public int getHeading() {
		return R.string.sound_incall_volume_heading;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.sound_setting_nav;
	}

}
