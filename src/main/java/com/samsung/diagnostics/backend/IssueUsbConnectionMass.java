/*
 * Groups USB mass storage connection checks into one issue: debugging mode, the mass storage
 * connection item and a software update item, with heading and icon resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueUsbConnectionMass extends IssueBase {

	@Override
	public int getHeading() {
		return R.string.usb_issue_mass_storage_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.usb_issue_icon;
	}

	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemUSBDebuggingMode());
		list.add(new ItemUSBConnectionMass());
		list.add(new ItemSoftwareUpdate());
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.usb_header;
	}
}
