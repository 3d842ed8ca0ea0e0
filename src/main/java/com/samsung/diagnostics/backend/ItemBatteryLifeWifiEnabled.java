/*
 * Builds on the parent Wi-Fi state check for a battery view. The parent's state resource id is
 * returned unchanged. The icon extra is set to the bad icon when that id is state_off and to the
 * good icon otherwise. isProblem consults the Wi-Fi support check before reading the state.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

/*
 * This check determines if the wifi will drain the battery power
 */
public class ItemBatteryLifeWifiEnabled extends ItemWifiEnabled {

    @Override
    public int getDescription() {
        return R.string.battery_life_wifi_enabled_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {

        // The icon put below replaces any ICON value already present in description.
        int wifiState = (Integer) super.getValue(context, description);
        if (wifiState == R.string.state_off) {
            if (description != null) {
                description.putExtra(ICON, R.drawable.bad_icon);
            }
        } else {
            if (description != null) {
                description.putExtra(ICON, R.drawable.good_icon);
            }
        }
        return wifiState;
    }

    @Override
    public boolean isProblem(Context context) {

        /* if wifi is not supported, then it is not problem */
        ItemWifiSupport checker = new ItemWifiSupport();
        if (checker.isProblem(context)) {
            return false;
        }

        // The new Intent only receives the icon extra and is then dropped. Any id other than
        // state_off counts as a problem.
        Object value = getValue(context, new Intent());
        return ((Integer) value != R.string.state_off);
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }

}
