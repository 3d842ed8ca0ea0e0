/*
 * Finds the name of the APN in use and returns it as the value, shown in the signal-style item
 * screen. getValue first reads a network name from the phone app's shared preferences. If that
 * name is not empty, it looks up the carriers row with that nwkname and uses the row's name.
 * Otherwise it reads the name of the preferred APN. Whether this counts as a problem is decided by
 * the mobile data connection check. On older platforms gotoSettingPage shows a dialog itself
 * instead of returning an intent.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;

import com.samsung.diagnostics.ux.ItemSignal;
import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.SettingApn;

/*
 * This check determines if the default APN is set
 */
public class ItemDefaultApn extends ItemDefault {

    /**
     * Public action string; the filter from getReceiverFilter matches only this action.
     */
    public static final String APN_CHANGED_ACTION = "samsung.troubleshoot.backend.action.APN_CHANGED";

    @Override
    public Object getValue(Context context, Intent description) {

        Context otherAppsContext = null;
        String apn_name = "";

        try {
            // If the phone package is missing, the error is logged and apn_name stays empty, which
            // leads to the preferred APN query.
            otherAppsContext = context.createPackageContext("com.android.phone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            outputLog(e);
        }

        if (otherAppsContext != null) {
            SharedPreferences otherAppsPrefs = otherAppsContext.getSharedPreferences(
                    "simprof.preferences_name",
                    Context.MODE_WORLD_READABLE);

            if (otherAppsPrefs != null) {
                // The empty default also selects the preferred APN branch below.
                apn_name = otherAppsPrefs.getString("simprof.key.nwkname", "");
            }

        }

        Cursor cursor = null;
        // A non-empty name from the preferences selects the carriers lookup; an empty one falls
        // back to preferapn.
        if (apn_name.length() != 0) {

            Uri carriers = Uri.parse("content://telephony/carriers");
            try {
                String cols[] = {
                        "name", "nwkname"
                };
                // The preferences value is bound as a selection argument rather than concatenated
                // into the selection string.
                String selst = "nwkname=?";

                cursor = context.getContentResolver().query(
                        carriers, cols,
                        selst, new String[] {
                                apn_name
                        },
                        null);
            } catch (SQLException e) {
                outputLog(e);
            }

            if (cursor != null && cursor.moveToFirst()) {
                // Replaces the network name with the row's name column. If no row matches, the
                // network name from the preferences is returned as it is.
                apn_name = cursor.getString(cursor.getColumnIndex("name"));
            }
            if (cursor != null) {
                cursor.close();
            }

        } else {
            Uri carriers = Uri.parse("content://telephony/carriers/preferapn");
            try {
                String cols[] = {
                        "name"
                };
                cursor = context.getContentResolver().query(
                        carriers, cols,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Index 0 is "name", the only column requested.
                    apn_name = cursor.getString(0);
                }
            } catch (SQLException e) {
                outputLog(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Returns a String, possibly empty, where the other checks here return a resource id or a
        // count.
        return apn_name;
    }

    @Override
    public boolean isProblem(Context context) {
        /* if data connection is a problem we assume the default apn is a problem */
        return new ItemMobileDataConnection().isProblem(context);
    }

    @Override
    public int getHeading() {
        return R.string.preferred_apn_heading;
    }

    @Override
    public Intent getIntent(Context context) {
        // Opens ItemSignal in place of the base ItemString screen.
        Intent description = new Intent(context, ItemSignal.class);
        description.putExtra("item", this.getClass().getName());
        return description;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        return new IntentFilter(APN_CHANGED_ACTION);
    }

    @Override
    public int getDescription() {
        return R.string.preferred_apn_description;
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.apn_setting_nav;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        Intent mIntent = null;

        // Above Honeycomb MR2, the public APN settings action is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            mIntent = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
        } else {
            // On older versions the app's own SettingApn dialog is shown here and null is
            // returned; the dismiss listener does nothing.
            SettingApn cdlg = new SettingApn(context);
            cdlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
            cdlg.show();
        }

        return mIntent;
    }

    @Override
    public int getIcon() {
        return R.drawable.mobile_network_issue;
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }

}
