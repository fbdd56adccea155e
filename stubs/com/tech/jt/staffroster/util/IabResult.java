/*
 * Stand-in for the billing helper's result (see IabHelper): success or failure.
 */
package com.tech.jt.staffroster.util;

public class IabResult {
  private final boolean success;

  /**
   * Holds no response code or message, unlike the real result.
   */
  IabResult(boolean success) {
    this.success = success;
  }

  public boolean isSuccess() {
    return success;
  }

  public boolean isFailure() {
    return !success;
  }
}
