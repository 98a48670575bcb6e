package com.dalneza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrovio.studio.suit.nurses.photo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Nurses";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.2";
}
