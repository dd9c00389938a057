package cn.talrilix.ulooka;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.talrilix.ulooka";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ulooka";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.7";
  // Fields from the variant
  public static final boolean APP_FOR_FACT_TEST = false;
}
