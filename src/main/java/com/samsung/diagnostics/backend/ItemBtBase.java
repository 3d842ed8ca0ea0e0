package com.samsung.diagnostics.backend;

import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

/*
 * This is the base class for all checks that check BT settings
 */
public abstract class ItemBtBase extends ItemDefault {

    /**
     * Every Bluetooth check shares this setting page, navigation hint and icon unless it overrides
     * them.
     */
    @Override
    public Intent gotoSettingPage(Context context) {
        return new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Override
    public int getSettingPageNavigationInfo() {
        return R.string.bt_setting_nav;
    }

    @Override
    public int getIcon() {
        return R.drawable.bluetooth_issue_icon;
    }

}
