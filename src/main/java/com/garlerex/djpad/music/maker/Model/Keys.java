/*
 * The three product ids whose details the store requests and against which it checks ownership.
 */
package com.garlerex.djpad.music.maker.Model;

/**
 * Product ids of the store.
 */
public class Keys {
    public static final String removeAdsInApp = "remove_ads";
    // the full pro pack and its discounted copy
    public static final String proPackInApp = "pro_pack";
    public static final String proPackSaleInApp = "pro_pack_sale";
}
