// Stand-in for AppLovin MAX's native ad loader: there is no ad network here, so every load ends
// in onNativeAdLoadFailed on the main thread and the app's own fallback runs.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    /**
     * Frees nothing here, whereas AppLovin MAX releases the given ad.
     */
    public void destroy(MaxAd ad) {
    }
}
