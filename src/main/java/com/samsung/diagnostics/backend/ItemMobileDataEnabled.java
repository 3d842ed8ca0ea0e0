/*
 * Checks whether mobile data is switched on by reading the "mobile_data" entry of Settings.Secure.
 * getValue maps it to an on or off label with an icon extra, isProblem reuses getValue, and
 * getReceiverFilter swaps in a filter for the NETWORK_MODE action.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check the Mobile data exists
 * 
 */
public class ItemMobileDataEnabled extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_LOW;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.mobile_data_enabled_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.mobile_network_issue;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    Object value = null;
    // When the entry is absent the default of 1 is used, so mobile data is assumed to be on.
    int networkMode =
        Settings.Secure.getInt(context.getContentResolver(),
            "mobile_data", 1); // default value
    // Only exactly 1 counts as on; 0 or any other stored value reads as off.
    if (networkMode == 1) {
      if (i != null) {
        i.putExtra("icon", R.drawable.good_icon);
      }
      value = R.string.state_on;
    } else {
      if (i != null) {
        i.putExtra("icon", R.drawable.bad_icon);
      }
      value = R.string.state_off;
    }
    return value;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    return (Integer) getValue(context, null) == R.string.state_off;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.mobile_data_enabled_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    Intent intent = new Intent();
    // Targets the phone app's settings activity by explicit package and class name instead of a
    // public settings action.
    intent.setClassName("com.android.phone", "com.android.phone.Settings");
    return intent;
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.mobile_data_setting_nav;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    super.getReceiverFilter(context);
    // The superclass filter is discarded in favour of the NETWORK_MODE action.
    return new IntentFilter("android.intent.action.NETWORK_MODE");
  }
}
