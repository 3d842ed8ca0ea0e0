/*
 * Always-flagged item that opens the system software update screen. On API levels above
 * HONEYCOMB_MR2 it starts the Settings SoftwareUpdate activity directly; on older levels it sends
 * a broadcast instead. Any exception is logged rather than thrown.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.samsung.diagnostics.ux.R;

public class ItemSoftwareUpdate extends ItemDefault {

	@Override
	public int getDescription() {
		return R.string.software_update_description;
	}

	@Override
	public Object getValue(Context context, Intent intent) {
		return R.string.blank;
	}

	@Override
	public boolean isProblem(Context context) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.software_update_heading;
	}

	@Override
	public Intent gotoSettingPage(Context context) {

		try {
			// Above HONEYCOMB_MR2 means API level 14 and up.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				Intent intent = new Intent();
				intent.setClassName("com.android.settings",
						"com.android.settings.SoftwareUpdate");
				intent.addCategory(Intent.CATEGORY_PREFERENCE);
				context.startActivity(intent);
			} else {
				context.sendBroadcast(new Intent(
						"android.intent.action.SOFTWARE_UPDATE_SETTING"));
			}
		} catch (Exception e) {
			outputLog(e);
		}

		// Returns null because the page has already been launched or broadcast above.
		return null;
	}

	public int getIcon() {
		return R.drawable.firmware_update;
	}

	public int getSettingPageNavigationInfo() {
		// A navigation hint is given only above FROYO; otherwise the superclass value is used.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? R.string.software_update_nav
				: super.getSettingPageNavigationInfo());
	}

	@Override
	public int getSettingButtonText() {
		// Blank button text on newer levels and -1 on older ones, following the same API split as
		// gotoSettingPage.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 ? R.string.blank : -1);
	}

	public int getPriority() {
		return PRIORITY_LOWEST;
	}
}
