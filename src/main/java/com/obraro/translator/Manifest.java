package com.obraro.translator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Generated permission name, built from the application ID, for cloud-to-device messaging.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.easy.translator.indonesian.to.english.translation.free.permission.C2D_MESSAGE";
  }
}
