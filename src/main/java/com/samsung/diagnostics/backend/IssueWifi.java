/*
 * Groups Wi-Fi checks into one issue, appending support, enabled, connected, signal and HTTP
 * connection items plus a software update item, and returns the heading and icon resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueWifi extends IssueBase {
	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemWifiSupport());
		list.add(new ItemWifiEnabled());
		list.add(new ItemWifiConnected());
		list.add(new ItemWifiSignal());
		list.add(new ItemWifiHttpConnect());
		list.add(new ItemSoftwareUpdate());
	}

	@Override
	public int getHeading() {
		return R.string.internet_wifi_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.wifi_issue_icon;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.wifi_header;
	}
}
