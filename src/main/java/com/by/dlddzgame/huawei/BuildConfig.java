package com.by.dlddzgame.huawei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.by.dlddzgame.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ddz";
  public static final int VERSION_CODE = 1020003;
  public static final String VERSION_NAME = "1.2.0.3";
}
