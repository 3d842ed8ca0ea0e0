/*
 * Checks whether the device has a "tv_out" system setting at all. A missing setting reads as -1
 * and yields the not-supported label with a bad icon, and any other value yields the supported
 * label with a good icon. isProblem reuses getValue without an Intent and compares the label.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemTVOutSupport extends ItemDefault {

	@Override
	public int getDescription() {
		return R.string.tvout_support_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		try {
			int result = Settings.System.getInt(
					c.getContentResolver(), "tv_out", -1);
			if (result == -1) {
				if (i != null)
					i.putExtra(
							"icon",
							R.drawable.bad_icon);
				return R.string.result_not_supported;
			} else {
				if (i != null)
					i.putExtra(
							"icon",
							R.drawable.good_icon);
			}
		} catch (Exception e) {
			outputLog(e);
		}
		return R.string.result_supported;
	}

	@Override
	public boolean isProblem(Context c) {
		// Passing null skips the icon extras, and the returned Object is always an Integer
		// resource id, so the cast holds.
		return ((Integer) getValue(c, null)) == R.string.result_not_supported;
	}

	@Override
	public int getHeading() {
		return R.string.tvout_support_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.tv_out_issue_icon;
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGHEST;
    }
 }
