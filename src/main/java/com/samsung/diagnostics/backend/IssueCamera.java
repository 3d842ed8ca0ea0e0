/*
 * Category for camera trouble: it lists battery level, running apps and software update, which
 * IssueBase.getList narrows to the highest-priority problems.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for issues when using the Camera
 */
public class IssueCamera extends IssueBase {

    /**
     * Reuses the battery-life item for running applications, so the same check can show up under
     * both categories.
     */
    @Override
    protected void addAllItems(final ArrayList<ItemBase> allItems) {
        allItems.add(new ItemBatteryLevel());
        allItems.add(new ItemBatteryLifeRunningApplications());
        allItems.add(new ItemSoftwareUpdate());
    }

    @Override
    public int getHeading() {
        return (R.string.camera_heading);
    }

    /**
     * Unlike several other categories, this one supplies its own hint instead of the -1 default.
     */
    @Override
    public int getHint() {
        return (R.string.camera_hint);
    }

    @Override
    public int getIcon() {
        return (R.drawable.camera_issue_icon);
    }

    @Override
    public int getHeaderIcon() {
        return (R.drawable.camera_header);
    }

}
