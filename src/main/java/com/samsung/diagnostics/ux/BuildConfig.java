package com.samsung.diagnostics.ux;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
