/*
 * Shared base for USB connection mode checks. getValue reads the secure setting
 * "usb_setting_mode", turns it into a mode label, and marks the optional Intent good only when
 * that label equals mCorrectMode. Subclasses choose the expected mode by setting mCorrectMode in
 * their constructors, while the rest of the entry, including the USB settings screen target, is
 * common.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public abstract class ItemUSBConnectionBase extends ItemDefault {
	/**
	 * String resource id of the expected mode label, compared with the id getValue picks; it must
	 * be set before getValue runs with an Intent.
	 */
	protected int mCorrectMode;

	@Override
	public int getDescription() {
		return R.string.usb_connection_mode_description;
	}

	@Override
	public Object getValue(Context context, Intent i) {
		int mode = Settings.Secure.getInt(context.getContentResolver(),
				"usb_setting_mode", -1);

		// Value 3, -1 (setting absent) and any other code fall through to unknown, which differs
		// from the mode labels the shown subclasses expect.
		int id = R.string.usb_mode_unknown;
		switch (mode) {
		case 0:
			id = R.string.usb_mode_kies;
			break;
		case 1:
			id = R.string.usb_mode_media_player;
			break;
		case 2:
			id = R.string.usb_mode_mass_storage;
			break;
		case 4:
			id = R.string.usb_mode_ask;
			break;
		}
		if (i != null) {
			if (id == mCorrectMode)
				i.putExtra("icon", R.drawable.good_icon);
			else
				i.putExtra("icon", R.drawable.bad_icon);
		}

		return id;
	}

	@Override
	public boolean isProblem(Context c) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.usb_connection_mode_heading;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.usb_connection_setting_nav;
	}

	@Override
	public Intent gotoSettingPage(Context c) {
		Intent i = new Intent();
		i.setClassName("com.android.settings", "com.android.settings.UsbSettings");
		return i;
	}

	@Override
	public int getIcon() {
		return R.drawable.usb_issue_icon;
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGHEST;
    }
}
