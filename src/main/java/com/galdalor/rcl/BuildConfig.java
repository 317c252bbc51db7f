package com.galdalor.rcl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galdalor.rcl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wawaji";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.8";
  public static final String BuildVersion = "2022-09-22 21:36:27";
  public static final String CHANNEL = "apk.360.cn";
  public static final String VERSION = "3.3.4";
}
