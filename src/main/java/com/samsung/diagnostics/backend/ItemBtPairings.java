/*
 * Counts bonded Bluetooth devices and shows them in the signal-style item screen instead of the
 * base string screen. getValue tags the description with a units label and returns the size of the
 * bonded set, or 0 when there is no adapter. isProblem returns true whatever the count is. The
 * receiver filter matches bond state change broadcasts.
 */
package com.samsung.diagnostics.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.diagnostics.ux.ItemSignal;
import com.samsung.diagnostics.ux.R;

/*
 * This class returns the number of bluetooth pairings
 */
public class ItemBtPairings extends ItemBtBase {

    @Override
    public int getDescription() {
        return R.string.bluetooth_pairings_description;
    }

    @Override
    public Object getValue(Context context, Intent description) {
        if (description != null) {
            description.putExtra(UNITS, R.string.bluetooth_pair);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The result is a boxed Integer count rather than a string resource id.
        return adapter == null ? 0 : adapter.getBondedDevices().size();
    }

    @Override
    public boolean isProblem(Context context) {
        return true;
    }

    @Override
    public int getHeading() {
        return R.string.bluetooth_pairings_heading;
    }

    @Override
    public IntentFilter getReceiverFilter(Context context) {
        super.getReceiverFilter(context);
        return new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    }

    @Override
    public Intent getIntent(Context context) {
        // Puts this instance's runtime class name in the "item" extra, so a subclass passes its
        // own name.
        Intent mIntent = new Intent(context, ItemSignal.class);
        mIntent.putExtra("item", this.getClass().getName());
        return mIntent;
    }

    @Override
    public int getPriority() {
        return PRIORITY_LOWEST;
    }
}
