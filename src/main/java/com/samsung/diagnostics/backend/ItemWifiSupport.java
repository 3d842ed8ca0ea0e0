/*
 * Treats Wi-Fi as supported when Context.getSystemService returns any object for WIFI_SERVICE, and
 * as not supported when it returns null. getValue sets a good or bad icon on the optional Intent,
 * and isProblem calls it without one and compares the label.
 */
package com.samsung.diagnostics.backend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

public class ItemWifiSupport extends ItemDefault {

	@Override
	public int getDescription() {
		return R.string.wifi_support_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		// Kept as a plain Object because only its presence is checked and no WifiManager method is
		// called.
		Object wm = c.getSystemService(Service.WIFI_SERVICE);
		if (wm == null) {
			if (i != null)
				i.putExtra("icon", R.drawable.bad_icon);
			return R.string.result_not_supported;
		} else {
			if (i != null)
				i.putExtra("icon", R.drawable.good_icon);
		}
		return R.string.result_supported;
	}

	@Override
	public boolean isProblem(Context c) {
		return (Integer) getValue(c, null) == R.string.result_not_supported;
	}

	@Override
	public int getHeading() {
		return R.string.wifi_support_heading;
	}

	@Override
	public int getIcon() {
		return R.drawable.wifi_issue_icon;
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGHEST;
    }
}
