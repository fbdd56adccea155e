/*
 * Integer ids for the bindable properties used by data binding. DataBinderMapperImpl maps these
 * same numbers back to their names, so the two lists must stay in step.
 */
package com.tech.jt.staffroster;

public class BR {
  public static final int _all = 0;

  public static final int adjustRate = 4;

  public static final int friRate = 12;

  public static final int monRate = 9;

  public static final int name = 7;

  public static final int phoneNumber = 2;

  public static final int rate = 6;

  public static final int satRate = 10;

  public static final int staff = 8;

  public static final int sunRate = 5;

  public static final int thuRate = 3;

  public static final int tueRate = 11;

  public static final int wedRate = 1;
}
