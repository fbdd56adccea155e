/*
 * Stand-in for the in-app billing helper of the Play billing service, which can't be had here.
 * It answers unpaid: setup succeeds, the inventory owns only what a test has set through
 * Inventory.setOwned, a purchase flow ends in failure and no activity result is handled.
 */
package com.tech.jt.staffroster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
  public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
  }

  public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
  }

  public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
  }

  public IabHelper(Context context, String base64PublicKey) {
  }

  /**
   * Calls back at once with success on the calling thread; the real helper binds to the billing
   * service first and answers later.
   */
  public void startSetup(OnIabSetupFinishedListener listener) {
    listener.onIabSetupFinished(new IabResult(true));
  }

  public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
    listener.onQueryInventoryFinished(new IabResult(true), new Inventory());
  }

  public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
      OnIabPurchaseFinishedListener listener) {
    listener.onIabPurchaseFinished(new IabResult(false), null);
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  public void dispose() {
  }
}
