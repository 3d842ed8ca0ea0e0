/*
 * Reads the screen-off timeout from system settings, shows it in whole seconds and treats it as a
 * battery life problem when it is above 30 seconds.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeDisplayTimeout extends ItemDisplayBase {
	
	@Override
	public int getDescription() {
		return R.string.battery_life_display_timeout_description;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {
		String value = "";
		try {
			// The setting is in milliseconds and integer division turns it into seconds, so 60000
			// shows as "60s". On error the empty string is returned.
			value = String.valueOf(android.provider.Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 0)/1000) + "s";
		} catch (Exception e) {
			outputLog(e);
		}
		
		return value;
	}

	@Override
	public boolean isProblem(Context context) {
		boolean ret = false;
		try {
			if (android.provider.Settings.System.getInt(context.getContentResolver(), 
					"screen_off_timeout", 0)/1000 > 30) {
				ret = true;
			}
		} catch (Exception e) {
			outputLog(e);
		}
		return ret;
	}

	@Override
	public int getHeading() {
		return R.string.battery_life_display_timeout_heading;
	}
	
	@Override
	public IntentFilter getReceiverFilter(Context context) {
		return super.getReceiverFilter(context);
	}
	
	@Override
	public Intent getIntent(Context context) {
		Intent i = new Intent(context, com.samsung.diagnostics.ux.ItemSignal.class);
		i.putExtra("item", this.getClass().getName());
		return i;
	}

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}

}
