package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check the Google market place synchronization is enabled
 * 
 */
public class ItemMarketLogin extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.market_google_login_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.market_issue_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    //Please use account manager to check if sync is disabled 
    return R.string.blank;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    // Please use account manager to check if sync is disabled 
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.market_google_login_heading;
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.market_setting_accounts_nav;
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    // Opens the sync settings, where account sync can be switched on.
    return new Intent(Settings.ACTION_SYNC_SETTINGS);
  }
}
