package com.example.a14409.countdownday;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.beixiao.bxksdjs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CSJ_AppId = "YOUR_CSJ_APP_ID";
  public static final String CSJ_CodeId = "YOUR_CSJ_CODE_ID";
  public static final String GDT_AppId = "YOUR_GDT_APP_ID";
  public static final String GDT_PosId = "YOUR_GDT_POS_ID";
  public static final boolean LOG_DEBUG = false;
}
