/*
 * Reports whether Bluetooth is discoverable by other devices. getValue treats only the
 * connectable-and-discoverable scan mode as on. Connectable-only, none and a missing adapter all
 * map to off with the bad icon. isProblem flags anything but on. The filter subscribes to scan
 * mode change broadcasts after the base class stores the context.
 */
package com.samsung.diagnostics.backend;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.R;

/*
 * This class determines if BT is viewable
 */
public class ItemBtVisible extends ItemBtBase {

    @Override
    public int getDescription() {
        return R.string.bluetooth_visibility_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {
        int ret = -1;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, SCAN_MODE_NONE falls into the default branch and is reported as off.
        switch (adapter == null ? BluetoothAdapter.SCAN_MODE_NONE : adapter.getScanMode()) {
            case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.good_icon);
                }
                ret = R.string.state_on;
                break;
            default:
                if (description != null) {
                    description.putExtra(ICON, R.drawable.bad_icon);
                }
                ret = R.string.state_off;
                break;
        }

        return ret;
    }

    @Override
    public boolean isProblem(Context context) {
        // Example: SCAN_MODE_CONNECTABLE maps to state_off, so this returns true.
        int mBtVisible = (Integer) getValue(context, null);
        return (mBtVisible != R.string.state_on); // true if the state is not
                                                  // valid
    }

    @Override
    public int getHeading() {
        return R.string.bluetooth_visibility_heading;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        // Scan mode changes, such as discoverability timing out, arrive as this broadcast action.
        return new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
    }

    @Override
    public int getPriority() {
        return PRIORITY_LOWEST;
    }
}
