/*
 * Stand-in for the billing helper's inventory (see IabHelper): it owns nothing unless a test's own
 * call to setOwned says so.
 */
package com.tech.jt.staffroster.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
  /**
   * Static, so ownership outlives each test; real inventories are per query.
   */
  private static final Set<String> ownedSkus = new HashSet<>();

  /** For tests only: makes the stand-in report the SKU as owned, or not. */
  public static void setOwned(String sku, boolean owned) {
    if (owned) {
      ownedSkus.add(sku);
    } else {
      ownedSkus.remove(sku);
    }
  }

  public boolean hasPurchase(String sku) {
    return ownedSkus.contains(sku);
  }
}
