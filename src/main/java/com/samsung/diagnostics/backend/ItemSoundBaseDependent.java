/*
 * Volume check that applies only in normal ringer mode. In silent, vibrate or any other mode the
 * stream is never flagged; in normal mode the same half-of-maximum threshold as ItemSoundBase
 * applies.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.media.AudioManager;

public abstract class ItemSoundBaseDependent extends ItemSoundBase {

	@Override
	public boolean isProblem(Context context) {

		boolean problem = true;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		switch (am.getRingerMode()) {

		case AudioManager.RINGER_MODE_NORMAL:

			int maxVolume = am.getStreamMaxVolume(mStream);
			int volume = am.getStreamVolume(mStream);

			if (volume > maxVolume / 2) {
				problem = false;
			}

			break;

		// Any mode other than normal is not counted as a problem, whatever the volume.
		default:
			problem = false;
			break;

		}

		return problem;
	}
}
