/*
 * Volume item for the notification stream. Through ItemSoundBaseDependent it is flagged only in
 * normal ringer mode.
 */
package com.samsung.diagnostics.backend;

import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;

public class ItemSoundMessageVolume extends ItemSoundBaseDependent {
	public ItemSoundMessageVolume() {
		mVolumeLabel = R.string.sound_message_volume_heading;
		mStream = AudioManager.STREAM_NOTIFICATION;
	}

	@Override
	public int getDescription() {
		return R.string.sound_message_volume_description;
	}

	@Override
	public int getHeading() {
		return R.string.sound_message_volume_heading;
	}
}
