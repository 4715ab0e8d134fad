/*
 * Stand-in for the maker's in-app billing library, which no registry serves: what the store tells
 * the shop.
 */
package com.pridevel.topgradepayment;

import android.os.Bundle;

public interface PurchaseListener {
    void onRestoreResult(Bundle purchases);

    void onConnectionError();

    void onPriceLoaded(String formattedPrice);

    void onPurchaseError();

    void onItemAlreadyPurchased();
}
