// Stand-in for AppLovin's AppLovinSdk (AppLovin MAX), which no registry here serves: there is no
// ad network to initialise, so initialisation reports back at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdk sdk);
    }

    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    /**
     * Calls back before returning, unlike AppLovin's asynchronous callback.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(getInstance(context));
    }
}
