/*
 * Reports whether the global automatic account sync switch is on, and counts sync being on as a
 * battery problem. getValue reads the system-wide switch and returns the state_on or state_off
 * string id, writing a good or bad icon into the optional description intent. isProblem calls
 * getValue with no intent and compares the id. getReceiverFilter stores the context through the
 * base class but returns no filter.
 */
package com.samsung.diagnostics.backend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;

/*
 * This check determines if the account sync setting will drain the battery power
 */
public class ItemBatteryLifeSyncEnabled extends ItemDefault {

    @Override
    public int getDescription() {
        return R.string.battery_life_account_sync_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {
        try {
            // getMasterSyncAutomatically is static, so the context argument is not needed for this
            // read.
            if (ContentResolver.getMasterSyncAutomatically()) {
                if (description != null) {
                    description.putExtra(ICON, R.drawable.good_icon);
                }
                return R.string.state_on;
            }
        } catch (Exception ex) {
            // Any exception while reading the switch is logged and then falls through to the off
            // result with the bad icon.
            outputLog(ex);
        }

        if (description != null) {
            description.putExtra(ICON, R.drawable.bad_icon);
        }
        return R.string.state_off;
    }

    @Override
    public boolean isProblem(Context context) {
        // Passing null skips the icon extras, so only the returned resource id is compared.
        int mSyncValue = (Integer) getValue(context, null);
        return (mSyncValue == R.string.state_on);
    }

    @Override
    public int getHeading() {
        return R.string.battery_life_account_sync_heading;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        return new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS);
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.account_setting_nav;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        return null;
    }

    @Override
    public int getIcon() {
        return R.drawable.sync_issue_icon;
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }
}
