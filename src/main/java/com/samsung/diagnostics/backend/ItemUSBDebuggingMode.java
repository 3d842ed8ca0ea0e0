/*
 * Reports the USB debugging state from the secure setting "adb_enabled", where any nonzero value
 * means on. getValue shows on with a good icon or off with a bad icon. isProblem reads the setting
 * again and returns true while it is on, and the settings action targets the developer settings
 * screen.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemUSBDebuggingMode extends ItemDefault {

	@Override
	public int getDescription() {
		return R.string.usb_debugging_mode_description;
	}

	@Override
	public Object getValue(Context context, Intent i) {
		// The good icon is set first and replaced below when the setting is off, so the Intent
		// ends with one icon for the final state.
		if(i != null) i.putExtra("icon", R.drawable.good_icon);
		int id = R.string.state_on;
		boolean isDebuggingMode = Settings.Secure.getInt(context
				.getContentResolver(), "adb_enabled", 0) != 0;
		if (!isDebuggingMode) {
			id =  R.string.state_off;
			if(i != null) i.putExtra("icon", R.drawable.bad_icon);
		}
		return id;
	}

	@Override
	public boolean isProblem(Context context) {
		boolean isDebuggingMode = Settings.Secure.getInt(context
				.getContentResolver(), "adb_enabled", 0) != 0;
		// Reads the setting directly instead of going through getValue, so no Intent is needed.
		return isDebuggingMode;
	}

	@Override
	public int getHeading() {
		return R.string.usb_debugging_mode_heading;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.usb_debugging_setting_nav;
	}

	@Override
	public IntentFilter getReceiverFilter(Context c) {
			return super.getReceiverFilter(c);
	}

	@Override
	public Intent gotoSettingPage(Context c) {
		Intent i = new Intent();
		i.setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
		return i;
	}
	
	@Override
	public int getIcon() {
		return R.drawable.stat_sys_adb;
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGHEST;
    }

}
