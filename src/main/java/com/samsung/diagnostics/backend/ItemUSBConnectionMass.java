/*
 * Expects mass storage mode, so only setting value 2 gets the good icon.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

public class ItemUSBConnectionMass extends ItemUSBConnectionBase {

	public ItemUSBConnectionMass() {
		super();
		mCorrectMode = R.string.usb_mode_mass_storage;
	}
}
