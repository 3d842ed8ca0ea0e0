/*
 * Groups sensor checks into one issue, appending orientation, gyroscope and light sensor items
 * plus a medium-priority software update item. It supplies heading, hint and icon resources, and
 * its header icon is the same drawable IssueDisplay uses.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueSensors extends IssueBase {
	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemSensorsOrientation());
		list.add(new ItemSensorsGyro());
		list.add(new ItemSensorsLightSensor());
		list.add(new ItemSoftwareUpdateMediumPriority());
	}
	@Override
	public int getHeading() {
		return R.string.sensors_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.gyroscope_icon;
	}
	@Override
	public int getHint() {
		return R.string.sensors_hint;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.display_header;
	}
}
