/*
 * Expects the mode whose label is usb_mode_kies and shows its own icon instead of the shared USB
 * one.
 */
package com.samsung.diagnostics.backend;

import com.samsung.diagnostics.ux.R;

public class ItemUSBConnectionKies extends ItemUSBConnectionBase {

	public ItemUSBConnectionKies() {
		super();
		mCorrectMode = R.string.usb_mode_kies;
	}

	@Override
	public int getIcon() {
		return R.drawable.kies_icon;
	}
}
