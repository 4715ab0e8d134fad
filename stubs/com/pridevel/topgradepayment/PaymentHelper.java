/*
 * Stand-in for the maker's in-app billing library, which no registry serves. It is a store that
 * answers unpaid: it knows the products' prices, takes no payment, and restores only what
 * ownedProducts lists, which nothing but a test's own call fills.
 */
package com.pridevel.topgradepayment;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PaymentHelper {

    /** The products that the store sells, with their prices. */
    private static final Map<String, String> PRICES =
            Collections.singletonMap("driving_theory_premium_upgrade", "£2.99");

    /** The products that the user owns: none, unless a test adds one. */
    public static final List<String> ownedProducts = new ArrayList<>();

    private PurchaseListener listener;
    private String price;

    /** Loads the product's price and reports it, or a connection error for a product not sold. */
    public void initialise(Activity activity, PurchaseListener listener, String publicKey, String sku,
                           boolean debug, String packageName) {
        this.listener = listener;
        price = PRICES.get(sku);
        if (price == null) {
            listener.onConnectionError();
        } else {
            listener.onPriceLoaded(price);
        }
    }

    public String getPrice() {
        return price;
    }

    /** No payment can be taken here. */
    public void launchPurchaseFlow(String packageName) {
        listener.onPurchaseError();
    }

    /** Answers with everything that the user owns, on one page. */
    public void restorePurchases(String continuationToken, String packageName) {
        ArrayList<String> items = new ArrayList<>(ownedProducts);
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String sku : items) {
            // Unlike Play billing, each purchase carries only product and package, and its
            // signature is empty.
            data.add("{\"productId\":\"" + sku + "\",\"packageName\":\"" + packageName + "\"}");
            signatures.add("");
        }
        Bundle purchases = new Bundle();
        purchases.putInt("RESPONSE_CODE", 0);
        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        purchases.putString("INAPP_CONTINUATION_TOKEN", null);
        listener.onRestoreResult(purchases);
    }

    public void dispose() {
        listener = null;
    }
}
