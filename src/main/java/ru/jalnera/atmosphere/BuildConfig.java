package ru.jalnera.atmosphere;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.jalnera.atmosphere";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 56;

  public static final String VERSION_NAME = "3.0.21";

  public static final String BACKEND_BASE_URL = "https://songs-api.example/";
}
