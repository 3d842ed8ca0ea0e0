/*
 * Groups mobile data checks into one issue. addAllItems appends ten items, running from the Wi-Fi
 * block and SIM checks through the operator, data, APN, signal and HTTP connection checks to a
 * software update item, and the getters return the heading and icon resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueMobileNetwork extends IssueBase {

	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemWifiConnectedBlock());
		list.add(new ItemSim());
		list.add(new ItemFlightMode());
		list.add(new ItemMobileOperator());
		list.add(new ItemMobileDataEnabled());
		list.add(new ItemDefaultApn());
		list.add(new ItemNoDefaultApn());
		list.add(new ItemMobileSignal());
		list.add(new ItemMobileHttpConnect());
		list.add(new ItemSoftwareUpdate());
	}

	@Override
	public int getHeading() {
		return R.string.internet_mobile_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.mobile_network_issue;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.mobile_internet_header;
	}
}
