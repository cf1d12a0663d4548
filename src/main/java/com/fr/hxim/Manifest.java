/*
 * Two permission-name string constants, grouped under the nested permission class for use by
 * reference.
 */
package com.fr.hxim;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.furao.taowoshop.permission.C2D_MESSAGE";
    public static final java.lang.String JPUSH_MESSAGE = "com.furao.taowoshop.permission.JPUSH_MESSAGE";
  }
}
