/**
 * Automatically generated file. DO NOT MODIFY
 *
 * Written in the tree in the form the Android Gradle build generates it (this Maven build
 * generates none): a release build, so not debug.
 */
package io.fenlenix.neeogames;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.fenlenix.neeogames.eth";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from build type: release
  public static final Boolean BUILD_CONFIG_DEBUG = false;
}
