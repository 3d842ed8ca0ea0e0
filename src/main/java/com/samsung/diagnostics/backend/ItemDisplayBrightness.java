/*
 * Grades the screen brightness level against two thresholds and flags a low level as a problem.
 * getValue maps Settings.System.SCREEN_BRIGHTNESS to a poor, fair or good label with an icon
 * extra. isProblem first checks SCREEN_BRIGHTNESS_MODE and tests the level only when the mode is
 * manual.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check the brightness is too low.
 * 
 */
public class ItemDisplayBrightness extends ItemDisplayBase {
  /**
   * These are thresholds on the 0–255 brightness scale: below 128 is poor, 128 to 191 is fair, and
   * 192 or above is good.
   */
  private static final int PKG_CONFIG_SCREEN_BRIGHTNESS_DARK = 128;
  private static final int PKG_CONFIG_SCREEN_BRIGHTNESS_DIM = 192;
  
  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.display_brightness_level_description;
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
      
      int brightness =
          Settings.System.getInt(context.getContentResolver(),
              Settings.System.SCREEN_BRIGHTNESS, 0); 

      // For example, a brightness of 150 fails this test, passes the next one (150 < 192) and
      // returns the fair label.
      if (brightness < PKG_CONFIG_SCREEN_BRIGHTNESS_DARK) {
        if (i != null) {
          i.putExtra("icon", R.drawable.signal_poor);
        }
        return R.string.brightness_level_poor;
      } else if (brightness < PKG_CONFIG_SCREEN_BRIGHTNESS_DIM) {
        if (i != null) {
          i.putExtra("icon", R.drawable.signal_fair);
        }
        return R.string.brightness_level_fair;
      }
    } catch (Exception e) {
      // A failed read skips both checks and reports good, with the good icon.
      outputLog(e);
    }
    if (i != null) {
      i.putExtra("icon", R.drawable.signal_good);
    }
    return R.string.brightness_level_good;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    try {
      int state =
          Settings.System.getInt(context.getContentResolver(),
              Settings.System.SCREEN_BRIGHTNESS_MODE, 0);

      if (state == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        //check the brightness level if not auto brightness
        int brightness =
            Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0); 

        // Only the poor band counts as a problem. A fair level such as 150 returns false, and so
        // does automatic mode at any level.
        if (brightness < PKG_CONFIG_SCREEN_BRIGHTNESS_DARK) {
          return true;
        }
      }
    } catch (Exception e) {
      outputLog(e);
    }
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.display_brightness_level_heading;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    return super.getReceiverFilter(context);
  }
}
