/*
 * Parses one product entry from the product-list answer when constructed. A missing productId,
 * price or price_amount_micros throws JSONException, and Store then rejects the whole list.
 */
package com.garlerex.djpad.music.maker.StoreClasses;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details, read from the JSON the billing service returns.
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String description;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.getString("productId");
        price = object.getString("price");
        priceAmountMicros = object.getLong("price_amount_micros");
        // The description is optional and is null when absent, which RemoveAdsActivity checks
        // before setting the text.
        description = object.optString("description", null);
    }

    public String getSku() {
        return sku;
    }

    // formatted with its currency, e.g. "$1.99"
    public String getPrice() {
        return price;
    }

    /**
     * The amount is in millionths of the currency unit, so a price of $1.99 reads 1990000.
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getDescription() {
        return description;
    }
}
