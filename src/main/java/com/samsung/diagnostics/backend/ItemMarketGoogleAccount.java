/*
 * Checks that at least one account of type com.google is registered. getValue returns the first
 * such account's name as a String. It returns the account_no_account id as an Integer when there
 * is no such account or no AccountManager, and puts a matching icon extra on a supplied Intent.
 * isProblem interprets this mixed result.
 */
package com.samsung.diagnostics.backend;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.diagnostics.ux.R;

/**
 * Check that a Google account exists
 * 
 */
public class ItemMarketGoogleAccount extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_HIGH;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.market_google_account_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.market_issue_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    AccountManager am =
        (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
    if (am != null) {
      // Only the first account in the array is reported; any others are not shown.
      Account[] list = am.getAccountsByType("com.google");
      if (list.length > 0) {
        if (i != null) {
          i.putExtra("icon", R.drawable.good_icon);
        }
        return list[0].name;
      }
    }
    if (i != null) {
      i.putExtra("icon", R.drawable.bad_icon);
    }
    return R.string.account_no_account;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    Object value = getValue(context, null);

    // The instanceof test is needed because a found account yields a String, which cannot be cast
    // to Integer. Only the no-account id counts as a problem.
    if ((value instanceof Integer) && (Integer) getValue(context, null) == R.string.account_no_account) {
      return true;
    }
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.market_google_account_heading;
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.market_setting_account_nav;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    return super.getReceiverFilter(context);
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    // Opens the system add-account screen rather than an account list.
    return new Intent(Settings.ACTION_ADD_ACCOUNT);
  }
}
