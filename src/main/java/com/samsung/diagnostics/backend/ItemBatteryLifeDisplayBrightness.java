/*
 * Treats screen brightness as a battery life problem when it is set manually above 128.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeDisplayBrightness extends ItemDisplayBrightness {
	
	@Override
	public int getDescription() {
		return R.string.battery_life_display_brightness_level_description;
	}
	@Override
	public int getHeading() {
		return R.string.battery_life_display_brightness_level_heading;
	}
	@Override
	public int getIcon() {
		return R.drawable.brightness_icon;
	}

	@Override
	public boolean isProblem(Context context) {
		boolean ret = false;
		try {
			int mode = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode", 0);
			
			// Automatic mode is never a problem. In manual mode a brightness of 200 is a problem
			// and 128 is not. Any settings error is logged and yields false.
			if (mode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
				if (android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness", 0) > 128) {
					ret = true;
				}
			}
		} catch (Exception e) {
			outputLog(e);
		}
		return ret;
	}

}
