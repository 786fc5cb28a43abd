/*
 * Keeps its state in static fields, so the owned products and availability a test sets hold for
 * every later call and test until set again. When unavailable, every call answers
 * RESULT_SERVICE_UNAVAILABLE, and no list is added to the bundle.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/**
 * Stand-in for the Play Store's in-app billing service, which cannot run here and is not rebuilt.
 * It answers in Bundles with a response code, as the service does: the details of the asked
 * products from its catalogue (catalogue.json beside this file), the products owned (none unless a
 * test's own call sets them), and every purchase as unpaid.
 */
public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int RESULT_ERROR = 6;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";

    private static final Set<String> owned = new HashSet<>();
    private static boolean available = true;

    /** For tests: the products the account owns. */
    public static void setOwned(String... skus) {
        owned.clear();
        owned.addAll(Arrays.asList(skus));
    }

    /** For tests: whether the service answers at all. */
    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static Bundle getSkuDetails(List<String> skus) {
        Bundle bundle = answer();
        if (!available) {
            return bundle;
        }
        ArrayList<String> details = new ArrayList<>();
        try (InputStream in = BillingService.class.getResourceAsStream("catalogue.json")) {
            JSONArray catalogue = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < catalogue.length(); i++) {
                if (skus.contains(catalogue.getJSONObject(i).getString("productId"))) {
                    details.add(catalogue.getJSONObject(i).toString());
                }
            }
        } catch (java.io.IOException | JSONException e) {
            bundle.putInt(RESPONSE_CODE, RESULT_ERROR);
            bundle.putString(DEBUG_MESSAGE, e.getMessage());
            return bundle;
        }
        bundle.putStringArrayList(DETAILS_LIST, details);
        return bundle;
    }

    public static Bundle getPurchases() {
        Bundle bundle = answer();
        if (available) {
            bundle.putStringArrayList(ITEM_LIST, new ArrayList<>(owned));
        }
        return bundle;
    }

    /** Nobody pays here: every purchase ends as if the buyer had cancelled it. */
    public static Bundle purchase(String sku) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, available ? RESULT_USER_CANCELED : RESULT_SERVICE_UNAVAILABLE);
        bundle.putString(DEBUG_MESSAGE, "unpaid: " + sku);
        return bundle;
    }

    private static Bundle answer() {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, available ? RESULT_OK : RESULT_SERVICE_UNAVAILABLE);
        if (!available) {
            bundle.putString(DEBUG_MESSAGE, "billing service unavailable");
        }
        return bundle;
    }
}
