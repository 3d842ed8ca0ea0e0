package com.samsung.diagnostics.backend;

import android.content.Context;

import com.samsung.diagnostics.ux.R;

/**
 * Item to test for battery level for display
 * 
 */
public class ItemDisplayBatteryLevel extends ItemBatteryLevel {

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    super.isProblem(context); //have to call super to populate mLevel
    // Fifteen percent or below counts as a problem, so a level of 15 is flagged and 16 is not.
    if(mLevel <= 15) {
      return true;
    }
    return false;
  }
  
  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.display_battery_level_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

}
