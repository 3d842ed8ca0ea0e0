/*
 * Groups checks for app store trouble into one issue. It appends the account, login, internet
 * connection and software update items to the given list and returns its heading, hint and icon
 * resources.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

public class IssueMarket extends IssueBase {

	@Override
	protected void addAllItems(ArrayList< ItemBase > list) {
		list.add(new ItemMarketGoogleAccount());
		list.add(new ItemMarketLogin());
		list.add(new ItemInternetConnection());
		list.add(new ItemSoftwareUpdate());
	}

	@Override
	public int getHeading() {
		return R.string.market_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.market_issue_icon;
	}

	@Override
	public int getHeaderIcon() {
		return R.drawable.android_header;
	}

	@Override
	public int getHint() {
		return R.string.market_hint;
	}
}
