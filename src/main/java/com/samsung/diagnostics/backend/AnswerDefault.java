package com.samsung.diagnostics.backend;

import android.util.Log;

/**
 * The purpose of the class is to implement default property logic.
 */
public abstract class AnswerDefault implements AnswerBase {
    /**
     * All logging goes under this tag.
     */
    static final String TAG = "Diagnostics";
    private static boolean sTestMode = false;
    private static boolean sDebugMode = true;

    /**
     * These default functions should be overriden in cases when Item or Question or Issue has actual value
     */
    @Override
    public int getDescription() {
        // -1 is the "no value" marker for description, icon, header icon and hint. Subclasses with
        // a real string or drawable override these.
        return -1;
    }

    @Override
    public int getIcon() {
        return -1;
    }

    @Override
    public int getHeaderIcon() {
        return -1;
    }

    @Override
    public int getHint() {
        return -1;
    }

    /**
     * Logs only in debug mode. The stack trace is also printed only when test mode is on.
     */
    public static void outputLog(final Exception e) {
        if (sDebugMode) {
            Log.e(TAG, e.toString());
            if (sTestMode) {
                e.printStackTrace();
            }
        }
    }

    public static void outputLog(final String message) {
        if (sDebugMode && message != null) {
            Log.e(TAG, message);
        }
    }

    /**
     * Function to set test mode for PA
     */
    public static final void setTestMode(final boolean flag) {
        // Test mode can change only while debug mode is on. sDebugMode is never reassigned, so
        // this check always passes.
        if (sDebugMode) {
            sTestMode = flag;
        }
    }

    /**
     * Function to check return test mode flag
     */
    public static final boolean getTestMode() {
        return sTestMode;
    }
}
