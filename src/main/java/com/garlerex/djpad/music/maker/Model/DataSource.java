/*
 * Lazily created singleton that holds the one Store and the one AdsClass the screens share.
 * Ownership questions go to the store's purchased set, so they reflect only the last restore and
 * any purchases made since.
 */
package com.garlerex.djpad.music.maker.Model;

import android.content.Context;

import com.garlerex.djpad.music.maker.StoreClasses.Store;

/**
 * App-wide state: the store, the ads and the flags the screens share.
 */
public class DataSource {

    private static DataSource instance;

    public Store store = new Store();
    public AdsClass adsClass;
    // set when the sale pro pack is cheaper than the full one
    public boolean isSaleInApp;
    // set once the splash has opened the main menu
    public boolean isShowingStartScreen;

    public static DataSource getInstance() {
        if (instance == null) {
            instance = new DataSource();
        }
        return instance;
    }

    public void initAdsClass(Context context) {
        // Only the first call builds the AdsClass; later calls keep it and ignore their context,
        // which is why the tests null the field to get a fresh one.
        if (adsClass == null) {
            adsClass = new AdsClass(context);
        }
    }

    public boolean isProPackPurchased() {
        return store.isPurchased(Keys.proPackInApp) || store.isPurchased(Keys.proPackSaleInApp);
    }

    /**
     * A pro pack removes ads too.
     */
    public boolean isRemoveAdsPurchased() {
        return store.isPurchased(Keys.removeAdsInApp) || isProPackPurchased();
    }
}
