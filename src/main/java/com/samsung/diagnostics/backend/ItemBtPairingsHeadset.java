/*
 * Pairing count check that differs from its parent only in its description text.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

public class ItemBtPairingsHeadset extends ItemBtPairings {

    @Override
    public int getDescription() {
        return R.string.bluetooth_headset_description;
    }
}
