/*
 * Reports whether fixed dialling numbers are enabled on the SIM by calling a hidden telephony
 * service through reflection. getValue looks up the "phoneext" binder, wraps it with the stub's
 * asInterface and calls isSimFDNEnabled. It maps the answer to an on, off or unknown label with an
 * icon extra, and isProblem reuses getValue.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.samsung.diagnostics.ux.R;

import java.lang.reflect.Method;

/**
 * Support Calling Functionality using FDN status
 * 
 */
public class ItemFdnList extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.fdn_list_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.call_connection_issue_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    try {
      int state;
      // Retrieve phoneext service object
      Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
      // ServiceManager is not a public SDK class, so checkService is looked up and invoked
      // reflectively as a static call with a null receiver.
      Method checkServiceFunc = serviceManagerClass.getMethod("checkService", new Class[] {
          String.class });
      IBinder serviceBinder = (IBinder) checkServiceFunc.invoke(null, "phoneext");

      // Convert that binder to the aidl service
      Class<?> phoneExtClass = Class.forName("com.android.internal.telephony.ITelephonyExt");

      // The first public member class of ITelephonyExt is taken as the stub that supplies the
      // static asInterface conversion.
      Class<?> stubClass = phoneExtClass.getClasses()[0];
      Method asInterfaceFunc = stubClass.getMethod("asInterface", new Class[] { IBinder.class });
      Object phoneExtService = asInterfaceFunc.invoke(null, serviceBinder);

      Method isSimFDNEnabledFunc = phoneExtClass.getMethod("isSimFDNEnabled", new Class[] {});
      boolean fdnIsOnFromRadio =
          ((Boolean) isSimFDNEnabledFunc.invoke(phoneExtService, new Object[] {})).booleanValue();
      // FDN on is shown with the good icon and FDN off with the bad icon.
      if (fdnIsOnFromRadio) {
        if (i != null) {
          i.putExtra("icon", R.drawable.good_icon);
        }
        state = R.string.state_on;
      } else {
        if (i != null) {
          i.putExtra("icon", R.drawable.bad_icon);
        }
        state = R.string.state_off;
      }
      return state;
    } catch (Exception e) {
      // Any failure along the reflective chain, such as a missing class or method, ends here and
      // falls through to the unknown result.
      outputLog(e);
    }
    if (i != null) {
      i.putExtra("icon", R.drawable.unknown_icon);
    }
    return R.string.state_unknown;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    // Both state_on and state_unknown count as a problem; only a confirmed state_off does not.
    return (Integer) getValue(context, null) != R.string.state_off;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.fdn_list_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    Intent intent = new Intent();
    intent.setClassName("com.android.phone", "com.android.phone.FdnSetting");
    return intent;
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.fdn_list_nav;
  }

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    super.getReceiverFilter(context);
    // super is called, but its filter is discarded and the item listens for the FDN_MODE_CHANGED
    // broadcast instead.
    return new IntentFilter("android.intent.action.FDN_MODE_CHANGED");
  }

}
