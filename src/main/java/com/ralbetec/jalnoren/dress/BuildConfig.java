package com.ralbetec.jalnoren.dress;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.dress";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8730500;
  public static final String VERSION_NAME = "8.73.05.00";
}
