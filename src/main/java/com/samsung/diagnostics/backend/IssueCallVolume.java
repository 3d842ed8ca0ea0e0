/*
 * Category for call volume trouble: it lists sound checks that IssueBase.getList narrows to the
 * highest-priority problems.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

import java.util.ArrayList;

/**
 * Class containing the list of available items for issues with the Call Volumes
 */
public class IssueCallVolume extends IssueBase {

    /**
     * Uses the medium-priority software-update item instead of ItemSoftwareUpdate, so an update
     * problem ranks differently against the sound checks here.
     */
    @Override
    protected void addAllItems(final ArrayList<ItemBase> allItems) {
        allItems.add(new ItemSoundInCallVolume());
        allItems.add(new ItemSoundMicrophone());
        allItems.add(new ItemSoundTest());
        allItems.add(new ItemSoftwareUpdateMediumPriority());
    }

    @Override
    public int getHeading() {
        return (R.string.sound_call_volume_heading);
    }

    @Override
    public int getIcon() {
        return (R.drawable.sound_issue_icon);
    }

    @Override
    public int getHeaderIcon() {
        return (R.drawable.speaker_header);
    }

}
