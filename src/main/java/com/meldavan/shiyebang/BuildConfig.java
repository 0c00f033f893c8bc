package com.meldavan.shiyebang;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.meldavan.shiyebang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aiqiyi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
