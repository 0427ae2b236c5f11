package com.draroria.sac.draroria;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draroria.sac.gratuita";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gratuita";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "gratuita";
}
