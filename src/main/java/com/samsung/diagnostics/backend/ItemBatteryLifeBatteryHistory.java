/*
 * Offers the system battery usage screen as an item that always reports a problem and shows a
 * blank value.
 */
package com.samsung.diagnostics.backend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeBatteryHistory extends ItemDefault {
	@Override
	public int getDescription() {
		return R.string.battery_life_battery_history_description;
	}
	@Override
	public int getIcon() {
		return R.drawable.battery_life_icon;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {
		return R.string.blank;
	}

	@Override
	public boolean isProblem(Context context) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.battery_life_battery_history_heading;
	}

	/**
	 * Starts the activity itself and returns null. If no activity handles
	 * ACTION_POWER_USAGE_SUMMARY, a short toast is shown instead of throwing.
	 */
	@Override
	public Intent gotoSettingPage(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Cannot find the battery usage information", Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	@Override
	public int getSettingButtonText() {
		return R.string.button_display_history;
	}

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}

}
