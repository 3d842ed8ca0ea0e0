/*
 * Category for Bluetooth headset trouble: it lists the Bluetooth checks that IssueBase.getList
 * filters down to the highest-priority problems.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for issues with a Bluetooth (Stereo) Headset
 */
public class IssueBluetoothHeadset extends IssueBase {

  /**
   * Shares its first three checks with IssueBluetoothDevice but uses the headset-specific pairing
   * item and has no visibility check.
   */
  @Override
  protected void addAllItems(final ArrayList<ItemBase> allItems) {
    allItems.add(new ItemBtSupport());
    allItems.add(new ItemBtFlightMode());
    allItems.add(new ItemBtEnabled());
    allItems.add(new ItemBtPairingsHeadset());
    allItems.add(new ItemSoftwareUpdate());
  }

  /**
   * No hint is overridden, so getHint keeps the -1 default from AnswerDefault.
   */
  @Override
  public int getHeading() {
    return (R.string.bluetooth_headset_heading);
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
