/*
 * Shows the TV signal system from the string system setting "tv_system", where "1" maps to the
 * NTSC label, "2" to PAL and anything else to not supported. Settings page, navigation text, icon
 * and receiver filter come from ItemTVOutEnabled.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemTVOutSystem extends ItemTVOutEnabled {

	@Override
	public int getDescription() {
		return R.string.tvout_system_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		int id = R.string.result_not_supported;
		try {
			// A missing setting gives a null string, which Integer.parseInt rejects with
			// NumberFormatException, so control reaches the catch with the not-supported label
			// still set and no icon extra.
			int state = Integer.parseInt(Settings.System.getString(c.getContentResolver(), "tv_system"));
			switch (state) {
			case 1:
				id = R.string.tv_mode_ntsc;
				break;
			case 2:
				id = R.string.tv_mode_pal;
				break;
			}
		} catch (NumberFormatException e) {
			outputLog(e);
		}
		return id;
	}

	@Override
	public boolean isProblem(Context c) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.tvout_system_heading;
	}

    @Override
    public int getPriority() {
	return PRIORITY_MEDIUM;
    }
}
