/*
 * Callback invoked with a Task once that task finishes.
 */
package com.samsung.diagnostics.ux.framework;

public interface OnTaskCompleteListener {
    public void onTaskComplete(Task task);
}
