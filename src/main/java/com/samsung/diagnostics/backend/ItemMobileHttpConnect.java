/*
 * Checks whether the address stored in the test_ip_address string resource is reachable, using
 * HttpConnectTest.isConnectable. getValue runs the probe on every call and maps the outcome to
 * result_ok or result_failed with an icon extra.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

/**
 * Check the HTTP connection of Mobile data 
 * 
 */
public class ItemMobileHttpConnect extends ItemDefault {
  
  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_LOW;
  }
  
  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.mobile_http_connect_description;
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
    if (HttpConnectTest.isConnectable(context.getString(R.string.test_ip_address))) {
      if (i != null) {
        i.putExtra("icon", R.drawable.good_icon);
      }
      value = R.string.result_ok;
    } else {
      if (i != null) {
        i.putExtra("icon", R.drawable.bad_icon);
      }
      value = R.string.result_failed;
    }
    return value;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    // Only result_failed is a problem. Because this calls getValue, each isProblem call repeats
    // the connection attempt.
    return ((Integer) getValue(context, null)).intValue() == R.string.result_failed;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.http_connect_heading;
  }

}
