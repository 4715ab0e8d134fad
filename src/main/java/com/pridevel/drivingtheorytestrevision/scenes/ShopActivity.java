/*
 * Lets the user buy or restore a single upgrade product through the payment helper, and records
 * ownership as the boolean "userHasPurchasedProfessionalUpgrade" in the "PrideVelPreferences"
 * file. onCreate reads that flag to show one of two layouts, then initialises the helper with this
 * activity, which implements PurchaseListener. From then on the listener callbacks drive the
 * screen: onPriceLoaded reveals the buy and restore buttons, and the error callbacks show dialogs.
 * A completed purchase arrives through onActivityResult and a restore through onRestoreResult;
 * both commit the flag and switch to the after-upgrade layout. The helper is disposed in
 * onDestroy.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;
import com.pridevel.topgradepayment.PaymentHelper;
import com.pridevel.topgradepayment.PaymentManager;
import com.pridevel.topgradepayment.PurchaseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements PurchaseListener {


    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    LinearLayout beforeUpgradeView;
    LinearLayout afterUpgradeView;

    /**
     * The product id compared against the ids found in purchase and restore results.
     */
    String productSku = "driving_theory_premium_upgrade";

    /**
     * Taken from PaymentManager when the activity object is constructed, and initialised only
     * later, in onCreate.
     */
    private PaymentHelper paymentHelper = PaymentManager.getPaymentHelper();

    Boolean hasPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        beforeUpgradeView = (LinearLayout) findViewById(R.id.viewToShowBeforeUpgrade);
        afterUpgradeView  = (LinearLayout) findViewById(R.id.viewToShowAfterUpgrade);

        preferences = getSharedPreferences("PrideVelPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // The default is false when the key has never been written, so a fresh install shows the
        // upgrade offer.
        hasPurchased = preferences.getBoolean("userHasPurchasedProfessionalUpgrade", false);


        // Setup Payment Helper
        paymentHelper.initialise(this, this,
                "YOUR_PLAY_LICENSE_PUBLIC_KEY",
                productSku,
                false,
                getPackageName());

        // Set upgrade price text here
        ((TextView) findViewById(R.id.textView5)).setText(paymentHelper.getPrice());

        // Setup Toolbars
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar(getSupportActionBar());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button only closes the shop and returns to the previous screen.
                finish();
            }
        });

        // Exactly one of the two layouts is visible, chosen from the stored flag.
        if(hasPurchased) {

            this.beforeUpgradeView.setVisibility(View.GONE);
            this.afterUpgradeView.setVisibility(View.VISIBLE);

        } else {

            this.beforeUpgradeView.setVisibility(View.VISIBLE);
            this.afterUpgradeView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the initialise call in onCreate, so each instance of this activity
        // disposes the helper it set up.
        paymentHelper.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1001 are handled, and any other request code leaves the
        // screen unchanged.
        if (requestCode == 1001) {
            // ie. billing response code
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            // Json object containing details of purchase
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // Signature of the purchase data
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Only RESULT_OK is processed; any other result code shows nothing and grants nothing.
            if (resultCode == RESULT_OK) {
                // Parse the JSON object to get purchase item details
                try {
                    JSONObject jsonObject = new JSONObject(purchaseData);
                    String sku = jsonObject.getString("productId");
                    // A purchase with a different product id is parsed without error but grants
                    // nothing.
                    if (sku.equals(productSku))
                        onPurchaseSucceeded();
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Whoops!");
                    alert.setMessage("Purchase Failed.");
                    alert.setNegativeButton("Close" , null);
                    alert.show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the success dialog, records the flag, then re-reads it and swaps the layouts the same
     * way onCreate does.
     */
    private void onPurchaseSucceeded () {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Hurray!");
        alert.setMessage("Purchase succeeded, you now have access to all content.");
        alert.setNegativeButton("Close" , null);
        alert.show();

        editor.putBoolean("userHasPurchasedProfessionalUpgrade", true);
        editor.commit();

        LinearLayout beforeUpgradeView = (LinearLayout) findViewById(R.id.viewToShowBeforeUpgrade);
        LinearLayout afterUpgradeView  = (LinearLayout) findViewById(R.id.viewToShowAfterUpgrade);

        // Reading back the value that was just committed gives true, so the after-upgrade branch
        // is the one taken here.
        hasPurchased = preferences.getBoolean("userHasPurchasedProfessionalUpgrade", false);

        if(hasPurchased) {

            beforeUpgradeView.setVisibility(View.GONE);
            afterUpgradeView.setVisibility(View.VISIBLE);

        } else {

            beforeUpgradeView.setVisibility(View.VISIBLE);
            afterUpgradeView.setVisibility(View.GONE);

        }


    }

    /**
     * Handles one batch of owned items from a restore request, and treats a null bundle as having
     * no purchases.
     */
    @Override
    public void onRestoreResult(Bundle purchases) {
        // No purchases found
        if (purchases == null){
            showRestoreNoPurchases();
            return;
        }

        int response = purchases.getInt("RESPONSE_CODE");
        // A response code of 0 is treated as success; any other code goes to the connection-error
        // path.
        if (response == 0) {

            // All the below variables are the same length - in order to pair purchases with their details
            ArrayList<String> purchasedItems = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseData   = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> dataSignature  = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String token = purchases.getString("INAPP_CONTINUATION_TOKEN");

            // Walks the lists by index. The first entry whose item id matches the upgrade grants
            // it and returns, so later entries and further batches are never examined.
            for (int i = 0; i < purchaseData.size(); ++i) {
                String data          = purchaseData.get(i);
                String signature     = dataSignature.get(i);
                String ownedItemId   = purchasedItems.get(i);

                // If the item the user holds is this upgrade, provide it to them
                if (productSku.matches(ownedItemId)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Existing Purchase Found!");
                    dialog.setMessage("Purchase restored, you now have access to all content.");
                    dialog.setNegativeButton("Close", null);
                    dialog.show();
                    editor.putBoolean("userHasPurchasedProfessionalUpgrade", true);
                    editor.commit();

                    LinearLayout beforeUpgradeView = (LinearLayout) findViewById(R.id.viewToShowBeforeUpgrade);
                    LinearLayout afterUpgradeView  = (LinearLayout) findViewById(R.id.viewToShowAfterUpgrade);

                    hasPurchased = preferences.getBoolean("userHasPurchasedProfessionalUpgrade", false);

                    if(hasPurchased) {

                        beforeUpgradeView.setVisibility(View.GONE);
                        afterUpgradeView.setVisibility(View.VISIBLE);

                    } else {

                        beforeUpgradeView.setVisibility(View.VISIBLE);
                        afterUpgradeView.setVisibility(View.GONE);

                    }

                    return;
                }
            }

            // When nothing matched in this batch and a continuation token is present, restore is
            // requested again with that token. Only a null token tells the user that nothing was
            // found.
            if (token != null)
                paymentHelper.restorePurchases(token, getPackageName());
            else {
                showRestoreNoPurchases();
            }
        } else {
            onConnectionError();
        }
    }

    private void showRestoreNoPurchases () {
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
        errorDialog.setTitle("Restore");
        errorDialog.setMessage("You have no in-app purchases to restore, click upgrade instead.");
        errorDialog.setNegativeButton("Close", null);
        errorDialog.show();
    }

    /**
     * Swaps the price text for a retry button. recreate destroys and rebuilds this activity, so
     * onDestroy disposes the helper and onCreate initialises it again.
     */
    @Override
    public void onConnectionError() {
        AlertDialog.Builder connectionError = new AlertDialog.Builder(this);
        connectionError.setTitle("Internet Connection Required");
        connectionError.setMessage("There was a problem connecting to the App Store, please check your internet connection and try again.");
        connectionError.setNegativeButton("OK", null);
        connectionError.show();

        // Find Button and TextView, allow user to retry
        findViewById(R.id.textView5).setVisibility(View.GONE);
        findViewById(R.id.retryButton).setVisibility(View.VISIBLE);
        findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.this.recreate();
            }
        });

    }

    @Override
    public void onPriceLoaded(String formattedPrice) {
        // The buy and restore buttons are made visible and wired only here, so neither a purchase
        // nor a restore can start before the price callback arrives.
        Button buyButton = (Button) findViewById(R.id.button);
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentHelper.launchPurchaseFlow(getPackageName());
            }
        });

        Button restoreButton = (Button) findViewById(R.id.restoreButton);
        restoreButton.setVisibility(View.VISIBLE);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restore button passes a null token, while later tokens come from
                // onRestoreResult.
                paymentHelper.restorePurchases(null, getPackageName());
            }
        });

        // Hide the loading view
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseError() {
        AlertDialog.Builder error = new AlertDialog.Builder(this);
        error.setTitle("Error");
        error.setMessage("Looks like there was a problem processing your request. Please try again. If the problem continues please contact us.");
        error.setNegativeButton("OK", null);
        error.show();
    }

    /**
     * Only points the user to Restore; the stored flag is not changed here.
     */
    @Override
    public void onItemAlreadyPurchased() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Item Already Purchased");
        dialog.setMessage("It looks like you've already purchased this item. Try the 'Restore' button instead.");
        dialog.setNegativeButton("OK", null);
        dialog.show();
    }


}
