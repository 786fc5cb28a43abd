/*
 * Holds only the product id; Store creates one after a purchase is answered OK.
 */
package com.garlerex.djpad.music.maker.StoreClasses;

/**
 * A paid purchase.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
