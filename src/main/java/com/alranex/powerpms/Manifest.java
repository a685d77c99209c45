/*
 * Holds one custom permission name string as a compile-time constant.
 */
package com.alranex.powerpms;

/**
 * 权限 
 */
public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.alranex.powerpms.permission.JPUSH_MESSAGE";
  }
}
