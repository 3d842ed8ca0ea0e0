/*
 * Reports whether the device has a Bluetooth adapter at all. getValue returns a supported or
 * not-supported string id with a matching icon extra. isProblem is true only when there is no
 * default adapter. The setting page and receiver filter use the base defaults, null and none.
 */
package com.samsung.diagnostics.backend;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.samsung.diagnostics.ux.R;

/*
 * This class determines if bluetooth is supported on the device
 */
public class ItemBtSupport extends ItemDefault {

    @Override
    public int getDescription() {
        return R.string.bluetooth_support_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int ret = -1;
        // A null default adapter is taken to mean the hardware has no Bluetooth.
        if (adapter == null) {
            if (description != null) {
                description.putExtra(ICON, R.drawable.bad_icon);
            }
            ret = R.string.result_not_supported;
        } else {
            if (description != null) {
                description.putExtra(ICON, R.drawable.good_icon);
            }
            ret = R.string.result_supported;
        }

        return ret;
    }

    @Override
    public boolean isProblem(Context context) {
        int mResult = (Integer) getValue(context, null);
        // Passing null skips the icon extra, so only the returned id decides the result.
        return (mResult == R.string.result_not_supported);
    }

    @Override
    public int getHeading() {
        return R.string.bluetooth_support_heading;
    }

    @Override
    public int getIcon() {
        return R.drawable.bluetooth_issue_icon;
    }

    @Override
    public int getPriority() {
        return PRIORITY_HIGHEST;
    }

}
