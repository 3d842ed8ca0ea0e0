package com.samsung.diagnostics.backend;

/*
 * This class determines if the phone is in flight mode
 */
public class ItemBtFlightMode extends ItemFlightMode {

    /**
     * Same check as ItemFlightMode, only ranked at PRIORITY_HIGH.
     */
    @Override
    public int getPriority() {
        return PRIORITY_HIGH;
    }
}
