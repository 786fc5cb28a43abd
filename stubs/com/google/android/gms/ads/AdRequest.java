// Stand-in for the Google Mobile Ads SDK class of this name (not served here; no ad service runs).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
