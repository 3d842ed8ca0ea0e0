/*
 * Holds the parts shared by Wi-Fi entries: the platform Wi-Fi settings Intent as setting action, a
 * Wi-Fi navigation text and an issue icon. Subclasses supply value, heading and problem checks.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

public abstract class ItemWifiBase extends ItemDefault {

	@Override
	public Intent gotoSettingPage(Context c) {
		return new Intent(Settings.ACTION_WIFI_SETTINGS);
	}

	@Override
	public int getSettingPageNavigationInfo() {
		return R.string.wifi_setting_nav;
	}
	
	@Override
	public int getIcon() {
		return R.drawable.wifi_issue_icon;
	}
}
