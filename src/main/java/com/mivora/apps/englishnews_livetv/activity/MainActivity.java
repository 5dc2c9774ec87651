/*
 * Shows the main list screen, which is a two-column grid of either live channels or newspapers,
 * together with a navigation drawer, banner, interstitial and two native ad slots, and a search
 * box. onCreate sets up the drawer and title from the "action_view" intent extra, then calls
 * InternetConnection. That method either shows a retry snackbar or loads ads and parses the cached
 * JSON in the statically imported response through viewResponse. viewResponse builds one adapter,
 * and the search listeners later filter it. Most settings, such as the ad slot modes, flags and
 * button names, are static values read from Constants rather than fields of this class.
 */
package com.mivora.apps.englishnews_livetv.activity;

import static com.mivora.apps.englishnews_livetv.comman.Constants.*;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.adapter.ChannelAdapter;
import com.mivora.apps.englishnews_livetv.adapter.PaperAdapter;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.mivora.apps.englishnews_livetv.dataModel.ChannelData;
import com.mivora.apps.englishnews_livetv.dataModel.PaperData;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Starts as "Channels", but onCreate overwrites it with the intent extra. getStringExtra
     * returns null when the extra is absent, so a launch without it leaves this null, and both the
     * title and the list then take the newspaper branch.
     */
    String action_view = "Channels";

    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    TextView txtDataNotFound;

    /**
     * dataList, dataVideoUrl, dataVideoName and dataVideoType are filled together in one loop, so
     * index i refers to the same channel in all four. They must stay the same length for
     * ChannelAdapter.
     */
    List<ChannelData> dataList;
    List<PaperData> paperdataList;
    ChannelAdapter adapterList;
    PaperAdapter adapterPaperList;

    ArrayList<String> dataVideoUrl;
    ArrayList<String> dataVideoName;
    ArrayList<String> dataVideoType;

    /**
     * Top native ad slot, made of three alternative layouts of which at most one is made visible.
     * The second is the fallback layout and the third holds imgNative for the image-based ad.
     */
    LinearLayout lytAdView1, lytAdView2, lytAdView3;
    ImageView imgNative;

    /**
     * Bottom native ad slot, with the same three-layout arrangement as the top slot but separate
     * views.
     */
    LinearLayout lytAdView1_2, lytAdView2_2, lytAdView3_2;
    ImageView imgNative_2;

    /**
     * Banner containers, which are only handed to viewBannerAds from Constants.
     */
    LinearLayout lytBannerAdView1, lytBannerAdView2, lytBannerAdView3;
    ImageView imgBanner;

    /**
     * One loader and one current ad per native slot. The held MaxAd is destroyed when a newer ad
     * for the same slot arrives.
     */
    MaxNativeAdLoader nativeAdLoader_1, nativeAdLoader_2;
    MaxAd nativeAd_1, nativeAd_2;
    TextView txtMoreApps;

    TextView txtNewsHeadline;

    /**
     * Links the drawer to the action bar's home button. onOptionsItemSelected forwards to it so
     * the home icon opens and closes the drawer.
     */
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViews must run straight after setContentView, because every later step, including
        // InternetConnection, uses the fields it assigns.
        findViews();

        // requireNonNull throws a NullPointerException if the theme provides no action bar. Every
        // later getSupportActionBar call relies on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));

        drawerLayout = findViewById(R.id.my_drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.master_fragment_container);
        Menu nav_Menu = navigationView.getMenu();
        // Each drawer entry is shown or hidden by a static boolean flag in Constants. A hidden
        // item cannot be selected, so its case in the listener below is not reached.
        nav_Menu.findItem(R.id.nav_news_paper).setVisible(Constants.is_news_paper);
        nav_Menu.findItem(R.id.nav_hindi_channel).setVisible(Constants.is_hindi_news);

        nav_Menu.findItem(R.id.nav_sports).setVisible(Constants.is_sports);
        nav_Menu.findItem(R.id.nav_entertainment).setVisible(Constants.is_entertainment);
        nav_Menu.findItem(R.id.nav_movies).setVisible(Constants.is_movies);
        nav_Menu.findItem(R.id.nav_music).setVisible(Constants.is_music);
        nav_Menu.findItem(R.id.nav_kids).setVisible(Constants.is_kids);

        // Any selection first closes the drawer if it is open. Category items open ChannelActivity
        // with the item's label as "action_view", while the other items hand the activity to a
        // Constants helper. Returning true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(item -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }

            Intent intent = new Intent(MainActivity.this, ChannelActivity.class);
            switch (item.getItemId()) {
                case R.id.nav_more_apps:
                    Constants.MoreApp(MainActivity.this);
                    break;
                case R.id.nav_share_apps:
                    Constants.ShareApp(MainActivity.this);
                    break;
                case R.id.nav_rate_us:
                    Constants.RateUs(MainActivity.this);
                    break;
                case R.id.nav_news_paper:
                    intent.putExtra("action_view", "News Paper");
                    startActivity(intent);
                    break;
                case R.id.nav_hindi_channel:
                    intent.putExtra("action_view", "Hindi News Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_sports:
                    intent.putExtra("action_view", "Sports Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_entertainment:
                    intent.putExtra("action_view", "Entertainment Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_movies:
                    intent.putExtra("action_view", "Movie Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_music:
                    intent.putExtra("action_view", "Music Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_kids:
                    intent.putExtra("action_view", "Kids Channels");
                    startActivity(intent);
                    break;
                case R.id.nav_news_publisher_info:
                    Constants.NewsPublisherInfo(MainActivity.this);
                    break;
                case R.id.nav_disclaimer:
                    Constants.Disclaimer(MainActivity.this);
                    break;
                case R.id.nav_built_by:
                    Constants.BuiltBy(MainActivity.this);
                    break;
                case R.id.nav_privacy_policy:
                    Constants.PrivacyPolicy(MainActivity.this);
                    break;
            }
            return true;
        });

        Intent intent = getIntent();
        if (intent != null) {
            action_view = intent.getStringExtra("action_view");
        }

        // The title uses first_btn_name when the extra is "Channels" or equals first_btn_name, and
        // falls back to fixed strings when the button name is null or empty. viewResponse loads
        // channels only for the exact value "Channels", so the title and the list choose their
        // branches by different tests.
        if (action_view != null && !action_view.isEmpty() && (action_view.equals("Channels") || action_view.equals(first_btn_name))) {

            if (Constants.first_btn_name != null && !Constants.first_btn_name.isEmpty()) {
                Objects.requireNonNull(getSupportActionBar()).setTitle(Constants.first_btn_name);
            } else {
                Objects.requireNonNull(getSupportActionBar()).setTitle("Live News Channels");
            }

        } else {
            if (Constants.second_btn_name != null && !Constants.second_btn_name.isEmpty()) {
                Objects.requireNonNull(getSupportActionBar()).setTitle(Constants.second_btn_name);
            } else {
                Objects.requireNonNull(getSupportActionBar()).setTitle("News Papers");
            }
        }

        // Runs last so that the views and the title are ready before ads or data touch them.
        InternetConnection();
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recyclerView = findViewById(R.id.my_recycler_view);
        txtDataNotFound = findViewById(R.id.txt_data_not_found);

        lytAdView1 = findViewById(R.id.lyt_ad_view_1);
        lytAdView2 = findViewById(R.id.lyt_ad_view_2);
        lytAdView3 = findViewById(R.id.lyt_ad_view_3);
        imgNative = findViewById(R.id.img_native);

        lytAdView1_2 = findViewById(R.id.lyt_ad_view_1_2);
        lytAdView2_2 = findViewById(R.id.lyt_ad_view_2_2);
        lytAdView3_2 = findViewById(R.id.lyt_ad_view_3_2);
        imgNative_2 = findViewById(R.id.img_native_2);

        lytBannerAdView1 = findViewById(R.id.lyt_banner_ad_view_1);
        lytBannerAdView2 = findViewById(R.id.lyt_banner_ad_view_2);
        lytBannerAdView3 = findViewById(R.id.lyt_banner_ad_view_3);
        imgBanner = findViewById(R.id.img_banner);

        txtNewsHeadline = findViewById(R.id.txt_news_headline);

        txtMoreApps = findViewById(R.id.txt_more_apps);
        // The "more apps" link is wired here, but viewResponse decides whether it is visible.
        txtMoreApps.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, MoreAppActivity.class)));
    }

    /**
     * When isNetworkConnected returns true, this shows only a no-internet snackbar. Otherwise it
     * starts the banner and interstitial ads, fills the list from the cached response, and
     * configures both native ad slots.
     */
    void InternetConnection() {
        if (isNetworkConnected(this)) {
            // LENGTH_INDEFINITE keeps the bar until RETRY is tapped. RETRY calls this method
            // again, so each retry that hits the same branch shows a new snackbar.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", v -> InternetConnection());
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();

            View sbView = snackbar.getView();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView snackbarTextView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackbarTextView.setTextColor(Color.WHITE);

        } else {
            // Banner and interstitial loading come before the list data and run on every call that
            // reaches this branch.
            viewBannerAds(this, lytBannerAdView1, lytBannerAdView2, lytBannerAdView3);

            viewInterstitialAds(this);

            // The list is parsed only when the raw text contains the literal "code":"1". A null or
            // empty response leaves the grid and the headline untouched.
            if (response != null && !response.isEmpty() && response.contains("\"code\":\"1\"")) {
                viewResponse();
            }

            // The top slot mode is one of "NO", "Both", "AppLovin" or "PersonalAds", and any other
            // value shows the fallback layout. main_native_top must be non-null, because a switch
            // on a null String throws a NullPointerException.
            switch (main_native_top) {
                case "NO":
                    lytAdView1.setVisibility(View.GONE);
                    lytAdView2.setVisibility(View.GONE);
                    lytAdView3.setVisibility(View.GONE);
                    break;

                case "Both":
                    // alternate between the AppLovin ad and the fallback layout on each call
                    if (is_native_applovin_next) {
                        loadAppLovinNativeAds();
                    } else {
                        loadStartAppNativeAds();
                    }
                    // is_native_applovin_next is shared with the bottom slot below. If both slots are "Both"
                    // and the flag starts true, the top slot loads AppLovin and flips the flag to
                    // false. The bottom slot then loads the fallback and flips it back to true.
                    // The two slots therefore always differ, and the next call repeats the same
                    // split.
                    is_native_applovin_next = !is_native_applovin_next;
                    break;

                case "AppLovin":
                    loadAppLovinNativeAds();
                    break;

                case "PersonalAds":
                    personalNativeAds();
                    break;

                default:
                    loadStartAppNativeAds();
                    break;
            }

            // The bottom slot uses the same modes, read from main_native_bottom. In "Both" mode it
            // reads the shared flag after the top slot may already have flipped it.
            switch (main_native_bottom) {
                case "NO":
                    lytAdView1_2.setVisibility(View.GONE);
                    lytAdView2_2.setVisibility(View.GONE);
                    lytAdView3_2.setVisibility(View.GONE);
                    break;

                case "Both":
                    if (is_native_applovin_next) {
                        loadAppLovinNativeAds_2();
                    } else {
                        loadStartAppNativeAds_2();
                    }
                    is_native_applovin_next = !is_native_applovin_next;
                    break;

                case "AppLovin":
                    loadAppLovinNativeAds_2();
                    break;

                case "PersonalAds":
                    personalNativeAds_2();
                    break;

                default:
                    loadStartAppNativeAds_2();
                    break;
            }

        }
    }

    /**
     * Parses the cached response. The "code" and "msg" keys are required, and getString throws if
     * either is missing. The optional keys read through optString become "" when absent. Any
     * exception, including a missing required key inside one array entry, falls to the catch and
     * shows the server-error dialog instead of a partial list.
     */
    private void viewResponse() {
        try {
            JSONObject jsonObjectMain = new JSONObject(response);
            String code = jsonObjectMain.getString("code");
            String msg = jsonObjectMain.getString("msg");

            String is_view_more_btn = jsonObjectMain.optString("is_view_more_btn");
            String news_headline = jsonObjectMain.optString("news_headline");

            // The more-apps link is shown only for the exact string "true". An absent key gives
            // "", which hides it.
            if (!is_view_more_btn.isEmpty() && is_view_more_btn.equals("true")) {
                txtMoreApps.setVisibility(View.VISIBLE);
            } else {
                txtMoreApps.setVisibility(View.GONE);
            }

            // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtNewsHeadline.setText(Html.fromHtml(news_headline, Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtNewsHeadline.setText(Html.fromHtml(news_headline));
            }

            if (!news_headline.isEmpty()) {
                txtNewsHeadline.setVisibility(View.VISIBLE);
            } else {
                txtNewsHeadline.setVisibility(View.GONE);
            }
            txtNewsHeadline.setSelected(true);

            // A code other than "1" shows msg in an error dialog and builds no adapter, so both
            // adapter fields remain null.
            if (code.equals("1")) {

                dataList = new ArrayList<>();
                paperdataList = new ArrayList<>();

                dataVideoUrl = new ArrayList<>();
                dataVideoName = new ArrayList<>();
                dataVideoType = new ArrayList<>();

                // A null, empty or non-"Channels" action_view selects the paperData array. Only
                // the exact "Channels" reads channelData.
                if (action_view == null || action_view.isEmpty() || !action_view.equals("Channels")) {
                    JSONArray dataArrayJSON = jsonObjectMain.getJSONArray("paperData");
                    for (int i = 0; i < dataArrayJSON.length(); i++) {
                        // paper_id, paper_name, paper_url and view_type are required in every
                        // entry, while logo and scale type may be missing. An entry with an empty
                        // id, name or url is skipped. For example,
                        // {"paper_id":"5","paper_name":"","paper_url":"x","view_type":"1"} is
                        // dropped but does not abort the loop.
                        String id = dataArrayJSON.getJSONObject(i).getString("paper_id");
                        String paper_name = dataArrayJSON.getJSONObject(i).getString("paper_name");
                        String paper_url = dataArrayJSON.getJSONObject(i).getString("paper_url");
                        String view_type = dataArrayJSON.getJSONObject(i).getString("view_type");
                        String paper_logo = dataArrayJSON.getJSONObject(i).optString("paper_logo");
                        String logo_scale_type = dataArrayJSON.getJSONObject(i).optString("logo_scale_type");

                        if (id.isEmpty() || paper_name.isEmpty() || paper_url.isEmpty()) {
                            continue;
                        }

                        PaperData paperData = new PaperData();
                        paperData.setPaper_id(id);
                        paperData.setPaper_name(paper_name);
                        paperData.setPaper_url(paper_url);
                        paperData.setView_type(view_type);
                        paperData.setPaper_logo(paper_logo);
                        paperData.setLogo_scale_type(logo_scale_type);

                        paperdataList.add(paperData);
                    }

                    // Both branches use a two-column grid. An empty result hides the grid and
                    // shows the not-found text instead.
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    adapterPaperList = new PaperAdapter(this, paperdataList);
                    recyclerView.setAdapter(adapterPaperList);

                    if (paperdataList != null && paperdataList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtDataNotFound.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtDataNotFound.setVisibility(View.VISIBLE);
                    }

                } else {
                    JSONArray dataArrayJSON = jsonObjectMain.getJSONArray("channelData");
                    for (int i = 0; i < dataArrayJSON.length(); i++) {
                        // channel_id, channel_name, channel_url and view_type are required keys. A
                        // missing one throws and ends the whole parse in the catch block.
                        String id = dataArrayJSON.getJSONObject(i).getString("channel_id");
                        String channel_name = dataArrayJSON.getJSONObject(i).getString("channel_name");
                        String channel_url = dataArrayJSON.getJSONObject(i).getString("channel_url");
                        String view_type = dataArrayJSON.getJSONObject(i).getString("view_type");
                        String is_live = dataArrayJSON.getJSONObject(i).optString("is_live");
                        String channel_logo = dataArrayJSON.getJSONObject(i).optString("channel_logo");
                        String logo_scale_type = dataArrayJSON.getJSONObject(i).optString("logo_scale_type");
                        String category = dataArrayJSON.getJSONObject(i).optString("category");
                        String lang_id = dataArrayJSON.getJSONObject(i).optString("lang_id");

                        // Entries with an empty id or name are skipped, and so is any entry whose
                        // lang_id is exactly "1".
                        if (id.isEmpty() || channel_name.isEmpty()) {
                            continue;
                        }

                        if (lang_id.equals("1")) {
                            continue;
                        }

                        // A channel is kept only when category is "0" and it has either a
                        // non-empty url or is_live "1" or "2". For example, url "", is_live "2",
                        // category "0" is kept, while the same entry with category "3" is dropped.
                        // A missing category reads as "" and is dropped too.
                        if ((!channel_url.isEmpty() || is_live.equals("1") || is_live.equals("2")) && category.equals("0")) {

                            ChannelData channelData = new ChannelData();
                            channelData.setChannel_id(id);
                            channelData.setChannel_name(channel_name);
                            channelData.setChannel_youtube_id(channel_url);
                            channelData.setView_type(view_type);
                            channelData.setIs_live(is_live);
                            channelData.setChannel_logo(channel_logo);
                            channelData.setLogo_scale_type(logo_scale_type);
                            dataList.add(channelData);

                            // These three appends happen only inside the same if block as
                            // dataList.add, which keeps the index alignment that ChannelAdapter
                            // receives.
                            dataVideoUrl.add(channel_url);
                            dataVideoName.add(channel_name);
                            dataVideoType.add(view_type);
                        }
                    }

                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    adapterList = new ChannelAdapter(this, dataList, dataVideoUrl, dataVideoName, dataVideoType);
                    recyclerView.setAdapter(adapterList);

                    if (dataList != null && dataList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtDataNotFound.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtDataNotFound.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                alert_dialogError(this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            alert_dialogServerError(this, coordinatorLayout);
        }
    }

    /**
     * Only changes visibility, showing the second, fallback layout of the top slot and hiding the
     * other two. It is also the end point when an AppLovin or image ad cannot be shown.
     */
    private void loadStartAppNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.VISIBLE);
        lytAdView3.setVisibility(View.GONE);
    }

    private void loadStartAppNativeAds_2() {
        lytAdView1_2.setVisibility(View.GONE);
        lytAdView2_2.setVisibility(View.VISIBLE);
        lytAdView3_2.setVisibility(View.GONE);
    }

    /**
     * Hides all three top layouts and places the loaded ad into native_ad_layout_1 instead. Each
     * call creates a new loader for the max_native unit.
     */
    private void loadAppLovinNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout_1);

        nativeAdLoader_1 = new MaxNativeAdLoader(max_native, this);
        nativeAdLoader_1.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Before the new ad replaces the stored one, the previously held ad is destroyed
                // so that only the latest ad is kept for this slot.
                if (nativeAd_1 != null) {
                    nativeAdLoader_1.destroy(nativeAd_1);
                }

                nativeAd_1 = ad;
                // Clearing the container first keeps at most one ad view in it.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                // On failure the slot falls back to the image ad when ad_type_native_option is
                // "PersonalAds", and to the fallback layout otherwise. The image ad can itself
                // drop to the fallback layout when it has no image URL.
                if (ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds();
                } else {
                    loadStartAppNativeAds();
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });

        nativeAdLoader_1.loadAd();
    }

    /**
     * Same flow as loadAppLovinNativeAds, but it uses the bottom slot views, native_ad_layout_2,
     * nativeAdLoader_2 and nativeAd_2.
     */
    private void loadAppLovinNativeAds_2() {
        lytAdView1_2.setVisibility(View.GONE);
        lytAdView2_2.setVisibility(View.GONE);
        lytAdView3_2.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout_2);
        nativeAdLoader_2 = new MaxNativeAdLoader(max_native, this);
        nativeAdLoader_2.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                if (nativeAd_2 != null) {
                    nativeAdLoader_2.destroy(nativeAd_2);
                }

                nativeAd_2 = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                if (ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds_2();
                } else {
                    loadStartAppNativeAds_2();
                }
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });

        nativeAdLoader_2.loadAd();
    }

    /**
     * Shows an image ad from img_url_native in the top slot's third layout, or the fallback layout
     * when there is no image URL.
     */
    private void personalNativeAds() {
        if (img_url_native == null || img_url_native.isEmpty()) {
            loadStartAppNativeAds();
            return;
        }

        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.VISIBLE);

        Glide.with(this).load(img_url_native).into(imgNative);
        // Tapping the image opens img_url_native_click with ACTION_VIEW. An empty or null link
        // makes the tap do nothing, and when no app can handle the URI a toast is shown instead of
        // a crash.
        imgNative.setOnClickListener(v -> {
            if (img_url_native_click == null || img_url_native_click.isEmpty()) {
                return;
            }

            Uri uri = Uri.parse(img_url_native_click);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bottom-slot copy of personalNativeAds, using the same img_url_native and click URL, so both
     * slots show the same image when both use this mode.
     */
    private void personalNativeAds_2() {
        if (img_url_native == null || img_url_native.isEmpty()) {
            loadStartAppNativeAds_2();
            return;
        }

        lytAdView1_2.setVisibility(View.GONE);
        lytAdView2_2.setVisibility(View.GONE);
        lytAdView3_2.setVisibility(View.VISIBLE);

        Glide.with(this).load(img_url_native).into(imgNative_2);
        imgNative_2.setOnClickListener(v -> {
            if (img_url_native_click == null || img_url_native_click.isEmpty()) {
                return;
            }

            Uri uri = Uri.parse(img_url_native_click);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance, so the home icon opens the drawer rather than
        // acting as an up button.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The search item is shown only when is_search is exactly "true". The listeners below are
        // still attached when it is hidden.
        menu.findItem(R.id.action_search).setVisible(is_search != null && !is_search.isEmpty() && is_search.equals("true"));

        // setIconified(false) makes the search field open expanded instead of as an icon once the
        // action view appears.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setFocusable(true);

        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // Collapsing hides the keyboard, clears the query without submitting it, and then
                // restores the full list.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(coordinatorLayout.getWindowToken(), 0);

                searchView.setQuery("", false);

                // Only the channel adapter supports filtering. In paper mode adapterList stays
                // null, so collapsing or typing leaves the paper grid as it is.
                if (adapterList != null) {
                    adapterList.filter("");
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else if (adapterPaperList == null) {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });

        // Submitting does nothing beyond consuming the event. Filtering happens on every text
        // change instead.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke passes the current text to the channel adapter's filter and
                // forces the grid visible, even if the filter leaves no matching rows.
                if (adapterList != null) {
                    adapterList.filter(newText);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else if (adapterPaperList == null) {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        return true;
    }
}
