/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.dorlazo.visitingcardmaker;

public final class Manifest {

  public Manifest() {}

  public static final class permission {

    public permission() {}

    public static final java.lang.String C2D_MESSAGE="com.dorlazo.visitingcardmaker.permission.C2D_MESSAGE";
  }
}
