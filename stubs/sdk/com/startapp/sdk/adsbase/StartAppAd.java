// Stand-in for Start.io's interstitial and video ad: there is no ad network here, so every load
// ends in onFailedToReceiveAd on the main thread and the app's own fallback runs.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        loadAd(listener);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    /**
     * Always calls adNotDisplayed, whereas Start.io would show a loaded ad.
     */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
