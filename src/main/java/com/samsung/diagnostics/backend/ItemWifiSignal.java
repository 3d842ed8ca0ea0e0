/*
 * Reports Wi-Fi signal strength as a level from 0 to 4. getValue takes the RSSI from an
 * RSSI_CHANGED_ACTION broadcast, or from the current connection when the extra is absent. It
 * converts the RSSI with WifiManager.calculateSignalLevel into five levels and puts a matching
 * summary text on the Intent, and getIntent opens ItemSignal with bars on a 0 to 4 scale.
 */
package com.samsung.diagnostics.backend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.diagnostics.ux.ItemSignal;
import com.samsung.diagnostics.ux.R;

public class ItemWifiSignal extends ItemWifiBase {
	/**
	 * A value far below any real RSSI that marks a missing reading; it is compared by value
	 * against the broadcast extra.
	 */
	private final int NOT_FOUND = -300;
	@Override
	public Object getValue(Context c, Intent i) {
		int newRssi = NOT_FOUND;
		if (i != null) {
			newRssi = i.getIntExtra(WifiManager.EXTRA_NEW_RSSI, NOT_FOUND);
			
			// No RSSI in the broadcast: read it from the current connection
			if(newRssi == NOT_FOUND){
				WifiManager wm = (WifiManager) c.getSystemService(Service.WIFI_SERVICE);
				if(wm != null){
					WifiInfo wifiInfo = wm.getConnectionInfo();
					if(wifiInfo != null)
						newRssi = wifiInfo.getRssi();
				}
			}
		}
		// Asking for five levels gives 0 to 4, which matches the switch cases and the min_value
		// and max_value set in getIntent. With a null Intent, newRssi stays NOT_FOUND and the
		// level is the lowest, 0.
		int val = WifiManager.calculateSignalLevel(newRssi, 5);
		if(i != null){
			switch (val) {
			case 0:
				i.putExtra("summary", R.string.signal_strength_no_signal);
				break;
			case 1:
				i.putExtra("summary", R.string.signal_strength_poor);
				break;
			case 2:
				i.putExtra("summary", R.string.signal_strength_fair);
				break;
			case 3:
				i.putExtra("summary", R.string.signal_strength_good);
				break;
			case 4:
				i.putExtra("summary", R.string.signal_strength_excellent);
				break;
			}
		}
		return val;
	}

	@Override
	public boolean isProblem(Context c) {
		return true;
	}

	@Override
	public int getHeading() {
		return R.string.wifi_signal_heading;
	}
	
	@Override
	public Intent getIntent(Context c) {
		Intent i = new Intent(c, ItemSignal.class);
		// Passes this item's class name under "item", and the float range 0 to 4 matches the five
		// levels getValue produces.
		i.putExtra("item", getClass().getName());
		i.putExtra("min_value", 0f);
		i.putExtra("max_value", 4f);
		i.putExtra("show_bars", true);
		i.putExtra("show_values", false);
		return i;
	}
	
	@Override
	public int getDescription() {
		return R.string.wifi_signal_description;
	}

	@Override
	public IntentFilter getReceiverFilter(Context c) {
		super.getReceiverFilter(c);
		return new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
	}

    @Override
    public int getPriority() {
	return PRIORITY_LOWEST;
    }
}
