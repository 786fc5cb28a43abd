/*
 * Shows a discounted offer for the pro pack and lets the user buy it. onCreate puts up a blocking
 * wait dialog and attaches storeDelegate to the shared Store. When the product list arrives, the
 * dialog goes away, a restore is requested, the sale price, description and the full product's
 * price are shown, and the shared isSaleInApp flag is recomputed. A finished restore or a purchase
 * leads to checkInapp, which turns ads off and closes the screen once the pro pack is owned, and
 * onDestroy detaches the activity from the store.
 */
package com.garlerex.djpad.music.maker.Activitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlerex.djpad.music.maker.Model.DataSource;
import com.garlerex.djpad.music.maker.Model.Keys;
import com.garlerex.djpad.music.maker.Model.ResourceData;
import com.garlerex.djpad.music.maker.R;
import com.garlerex.djpad.music.maker.StoreClasses.IabResult;
import com.garlerex.djpad.music.maker.StoreClasses.Purchase;
import com.garlerex.djpad.music.maker.StoreClasses.SkuDetails;
import com.garlerex.djpad.music.maker.StoreClasses.Store;

import java.util.List;

public class SpecialRemoveAdsActivity extends AppCompatActivity {

    Button buyBtn;
    TextView oldPriceTextView;
    TextView descriptionTextView;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_remove_ads);

        oldPriceTextView = findViewById(R.id.old_price_text_view);
        descriptionTextView = findViewById(R.id.description_text_view);
        buyBtn = findViewById(R.id.buy_button);

        // Not cancelable, so the offer can't be used before prices load; only the two product-list
        // callbacks dismiss it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.please_wait));
        mDialog.setCancelable(false);
        mDialog.show();

        DataSource.getInstance().store.startOnActivity(this, storeDelegate);
    }

    /**
     * Ads stay enabled exactly while the pro pack is not purchased, and a purchased pack also
     * closes the offer screen.
     */
    private void checkInapp() {
        DataSource dataSource = DataSource.getInstance();
        dataSource.adsClass.setIsAdsEnable(!dataSource.isProPackPurchased());

        if (dataSource.isProPackPurchased()) {
            finish();
        }
    }

    Store.StoreDelegate storeDelegate = new Store.StoreDelegate() {
        @Override
        public void purchaseProductError(Store store, IabResult error) {
        }

        @Override
        public void didPurchaseProduct(Store store, Purchase purchase) {
            checkInapp();
        }

        @Override
        public void didRestoreProduct(Store store, SkuDetails product) {
        }

        @Override
        public void didFinishRestore(Store store) {
            checkInapp();
        }

        @Override
        public void updateProductsListError(Store store, IabResult iabResult) {
            mDialog.dismiss();
        }

        @Override
        public void didUpdateProductsList(Store store, List<SkuDetails> productsList) {
            mDialog.dismiss();
            DataSource.getInstance().store.restorePurchase();

            updateCost();

            // mark whether the sale product is cheaper than the full one
            SkuDetails fullVersionProduct = store.productWithId(Keys.proPackInApp);
            SkuDetails proPackSaleInApp = store.productWithId(Keys.proPackSaleInApp);
            // Compares prices in micros: a sale of 2,990,000 against a full price of 5,990,000
            // sets the flag, and equal prices clear it. AdsClass reads this flag to pick which
            // offer screen to open.
            if (proPackSaleInApp.getPriceAmountMicros() < fullVersionProduct.getPriceAmountMicros()) {
                DataSource.getInstance().isSaleInApp = true;
            } else {
                DataSource.getInstance().isSaleInApp = false;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    private void updateCost() {
        SkuDetails skuDetails = DataSource.getInstance().store.productWithId(Keys.proPackSaleInApp);
        if (skuDetails != null) {
            String description = skuDetails.getDescription();
            if (description != null) {
                descriptionTextView.setText(description);
            }

            // Builds the button label from the localized buy_for text and the store's formatted
            // price; with no sale product the layout's default label stays.
            String buyForText = getString(R.string.buy_for) + " " + skuDetails.getPrice();
            buyBtn.setText(buyForText);
        }

        //old Price
        SkuDetails oldSkuDetails = DataSource.getInstance().store.productWithId(Keys.proPackInApp);
        // The full product's price is shown as the old price next to the sale one.
        if (oldSkuDetails != null)
            oldPriceTextView.setText(oldSkuDetails.getPrice());
    }

    /**
     * A missing sale product means the store list hasn't loaded or lacks it, so an error alert is
     * shown instead of starting a purchase.
     */
    public void buyButton(View view) {
        if (DataSource.getInstance().store.productWithId(Keys.proPackSaleInApp) != null) {
            DataSource.getInstance().store.buyInAppWithKey(Keys.proPackSaleInApp);
        } else {
            ResourceData.showSimpleAlert(this, null, getString(R.string.shop_connect_error));
        }
    }

    public void crossButton(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startOnActivity in onCreate, releasing this activity from the store.
        DataSource.getInstance().store.finishActivity(this);
    }
}
