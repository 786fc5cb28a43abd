/*
 * Wraps the billing service with a product list and a set of owned ids. Both persist across
 * activities, since the one Store lives in DataSource. Every call is synchronous: startOnActivity
 * fetches details for all three Keys and reports through the attached delegate, restorePurchase
 * rebuilds the owned set, buyInAppWithKey adds to it, and isPurchased reads it.
 */
package com.garlerex.djpad.music.maker.StoreClasses;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.garlerex.djpad.music.maker.Model.Keys;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's one store, over the Play Store's billing service. The delegate of the activity last
 * attached is told of every answer, until that activity releases it.
 */
public class Store {

    public interface StoreDelegate {
        void purchaseProductError(Store store, IabResult error);
        void didPurchaseProduct(Store store, Purchase purchase);
        void didRestoreProduct(Store store, SkuDetails product);
        void didFinishRestore(Store store);
        void updateProductsListError(Store store, IabResult iabResult);
        void didUpdateProductsList(Store store, List<SkuDetails> productsList);
    }

    private Activity activity;
    private StoreDelegate delegate;
    private final List<SkuDetails> productsList = new ArrayList<>();
    // products owned, as the last restore and the purchases since tell
    private final Set<String> purchased = new HashSet<>();

    public void startOnActivity(Activity activity, StoreDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;

        // The delegate hears the outcome on the caller's thread before this method returns.
        Bundle response = BillingService.getSkuDetails(Arrays.asList(Keys.removeAdsInApp, Keys.proPackInApp, Keys.proPackSaleInApp));
        if (response.getInt(BillingService.RESPONSE_CODE) != BillingService.RESULT_OK) {
            delegate.updateProductsListError(this, result(response));
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        try {
            // All entries are parsed before the old list is touched, so a bad entry or a failed
            // request keeps the previous product list.
            for (String json : response.getStringArrayList(BillingService.DETAILS_LIST)) {
                list.add(new SkuDetails(json));
            }
        } catch (JSONException e) {
            delegate.updateProductsListError(this, new IabResult(BillingService.RESULT_ERROR, e.getMessage()));
            return;
        }
        productsList.clear();
        productsList.addAll(list);
        delegate.didUpdateProductsList(this, productsList);
    }

    public void restorePurchase() {
        Bundle response = BillingService.getPurchases();
        if (response.getInt(BillingService.RESPONSE_CODE) == BillingService.RESULT_OK) {
            // The owned set is rebuilt only on an OK answer; a failed answer keeps the old set but
            // still ends with didFinishRestore.
            purchased.clear();
            for (String sku : response.getStringArrayList(BillingService.ITEM_LIST)) {
                purchased.add(sku);
                // The product passed here is null when an owned id is missing from the fetched
                // list.
                delegate.didRestoreProduct(this, productWithId(sku));
            }
        }
        delegate.didFinishRestore(this);
    }

    public SkuDetails productWithId(String id) {
        // Linear search by id. It returns null until a product list has loaded, and the buy
        // buttons treat that as a store connection error.
        for (SkuDetails skuDetails : productsList) {
            if (skuDetails.getSku().equals(id)) {
                return skuDetails;
            }
        }
        return null;
    }

    public void buyInAppWithKey(String key) {
        Bundle response = BillingService.purchase(key);
        if (response.getInt(BillingService.RESPONSE_CODE) == BillingService.RESULT_OK) {
            // Ownership is recorded before the delegate runs, so a delegate that checks
            // isPurchased already sees the new product.
            purchased.add(key);
            delegate.didPurchaseProduct(this, new Purchase(key));
        } else {
            delegate.purchaseProductError(this, result(response));
        }
    }

    public boolean isPurchased(String id) {
        return purchased.contains(id);
    }

    /**
     * Releases the delegate only when this activity attached it.
     */
    public void finishActivity(Activity activity) {
        // The comparison is by identity, so a screen destroyed after another one has attached
        // leaves the newer delegate in place.
        if (this.activity == activity) {
            this.activity = null;
            this.delegate = null;
        }
    }

    private IabResult result(Bundle response) {
        return new IabResult(response.getInt(BillingService.RESPONSE_CODE), response.getString(BillingService.DEBUG_MESSAGE));
    }
}
