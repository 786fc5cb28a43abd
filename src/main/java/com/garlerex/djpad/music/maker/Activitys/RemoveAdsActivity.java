/*
 * Offers one in-app product and closes once that product is owned. onCreate picks the product from
 * the type extra, shows a blocking wait dialog and attaches storeDelegate to the shared Store. The
 * store's product-list answer dismisses the dialog, restores purchases and fills in the
 * description and price. Every restore or purchase ends in checkInapp, which sets the ad switch
 * and finishes the screen when the offered product is owned. onDestroy detaches the delegate so
 * the store stops calling a destroyed screen.
 */
package com.garlerex.djpad.music.maker.Activitys;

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

/**
 * Regular offer screen, opened by the ads with the extra type: 0 offers the remove-ads product,
 * 1 the full pro pack. It closes itself as soon as the offered product is owned.
 */
public class RemoveAdsActivity extends AppCompatActivity {

    Button buyBtn;
    TextView descriptionTextView;
    private ProgressDialog mDialog;
    private String productKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        // A missing extra reads as 0 and so offers remove_ads; any value other than 0, such as 1
        // or 5, offers the full pro pack.
        productKey = getIntent().getIntExtra("type", 0) == 0 ? Keys.removeAdsInApp : Keys.proPackInApp;
        descriptionTextView = findViewById(R.id.description_text_view);
        buyBtn = findViewById(R.id.buy_button);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.please_wait));
        mDialog.setCancelable(false);
        // The dialog cannot be cancelled, so the screen stays blocked until a product-list
        // callback dismisses it.
        mDialog.show();

        // This call must come after the views and the dialog are assigned, because Store calls the
        // delegate before it returns and those callbacks use all three.
        DataSource.getInstance().store.startOnActivity(this, storeDelegate);
    }

    private void checkInapp() {
        DataSource dataSource = DataSource.getInstance();
        // The ad switch is set before the finish check. On the type 0 screen, owning only the pro
        // pack turns ads off, yet the screen stays open because isPurchased(remove_ads) is false.
        dataSource.adsClass.setIsAdsEnable(!dataSource.isRemoveAdsPurchased());

        if (dataSource.store.isPurchased(productKey)) {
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
            // The restore runs before the texts are set, so an owned product can finish the screen
            // through didFinishRestore and checkInapp first.
            store.restorePurchase();

            SkuDetails skuDetails = store.productWithId(productKey);
            if (skuDetails != null) {
                if (skuDetails.getDescription() != null) {
                    descriptionTextView.setText(skuDetails.getDescription());
                }
                buyBtn.setText(getString(R.string.buy_for) + " " + skuDetails.getPrice());
            }
        }
    };

    public void buyButton(View view) {
        if (DataSource.getInstance().store.productWithId(productKey) != null) {
            DataSource.getInstance().store.buyInAppWithKey(productKey);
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
        DataSource.getInstance().store.finishActivity(this);
    }
}
