/*
 * Reports whether Wi-Fi is connected, counting a connection only when the current WifiInfo has a
 * nonzero IP address. The value is then the SSID string and otherwise the disconnected label, so
 * callers receive either a String or an Integer. The receiver filter matches network state change
 * broadcasts.
 */
package com.samsung.diagnostics.backend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.diagnostics.ux.R;

public class ItemWifiConnected extends ItemWifiBase {
	@Override
	public int getDescription() {
		return R.string.wifi_connection_description;
	}

	@Override
	public Object getValue(Context c, Intent i) {
		WifiManager wm = (WifiManager) c.getSystemService(Service.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo wifiInfo = wm.getConnectionInfo();
			if (wifiInfo != null) {
				int ipAddress = wifiInfo.getIpAddress();
				// An address of 0 means none is assigned, which is treated the same as not
				// connected.
				if (ipAddress != 0) {
					if (i != null)
						i.putExtra("icon", R.drawable.good_icon);
					return wifiInfo.getSSID();
				}
			}
		}
		if (i != null)
			i.putExtra("icon", R.drawable.bad_icon);
		return R.string.state_disconnected;
	}

	@Override
	public boolean isProblem(Context c) {
		Object value = getValue(c, null);
		// Only the disconnected path returns an Integer, so an SSID String means connected and no
		// problem.
		if (value instanceof Integer)
			return ((Integer) getValue(c, new Intent())) == R.string.state_disconnected;
		else
			return false;
	}

	@Override
	public int getHeading() {
		return R.string.wifi_connection_heading;
	}

	@Override
	public IntentFilter getReceiverFilter(Context c) {
		super.getReceiverFilter(c);
		return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	}

    @Override
    public int getPriority() {
	return PRIORITY_MEDIUM;
    }
}
