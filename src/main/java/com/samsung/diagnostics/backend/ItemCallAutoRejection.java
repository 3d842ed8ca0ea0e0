/*
 * Reads a system setting for automatic call rejection and counts it as a problem when it is
 * enabled. getValue returns the state_on or state_off string id, setting the icon extra when a
 * description intent is given. The setting page is an activity in a separate call settings
 * package, and which class is opened depends on the platform version. The check registers no
 * receiver filter.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/*
 * This class determines if auto rejection of calls is enabled
 */
public class ItemCallAutoRejection extends ItemDefault {

    @Override
    public Object getValue(Context context, Intent description) {

        try {
            // The "autoreject_mode" key is read with a default of 0 when it is absent; any nonzero
            // value counts as on.
            if (Settings.System.getInt(context.getContentResolver(),
                    "autoreject_mode", 0) != 0) {
                if (description != null) {
                    description.putExtra(ICON, R.drawable.good_icon);
                }
                // Returns here, so the state_off return below is reached only when the setting is
                // zero or reading it threw.
                return R.string.state_on;
            } else {
                if (description != null) {
                    description.putExtra(ICON, R.drawable.bad_icon);
                }
            }
        } catch (Exception ex) {
            // After a logged exception the result is state_off, and no icon extra is written.
            outputLog(ex);
        }

        return R.string.state_off;
    }

    @Override
    public boolean isProblem(Context context) {
        int mAutoReject = (Integer) getValue(context, null);
        return (mAutoReject == R.string.state_on);
    }

    @Override
    public int getHeading() {
        return R.string.call_autoreject_heading;
    }

    @Override
    public int getDescription() {
        return R.string.call_autoreject_description;
    }

    @Override
    public int getIcon() {
        return R.drawable.call_connection_issue_icon;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        Intent mIntent = new Intent();
        // Above Froyo the auto-reject screen itself is opened; older versions open the all-calls
        // settings screen instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            mIntent.setClassName("com.sec.android.app.callsetting",
                    "com.sec.android.app.callsetting.allcalls.AutoReject");
        } else {
            mIntent.setClassName("com.sec.android.app.callsetting",
                    "com.sec.android.app.callsetting.allcalls.AllCalls");
        }
        return mIntent;
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.auto_rejection_nav;
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }
}
