/*
 * Plays a video source in an AndExoPlayerView and lets the user step back and forth through
 * parallel lists of URLs, names and types from the launching intent, with ads placed around the
 * player. onCreate reads the intent, sets the first source and the arrow state, then calls
 * InternetConnection, which either shows a retry snackbar or sets up the on-open interstitial, the
 * timed ad cycle and a native ad slot. Stepping through the list goes through playVideo, which
 * hands types other than "2" or empty to openByType to open another screen or app. The timed ad
 * cycle in viewAutoAds is kept going by ad callbacks and gated by is_active_open, which the
 * lifecycle methods set and clear. Orientation changes switch between a full-screen landscape
 * layout and a portrait layout that shows the action bar.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.snackbar.Snackbar;
import com.potyvideo.library.AndExoPlayerView;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PlayerActivity2 extends AppCompatActivity implements View.OnClickListener {

    private CoordinatorLayout coordinatorLayout;
    private LinearLayout lytActionBar, lytArrow;
    ImageView imgBack;
    private TextView txtTitle;
    AndExoPlayerView andExoPlayerView;
    private FrameLayout frmLayout;
    /**
     * youtube_id is the source string given to the player; it is set from the intent, then from
     * dataVideoUrl on each step, and onResume reloads it.
     */
    String youtube_id = "", title = "";
    /**
     * Index into all three parallel lists; playVideo reads every list at this index, so the name
     * and type lists must be at least as long as dataVideoUrl.
     */
    int current_position = 0;
    private View viewBottom;
    private ImageView imgPrevious, imgNext;
    /**
     * Parallel lists from the intent: entry i of each describes the same video.
     */
    ArrayList<String> dataVideoUrl, dataVideoName, dataVideoType;

    private LinearLayout lytAdView1, lytAdView2, lytAdView3;
    private ImageView imgNative;//Personal Ads
    MaxNativeAdLoader nativeAdLoader;
    /**
     * Last loaded AppLovin native ad, kept so the next load can destroy it before replacing the
     * view.
     */
    MaxAd nativeAd;

    /**
     * Interval of the timed ad cycle in seconds; InternetConnection overwrites it from
     * Constants.auto_ads_time before the cycle starts.
     */
    int auto_second = 600;
    /**
     * Gate for the timed ad cycle: viewAutoAds schedules nothing and a pending task shows nothing
     * while this is false.
     */
    boolean is_active_open = false;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_2);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findViews();

        final Intent intent = getIntent();
        if (intent != null) {
            youtube_id = intent.getStringExtra("youtube_id");
            title = intent.getStringExtra("channel_name");
            txtTitle.setText(title);
            HashMap<String, String> mVideoHeads = new HashMap<>();
            mVideoHeads.put("User-Agent", "My User Agent");
            andExoPlayerView.setSource(youtube_id, mVideoHeads);

            dataVideoUrl = new ArrayList<>();
            dataVideoName = new ArrayList<>();
            dataVideoType = new ArrayList<>();

            // A missing "position" extra throws from requireNonNull, and a non-numeric value
            // throws NumberFormatException from parseInt, so the launcher must always pass a
            // numeric string.
            String strPos = getIntent().getStringExtra("position");
            Objects.requireNonNull(strPos);
            current_position = Integer.parseInt(strPos);
            // getStringArrayListExtra returns null when an extra is absent, which replaces the
            // empty lists built above; the null case is handled by hiding the arrows below.
            dataVideoUrl = getIntent().getStringArrayListExtra("video_url");
            dataVideoName = getIntent().getStringArrayListExtra("video_name");
            dataVideoType = getIntent().getStringArrayListExtra("video_type");

            if (dataVideoUrl != null && dataVideoUrl.size() > 0) {
                // Arrows appear only when Constants.visibility is exactly "true"; a hidden arrow
                // row also stops the click handlers from being reached.
                if (Constants.visibility != null && !Constants.visibility.isEmpty() && Constants.visibility.equals("true")) {
                    lytArrow.setVisibility(View.VISIBLE);
                } else {
                    lytArrow.setVisibility(View.GONE);
                }

                // A dimmed arrow marks an end of the list, for example with three items position 2
                // dims next and position 0 dims previous; a single-item list dims both.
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
        InternetConnection();
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytActionBar = findViewById(R.id.lyt_action_bar);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        frmLayout = findViewById(R.id.frm_layout);

        lytArrow = findViewById(R.id.lyt_arrow);
        imgPrevious = findViewById(R.id.img_previous);
        imgNext = findViewById(R.id.img_next);

        imgPrevious.setOnClickListener(this);
        imgNext.setOnClickListener(this);

        viewBottom = findViewById(R.id.view_bottom);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        imgNative = findViewById(R.id.img_native);//Personal Ads

        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            finish();
        } else if (view == imgPrevious) {
            if (current_position > 0) {
                current_position--;
                playVideo();
                if (Constants.is_view_ads_btn != null && !Constants.is_view_ads_btn.isEmpty() && Constants.is_view_ads_btn.equals("true")) {
                    Constants.viewInterstitialAds(this);
                }
            }
        } else if (view == imgNext) {
            // Bounds checks in both branches keep current_position within 0 to size - 1, so a tap
            // on a dimmed arrow does nothing and shows no ad.
            if (current_position < dataVideoUrl.size() - 1) {
                current_position++;
                playVideo();
                // The interstitial is shown only after a real step and only when
                // Constants.is_view_ads_btn is exactly "true".
                if (Constants.is_view_ads_btn != null && !Constants.is_view_ads_btn.isEmpty() && Constants.is_view_ads_btn.equals("true")) {
                    Constants.viewInterstitialAds(this);
                }
            }
        }
    }

    void playVideo() {
        String videoType = dataVideoType.get(current_position);
        title = dataVideoName.get(current_position);
        youtube_id = dataVideoUrl.get(current_position);
        txtTitle.setText(title);
        // Type "2", and an empty type, play inside this activity. Every other type is handed to
        // openByType, which may open another screen. The source below is still set on this player
        // in either case.
        if (!videoType.isEmpty() && !videoType.equals("2")) {
            if (youtube_id != null && !youtube_id.isEmpty()) {
                openByType(videoType);
            }
        }

        // Same dimming rule as onCreate, recomputed for the new index.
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

        HashMap<String, String> mVideoHeads = new HashMap<>();
        mVideoHeads.put("User-Agent", "My User Agent");
        andExoPlayerView.setSource(youtube_id, mVideoHeads);
    }

    private void openByType(String type) {
        if (!type.isEmpty() && type.equals("0")) {
            // Type "0": tries the YouTube app through the vnd.youtube scheme and, if no app
            // handles it, falls back to the web watch page for the same id.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + dataVideoUrl.get(current_position)));
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + dataVideoUrl.get(current_position)));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(webIntent);
            }
        } else if (!type.isEmpty() && type.equals("1")) {
            // Types "1" and "10" pass the whole list and the index on, so the next screen can keep
            // stepping, and then finish this activity.
            Intent intent = new Intent(PlayerActivity2.this, PlayerActivity.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", dataVideoUrl); //dataVideoUrl is an Arraylist object.
            bundle.putStringArrayList("video_name", dataVideoName);
            bundle.putStringArrayList("video_type", dataVideoType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (!type.isEmpty() && type.equals("3")) {
            // Type "3" passes only the current item without the lists and leaves this activity on
            // the back stack.
            Intent intent = new Intent(PlayerActivity2.this, PlayerActivity3.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));
            startActivity(intent);
        } else if (!type.isEmpty() && type.equals("4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(dataVideoUrl.get(current_position)), "video/*");
            startActivity(intent);
        } else if (!type.isEmpty() && type.equals("10")) {
            Intent intent = new Intent(PlayerActivity2.this, PlayerActivity4.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", dataVideoUrl); //dataVideoUrl is an Arraylist object.
            bundle.putStringArrayList("video_name", dataVideoName);
            bundle.putStringArrayList("video_type", dataVideoType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            // Any other type opens the URL with a plain ACTION_VIEW and shows a toast if no app
            // can handle it.
            Uri uri = Uri.parse(dataVideoUrl.get(current_position));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Check Internet Connection Is On Or Off
    void InternetConnection() {
        // When Constants.isNetworkConnected returns true, an indefinite red snackbar with the
        // no-internet text is shown and RETRY reruns this whole method; otherwise the ad setup in
        // the else branch runs.
        if (Constants.isNetworkConnected(this)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", v -> InternetConnection());
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            if (Constants.is_view_ads_player_oncreate.equals("true")) {
                Constants.viewInterstitialAds(this);
            }

            // Set before viewAutoAds because that method checks this flag before scheduling
            // anything.
            is_active_open = true;
            if (Constants.auto_ads_time != null && !Constants.auto_ads_time.isEmpty()) {
                // auto_ads_time is read as seconds, for example "120" gives a first timed ad after
                // 120 * 1000 = 120000 ms; a non-numeric value throws here.
                auto_second = Integer.parseInt(Constants.auto_ads_time);
                viewAutoAds();
            }

            //Display Native Ads
            switch (Constants.player_native) {
                case "Both":
                    // "Both" alternates networks across player openings using the shared static
                    // flag, so one opening loads AppLovin and the next loads StartApp.
                    if (Constants.is_native_applovin_next) {
                        loadAppLovinNativeAds();
                    } else{
                        loadStartAppNativeAds();
                    }
                    Constants.is_native_applovin_next = !Constants.is_native_applovin_next;
                    break;

                case "AppLovin":
                    loadAppLovinNativeAds();
                    break;

                case "PersonalAds":
                    personalNativeAds();
                    break;

                //No native ads
                case "NO":
                    lytAdView1.setVisibility(View.GONE);
                    lytAdView2.setVisibility(View.GONE);
                    lytAdView3.setVisibility(View.GONE);
                    break;

                //For Direct Startapp's Ads & by default start app is native
                case "StartApp":
                default:
                    loadStartAppNativeAds();
                    break;
            }
        }
    }

    //For auto ads in Interval
    private void viewAutoAds() {
        // Each shown, hidden or failed ad calls back into this method, which forms a repeating
        // cycle that stops once is_active_open is false.
        if (Constants.auto_ads_time != null && !Constants.auto_ads_time.isEmpty() && is_active_open) {
            new Handler().postDelayed(() -> {
                // Checked again when the task runs because the activity may have stopped during
                // the delay.
                if (is_active_open) {
                    if (Constants.auto_ads_type.equals("AppLovin")) {
                        viewAppLovinAds();
                    } else {
                        //Check Rotation For Display Video Ads Without Orientation Changes
                        final int orientation = getResources().getConfiguration().orientation;
                        // In portrait a StartApp interstitial is used; in any other orientation
                        // the StartApp video mode is used.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            viewStartAppAds();
                        } else {
                            viewStartVideoAds();
                        }
                    }
                }
            }, (auto_second * 1000));
        }
    }

    //video interstital ads of startapp
    private void viewStartVideoAds() {
        final StartAppAd videoAd = new StartAppAd(this);
        videoAd.loadAd(StartAppAd.AdMode.VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (videoAd.isReady()) {
                    videoAd.showAd();
                }
                // The next cycle is scheduled 7000 ms after the video ad is received, whether or
                // not it was ready to show, without waiting for it to close.
                new Handler().postDelayed(() -> viewAutoAds(), 7000);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                viewAutoAds();
            }
        });
    }

    //Applovin's Ads
    void viewAppLovinAds() {
        try {
            // A cancelable progress dialog covers the load; every listener callback below
            // dismisses it if still showing.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Ad Loading...");
            dialog.setCancelable(true);

            try {
                // Showing a dialog for a finishing activity or a window without a valid token
                // raises BadTokenException, so both cases are skipped or caught.
                if (!isFinishing()) {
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
                public void onAdLoaded(@NonNull MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdLoaded");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The interstitial is shown as soon as it loads, so the wait for a timed ad is
                    // the delay plus load time.
                    interstitialAd.showAd();
                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdDisplayed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdHidden(@NonNull MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdHidden");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Rescheduling happens on hide, load failure and display failure, so the next
                    // timed ad is counted from when this one ends.
                    viewAutoAds();
                }

                @Override
                public void onAdClicked(@NonNull MaxAd ad) {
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
                public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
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

    //StartApp interstitial Ads
    private void viewStartAppAds() {
        final StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        viewAutoAds();
                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        viewAutoAds();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                viewAutoAds();
            }
        });
    }

    private void loadAppLovinNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);

        // The AppLovin ad is placed in native_ad_layout while all three ad rows are hidden above.
        final FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        nativeAdLoader = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    // Destroys the previous ad before storing the new one so only one native ad is
                    // held at a time.
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                // On failure the fallback is the personal image ad when ad_type_native_option is
                // "PersonalAds", otherwise the StartApp row.
                if (Constants.ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds();
                } else {
                    loadStartAppNativeAds();
                }
            }

            @Override
            public void onNativeAdClicked(@NonNull MaxAd ad) {
            }
        });
        nativeAdLoader.loadAd();
    }

    private void personalNativeAds() {
        // With no image URL the personal slot falls back to the StartApp row; with one, the image
        // is loaded by Glide into the third row.
        if (Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1.setVisibility(View.GONE);
            lytAdView2.setVisibility(View.GONE);
            lytAdView3.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(Constants.img_url_native)
                    .into(imgNative);

            imgNative.setOnClickListener(view -> {
                // A tap opens the click URL only when one is set; with no app to handle it, a
                // toast is shown.
                if (Constants.img_url_native_click != null && !Constants.img_url_native_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_native_click);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
            }); //Personal Ads
        } else {
            loadStartAppNativeAds();
        }
    }

    private void loadStartAppNativeAds() {
        // Only switches visibility so the second ad row is the one shown; no ad load is started
        // here.
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.VISIBLE);
        lytAdView3.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than portrait and landscape leave the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeToPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandscape();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void changeToPortrait() {
        // Portrait lets the player frame size to its content, clears the no-limits flag so the
        // window keeps to the screen decorations, and brings back the action bar and bottom view.
        frmLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lytActionBar.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void changeToLandscape() {
        // Landscape stretches the player frame to its parent, lets the window extend past the
        // screen decorations, and hides the action bar and bottom view for full-screen playback.
        frmLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lytActionBar.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only re-enables the gate; a new timed cycle starts only from InternetConnection or an ad
        // callback, though a task still pending from before onStop will run.
        is_active_open = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (andExoPlayerView != null) {
            andExoPlayerView.setPlayWhenReady(true);
            // Reloads the current source on every resume, using the single-argument setSource
            // without the User-Agent header map.
            andExoPlayerView.setSource(youtube_id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (andExoPlayerView != null) {
            // Pausing keeps the player loaded, while onStop and onDestroy stop it.
            andExoPlayerView.pausePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the gate here stops the timed ad cycle while the activity is not visible.
        is_active_open = false;
        if (andExoPlayerView != null) {
            andExoPlayerView.stopPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        is_active_open = false;
        if (andExoPlayerView != null) {
            andExoPlayerView.stopPlayer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the player like the back arrow does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A visible action bar means the portrait layout, so back leaves the screen; when it is
        // hidden, as in landscape, back instead returns to the portrait layout.
        if (lytActionBar.isShown()) {
            super.onBackPressed();
            finish();
        } else {
            // UNSPECIFIED lets the system pick the orientation again before the portrait layout is
            // applied.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            changeToPortrait();
        }
    }
}
