/*
 * Decides whether the device lacks a usable Internet path by combining two other items. It asks
 * ItemMobileDataConnection first and probes Wi-Fi through ItemWifiHttpConnect only when mobile
 * data is not connected. getValue carries no value, and getIntent opens a question list rather
 * than a settings page.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.framework.QuestionIssueListActivity;

/**
 * Evaluate if there is an Internet connection
 * 
 */
public class ItemInternetConnection extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_HIGHEST;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.internet_issue_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
     return null;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    
    ItemMobileDataConnection mobConn = new ItemMobileDataConnection();

    // New item instances are created on each call rather than reused.
    if(mobConn.isProblem(context)) {
      //there is a problem with the mobile connection
      //so check the WiFi connection
      ItemWifiHttpConnect wifiConn = new ItemWifiHttpConnect();
      Object r = wifiConn.getValue(context, null);
      
      // A problem is reported only when mobile data is down and the Wi-Fi probe returns
      // result_failed. Any other Wi-Fi result means no problem.
      if((Integer)r == R.string.result_failed) {
        return true;
      }
      
    }
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.internet_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent getIntent(Context context) {
    
    Intent intent = new Intent(context, QuestionIssueListActivity.class);
    intent.putExtra("issue_question", QuestionInternet.class.getName());
    return intent;
  }

}
