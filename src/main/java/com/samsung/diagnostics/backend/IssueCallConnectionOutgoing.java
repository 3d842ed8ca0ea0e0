/*
 * Category for trouble with outgoing calls: it adds misdial and fixed-dialing-list checks to the
 * common network checks. IssueBase.getList keeps the highest-priority problems.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for issues with outgoing calls
 */
public class IssueCallConnectionOutgoing extends IssueBase {

    /**
     * Order counts only among problems of equal priority; the software-update check is added last.
     */
    @Override
    protected void addAllItems(final ArrayList<ItemBase> allItems) {
        allItems.add(new ItemSim());
        allItems.add(new ItemFlightMode());
        allItems.add(new ItemMobileOperator());
        allItems.add(new ItemMisDial());
        allItems.add(new ItemFdnList());
        allItems.add(new ItemMobileSignal());
        allItems.add(new ItemCallBarring());
        allItems.add(new ItemSoftwareUpdate());
    }

    @Override
    public int getHeading() {
        return (R.string.call_connection_outgoing_heading);
    }

    @Override
    public int getIcon() {
        return (R.drawable.call_connection_issue_icon);
    }

    @Override
    public int getHeaderIcon() {
        return (R.drawable.phone_header);
    }

}
