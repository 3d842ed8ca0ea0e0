/*
 * Volume item for the ring stream. Through ItemSoundBaseDependent it is flagged only in normal
 * ringer mode.
 */
package com.samsung.diagnostics.backend;

import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;

public class ItemSoundRingingVolume extends ItemSoundBaseDependent {

	public ItemSoundRingingVolume() {
		mVolumeLabel = R.string.sound_ringing_volume_heading;
		mStream = AudioManager.STREAM_RING;
	}

	@Override
	public int getDescription() {
		return R.string.sound_ringing_volume_description;
	}

	@Override
	public int getHeading() {
		return R.string.sound_ringing_volume_heading;
	}

}
