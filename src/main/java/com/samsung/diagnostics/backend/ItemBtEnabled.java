/*
 * Reports the Bluetooth adapter's power state. getValue maps each of the four adapter states to a
 * matching string id and icon extra, and treats a device with no adapter as off. isProblem flags
 * every state other than fully on, so a turning-on adapter still counts as a problem.
 * getReceiverFilter stores the context through the base class and subscribes to adapter state
 * change broadcasts.
 */
package com.samsung.diagnostics.backend;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;

/*
 * This class determines if BT is enabled
 */
public class ItemBtEnabled extends ItemBtBase {

    @Override
    public int getDescription() {
        return R.string.bluetooth_enabled_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {

        // Stays -1 if getState returns a value that none of the cases match.
        int ret = -1;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. Mapping that to STATE_OFF
        // avoids calling getState on null and reports the device as off.
        switch (adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState()) {
            case BluetoothAdapter.STATE_OFF:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.bad_icon);
                }
                ret = R.string.state_off;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.turning_off);
                }
                ret = R.string.state_turning_off;
                break;
            case BluetoothAdapter.STATE_ON:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.good_icon);
                }
                ret = R.string.state_on;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.turning_on);
                }
                ret = R.string.state_turning_on;
                break;
        }

        return ret;
    }

    @Override
    public boolean isProblem(Context context) {
        // Example: STATE_TURNING_ON yields state_turning_on, which is not state_on, so this
        // returns true.
        int mBtValue = (Integer) getValue(context, null);
        return (mBtValue != R.string.state_on);
    }

    @Override
    public int getHeading() {
        return R.string.bluetooth_enabled_heading;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        // Adapter state changes arrive as this broadcast action.
        return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    public int getPriority() {
        return PRIORITY_MEDIUM;
    }
}
