package com.tortemex.madpiece;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
