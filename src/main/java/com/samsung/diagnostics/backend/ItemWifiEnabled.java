/*
 * Reports the Wi-Fi radio state, taking it from the EXTRA_WIFI_STATE of a
 * WIFI_STATE_CHANGED_ACTION broadcast when present. Each known state picks a label and an icon
 * extra. Without that extra, getValue asks WifiManager whether Wi-Fi is enabled, and isProblem
 * calls getValue with an empty Intent and treats anything but on as a problem.
 */
package com.samsung.diagnostics.backend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.samsung.diagnostics.ux.R;

public class ItemWifiEnabled extends ItemWifiBase {
	@Override
	public int getDescription() {
		return R.string.wifi_enabled_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		// With a null Intent no state is read and the unknown label is returned.
		Integer val = R.string.state_unknown;
		if (i != null) {
			switch (i.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
			case WifiManager.WIFI_STATE_ENABLED:
				val = R.string.state_on;
				i.putExtra("icon", R.drawable.good_icon);

				break;
			case WifiManager.WIFI_STATE_DISABLED:
				val = R.string.state_off;
				i.putExtra("icon", R.drawable.bad_icon);

				break;
			case WifiManager.WIFI_STATE_DISABLING:
				val = R.string.state_turning_off;
				i.putExtra("icon", R.drawable.turning_off);

				break;
			case WifiManager.WIFI_STATE_ENABLING:
				val = R.string.state_turning_on;
				i.putExtra("icon", R.drawable.turning_on);

				break;
			default:
				// Reached for WIFI_STATE_UNKNOWN, including an Intent without the extra, so an
				// empty Intent still yields on or off from the live service.
				WifiManager wm = (WifiManager) c.getSystemService(Service.WIFI_SERVICE);
				if (wm != null && wm.isWifiEnabled()) {
					val = R.string.state_on;
					i.putExtra("icon", R.drawable.good_icon);

				} else {
					val = R.string.state_off;
					i.putExtra("icon", R.drawable.bad_icon);
				}
			}

		}
		return val;
	}

	@Override
	public boolean isProblem(Context c) {
		// A fresh Intent is passed instead of null so that the default branch queries the service,
		// whereas null would always give unknown. equals compares the boxed Integer by value.
		return !((Integer) getValue(c, new Intent())).equals(R.string.state_on);
	}

	@Override
	public int getHeading() {
		return R.string.wifi_enabled_heading;
	}

	@Override
	public IntentFilter getReceiverFilter(Context c) {
		super.getReceiverFilter(c);
		return new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}

    @Override
    public int getPriority() {
	return PRIORITY_HIGH;
    }
}
