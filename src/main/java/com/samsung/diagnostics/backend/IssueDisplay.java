/*
 * Groups display-related checks into one issue. addAllItems appends auto brightness, brightness,
 * battery level, touchscreen and a medium-priority software update item, in that order, and the
 * getters supply the heading, hint and icon resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueDisplay extends IssueBase {
	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemDisplayAutoBrightness());
		list.add(new ItemDisplayBrightness());
		list.add(new ItemDisplayBatteryLevel());
		list.add(new ItemDisplayTouchscreen());
		list.add(new ItemSoftwareUpdateMediumPriority());
	}
	@Override
	public int getHeading() {
		return R.string.display_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.display_issue_icon;
	}
	@Override
	public int getHint() {
		return R.string.display_hint;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.display_header;
	}
}
