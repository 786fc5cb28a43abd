/*
 * Entry screen that loads audio presets, sets up ads and, while the shared start-screen flag is
 * unset, checks the store before moving to LeftMenuActivity. The DataSource flag
 * isShowingStartScreen, set by startNextWindow, makes later launches skip the store. Otherwise
 * storeDelegate drives the sequence: the product list triggers a restore and recomputes the sale
 * flag, the finished restore applies the ads setting and then navigates, and a list error
 * navigates directly.
 */
package com.garlerex.djpad.music.maker.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garlerex.djpad.music.maker.Model.AudioModel;
import com.garlerex.djpad.music.maker.Model.DataSource;
import com.garlerex.djpad.music.maker.Model.Keys;
import com.garlerex.djpad.music.maker.R;
import com.garlerex.djpad.music.maker.StoreClasses.IabResult;
import com.garlerex.djpad.music.maker.StoreClasses.Purchase;
import com.garlerex.djpad.music.maker.StoreClasses.SkuDetails;
import com.garlerex.djpad.music.maker.StoreClasses.Store;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    static String CHANNEL_ID = "notification";
    private DataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // model parsing
        AudioModel audioModel = AudioModel.getInstance();
        audioModel.createPresetManager(getAssets(), this);

        dataSource = DataSource.getInstance();
        dataSource.initAdsClass(this);
        checkInApp();
    }

    private void checkInApp() {

        // True once startNextWindow has run while this DataSource instance lives, so the store
        // round trip happens only until the main screen has been opened once.
        if (dataSource.isShowingStartScreen) {
            startNextWindow();
        } else {
            dataSource.store.startOnActivity(this, storeDelegate);
        }
    }

    private void updateInapps() {
        DataSource dataSource = DataSource.getInstance();
        // Ads stay on unless the remove-ads purchase is recorded.
        dataSource.adsClass.setIsAdsEnable(!dataSource.isRemoveAdsPurchased());
    }

    private void startNextWindow() {
        // Set before leaving so a relaunched splash goes straight to the main screen.
        dataSource.isShowingStartScreen = true;

        Intent intMain = new Intent(SplashActivity.this, LeftMenuActivity.class);
        startActivity(intMain);
        finish();
    }

    // restore account
    Store.StoreDelegate storeDelegate = new Store.StoreDelegate() {
        @Override
        public void purchaseProductError(Store store, IabResult error) {
        }

        @Override
        public void didPurchaseProduct(Store store, Purchase purchase) {
            updateInapps();
        }

        @Override
        public void didRestoreProduct(Store store, SkuDetails product) {
        }

        @Override
        public void didFinishRestore(Store store) {
            updateInapps();

            // Navigation waits for the restore to finish so the ads flag is already correct on the
            // main screen.
            startNextWindow();
        }

        @Override
        public void updateProductsListError(Store store, IabResult iabResult) {
            // Without a product list there is nothing to restore, so the app proceeds with the
            // current ads setting.
            startNextWindow();
        }

        @Override
        public void didUpdateProductsList(Store store, List<SkuDetails> productsList) {
            dataSource.store.restorePurchase();

            // mark whether the sale product is cheaper than the full one
            SkuDetails fullVersionProduct = store.productWithId(Keys.proPackInApp);
            SkuDetails proPackSaleInApp = store.productWithId(Keys.proPackSaleInApp);
            // Same micros comparison as the offer screen; true means AdsClass will open the sale
            // offer rather than the regular one.
            if (proPackSaleInApp.getPriceAmountMicros() < fullVersionProduct.getPriceAmountMicros()) {
                DataSource.getInstance().isSaleInApp = true;
            } else {
                DataSource.getInstance().isSaleInApp = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataSource.store.finishActivity(this);
    }
}
