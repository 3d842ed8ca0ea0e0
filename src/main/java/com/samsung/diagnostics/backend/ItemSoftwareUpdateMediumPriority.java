/*
 * The software update item unchanged, except that it is ranked at medium priority.
 */
package com.samsung.diagnostics.backend;

public class ItemSoftwareUpdateMediumPriority extends ItemSoftwareUpdate {

	@Override
	public int getPriority() {
		return PRIORITY_MEDIUM;
	}
}
