/*
 * Puts an interstitial ad between some list taps and the action each adapter performs for them.
 * Subclasses bind rows, set the activity and route taps to showInterstitial, which counts taps in
 * the shared Constants.cnt_click. On the counted taps it picks AppLovin or StartApp from
 * Constants.ad_type_full; on the other taps it calls the subclass's clickEvents at once. On an ad
 * tap, clickEvents runs later from an ad callback, after the ad closes or fails, and AppLovin
 * failures fall back to StartApp.
 */
package com.mivora.apps.englishnews_livetv.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

// The adapters' tap flow: every first_view/last_view tap shows an interstitial first, and the
// tapped item opens (clickEvents) once the ad is gone or could not be had.
abstract class InterstitialAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The subclass must set this before any tap, since the ad objects, the loading dialog and the
     * subclass's intents all use it.
     */
    Activity activity;

    /**
     * The adapter's actual tap action for a shown row position.
     */
    abstract void clickEvents(int position);

    void showInterstitial(int position) {
        // The count lives in Constants, so taps in every adapter of this kind add to one running
        // count.
        Constants.cnt_click++;

        // For example, with first_view 1 and last_view 5, taps 1 and 5 show ads, and tap 5 resets
        // the count to 1, so the next ads come on taps 9, 13 and so on, every fourth tap after the
        // first.
        if (Constants.cnt_click == Constants.first_view || Constants.cnt_click == Constants.last_view) {
            // Any value other than "AppLovin" or "Both", null included, picks StartApp.
            if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("AppLovin")) {
                viewAppLovinAds(position);
            } else if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("Both")) {
                if (Constants.is_applovin_next) {
                    viewAppLovinAds(position);
                } else {
                    viewStartAppAds(position);
                }
                // Flipping the shared flag after each ad makes "Both" alternate networks from one
                // ad tap to the next, across adapters.
                Constants.is_applovin_next = !Constants.is_applovin_next;
            } else {
                viewStartAppAds(position);
            }

            if (Constants.cnt_click == Constants.last_view) {
                // When first_view is below last_view, the next increment moves the count past
                // first_view, so after this only reaching last_view again shows an ad.
                Constants.cnt_click = Constants.first_view;
            }
        } else {
            clickEvents(position);
        }
    }

    // load and show an AppLovin interstitial, falling back to StartApp on failure
    void viewAppLovinAds(int position) {
        // A progress dialog covers the load. Each listener callback dismisses it if it is still
        // showing, and the item opens only from onAdHidden or through the StartApp fallback.
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Ad Loading...");
            // A cancelable dialog can be closed with back; nothing here stops the ad load when
            // that happens.
            dialog.setCancelable(true);

            try {
                // A finishing activity gets no dialog, and a window that is already gone throws
                // BadTokenException, which is caught so the ad load still starts.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constants.max_interstitial, activity);
            interstitialAd.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdExpanded");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdCollapsed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdLoaded");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The ad is shown as soon as it loads; the tapped item waits until onAdHidden.
                    interstitialAd.showAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdDisplayed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdHidden");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    clickEvents(position);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdClicked");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("interstitial_ads----> ", "onAdLoadFailed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // After a failed load or display, the StartApp path takes over, and that path
                    // ends in clickEvents.
                    viewStartAppAds(position);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e("interstitial_ads----> ", "onAdDisplayFailed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    viewStartAppAds(position);
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // load and show a StartApp interstitial, then open the tapped item
    private void viewStartAppAds(int position) {
        // Each of adHidden, adNotDisplayed and onFailedToReceiveAd calls clickEvents, so the item
        // opens whether or not StartApp manages to show an ad.
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // show the loaded ad
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        clickEvents(position);
                    }

                    // Displayed and clicked events need no action, because the item waits for
                    // adHidden.
                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        clickEvents(position);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                clickEvents(position);
            }
        });
    }
}
