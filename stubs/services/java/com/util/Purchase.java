/* Stand-in for the in-app billing sample's Purchase: an owned item identified by its SKU. No store is reached. */
package com.util;

public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
