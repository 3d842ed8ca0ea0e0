/*
 * Shared base for volume items. Subclasses set mStream and mVolumeLabel; the base rates that
 * stream's current volume against its maximum and flags it when the volume is at or below half.
 * gotoSettingPage shows a SettingLevel dialog that writes the chosen volume back and broadcasts
 * SOUND_LEVEL_CHANGED_ACTION, which is the action getReceiverFilter matches.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.SettingLevel;

public abstract class ItemSoundBase extends ItemDefault {

	protected static final String SOUND_LEVEL_CHANGED_ACTION = "samsung.troubleshoot.backend.action.SOUND_LEVEL_CHANGED";
	/**
	 * Must hold a valid string id before gotoSettingPage runs, because that method passes it to
	 * getString.
	 */
	protected int mVolumeLabel;
	/**
	 * The system stream is used when a subclass does not set one.
	 */
	protected int mStream = AudioManager.STREAM_SYSTEM;

	@Override
	public Object getValue(Context context, Intent intent) {

		if (intent != null)
			intent.putExtra("icon", R.drawable.signal_poor);

		int stringId = R.string.level_low;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		int maxVolume = am.getStreamMaxVolume(mStream);
		int volume = am.getStreamVolume(mStream);

		// Example with a maximum of 15: volumes above 12.0 (13 to 15) are excellent; above 15/2,
		// which is 7 by integer division (8 to 12), are good; 7 or less stays low with the poor
		// icon.
		if (volume > maxVolume * 0.8) {
			if (intent != null)
				intent.putExtra("icon", R.drawable.signal_excellent);
			stringId = R.string.level_excellent;
		} else if (volume > maxVolume / 2) {
			if (intent != null)
				intent.putExtra("icon", R.drawable.signal_good);
			stringId = R.string.level_good;
		}

		return stringId;

	}

	@Override
	public boolean isProblem(Context context) {
		boolean problem = true;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		int maxVolume = am.getStreamMaxVolume(mStream);
		int volume = am.getStreamVolume(mStream);

		// Uses the same integer half threshold as the good level, so a problem coincides with a
		// low rating.
		if (volume > maxVolume / 2) {
			problem = false;
		}

		return problem;
	}

	@Override
	public Intent gotoSettingPage(Context context) {

		final AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		int maxVolume = am.getStreamMaxVolume(mStream);
		int volume = am.getStreamVolume(mStream);
		final SettingLevel dlg = new SettingLevel(context);
		final Context thisContext = context;
		dlg.setLabel(context.getString(mVolumeLabel));
		dlg.setMax(maxVolume);
		dlg.setValue(volume);
		dlg.setExplanation(true);

		// The new volume is applied only when the dialog is dismissed, and the flag 0 means no
		// system volume UI is shown.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				am.setStreamVolume(mStream, dlg.getValue(), 0);

				Intent intent = new Intent(SOUND_LEVEL_CHANGED_ACTION);
				thisContext.sendBroadcast(intent);

				dlg.getValue();
			}
		});
		dlg.show();

		// Returns null because the dialog is shown here instead of returning an intent.
		return null;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.sound_setting_nav;
	}

	public IntentFilter getReceiverFilter(Context context) {

		super.getReceiverFilter(context);

		// Matches the broadcast sent when the dialog is dismissed.
		return new IntentFilter(SOUND_LEVEL_CHANGED_ACTION);
	}

	@Override
	public int getIcon() {
		return R.drawable.sound_issue_icon;
	}

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}
}
