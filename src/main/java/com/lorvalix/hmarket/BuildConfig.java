package com.lorvalix.hmarket;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
