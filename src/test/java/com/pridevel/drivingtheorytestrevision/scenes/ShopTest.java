package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.topgradepayment.PaymentHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @After
    public void forgetOwnedProducts() {
        // ownedProducts is static, so an upgrade added by one test would otherwise be restored in
        // the next.
        PaymentHelper.ownedProducts.clear();
    }

    private static ShopActivity shop() {
        return open(ShopActivity.class, new Intent());
    }

    private static boolean unlocked(ShopActivity shop) {
        // Unlocked means both panels agree: the after-upgrade view is shown and the before-upgrade
        // view is gone.
        return shop.findViewById(R.id.viewToShowAfterUpgrade).getVisibility() == View.VISIBLE
                && shop.findViewById(R.id.viewToShowBeforeUpgrade).getVisibility() == View.GONE;
    }

    @Test
    public void shopShowsThePriceAndTakesNoPayment() {
        MainMenuActivity menu = mainMenu();
        click(menu, R.id.mockTestBtn);
        press(AlertDialog.BUTTON_POSITIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        ShopActivity shop = next(menu, ShopActivity.class);
        assertEquals("£2.99", text(shop, R.id.textView5));
        assertEquals(View.GONE, shop.findViewById(R.id.loadingLayout).getVisibility());

        click(shop, R.id.button);
        assertEquals("Error", dialogTitle());
        click(shop, R.id.restoreButton);
        assertEquals("You have no in-app purchases to restore, click upgrade instead.", dialogMessage());
        click(shop, R.id.fab);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void restoringTheOwnedUpgradeUnlocksEverything() {
        PaymentHelper.ownedProducts.add("driving_theory_premium_upgrade");
        ShopActivity shop = shop();
        click(shop, R.id.restoreButton);
        assertEquals("Existing Purchase Found!", dialogTitle());
        assertTrue(unlocked(shop));
        // A fresh shop is unlocked too, so the restored upgrade was stored.
        assertTrue(unlocked(shop()));
        assertEquals("0%", text(row((ListView) mainMenu().findViewById(R.id.lvItems), 12), R.id.categoryPercentageCorrect));
    }

    @Test
    public void onlyAPurchaseResultForTheUpgradeUnlocks() {
        ShopActivity shop = shop();
        // Neither another product's result nor a cancelled result for the upgrade unlocks
        // anything, even in a fresh shop.
        shop.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"another_product\"}"));
        shop.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"driving_theory_premium_upgrade\"}"));
        assertFalse(unlocked(shop()));
        // Data that is not JSON gives a failure dialog rather than an exception.
        shop.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertEquals("Purchase Failed.", dialogMessage());

        shop.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"driving_theory_premium_upgrade\"}"));
        assertEquals("Hurray!", dialogTitle());
        assertTrue(unlocked(shop));
        assertTrue(unlocked(shop()));
    }

    @Test
    public void aStoreErrorOffersRetry() {
        ShopActivity shop = shop();
        Bundle error = new Bundle();
        error.putInt("RESPONSE_CODE", 6);
        shop.onRestoreResult(error);
        assertEquals("Internet Connection Required", dialogTitle());
        assertEquals(View.GONE, shop.findViewById(R.id.textView5).getVisibility());
        click(shop, R.id.retryButton);
        assertTrue(shop.isDestroyed());
    }
}
