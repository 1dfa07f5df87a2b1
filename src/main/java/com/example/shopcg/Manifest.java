/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.example.shopcg;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.example.shopcg.permission.JPUSH_MESSAGE";
  }
}
