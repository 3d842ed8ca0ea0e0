package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.TouchScreenTest;

/**
 * Direct the user to check the touchscreen functionality 
 * 
 */
public class ItemDisplayTouchscreen extends ItemDisplayBase {
  
  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }
  
  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.display_touchscreen_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.touch_screen_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    return R.string.blank;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    // The item is always reported, so the touchscreen test is always offered.
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.display_touchscreen_heading;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    return super.getReceiverFilter(context);
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    //open the touch screen test directly instead of a settings page
    Intent intent = new Intent(context, TouchScreenTest.class);
    context.startActivity(intent);
    // The test activity is launched here rather than returned, so this always returns null.
    return null;
  }
  
  /** {@inheritDoc} */
  @Override
  public int getSettingButtonText() {
    return R.string.button_check;
  }
  
  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    // -1 means there is no navigation text, and no string resource is referenced.
    return -1; //not used
  }

}
