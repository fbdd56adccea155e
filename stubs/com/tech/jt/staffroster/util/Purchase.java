/*
 * Stand-in for the billing helper's purchase (see IabHelper); the stand-in completes none.
 */
package com.tech.jt.staffroster.util;

public class Purchase {
  /**
   * Never set, so getSku gives null, unlike a real purchase.
   */
  private String sku;

  public String getSku() {
    return sku;
  }
}
