// Stand-in for the Google Mobile Ads SDK class of this name (not served here; no ad service runs).
// A plain View: a load succeeds at once and tells a listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Does nothing here, while the SDK's pause stops the view's extra ad processing.
     */
    public void pause() {
    }
}
