/*
 * Detects whether airplane mode is switched on and treats that as a problem. getValue reads
 * Settings.System.AIRPLANE_MODE_ON and returns an on or off label with an icon extra, isProblem
 * reuses getValue, and getReceiverFilter subscribes to the airplane-mode-changed broadcast.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check that the flight mode is not turned on accidentally
 * 
 */
public class ItemFlightMode extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_HIGHEST; //high priority
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.flight_mode_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.flight_mode_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
      try {
        // test if flight mode enabled
        int airplanemode =
            Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);

        // Any non-zero value counts as on; a missing setting defaults to 0 and so reads as off.
        if (airplanemode != 0) {
          if (i != null) {
            i.putExtra("icon", R.drawable.good_icon);
          }
          return R.string.state_on;
        }
        // Reached only when airplane mode is off, because the on case has already returned.
        if (i != null) {
          i.putExtra("icon", R.drawable.bad_icon);
        }

      } catch (Exception e) {
        // If reading the setting throws, no icon extra is set and the result falls back to
        // state_off.
        outputLog(e);
      }
      
      return R.string.state_off;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    // This is true only for state_on, so a failed read reports no problem.
    return (Integer)getValue(context, null) == R.string.state_on;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.flight_mode_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    return new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.flight_mode_setting_nav;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    super.getReceiverFilter(context);
    // The superclass filter is discarded; updates come from ACTION_AIRPLANE_MODE_CHANGED.
    return new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
  }
}
