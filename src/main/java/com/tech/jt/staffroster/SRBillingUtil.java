/*
 * Tracks whether the user owns the "premium" in-app item, using an IabHelper. The constructor
 * creates the helper and starts setup, unless the build fingerprint contains "generic". When setup
 * finishes, an inventory query sets isPremiumUser, and a purchase flow started by purchasePremium
 * sets it to true once it completes for that item. The calling activity must pass its activity
 * results to handleActivityResult so the helper can finish a purchase. destroy disposes the helper
 * and nulls it, and each listener checks for null and returns without changing anything.
 */
package com.tech.jt.staffroster;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.tech.jt.staffroster.util.IabHelper;
import com.tech.jt.staffroster.util.IabResult;
import com.tech.jt.staffroster.util.Inventory;
import com.tech.jt.staffroster.util.Purchase;

class SRBillingUtil {
	
	private static final String LOG_TAG = SRBillingUtil.class.getSimpleName();

	private IabHelper iabHelper;
	private final Activity callingActivity;

	private static final String SKU_PREMIUM = "premium";

	private boolean isPremiumUser = false;

	SRBillingUtil(Activity callingActiviy) {
		this.callingActivity = callingActiviy;
		// A fingerprint containing "generic" leaves iabHelper null and setup is never started, so
		// isPremiumUser stays false.
		boolean isAndroidEmulator = Build.FINGERPRINT.contains("generic");
		if (!isAndroidEmulator) {
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

			iabHelper = new IabHelper(callingActiviy, base64EncodedPublicKey);

			setup();
		}
	}

	private void setup() {
		iabHelper
				.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						result.isSuccess();
						// Have we been disposed of in the meantime? If so, quit.
						if (iabHelper == null) {
							return;
						}
						// The inventory query is only issued from inside the setup callback, so it
						// never runs before setup has finished.
						iabHelper.queryInventoryAsync(gotInventoryListener);
					}
				});
	}

	private final IabHelper.QueryInventoryFinishedListener gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
											 Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (iabHelper == null) {
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Do we have the premium upgrade?
			isPremiumUser = inventory.hasPurchase(SKU_PREMIUM);
		}
	};

	void purchasePremium(int requestCode) {
		iabHelper.launchPurchaseFlow(callingActivity, SKU_PREMIUM, requestCode,
				purchaseFinishedListener);
	}

	private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Have we been disposed of in the meantime? If so, quit.
			if (iabHelper == null) {
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Only a successful purchase of the premium item changes the flag; any other item
			// leaves it as it was.
			if (Util.equals(purchase.getSku(), SKU_PREMIUM)) {

				isPremiumUser = true;
			}
		}
	};

	boolean handleActivityResult(int requestCode, int resultCode, Intent i) {
		return iabHelper.handleActivityResult(requestCode, resultCode, i);
	}

	boolean isPremiumUser() {
		return isPremiumUser;
	}

	void destroy() {
		if (iabHelper != null)
			iabHelper.dispose();
		// Nulling the field after dispose is what the listeners test to tell that the helper has
		// been destroyed.
		iabHelper = null;
	}
}
