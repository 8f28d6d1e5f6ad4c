package com.fenvabex.dancingparty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvabex.dancingparty.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomiNone";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from product flavor: none
  public static final String FLAVOR_objective_store = "none";
  // Field from product flavor: xiaomi
  public static final String FLAVOR_base_version = "xiaomi";
  public static final String APP_SCREEN_ORIENTATION = "landscape";
  public static final long BUILD_TIME = 1543830845769L;
}
