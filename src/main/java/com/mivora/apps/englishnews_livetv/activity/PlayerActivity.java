/*
 * Plays one entry from a list of videos in a WebView, with previous and next arrows to step
 * through the list, and shows native and timed interstitial ads around it. onCreate reads the
 * parallel url, name and type lists and the start position from the launching Intent. playVideo
 * then builds a link for the current entry and loads it, or hands some types to another screen or
 * app. Ad behaviour comes from static settings in Constants: InternetConnection picks a native-ad
 * layout and starts viewAutoAds, whose timer and ad callbacks re-arm it in a loop gated by
 * is_active_open. MyChrome handles fullscreen video, and AutoPlayVideoWebViewClient taps the
 * loaded page.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Registers itself as the click listener for the back, previous and next buttons, so all three
 * taps arrive in onClick and are told apart by comparing the view reference.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the url or id of the entry at current_position; playVideo overwrites it from
     * dataVideoUrl on every call.
     */
    String youtube_id = "";
    String title = "";
    /**
     * Index into the three parallel lists; it starts from the "position" extra and only moves
     * within 0..size-1 through onClick.
     */
    int current_position = 0;
    /**
     * Delay in seconds between automatic interstitials, replaced by Constants.auto_ads_time when
     * that is set; the default 600 gives 600000 ms, i.e. ten minutes.
     */
    int auto_second = 600;
    WebView webViewPlayer;
    /**
     * Gate for the auto-ad loop: pending timers check it when they fire and show nothing while it
     * is false.
     */
    boolean is_active_open = false;

    ImageView imgBack;
    TextView txtTitle;

    CoordinatorLayout coordinatorLayout;

    private LinearLayout lytActionBar;
    private ImageView imgPrevious, imgNext;
    private LinearLayout lytArrow;
    private View viewBottom;
    /**
     * Parallel lists: index i of each holds the url, display name and player type of the same
     * video.
     */
    ArrayList<String> dataVideoUrl;
    ArrayList<String> dataVideoName;
    ArrayList<String> dataVideoType;

    private LinearLayout lytAdView1, lytAdView2, lytAdView3;
    private ImageView imgNative;

    MaxAd nativeAd;
    MaxNativeAdLoader nativeAdLoader;

    @SuppressLint({"SetJavaScriptEnabled", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Keeps the screen on while this activity is showing, so the display does not dim during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        InternetConnection();

        Intent intent = getIntent();
        if (intent != null) {
            youtube_id = intent.getStringExtra("youtube_id");
            title = intent.getStringExtra("channel_name");
            txtTitle.setText(title);

            String position = getIntent().getStringExtra("position");
            // The position extra is required; a missing value throws here, and a non-numeric one
            // makes parseInt throw on the next line.
            Objects.requireNonNull(position);
            current_position = Integer.parseInt(position);

            dataVideoUrl = new ArrayList<>();
            dataVideoName = new ArrayList<>();
            dataVideoType = new ArrayList<String>();

            // The empty lists above are replaced at once; getStringArrayListExtra returns null for
            // an absent key, so each list may end up null.
            dataVideoUrl = getIntent().getStringArrayListExtra("video_url");
            dataVideoName = getIntent().getStringArrayListExtra("video_name");
            dataVideoType = getIntent().getStringArrayListExtra("video_type");

            // Dims an arrow at either end of the list; for example, with three urls and position 2
            // the next arrow gets alpha 0.3 and previous stays at 1.0.
            if (dataVideoUrl != null && dataVideoUrl.size() > 0) {
                if (current_position == dataVideoUrl.size() - 1) {
                    imgNext.setAlpha(0.3f);
                } else {
                    imgNext.setAlpha(1.0f);
                }
                if (current_position == 0) {
                    imgPrevious.setAlpha(0.3f);
                } else {
                    imgPrevious.setAlpha(1.0f);
                }
            } else {
                lytArrow.setVisibility(View.GONE);
            }
        }
        // playVideo reads all three lists at current_position, so they must be present and hold an
        // entry at that index when this runs.
        playVideo();

        // In portrait the Constants.visibility setting alone decides whether the arrows show,
        // overriding the earlier choice made from the list size; landscape hides all chrome and
        // goes fullscreen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lytActionBar.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
            if (Constants.visibility != null && !Constants.visibility.isEmpty() && Constants.visibility.equals("true")) {
                lytArrow.setVisibility(View.VISIBLE);
            } else {
                lytArrow.setVisibility(View.GONE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            lytActionBar.setVisibility(View.GONE);
            lytArrow.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Runs once from onCreate and again from the snackbar RETRY action. When
     * Constants.isNetworkConnected returns true it shows an indefinite snackbar; otherwise it
     * starts the auto-ad timer and picks the native ad. Each retry that reaches the else branch
     * schedules another timer.
     */
    void InternetConnection() {
        if (Constants.isNetworkConnected(this)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", BaseTransientBottomBar.LENGTH_INDEFINITE)
                    .setAction("RETRY", v -> InternetConnection());
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            is_active_open = true;

            // An unset or empty auto_ads_time leaves auto_second at its default and never starts
            // the timer, so no automatic interstitials run; a non-numeric value makes parseInt
            // throw.
            if (Constants.auto_ads_time != null && !Constants.auto_ads_time.isEmpty()) {
                auto_second = Integer.parseInt(Constants.auto_ads_time);
                viewAutoAds();
            }

            switch (Constants.player_native) {
                case "NO":
                    lytAdView1.setVisibility(View.GONE);
                    lytAdView2.setVisibility(View.GONE);
                    lytAdView3.setVisibility(View.GONE);
                    break;
                case "AppLovin":
                    loadAppLovinNativeAds();
                    break;
                case "PersonalAds":
                    personalNativeAds();
                    break;
                // "Both" alternates between AppLovin and StartApp on each player opening. The flag
                // is a static in Constants, so the alternation carries across activity instances.
                case "Both":
                    if (Constants.is_native_applovin_next) {
                        loadAppLovinNativeAds();
                    } else {
                        loadStartAppNativeAds();
                    }
                    Constants.is_native_applovin_next = !Constants.is_native_applovin_next;
                    break;
                // Any other value, including StartApp settings, falls back to showing the StartApp
                // container.
                default:
                    loadStartAppNativeAds();
                    break;
            }
        }
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytActionBar = findViewById(R.id.lyt_action_bar);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        webViewPlayer = findViewById(R.id.youtube_view);

        lytArrow = findViewById(R.id.lyt_arrow);
        imgPrevious = findViewById(R.id.img_previous);
        imgNext = findViewById(R.id.img_next);

        imgBack.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgNext.setOnClickListener(this);

        viewBottom = findViewById(R.id.view_bottom);

        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        imgNative = findViewById(R.id.img_native);
    }

    @Override
    public void onClick(View view) {
        // Previous and next move one step only while a neighbour exists, optionally show an
        // interstitial when is_view_ads_btn is "true", and then reload the player.
        if (view == imgBack) {
            finish();
        } else if (view == imgPrevious) {
            if (current_position > 0) {
                current_position -= 1;
                if (Constants.is_view_ads_btn != null && !Constants.is_view_ads_btn.isEmpty() && Constants.is_view_ads_btn.equals("true")) {
                    Constants.viewInterstitialAds(PlayerActivity.this);
                }
                playVideo();
            }
        } else if (view == imgNext) {
            if (current_position < dataVideoUrl.size() - 1) {
                current_position += 1;
                if (Constants.is_view_ads_btn != null && !Constants.is_view_ads_btn.isEmpty() && Constants.is_view_ads_btn.equals("true")) {
                    Constants.viewInterstitialAds(PlayerActivity.this);
                }
                playVideo();
            }
        }
    }

    /**
     * Loads the entry at current_position. It resets the WebView height to
     * Constants.player_height_dp and clears its cache before loading, and updates the arrow alpha
     * at the end, as onCreate does.
     */
    void playVideo() {
        youtube_id = dataVideoUrl.get(current_position);
        title = dataVideoName.get(current_position);
        txtTitle.setText(title);

        setWebViewSize(ViewGroup.LayoutParams.MATCH_PARENT, Constants.player_height_dp);
        webViewPlayer.setVisibility(View.VISIBLE);

        webViewPlayer.clearCache(true);
        // For any type other than "1" and "2", the stored value is loaded unchanged as the link.
        String link = youtube_id;
        String type = dataVideoType.get(current_position);
        // Types "1" and "2" build the link the same way: a value that starts with "http" is used
        // as-is, and any other value is treated as a video id and placed into the embed address
        // with autoplay=1.
        if (!type.isEmpty() && type.equals("1")) {
            if (youtube_id != null && !youtube_id.isEmpty()) {
                if (youtube_id.startsWith("http")) {
                    link = youtube_id;
                } else {
                    link = "https://www.youtube.com/embed/" + youtube_id + "?autoplay=1";
                }
            }
        } else if (!type.isEmpty() && type.equals("2")) {
            if (youtube_id != null && !youtube_id.isEmpty()) {
                if (youtube_id.startsWith("http")) {
                    link = youtube_id;
                } else {
                    link = "https://www.youtube.com/embed/" + youtube_id + "?autoplay=1";
                }
            }
        }

        // With is_player_2_play on, any non-empty type other than "1" is also passed to
        // openByType. Type "2" then finishes this activity and opens PlayerActivity2, but the
        // loadUrl below still runs first.
        if (Constants.is_player_2_play && !type.isEmpty() && !type.equals("1")) {
            if (youtube_id != null && !youtube_id.isEmpty()) {
                openByType(type);
            }
        }

        webViewPlayer.loadUrl(link);

        // JavaScript and the clients are set after loadUrl is called; when is_auto_play is on, the
        // auto-tap client replaces the plain WebViewClient set on the line before.
        webViewPlayer.getSettings().setJavaScriptEnabled(true);
        webViewPlayer.setWebViewClient(new WebViewClient());
        webViewPlayer.setWebChromeClient(new MyChrome());

        if (Constants.is_auto_play) {
            webViewPlayer.setWebViewClient(new AutoPlayVideoWebViewClient());
        }

        if (current_position == dataVideoUrl.size() - 1) {
            imgNext.setAlpha(0.3f);
        } else {
            imgNext.setAlpha(1.0f);
        }
        if (current_position == 0) {
            imgPrevious.setAlpha(0.3f);
        } else {
            imgPrevious.setAlpha(1.0f);
        }
    }

    private void openByType(@NonNull String type) {
        if (!type.isEmpty() && type.equals("2")) {
            Intent intent = new Intent(this, PlayerActivity2.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", dataVideoUrl);
            bundle.putStringArrayList("video_name", dataVideoName);
            bundle.putStringArrayList("video_type", dataVideoType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (!type.isEmpty() && type.equals("3")) {
            Intent intent = new Intent(this, PlayerActivity3.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));
            startActivity(intent);
        } else if (!type.isEmpty() && type.equals("4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(dataVideoUrl.get(current_position)), "video/*");
            startActivity(intent);
        } else if (!type.isEmpty() && type.equals("5")) {
            Uri uri = Uri.parse(dataVideoUrl.get(current_position));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only type "5" catches ActivityNotFoundException, turning a missing handler app into
            // a toast.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Mirrors the orientation layout from onCreate but leaves FLAG_FULLSCREEN untouched, and
        // does nothing for orientations other than portrait and landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lytActionBar.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
            if (Constants.visibility != null && !Constants.visibility.isEmpty() && Constants.visibility.equals("true")) {
                lytArrow.setVisibility(View.VISIBLE);
            } else {
                lytArrow.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lytActionBar.setVisibility(View.GONE);
            lytArrow.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules one interstitial auto_second seconds ahead. Each ad path calls this method again
     * when its ad is hidden or fails, so the ads form a loop. A timer that fires while
     * is_active_open is false shows nothing and posts no new timer, so that loop ends even if the
     * activity starts again.
     */
    private void viewAutoAds() {
        if (Constants.auto_ads_time != null && !Constants.auto_ads_time.isEmpty()) {
            if (is_active_open) {
                new Handler().postDelayed(() -> {
                    if (is_active_open) {
                        if (Constants.auto_ads_type.equals("AppLovin")) {
                            viewAppLovinAds();
                        } else {
                            // For StartApp, portrait gets a regular interstitial and landscape a
                            // video ad.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                viewStartAppAds();
                            } else {
                                viewStartVideoAds();
                            }
                        }
                    }
                }, auto_second * 1000);
            }
        }
    }

    /**
     * Loads a StartApp video ad and shows it once ready. After receiving it, the next cycle is
     * armed 7000 ms later, so the next ad comes about 7 s plus auto_second after this one; a
     * failed load re-arms at once.
     */
    private void viewStartVideoAds() {
        StartAppAd videoAd = new StartAppAd(this);
        videoAd.loadAd(StartAppAd.AdMode.VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                if (videoAd.isReady()) {
                    videoAd.showAd();
                }

                new Handler().postDelayed(() -> viewAutoAds(), 7000);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                viewAutoAds();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog while a MAX interstitial loads, shows the ad as soon as
     * it loads, and re-arms the timer when the ad is hidden or fails to load or display.
     */
    void viewAppLovinAds() {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Ad Loading...");
            dialog.setCancelable(true);
            try {
                // The dialog is skipped when the activity is finishing, and a BadTokenException
                // from a window that is no longer valid is logged instead of crashing.
                if (!this.isFinishing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constants.max_interstitial, this);
            interstitialAd.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdExpanded");
                    // Every callback dismisses the dialog if it is still up, because it is not
                    // known which event arrives first.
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

                    viewAutoAds();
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

                    viewAutoAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e("interstitial_ads----> ", "onAdDisplayFailed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    viewAutoAds();
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a StartApp interstitial and shows it; the next cycle is armed when the ad is hidden,
     * not displayed, or fails to load.
     */
    private void viewStartAppAds() {
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(@NonNull Ad ad) {
                        viewAutoAds();
                    }

                    @Override
                    public void adDisplayed(@NonNull Ad ad) {

                    }

                    @Override
                    public void adClicked(@NonNull Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(@NonNull Ad ad) {
                        viewAutoAds();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                viewAutoAds();
            }
        });
    }

    /**
     * Hides the three fixed ad layouts and fills native_ad_layout with a MAX native ad. On failure
     * it falls back to the personal banner or StartApp, according to
     * Constants.ad_type_native_option.
     */
    private void loadAppLovinNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);

        nativeAdLoader = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                // Destroys the previously held ad before keeping the new one, so only the latest
                // native ad stays referenced and shown in the container.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                nativeAd = maxAd;

                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                if (Constants.ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds();
                } else {
                    loadStartAppNativeAds();
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * Shows the image from img_url_native in the third ad layout and opens img_url_native_click
     * when it is tapped. Without an image url it falls back to the StartApp layout.
     */
    private void personalNativeAds() {
        if (Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1.setVisibility(View.GONE);
            lytAdView2.setVisibility(View.GONE);
            lytAdView3.setVisibility(View.VISIBLE);

            Glide.with(this).load(Constants.img_url_native).into(imgNative);

            imgNative.setOnClickListener(view -> {
                if (Constants.img_url_native_click != null && !Constants.img_url_native_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_native_click);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            loadStartAppNativeAds();
        }
    }

    /**
     * Only switches visibility so the second ad layout shows; this method itself loads no ad.
     */
    private void loadStartAppNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.VISIBLE);
        lytAdView3.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Stops the current page load and clears the WebView cache before the default back
        // handling finishes the activity.
        if (webViewPlayer != null) {
            webViewPlayer.stopLoading();
            webViewPlayer.clearCache(true);
        }

        super.onBackPressed();
    }

    /**
     * Handles the WebView's fullscreen video requests by placing the video view over the whole
     * window and restoring the layout afterwards.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        /**
         * Saved when fullscreen starts so that onHideCustomView can put the window back.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns no poster while nothing is fullscreen, and the bundled video_poster image
            // once a custom view is showing.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // The saved orientation is restored and then overridden by the portrait request on the
            // last line, so leaving fullscreen always ends in portrait.
            setRequestedOrientation(this.mOriginalOrientation);
            // The WebView is told the custom view is gone only after it has been removed from the
            // decor view.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one view is already fullscreen hides it instead, so
            // repeated requests toggle fullscreen.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars, and landscape is forced while
            // the video is fullscreen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // Simulates a tap in the middle of the page once it has loaded, to start playback
    private class AutoPlayVideoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long downTime = SystemClock.uptimeMillis();
            // The tap point is the centre of the view's bounds; for example, left 0 and width 1080
            // gives x = 540.
            float x = view.getLeft() + view.getWidth() / 2;
            float y = view.getTop() + view.getHeight() / 2;
            // The down event is given an event time 100 ms after its down time, and the up event 2
            // ms after that, so the page sees a short tap.
            MotionEvent downEvent = MotionEvent.obtain(downTime, downTime + 100L, MotionEvent.ACTION_DOWN, x, y, 0);
            downEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
            MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + 100L + 2L, MotionEvent.ACTION_UP, x, y, 0);
            upEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
            // Down must be dispatched before up so the page receives a complete tap.
            view.dispatchTouchEvent(downEvent);
            view.dispatchTouchEvent(upEvent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen like the back arrow; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes the given width and height into the WebView's existing layout params and reapplies
     * them, which requires the view to already have params from the layout.
     */
    private void setWebViewSize(int width, int height) {
        ViewGroup.LayoutParams params = webViewPlayer.getLayoutParams();
        params.width = width;
        params.height = height;
        webViewPlayer.setLayoutParams(params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's page history in the instance bundle and restores it on the next
        // create, so a recreated activity can restore the page.
        webViewPlayer.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webViewPlayer.restoreState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the ad gate; timers still pending will show ads again, but a loop that
        // already lapsed is not restarted here.
        is_active_open = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing the gate here means timers that fire while the activity is not visible skip
        // their ad.
        is_active_open = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the gate so that timers still queued after destruction do nothing.
        is_active_open = false;
    }
}
