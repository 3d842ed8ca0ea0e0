/*
 * Tracks the name of the operator the phone is registered with and flags a missing or
 * out-of-service registration. getReceiverFilter registers a PhoneStateListener once and sets
 * mOperator to the out-of-service text. Each later service state change rewrites mOperator and
 * sends a MOBILE_OPERATOR_ACTION broadcast, which the returned filter matches. getValue and
 * isProblem read mOperator. destroy unregisters the listener, so it belongs after
 * getReceiverFilter.
 */
package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.ItemSignal;
import com.samsung.diagnostics.ux.R;

/**
 * Display the currently registered mobile telephony operator
 * 
 */
public class ItemMobileOperator extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_MEDIUM;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.mobile_operator_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.call_connection_issue_icon;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    // Without an Intent, the raw operator text is returned even when it is empty or out of
    // service.
    if (i != null) {
      if (mOperator.length() == 0
          || mOperator.equals(context.getResources().getString(
              R.string.service_out_of_service))) {
        i.putExtra("icon", R.drawable.bad_icon);
        return context.getResources().getString(R.string.result_unknown);
      } else {
        i.putExtra("icon", R.drawable.good_icon);
      }
    }

    return mOperator;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    boolean problem = false;

    // An empty name, the state before getReceiverFilter has run, is filled from the network
    // operator name.
    if (mOperator.length() == 0) {
      TelephonyManager telManager =
          (TelephonyManager) context
              .getSystemService(Context.TELEPHONY_SERVICE);
      mOperator = telManager.getNetworkOperatorName();
    }

    // Compares against the localized out-of-service string, the same text that the listener and
    // getReceiverFilter store.
    if (mOperator.length() == 0
        || mOperator.equals(context.getResources().getString(
            R.string.service_out_of_service))) {
      problem = true;
    }

    return problem;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.mobile_operator_heading;
  }

  // method that returns the activity to exercise the item
  /** {@inheritDoc} */
  @Override
  public Intent getIntent(Context context) {
    // the ItemSignal activity waits to see if the phone can connect
    Intent i = new Intent(context, ItemSignal.class);
    i.putExtra("item", getClass().getName());
    return i;
  }

  /**
   * mContext is an inherited field; while it is null, the callback updates nothing and sends no
   * broadcast.
   */
  private final PhoneStateListener mReceiver = new PhoneStateListener() {
    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
      Intent intent = new Intent(MOBILE_OPERATOR_ACTION);

      switch (serviceState.getState()) {
        case ServiceState.STATE_IN_SERVICE:
          if (mContext != null) {
            TelephonyManager telManager =
                (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // When in service, the name comes from the SIM operator name, not the network operator
            // name that isProblem falls back to.
            mOperator = telManager.getSimOperatorName();
            intent.putExtra("icon", R.drawable.good_icon);
          }
          break;

        // Out of service, emergency-only, powered off and any other state all store the
        // out-of-service text.
        default: // other conditions are considered a failure
          if (mContext != null) {
            mOperator =
                mContext.getResources().getString(
                    R.string.service_out_of_service);
            intent.putExtra("icon", R.drawable.bad_icon);
          }
          break;
      }

      if (mContext != null) {
        mContext.sendBroadcast(intent);
      }
    }
  };

  private final String MOBILE_OPERATOR_ACTION =
      "samsung.troubleshoot.backend.action.MOBILE_OPERATOR";

  /**
   * Flag to keep a track whether the phone state listener is currently
   * registered or not
   */
  boolean mRegistered = false;
  
  /**
   * Empty until getReceiverFilter or isProblem sets it; afterwards it holds either an operator
   * name or the out-of-service text.
   */
  private String mOperator = "";

  /** {@inheritDoc} */
  @Override
  public IntentFilter getReceiverFilter(Context context) {
    super.getReceiverFilter(context);
    // Prevents a second registration of the same listener when getReceiverFilter is called
    // repeatedly.
    if (mRegistered == false) {
      TelephonyManager telManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      telManager.listen(mReceiver, PhoneStateListener.LISTEN_SERVICE_STATE);
      mOperator = context.getResources().getString(
              R.string.service_out_of_service);
      
      mRegistered = true;
    }

    return new IntentFilter(MOBILE_OPERATOR_ACTION);
  }

  /** {@inheritDoc} */
  @Override
  public void destroy() {
    if (mRegistered == true) {
      TelephonyManager telManager =
          (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
      // LISTEN_NONE stops the callbacks. This uses mContext, which must be non-null by this point.
      telManager.listen(mReceiver, PhoneStateListener.LISTEN_NONE);
      mRegistered = false;
    }
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    Intent intent = new Intent();
    intent.setClassName("com.android.phone", "com.android.phone.Settings");
    return intent;
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.mobile_data_setting_nav;
  }
}
