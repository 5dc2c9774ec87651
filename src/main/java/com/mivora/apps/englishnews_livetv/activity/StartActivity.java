/*
 * Builds a start screen that fills its main area with one of three things: a grid of promoted apps
 * parsed from the cached JSON in Constants.response, a native ad slot, or a plain logo. The choice
 * comes from string flags in Constants, and a notice dialog may follow. Depending on the result of
 * Constants.isNetworkConnected, InternetConnection either lays out this content or shows an
 * indefinite snackbar whose RETRY action runs the same routine again. The native ad path tries
 * AppLovin, then a personal image ad, then a fixed layout slot, each falling back to the next. All
 * of it reads and writes static fields of Constants.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.adapter.AppDataAdapter;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.mivora.apps.englishnews_livetv.dataModel.AppData;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    CoordinatorLayout coordinatorLayout;
    ImageView imgLogo, imgNative;
    RecyclerView recyclerView;
    LinearLayout lytMoreAppAds, lytMainNativeAds;
    List<AppData> dataList;
    private LinearLayout lytAdView1, lytAdView2, lytAdView3;
    TextView txtWatchNow, txtShare, txtNewsPaper, txtContactUs, txtRateUs, txtMoreApp, txtNewsPublisherInfo;

    /**
     * Created anew on each AppLovin load request and kept so that the listener can destroy the ad
     * it replaces.
     */
    MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad currently shown in the native container, or null before the first successful load.
     */
    MaxAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Must run before any other step, because the visibility and text calls below and
        // InternetConnection all use the view fields it assigns.
        findViews();
        // The publisher info button starts hidden, so its click branch only matters once it is
        // made visible.
        txtNewsPublisherInfo.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        InternetConnection();

        // Each button keeps its layout text unless a non-empty name is set in Constants. onClick
        // relies on this overwrite to tell the contact button's two roles apart.
        if(Constants.first_btn_name != null && !Constants.first_btn_name.isEmpty()){
            txtWatchNow.setText(Constants.first_btn_name);
        }
        if(Constants.second_btn_name != null && !Constants.second_btn_name.isEmpty()){
            txtNewsPaper.setText(Constants.second_btn_name);
        }
        if(Constants.third_btn_name != null && !Constants.third_btn_name.isEmpty()){
            txtContactUs.setText(Constants.third_btn_name);
        }
    }

    private void findViews() {

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        imgLogo = findViewById(R.id.img_logo);
        recyclerView = findViewById(R.id.my_recycler_view);

        lytMoreAppAds = findViewById(R.id.lyt_more_app_ads);
        lytMainNativeAds = findViewById(R.id.view_native_ads);
        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        imgNative = findViewById(R.id.img_native);

        txtWatchNow = findViewById(R.id.txt_watch_now);
        txtShare = findViewById(R.id.txt_share);
        txtNewsPaper = findViewById(R.id.txt_news_paper);
        txtContactUs = findViewById(R.id.txt_contact_us);
        txtRateUs = findViewById(R.id.txt_rate_us);
        txtMoreApp = findViewById(R.id.txt_more_app);
        txtNewsPublisherInfo = findViewById(R.id.txt_news_publisher_info);

        txtWatchNow.setOnClickListener(this);
        txtNewsPaper.setOnClickListener(this);
        txtContactUs.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);
        txtMoreApp.setOnClickListener(this);
        txtNewsPublisherInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == txtWatchNow) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("action_view", "Channels");
            startActivity(intent);

        } else if (view == txtNewsPaper) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("action_view", "News Paper");
            startActivity(intent);

        } else if (view == txtContactUs) {
            // The label still equals the contact_us string only when third_btn_name was empty in
            // onCreate. Otherwise the button was renamed, and it opens PlayerActivity3 with
            // privacy_policy_link passed under the "youtube_id" key.
            if(txtContactUs.getText().toString().equalsIgnoreCase(getResources().getString(R.string.contact_us))){
                Constants.ContactUs(this);
            }else{

                Intent intent = new Intent(this, PlayerActivity3.class);
                intent.putExtra("channel_name", Constants.third_btn_name);
                intent.putExtra("youtube_id", Constants.privacy_policy_link);
                intent.putExtra("action_view", "PORTRAIT");
                startActivity(intent);
            }
        } else if (view == txtShare) {
            Constants.ShareApp(this);
        } else if (view == txtRateUs) {
            Constants.RateUs(this);
        } else if (view == txtMoreApp) {
            // The in-app list needs both the flag set to exactly "true" and a cached response. The
            // response test is a plain substring match on the text "code":"1" rather than a parse.
            // In every other case the button falls back to Constants.MoreApp.
            if(Constants.is_view_more_apps != null && !Constants.is_view_more_apps.isEmpty() && Constants.is_view_more_apps.equals("true")){
                if (Constants.response != null && !Constants.response.isEmpty() && Constants.response.contains("\"code\":\"1\"")) {
                    Intent intent = new Intent(this, MoreAppActivity.class);
                    startActivity(intent);
                } else {
                    Constants.MoreApp(this); //If json Data not found
                }
            }else{
                Constants.MoreApp(this);
            }
        } else if (view == txtNewsPublisherInfo) {
            // Constants.direct_news_info decides whether this opens the publisher info helper
            // directly or goes through MenuActivity first.
            if(Constants.direct_news_info){
                Constants.NewsPublisherInfo(this);
            }else{
                Intent intent = new Intent(this, MenuActivity.class);
                startActivity(intent);
            }
        }
    }

    //check Internet is available or not
    void InternetConnection() {
        if (!Constants.isNetworkConnected(this)) {
            // This branch triggers an interstitial through Constants, then picks the main area by
            // the exact value of is_view_main: "true" for the app grid, "Native" for an ad, and
            // anything else, including null or empty, for the logo alone.
            Constants.viewInterstitialAds(this);
            if(Constants.is_view_main != null && !Constants.is_view_main.isEmpty() && Constants.is_view_main.equals("true")){
                lytMainNativeAds.setVisibility(View.GONE);
                viewResponse();
            }else if(Constants.is_view_main != null && !Constants.is_view_main.isEmpty() && Constants.is_view_main.equals("Native")){
                imgLogo.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                lytMoreAppAds.setVisibility(View.GONE);
                lytMainNativeAds.setVisibility(View.VISIBLE);

                // The value is switched on directly, so it must not be null here. Any unlisted
                // value, such as an empty string, takes the default slot.
                switch (Constants.ad_type_native) {
                    case "Both":
                        // The static flag persists across screens and alternates the two
                        // providers. If it is true, AppLovin loads now and the flag becomes false,
                        // so the next pass shows the other slot.
                        if(Constants.is_native_applovin_next) {
                            loadAppLovinNativeAds();
                        } else {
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
                    // "NO" undoes the visibility set just above and leaves only the logo.
                    case "NO":
                        imgLogo.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        lytMoreAppAds.setVisibility(View.GONE);
                        lytMainNativeAds.setVisibility(View.GONE);
                        break;
                    default:
                        loadStartAppNativeAds();
                        break;
                }
            }else{
                imgLogo.setVisibility(View.VISIBLE);
                lytMoreAppAds.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                lytMainNativeAds.setVisibility(View.GONE);
            }
            // The notice dialog is shown after the main area is laid out, and only when a
            // non-empty message is present.
            if (Constants.notice_msg != null && !Constants.notice_msg.isEmpty()) {
                alertDialog(Constants.notice_msg);
            }
        } else {
            // The snackbar never times out. RETRY calls InternetConnection again, which repeats
            // the whole layout choice if the check result has changed.
            Snackbar snackbar = Snackbar
                    .make(
                            coordinatorLayout,
                            getResources().getString(R.string.no_internet_connection),
                            Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", view -> InternetConnection());

            // Style the snackbar colors
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.WHITE);
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

        }
    }

    private void alertDialog(String notice) {
        final Dialog dialog;
        // For example, on a screen 1080 pixels wide, the dialog is 864 pixels wide; the cast
        // truncates any fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); //set dialogbox width 80%

        dialog = new Dialog(this);
        //noinspection ConstantConditions
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        // The window size can only be set after setContentView, and the transparent background
        // lets the alert layout's own shape show through.
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView notice_desc = dialog.findViewById(R.id.txt_desc);
        TextView notice_go_now = dialog.findViewById(R.id.txt_go_now);
        TextView notice_ok = dialog.findViewById(R.id.txt_ok);

        // With a click URL present, the go-now button replaces the OK button and can take a custom
        // label. Without one, the layout's default visibility applies.
        if(Constants.click_url != null && !Constants.click_url.isEmpty()) {
            notice_go_now.setVisibility(View.VISIBLE);
            notice_ok.setVisibility(View.GONE);
            if(Constants.btn_name != null && !Constants.btn_name.isEmpty()){
                notice_go_now.setText(Constants.btn_name);
            }
        }

        notice_desc.setText(notice);
        notice_ok.setOnClickListener(view -> dialog.dismiss());

        // The listener is attached either way. If no installed app handles the URL, the resulting
        // ActivityNotFoundException becomes a short toast instead of a crash.
        notice_go_now.setOnClickListener(v -> {
            Uri uri = Uri.parse(Constants.click_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private void loadAppLovinNativeAds() {
        // All three ad slots are hidden until the load result decides which one, if any, is shown.
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);
        nativeAdLoader = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @Nullable MaxAd nativeAd) {
                // Destroying the previous ad before storing the new one means the activity holds
                // at most one loaded AppLovin ad. Clearing the container first keeps it to a
                // single view.
                if (StartActivity.this.nativeAd != null) {
                    nativeAdLoader.destroy(StartActivity.this.nativeAd);
                }
                StartActivity.this.nativeAd = nativeAd;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // On failure, it falls back to the personal image ad when the option is
                // "PersonalAds", and to the fixed slot otherwise. The personal path can itself
                // fall through to that slot.
                if(Constants.ad_type_native_option.equals("PersonalAds")) {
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
        nativeAdLoader.loadAd();
    }

    private void personalNativeAds() {
        // An image URL is required. Without one, this goes straight to loadStartAppNativeAds, so
        // the native area is never left with all three slots hidden.
        if(Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1.setVisibility(View.GONE);
            lytAdView2.setVisibility(View.GONE);
            lytAdView3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Constants.img_url_native)
                    .into(imgNative);

            imgNative.setOnClickListener(v -> {
                // A tap with no click URL does nothing. A URL that no installed app can open only
                // shows a toast.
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

    private void loadStartAppNativeAds() {
        // Only visibility changes here: the logo and grid are hidden and the second ad slot is
        // shown, with no loading call in this method.
        imgLogo.setVisibility(View.GONE);
        lytMoreAppAds.setVisibility(View.GONE);
        lytMainNativeAds.setVisibility(View.VISIBLE);

        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.VISIBLE);
        lytAdView3.setVisibility(View.GONE);
    }

    //parse stored json data and check for Layout Hide/Visible
    private void viewResponse() {
        try {
            // A missing key or malformed JSON throws here or in the loop. That aborts the whole
            // parse and lands in the catch, which shows the server error dialog.
            JSONObject response = new JSONObject(Constants.response);
            String code = response.getString("code");
            String msg = response.getString("msg");

            if (code.equals("1")) {

                dataList = new ArrayList<>();
                JSONArray dataArray = response.getJSONArray("appData");

                for (int i = 0; i < dataArray.length(); i++) {

                    String id = dataArray.getJSONObject(i).getString("app_id");
                    String app_name = dataArray.getJSONObject(i).getString("app_name");
                    String app_icon = dataArray.getJSONObject(i).getString("app_icon");
                    String app_url = dataArray.getJSONObject(i).getString("app_url");
                    String is_first = dataArray.getJSONObject(i).getString("is_first");

                    // Only entries with a non-empty app_id and app_url and an is_first of exactly
                    // "1" reach the grid. For example, an entry with is_first "0" is skipped.
                    if (!id.isEmpty() && !app_url.isEmpty() && !is_first.isEmpty() && is_first.equals("1")) {
                        AppData app = new AppData();
                        app.setApp_id(id);
                        app.setApp_name(app_name);
                        app.setApp_icon(app_icon);
                        app.setApp_url(app_url);

                        dataList.add(app);
                    }
                }

                // Defaults to 4 columns, and a value such as "3" gives 3. A non-numeric value
                // throws NumberFormatException, which the catch below turns into the server error
                // dialog.
                int no_of_column = 4;
                if(Constants.no_of_columns != null && !Constants.no_of_columns.isEmpty()){
                    no_of_column =Integer.parseInt(Constants.no_of_columns);
                }

                recyclerView.setLayoutManager(new GridLayoutManager(this, no_of_column));
                AppDataAdapter adapter = new AppDataAdapter(this, dataList);
                recyclerView.setAdapter(adapter);

                // An empty filtered list, which happens when no entry passed the filter, falls
                // back to showing the logo in place of the grid.
                if (dataList != null && dataList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    lytMoreAppAds.setVisibility(View.VISIBLE);
                    imgLogo.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    lytMoreAppAds.setVisibility(View.GONE);
                    imgLogo.setVisibility(View.VISIBLE);
                }

            } else {
                // A code other than "1" shows the server's own msg text in an error dialog instead
                // of the grid.
                Constants.alert_dialogError(this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Constants.alert_dialogServerError(this, coordinatorLayout);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clearing the cached response after leaving means a later More Apps tap, if this screen
        // is shown again, uses Constants.MoreApp until a new response is stored.
        Constants.response = null;
    }
}
