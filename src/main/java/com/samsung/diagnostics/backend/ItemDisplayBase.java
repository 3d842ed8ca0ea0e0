package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Helper class to hold values common to more than one item
 * 
 */
public abstract class ItemDisplayBase extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    // Shared by all display items. Subclasses override the settings page, navigation text or icon
    // where they differ.
    return new Intent(Settings.ACTION_DISPLAY_SETTINGS);
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.display_setting_nav;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.display_issue_icon;
  }

}
