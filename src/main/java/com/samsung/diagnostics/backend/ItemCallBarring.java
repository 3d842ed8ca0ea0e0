/*
 * Points the user to the call barring screen of a separate call settings package. There is no
 * state to read, so getValue returns a blank string id. The check counts as a problem only on
 * platform versions up to Honeycomb MR2, API level 13.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.samsung.diagnostics.ux.R;

/*
 * Points the user to the call barring settings
 */
public class ItemCallBarring extends ItemDefault {

    @Override
    public Object getValue(Context context, Intent description) {
        return R.string.blank;
    }

    @Override
    public boolean isProblem(Context context) {
        // On any newer platform this reports no problem, whatever the barring settings are.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2);
    }

    @Override
    public int getHeading() {
        return R.string.call_barring_heading;
    }

    @Override
    public int getDescription() {
        return R.string.call_barring_description;
    }

    @Override
    public Intent gotoSettingPage(Context context) {
        Intent mIntent = new Intent();
        // Targets an explicit component by package and class name, with no action set.
        mIntent.setClassName("com.sec.android.app.callsetting",
                "com.sec.android.app.callsetting.voicecall.CallBarring");
        return mIntent;
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.call_barring_nav;
    }

    @Override
    public int getIcon() {
        return R.drawable.call_barring_icon;
    }

    @Override
    public int getPriority() {
        return PRIORITY_LOWEST;
    }
}
