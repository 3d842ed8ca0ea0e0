/*
 * Volume item for the media stream. Rating, problem threshold and the level dialog all come from
 * ItemSoundBase.
 */
package com.samsung.diagnostics.backend;

import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;

public class ItemSoundMediaVolume extends ItemSoundBase {

	public ItemSoundMediaVolume() {

		mVolumeLabel = R.string.sound_media_volume_heading;
		mStream = AudioManager.STREAM_MUSIC;
	}

	@Override
	public int getDescription() {
		return R.string.sound_media_volume_description;
	}

	@Override
	public int getHeading() {
		return R.string.sound_media_volume_heading;
	}

}
