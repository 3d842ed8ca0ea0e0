/*
 * Battery-life category: it supplies the items to check when the battery drains fast.
 * IssueBase.getList evaluates them and keeps only the problems of the highest priority found.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for battery life issues
 */
public class IssueBatteryLife extends IssueBase {

    /**
     * Order matters only among problems of equal priority, which keep this order in the result.
     * IssueAll merges this category first, so these items win over duplicates from later
     * categories.
     */
    @Override
    protected void addAllItems(final ArrayList<ItemBase> allItems) {
        allItems.add(new ItemBatteryLifeGPSEnabled());
        allItems.add(new ItemBatteryLifeWifiEnabled());
        allItems.add(new ItemBatteryLifeBtEnabled());
        allItems.add(new ItemBatteryLifeSyncEnabled());
        allItems.add(new ItemBatteryLifeRunningApplications());
        allItems.add(new ItemBatteryLifeDisplayBrightness());
        allItems.add(new ItemBatteryLifeDisplayTimeout());
        allItems.add(new ItemBatteryLifeProximitySensor());
        allItems.add(new ItemBatteryLifeBatteryHistory());
        allItems.add(new ItemSoftwareUpdate());
    }

    @Override
    public int getHeading() {
        return (R.string.battery_life_heading);
    }

    @Override
    public int getHint() {
        return (R.string.battery_hint);
    }

    @Override
    public int getIcon() {
        return (R.drawable.battery_life_icon);
    }

    /**
     * Replaces the generic question header icon that IssueBase supplies.
     */
    @Override
    public int getHeaderIcon() {
        return (R.drawable.battery_header);
    }

}
