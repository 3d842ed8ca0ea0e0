/*
 * Groups TV-out checks into one issue, appending support, enabled and output system items followed
 * by a software update item, and returns the heading, hint and icon resources for it.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueTVOut extends IssueBase {

	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemTVOutSupport());
		list.add(new ItemTVOutEnabled());
		list.add(new ItemTVOutSystem());
		list.add(new ItemSoftwareUpdate());
	}

	@Override
	public int getHeading() {
		return R.string.tvout_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.tv_out_issue_icon;
	}

	@Override
	public int getHint() {
		return R.string.tvout_hint;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.tv_out_header;
	}
}
