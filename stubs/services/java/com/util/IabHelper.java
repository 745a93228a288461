/* Stand-in for the in-app billing sample's IabHelper: setup and inventory queries answer success at once; a purchase opens the store's purchase screen and then ends unpaid. The account owns nothing unless a test calls ownForTest(). The public key is never read. No store is reached. */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class IabHelper {

	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_USER_CANCELED = 1;

	private static final Set<String> ownedSkus = new LinkedHashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public static class IabAsyncInProgressException extends Exception {

		private static final long serialVersionUID = 1L;

		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		Inventory inventory = new Inventory();
		synchronized (ownedSkus) {
			for (String sku : ownedSkus) {
				inventory.addPurchase(new Purchase(sku));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
		listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "Purchase not completed."), null);
	}

	public void dispose() throws IabAsyncInProgressException {
	}

	/** Test hook only: makes the store account own a purchase of the given SKU. */
	public static void ownForTest(String sku) {
		synchronized (ownedSkus) {
			ownedSkus.add(sku);
		}
	}

	/** Test hook only: the store account owns nothing again. */
	public static void clearOwnedForTest() {
		synchronized (ownedSkus) {
			ownedSkus.clear();
		}
	}
}
