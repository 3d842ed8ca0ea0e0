/*
 * Groups USB connection checks into one issue and supplies its heading, icon and header icon
 * resources.
 */
package com.samsung.diagnostics.backend;

import android.os.Build;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueUsbConnectionKies extends IssueBase {

	@Override
	public int getHeading() {
		return R.string.usb_issue_kies_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.kies_icon;
	}

	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemUSBDebuggingMode());
		list.add(new ItemUSBConnectionKies());
		// The software update item is added only when the platform is newer than Froyo (API level
		// 8), so on Froyo and older the list holds just two items.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			list.add(new ItemSoftwareUpdate());
		}
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.usb_header;
	}
}
