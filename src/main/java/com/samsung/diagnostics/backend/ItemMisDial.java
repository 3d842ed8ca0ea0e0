package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.samsung.diagnostics.ux.R;

/**
 * Call phone functionality by checking the capabilities to utilise the
 * handset. Also check the phone will accept new call.
 * 
 */
public class ItemMisDial extends ItemDefault {

  /** {@inheritDoc} */
  @Override
  public int getPriority() {
    return PRIORITY_LOWEST;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescription() {
    return R.string.call_dialling_description;
  }

  /** {@inheritDoc} */
  @Override
  public int getIcon() {
    return R.drawable.handset;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue(Context context, Intent i) {
    return R.string.blank;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isProblem(Context context) {
    //check the SIM is enabled
    ItemSim simTool = new ItemSim();
    // Each check below that finds its own cause returns false. This item is reported only when the
    // SIM, flight mode and FDN all look fine.
    if(simTool.isProblem(context)) {
      //there was a problem with telephony subsystem
      return false;
    }
    
    //Check that the phone is not in Flight Mode
    ItemFlightMode flightTool = new ItemFlightMode();
    if(flightTool.isProblem(context)) {
      //there was a problem with Flight Mode being ON
      return false;
    }
    
    //Check that fixed dialling numbers are not enabled
    ItemFdnList fdnTool = new ItemFdnList();
    if(fdnTool.isProblem(context)) {
      //there was a problem with FDN being ON
      return false;
    }
    
    
    // None of the known causes applies, so the dialling check itself is offered.
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getHeading() {
    return R.string.call_dialling_heading;
  }

  /** {@inheritDoc} */
  @Override
  public Intent gotoSettingPage(Context context) {
    // Opens the contacts list rather than a settings page.
    return new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
  }

  /** {@inheritDoc} */
  @Override
  public int getSettingPageNavigationInfo() {
    return R.string.contacts_nav;
  }
}
