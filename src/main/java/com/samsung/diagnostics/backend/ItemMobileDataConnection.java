/*
 * Reports whether the cellular data link is connected, using TelephonyManager.getDataState as the
 * value. isProblem treats every state other than DATA_CONNECTED, such as disconnected, connecting
 * or suspended, as a problem. getIntent delegates to IssueMobileNetwork.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.R;

/**
 * Evaluate if there is an mobile data connection
 * 
 */
public class ItemMobileDataConnection extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return -1;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    TelephonyManager tm =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // The state is returned as a boxed int, which isProblem casts back to Integer.
    return tm.getDataState();
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    Object r = getValue(context, null);
    if ((Integer) r != TelephonyManager.DATA_CONNECTED) {
      return true;
    }
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.internet_mobile_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent getIntent(Context context) {
    IssueMobileNetwork tool = new IssueMobileNetwork();
    return tool.getIntent(context);
  }

}
