/*
 * Reports whether TV output is switched on by reading the integer system setting "tv_out".
 * getValue maps it to an on or off label and sets a good or bad icon on the optional Intent.
 * isProblem flags the off state, and the settings action targets the TV-out screen of the system
 * Settings app.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemTVOutEnabled extends ItemDefault {

	@Override
	public int getDescription() {
		return R.string.tvout_enabled_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		// Any value other than 0 or 1, or an exception while reading, leaves this not-supported
		// label and sets no icon.
		int id = R.string.result_not_supported;
		try {
			// A missing setting reads as 0, so it shows as off.
			int state = Settings.System.getInt(c.getContentResolver(),
					"tv_out", 0);
			switch (state) {
			case 0:
				id = R.string.state_off;
				if (i != null)
					i.putExtra("icon", R.drawable.bad_icon);
				break;
			case 1:
				id = R.string.state_on;
				if (i != null)
					i.putExtra("icon", R.drawable.good_icon);
				break;
			}
		} catch (Exception e) {
			outputLog(e);
		}
		return id;
	}

	@Override
	public boolean isProblem(Context c) {
		// Starts at 0 so that a failed read counts as off and is reported as a problem.
		int state = 0;
		try {
			state = Settings.System.getInt(c.getContentResolver(), "tv_out", 0);
		} catch (Exception e) {
			outputLog(e);
		}
		return (state == 0);
	}

	@Override
	public int getHeading() {
		return R.string.tvout_enabled_heading;
	}

	@Override
	public IntentFilter getReceiverFilter(Context c) {
		return super.getReceiverFilter(c);
	}

	@Override
	public Intent gotoSettingPage(Context c) {
		Intent i = new Intent();
		i.setClassName("com.android.settings", "com.android.settings.TvOutSettings");
		return i;
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.tvout_setting_nav;
	}

	@Override
	public int getIcon() {
		return R.drawable.tv_out_issue_icon;
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGH;
    }
}
