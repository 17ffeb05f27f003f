package com.brarelor.guoyunhuidata;

/**
 * Written by hand, as no Gradle build generates it here.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    /** The shop server; stubs/server listens here on this machine. */
    public static final String SERVER_URL = "http://localhost:18077/";
}
