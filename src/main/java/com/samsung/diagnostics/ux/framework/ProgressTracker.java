/*
 * Receives progress messages during work and a signal at completion.
 */
package com.samsung.diagnostics.ux.framework;

public interface ProgressTracker {
    public void onProgress(String message);
    public void onComplete();
}
