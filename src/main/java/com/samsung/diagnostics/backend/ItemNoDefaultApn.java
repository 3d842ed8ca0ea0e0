/*
 * Flags a missing preferred APN, but only while ItemMobileDataConnection also reports a problem.
 * An empty APN string from ItemDefaultApn is turned into the apn_not_set string id.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

public class ItemNoDefaultApn extends ItemDefaultApn {

	public Object getValue(Context context, Intent intent) {

		// Calls the superclass with the intent as given; isProblem passes null here.
		String apn = super.getValue(context, intent).toString();

		if (apn.length() == 0) {
			return R.string.apn_not_set;
		} else {
			return apn;
		}

	}

	public boolean isProblem(Context context) {

		boolean problem = false;

		ItemMobileDataConnection dataItem = new ItemMobileDataConnection();

		if (dataItem.isProblem(context)) {
			Object value = getValue(context, null);
			// A non-empty APN comes back as a String, so only the Integer case can mean the APN is
			// not set.
			if (value instanceof Integer) {

				if (((Integer) value).intValue() == R.string.apn_not_set) {
					problem = true;
				}
			}
		}

		return problem;
	}

	public int getDescription() {
		return R.string.no_preferred_apn_description;
	}

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}
}
