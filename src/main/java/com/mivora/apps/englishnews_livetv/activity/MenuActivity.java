/*
 * Builds the app's menu screen: six text links that hand off to Constants helpers, plus one
 * native-ad area chosen from Constants.menu_native. onCreate binds the views through findViews,
 * turns on up navigation and requests an interstitial. It then either makes one of four
 * lyt_ad_view containers visible or loads an AppLovin native ad into native_ad_layout. In "Both"
 * mode the static flag Constants.is_native_applovin_next is flipped after each choice, so
 * successive openings alternate providers. A failed AppLovin load falls back to the personal image
 * ad or the StartApp slot.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;

import java.util.Objects;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgNative;
    MaxNativeAdLoader nativeAdLoader;
    /**
     * Last AppLovin ad received, kept so the loader can destroy it when a newer ad replaces it.
     */
    MaxAd nativeAd;
    TextView txtShareApp, txtRateUs, txtMoreApps, txtPrivacyPolicy, txtDisclaimer,txtNewsPublisherInfo;

    View viewBottom;
    /**
     * Alternative ad containers; every ad branch sets all four visibilities, so at most one is
     * VISIBLE at a time.
     */
    private LinearLayout lytAdView1, lytAdView2, lytAdView3, lytAdView4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Must run before the switch below, because every branch touches the lytAdView fields that
        // it assigns.
        findViews();

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the activity's theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        Constants.viewInterstitialAds(MenuActivity.this);

        // "StartApp" and any unrecognised value share the default branch; a null menu_native would
        // throw NullPointerException from the string switch.
        switch (Constants.menu_native) {
            case "StartApp":
            default:
                loadStartAppNativeAds();
                break;

            case "AppLovin":
                loadAppLovinNativeAds();
                break;

            case "PersonalAds":
                personalNativeAds();
                break;

            case "NO":
                lytAdView1.setVisibility(View.GONE);
                lytAdView2.setVisibility(View.GONE);
                lytAdView3.setVisibility(View.GONE);
                lytAdView4.setVisibility(View.GONE);
                break;

            case "Both":
                if (Constants.is_native_applovin_next) {
                    loadAppLovinNativeAds();
                } else {
                    loadStartAppNativeAds();
                }
                // The flag flips after the choice: with it false, this opening shows the StartApp
                // slot and the next opening loads AppLovin.
                Constants.is_native_applovin_next = !Constants.is_native_applovin_next;
                break;
        }
    }

    private void findViews() {
        txtShareApp = findViewById(R.id.txt_share_app);
        txtRateUs = findViewById(R.id.txt_rate_us);
        txtMoreApps = findViewById(R.id.txt_more_app);
        txtPrivacyPolicy = findViewById(R.id.txt_privacy_policy);
        txtDisclaimer = findViewById(R.id.txt_disclaimer);
        txtNewsPublisherInfo = findViewById(R.id.txt_news_publisher_info);

        txtShareApp.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);
        txtMoreApps.setOnClickListener(this);
        txtPrivacyPolicy.setOnClickListener(this);
        txtDisclaimer.setOnClickListener(this);
        txtNewsPublisherInfo.setOnClickListener(this);

        viewBottom = findViewById(R.id.view_bottom);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        lytAdView4 = findViewById(R.id.lyt_ad_view_4);

        imgNative = findViewById(R.id.img_native);

    }

    @Override
    public void onClick(View view) {

        // Compares by identity against the views bound in findViews; clicks from any other view
        // fall through and do nothing.
        if (view == txtShareApp) {
            Constants.ShareApp(MenuActivity.this);

        } else if (view == txtRateUs) {
            Constants.RateUs(MenuActivity.this);

        } else if (view == txtMoreApps) {
            Constants.MoreApp(MenuActivity.this);

        } else if (view == txtPrivacyPolicy) {
            Constants.PrivacyPolicy(MenuActivity.this);
        } else if (view == txtDisclaimer) {
            Constants.Disclaimer(MenuActivity.this);

        }else if (view == txtNewsPublisherInfo) {
            Constants.NewsPublisherInfo(MenuActivity.this);

        }
    }

    /**
     * Shows the image ad in lyt_ad_view_4 only when img_url_native is non-null and non-empty;
     * otherwise it falls back to the StartApp slot.
     */
    private void personalNativeAds() {

        if (Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1.setVisibility(View.GONE);
            lytAdView2.setVisibility(View.GONE);
            lytAdView3.setVisibility(View.GONE);
            lytAdView4.setVisibility(View.VISIBLE);

            Glide.with(MenuActivity.this)
                    .load(Constants.img_url_native).into(imgNative);

            imgNative.setOnClickListener(v -> {

                // An empty or null click URL leaves the tap without effect; otherwise an
                // ACTION_VIEW intent opens it, and a toast is shown when no activity can handle
                // it.
                if (Constants.img_url_native_click != null && !Constants.img_url_native_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_native_click);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            loadStartAppNativeAds();
        }
    }

    /**
     * Only switches visibility so that lyt_ad_view_2 is the shown container; it makes no load call
     * itself.
     */
    private void loadStartAppNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.VISIBLE);
        lytAdView3.setVisibility(View.GONE);
        lytAdView4.setVisibility(View.GONE);
    }

    private void loadAppLovinNativeAds() {

        // All four containers are hidden first, so only what the listener adds to native_ad_layout
        // is shown.
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);
        lytAdView4.setVisibility(View.GONE);

        final FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        // A new loader is created on each call, using the ad unit from Constants.max_native.
        nativeAdLoader = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroying the previous ad before storing the new one keeps only one live ad.
                // Clearing the container leaves exactly one ad view in it.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // The fallback depends on ad_type_native_option rather than menu_native; equals is
                // called on it, so it must not be null.
                if (Constants.ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds();
                } else {
                    loadStartAppNativeAds();
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });
        // The load is asynchronous; results arrive only through the listener set above.
        nativeAdLoader.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // Closing the activity returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
