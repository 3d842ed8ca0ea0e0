/*
 * Reports whether the screen's brightness mode is automatic by reading
 * Settings.System.SCREEN_BRIGHTNESS_MODE on every call, with no cached state. getValue returns a
 * string resource id for the on or off label and, when given an Intent, puts an icon id in its
 * "icon" extra; isProblem reads the same setting on its own.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check the Auto-Brightness option
 * 
 */
public class ItemDisplayAutoBrightness extends ItemDisplayBase {
  
  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.display_autobrightness_enabled_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.brightness_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    try {
      // A missing setting defaults to 0, the value of SCREEN_BRIGHTNESS_MODE_MANUAL, so it reads
      // as off.
      int state =
          Settings.System.getInt(context.getContentResolver(),
              Settings.System.SCREEN_BRIGHTNESS_MODE, 0);

      if (state == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        if (i != null) {
          i.putExtra("icon", R.drawable.bad_icon);
        }
        return R.string.state_off;
      } else if (i != null) {
        i.putExtra("icon", R.drawable.good_icon);
      }
    } catch (Exception e) {
      // If reading the setting throws, no icon is put on the Intent and the result is still
      // state_on.
      outputLog(e);
    }
    return R.string.state_on;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    try {
      int state =
          Settings.System.getInt(context.getContentResolver(),
              Settings.System.SCREEN_BRIGHTNESS_MODE, 0);

      if (state == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        return false;
      }
    } catch (Exception e) {
      outputLog(e);
    }
    // Reached for every mode that is not manual and also when reading the setting throws.
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.display_autobrightness_enabled_heading;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    return super.getReceiverFilter(context);
  }
}
