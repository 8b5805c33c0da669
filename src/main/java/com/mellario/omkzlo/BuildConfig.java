package com.mellario.omkzlo;

/**
 * Auto-generated file.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mellario.omkzlo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Vivo";
    public static final int VERSION_CODE = 102;
    public static final String VERSION_NAME = "1.0.2";
}
