/*
 * Treats an enabled GPS location provider as a battery life problem and links to the location
 * source settings. getReceiverFilter listens for provider changes so the state can be checked
 * again.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeGPSEnabled extends ItemDefault {
	@Override
	public int getDescription() {
		return R.string.battery_life_gps_enabled_description;
	}

	@Override
	public Object getValue(Context context, Intent signalIntent) {
		// Starts at off with the bad icon, and switches to on with the good icon only if the GPS
		// provider is enabled.
		int value = R.string.state_off;
		
		if (signalIntent != null) signalIntent.putExtra("icon", R.drawable.bad_icon);
		
		LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (signalIntent != null) signalIntent.putExtra("icon", R.drawable.good_icon);
			value = R.string.state_on;
		}
		
		return value;
	}

	@Override
	public boolean isProblem(Context context) {
		// The value is a string resource id, so the problem test compares it to state_on; passing
		// null skips the icon extra.
		return ((Integer)getValue(context, null) == R.string.state_on);
	}

	@Override
	public int getHeading() {
		return R.string.battery_life_gps_enabled_heading;
	}

	@Override
	public IntentFilter getReceiverFilter(Context context) {
		super.getReceiverFilter(context);
		return new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
	}

	@Override
	public Intent gotoSettingPage(Context context) {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.gps_setting_nav;
	}

	@Override
	public int getIcon() {
		return R.drawable.gps_issue_icon;
	}
	
	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}

}
