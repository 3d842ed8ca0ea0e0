/*
 * Category for trouble with a Bluetooth device: it lists the Bluetooth checks that
 * IssueBase.getList filters down to the highest-priority problems.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for issues with a Unknown Bluetooth Device
 */
public class IssueBluetoothDevice extends IssueBase {

  /**
   * Unlike the headset category, this one checks visibility and uses ItemBtPairings instead of
   * ItemBtPairingsHeadset.
   */
  @Override
  protected void addAllItems(final ArrayList<ItemBase> allItems) {
    allItems.add(new ItemBtSupport());
    allItems.add(new ItemBtFlightMode());
    allItems.add(new ItemBtEnabled());
    allItems.add(new ItemBtVisible());
    allItems.add(new ItemBtPairings());
    allItems.add(new ItemSoftwareUpdate());
  }

  /**
   * No hint is overridden, so getHint keeps the -1 default from AnswerDefault.
   */
  @Override
  public int getHeading() {
    return (R.string.bluetooth_device_heading);
  }

  @Override
  public int getIcon() {
    return (R.drawable.bluetooth_issue_icon);
  }

  @Override
  public int getHeaderIcon() {
    return (R.drawable.bluetooth_header);
  }

}
