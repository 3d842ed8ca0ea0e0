/*
 * Reuses the Bluetooth state from ItemBtEnabled for battery life, treating Bluetooth that is not
 * off as a problem.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

public class ItemBatteryLifeBtEnabled extends ItemBtEnabled {
	
	@Override
	public Object getValue(Context context, Intent signalIntent) {
		Integer value = (Integer)super.getValue(context,  signalIntent);
		// Any state other than state_off gets the good icon, and the icon extra is set only when
		// an intent is passed.
		if (value == R.string.state_off) {
			if (signalIntent != null) signalIntent.putExtra("icon", R.drawable.bad_icon);
		} else {
			if (signalIntent != null) signalIntent.putExtra("icon", R.drawable.good_icon);
		}
		return value;
	}
	
	@Override
	public boolean isProblem(Context context) {
		return ((Integer)getValue(context, null) != R.string.state_off);
	}
		
}
