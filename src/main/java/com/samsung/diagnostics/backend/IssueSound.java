/*
 * Groups sound checks into one issue. addAllItems appends the silent mode item, three volume
 * items, a vibration test, a sound test and a medium-priority software update item, and the
 * getters return heading and icon resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueSound extends IssueBase {
	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemSoundSilentMode());
		list.add(new ItemSoundRingingVolume());
		list.add(new ItemSoundMessageVolume());
		list.add(new ItemSoundMediaVolume());
		list.add(new ItemSoundVibrationTest());
		list.add(new ItemSoundTest());
		list.add(new ItemSoftwareUpdateMediumPriority());
	}

	@Override
	public int getHeading() {
		return R.string.sound_volume_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.sound_issue_icon;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.speaker_header;
	}
}
