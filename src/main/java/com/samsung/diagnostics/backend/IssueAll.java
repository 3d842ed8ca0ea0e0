/*
 * Gathers the items of seventeen issue categories into one list for an all-items view and drops
 * repeats. addAllItems asks each category, in a fixed order, to fill a fresh list, and merges that
 * list through addNewItems. The inherited getList then filters the merged list by priority and
 * problem state, as it does for any other issue.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of all available items
 */
public class IssueAll extends IssueBase {
    @Override
    protected void addAllItems(final ArrayList<ItemBase> allItems) {
        addNewItems(allItems, new IssueBatteryLife());
        addNewItems(allItems, new IssueBluetoothDevice());
        addNewItems(allItems, new IssueBluetoothHeadset());
        addNewItems(allItems, new IssueCallConnectionGeneral());
        addNewItems(allItems, new IssueCallConnectionIncoming());
        addNewItems(allItems, new IssueCallConnectionOutgoing());
        addNewItems(allItems, new IssueCallVolume());
        addNewItems(allItems, new IssueCamera());
        addNewItems(allItems, new IssueDisplay());
        addNewItems(allItems, new IssueSensors());
        addNewItems(allItems, new IssueMarket());
        addNewItems(allItems, new IssueMobileNetwork());
        addNewItems(allItems, new IssueSound());
        addNewItems(allItems, new IssueTVOut());
        addNewItems(allItems, new IssueWifi());
        addNewItems(allItems, new IssueUsbConnectionKies());
        addNewItems(allItems, new IssueUsbConnectionMass());
    }

    /**
     * Two items count as the same when their description ids are equal, and the one added first
     * wins. This makes the order in addAllItems decide which copy stays: if the ItemSoftwareUpdate
     * instances report the same description, only the one from IssueBatteryLife is kept. Every
     * item must be an ItemDefault, or the cast fails. Each new item is compared with the whole
     * list so far.
     */
    private void addNewItems(final ArrayList<ItemBase> allItems, final IssueBase b) {
        ArrayList<ItemBase> items = new ArrayList<ItemBase>();
        b.addAllItems(items);

        for (final ItemBase ai : items) {
            boolean found = false;
            ItemDefault newItem = (ItemDefault) ai;
            for (final ItemBase i : allItems) {
                ItemDefault listedItem = (ItemDefault) i;
                if (listedItem.getDescription() == newItem.getDescription()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                allItems.add(ai);
            }
        }
    }

    /**
     * Heading, hint and icon are fixed resources; description and header icon come from IssueBase.
     */
    @Override
    public int getHeading() {
        return (R.string.all_items_heading);
    }

    @Override
    public int getHint() {
        return (R.string.all_items_hint);
    }

    @Override
    public int getIcon() {
        return (R.drawable.warning_icon);
    }
}
