package com.dalvilin.tapthebug;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
