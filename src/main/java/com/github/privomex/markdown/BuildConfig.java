package com.github.privomex.markdown;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.github.privomex.markdown";
  public static final String BUILD_TYPE = "debug";
}
