package com.ixrorio.doublefishrobot;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixrorio.u8";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int ENV_TYPE = 3;
    public static final String FLAVOR = "tengxun";
    public static final int VERSION_CODE = 205;
    public static final String VERSION_NAME = "2.0.5";
}
