/*
 * Shows a two-column grid of either channels or newspapers, parsed from the cached JSON in
 * Constants.response and chosen by the "action_view" title in the launching intent, with two
 * native ad slots and a banner around it. onCreate binds the views and the title, then
 * InternetConnection either shows a retry snackbar or loads the ads and calls viewResponse to
 * build the list. Each native slot has three layouts and a container, chosen by a Constants
 * setting, and falls back from the AppLovin loader to an image ad to the second layout. The
 * options menu's search field filters the channel adapter built by viewResponse, so search does
 * nothing until that adapter exists.
 */
package com.mivora.apps.englishnews_livetv.activity;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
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
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelActivity extends AppCompatActivity {

    /**
     * Screen title and list selector; onCreate replaces this default with the intent extra, which
     * is null when the extra is absent.
     */
    String action_view = "Channels";

    /**
     * Parallel lists handed to ChannelAdapter; they are appended in the same branch as dataList,
     * so index i in each describes the same channel.
     */
    ArrayList<String> dataVideoUrl;
    ArrayList<String> dataVideoName;
    ArrayList<String> dataVideoType;

    /**
     * Channel rows for the grid; rebuilt from scratch on every viewResponse call, so a RETRY never
     * duplicates entries.
     */
    List<ChannelData> dataList;
    RecyclerView recyclerView;
    ChannelAdapter adapterList;

    /**
     * Newspaper rows, filled only when action_view is null, empty or "News Paper".
     */
    List<PaperData> paperdataList;
    PaperAdapter adapterPaperList;

    TextView txtDataNotFound, txtMoreApps;

    TextView txtNewsHeadline;

    CoordinatorLayout coordinatorLayout;

    /**
     * One loader and the ad currently shown for each native slot; the stored ad is destroyed
     * before a newer one replaces it.
     */
    MaxNativeAdLoader nativeAdLoader_1;
    MaxAd nativeAd_1;
    MaxNativeAdLoader nativeAdLoader_2;
    MaxAd nativeAd_2;

    /**
     * Top slot layouts: the three layouts are toggled so at most one is visible, and the third
     * holds the image-ad ImageView.
     */
    LinearLayout lytAdView1, lytAdView2, lytAdView3;
    ImageView imgNative;
    LinearLayout lytAdView1_2, lytAdView2_2, lytAdView3_2;
    ImageView imgNative_2;
    /**
     * Banner layouts passed to Constants.viewBannerAds, which decides what they show.
     */
    LinearLayout lytBannerAdView1, lytBannerAdView2, lytBannerAdView3;
    ImageView imgBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, or every findViewById lookup returns null.
        setContentView(R.layout.activity_channels);

        findViews();

        ActionBar actionBar = getSupportActionBar();
        // Throws at once if the theme gives no action bar, rather than failing later on the title
        // calls.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));

        Intent intent = getIntent();
        if (intent != null) {
            // Overwrites the "Channels" default; with no extra the field becomes null, and
            // viewResponse then takes the newspaper branch.
            action_view = intent.getStringExtra("action_view");
        }

        // Only a non-empty title replaces the action bar's label.
        if (action_view != null && !action_view.isEmpty()) {
            getSupportActionBar().setTitle(action_view);
        }

        InternetConnection();
    }

    /**
     * Caches every view used later; txtMoreApps gets its click handler here, so it works whenever
     * viewResponse makes it visible.
     */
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
        txtMoreApps.setOnClickListener(view -> safedkStartActivity(this, new Intent(this, MoreAppActivity.class)));
    }

    /**
     * Entry point for content and ads, also rerun by the snackbar's RETRY action. When
     * Constants.isNetworkConnected returns true it shows the indefinite red snackbar; otherwise it
     * loads banner and interstitial ads, builds the list, then picks one loader for each native
     * slot.
     */
    void InternetConnection() {
        if (Constants.isNetworkConnected(this)) {
            // LENGTH_INDEFINITE keeps the bar up until the user taps RETRY, which calls this
            // method again.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", view -> InternetConnection());
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            Constants.viewBannerAds(ChannelActivity.this, lytBannerAdView1, lytBannerAdView2, lytBannerAdView3);
            Constants.viewInterstitialAds(ChannelActivity.this);

            // The substring check lets viewResponse run only on a cached response that already
            // contains a code of "1"; otherwise the list views keep their layout defaults.
            if (Constants.response != null && !Constants.response.isEmpty() && Constants.response.contains("\"code\":\"1\"")) {
                viewResponse();
            }

            // "NO" hides every top layout, and an unknown value falls to the second-layout method.
            switch (Constants.main_native_top) {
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
                    break;
                case "Both":
                    // Shared static flag: each "Both" slot flips it. Worked example: the flag
                    // starts true, so the top slot uses AppLovin and sets it false, then a "Both"
                    // bottom slot uses the other loader and sets it true again, so the two slots
                    // differ and the next screen starts the same way.
                    if (Constants.is_native_applovin_next)
                        loadAppLovinNativeAds();
                    else
                        loadStartAppNativeAds();

                    Constants.is_native_applovin_next = !Constants.is_native_applovin_next;
                    break;
                default:
                    loadStartAppNativeAds();
                    break;
            }

            // Same selection as the top slot, but for the "_2" views and loaders, so the two slots
            // never share a view or an ad.
            switch (Constants.main_native_bottom) {
                case "AppLovin":
                    loadAppLovinNativeAds_2();
                    break;
                case "PersonalAds":
                    personalNativeAds_2();
                    break;
                case "NO":
                    lytAdView1_2.setVisibility(View.GONE);
                    lytAdView2_2.setVisibility(View.GONE);
                    lytAdView3_2.setVisibility(View.GONE);
                    break;
                case "Both":
                    if (Constants.is_native_applovin_next)
                        loadAppLovinNativeAds_2();
                    else
                        loadStartAppNativeAds_2();

                    Constants.is_native_applovin_next = !Constants.is_native_applovin_next;
                    break;
                default:
                    loadStartAppNativeAds_2();
                    break;
            }
        }
    }

    /**
     * Parses Constants.response into the headline, the more-apps button and one adapter. Missing
     * "code" or "msg", a missing array or a missing required row key throws, and the catch shows
     * the server-error dialog instead of the list.
     */
    private void viewResponse() {
        try {
            JSONObject response = new JSONObject(Constants.response);
            String code = response.getString("code");
            String msg = response.getString("msg");
            // optString returns "" for a missing key, so the button stays hidden unless the value
            // is exactly "true".
            String is_view_more_btn = response.optString("is_view_more_btn");
            if (!is_view_more_btn.isEmpty() && is_view_more_btn.equals("true")) {
                txtMoreApps.setVisibility(View.VISIBLE);
            } else {
                txtMoreApps.setVisibility(View.GONE);
            }
            String newsHeadline = response.optString("news_headline");
            // FROM_HTML_MODE_COMPACT and the list-separator flag need API 24 (N); older devices
            // use the single-argument, deprecated fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtNewsHeadline.setText(Html.fromHtml(newsHeadline, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
            } else {
                txtNewsHeadline.setText(Html.fromHtml(newsHeadline));
            }
            if (!newsHeadline.isEmpty()) {
                txtNewsHeadline.setVisibility(View.VISIBLE);
            } else {
                txtNewsHeadline.setVisibility(View.GONE);
            }
            // A TextView set to marquee scrolls only while selected, so this keeps a long headline
            // moving.
            txtNewsHeadline.setSelected(true);
            if (code.equals("1")) {

                dataList = new ArrayList<>();
                paperdataList = new ArrayList<>();

                dataVideoUrl = new ArrayList<>();
                dataVideoName = new ArrayList<>();
                dataVideoType = new ArrayList<>();

                // Any other non-null, non-empty title reads channels. Only the six titles below
                // add rows, so a title such as "Channels" ends with an empty list and the
                // not-found text.
                if (action_view != null && !action_view.isEmpty() && !action_view.equals("News Paper")) {
                    JSONArray jArray = response.getJSONArray("channelData");
                    for (int i = 0; i < jArray.length(); i++) {
                        String channel_id = jArray.getJSONObject(i).getString("channel_id");
                        String channel_name = jArray.getJSONObject(i).getString("channel_name");
                        String channel_url = jArray.getJSONObject(i).getString("channel_url");
                        String view_type = jArray.getJSONObject(i).getString("view_type");
                        String is_live = jArray.getJSONObject(i).optString("is_live");
                        String category = jArray.getJSONObject(i).optString("category");
                        String channel_logo = jArray.getJSONObject(i).optString("channel_logo");
                        String logo_scale_type = jArray.getJSONObject(i).optString("logo_scale_type");
                        String lang_id = jArray.getJSONObject(i).optString("lang_id");
                        // A row needs an id and a name, plus either a URL or is_live of "1" or
                        // "2". Example: an empty URL with is_live "2" is kept, and an empty URL
                        // with is_live "0" is skipped.
                        if (!channel_id.isEmpty() && !channel_name.isEmpty() && (!channel_url.isEmpty() || (is_live.equals("1") || is_live.equals("2")))) {

                            ChannelData channelData = new ChannelData();
                            channelData.setChannel_id(channel_id);
                            channelData.setChannel_name(channel_name);
                            channelData.setChannel_youtube_id(channel_url);
                            channelData.setView_type(view_type);
                            channelData.setIs_live(is_live);
                            channelData.setChannel_logo(channel_logo);
                            channelData.setLogo_scale_type(logo_scale_type);

                            // Five titles match on the category field (1, 2, 3, 4, 6); "Hindi News
                            // Channels" matches on lang_id "1" instead.
                            if (action_view.equals("Sports Channels") && category.equals("1")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            } else if (action_view.equals("Entertainment Channels") && category.equals("2")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            } else if (action_view.equals("Movie Channels") && category.equals("3")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            } else if (action_view.equals("Music Channels") && category.equals("4")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            } else if (action_view.equals("Kids Channels") && category.equals("6")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            } else if (action_view.equals("Hindi News Channels") && lang_id.equals("1")) {
                                dataList.add(channelData);

                                dataVideoUrl.add(channel_url);
                                dataVideoName.add(channel_name);
                                dataVideoType.add(view_type);
                            }

                        }
                    }
                    // The adapter is set even when the list is empty, so the search listeners see
                    // a non-null adapterList after this branch.
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    adapterList = new ChannelAdapter(this, dataList, dataVideoUrl, dataVideoName, dataVideoType);
                    recyclerView.setAdapter(adapterList);
                    // An empty result hides the grid and shows the not-found text.
                    if (dataList != null && dataList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtDataNotFound.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtDataNotFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    JSONArray jArray = response.getJSONArray("paperData");
                    for (int i = 0; i < jArray.length(); i++) {
                        String paper_id = jArray.getJSONObject(i).getString("paper_id");
                        String paper_name = jArray.getJSONObject(i).getString("paper_name");
                        String paper_url = jArray.getJSONObject(i).getString("paper_url");
                        String view_type = jArray.getJSONObject(i).getString("view_type");
                        String paper_logo = jArray.getJSONObject(i).optString("paper_logo");
                        String logo_scale_type = jArray.getJSONObject(i).optString("logo_scale_type");
                        // Newspapers need a non-empty id, name and URL; view_type is read with
                        // getString, so a missing key throws and aborts the whole list.
                        if (!paper_id.isEmpty() && !paper_name.isEmpty() && !paper_url.isEmpty()) {

                            PaperData paperData = new PaperData();
                            paperData.setPaper_id(paper_id);
                            paperData.setPaper_name(paper_name);
                            paperData.setPaper_url(paper_url);
                            paperData.setView_type(view_type);
                            paperData.setPaper_logo(paper_logo);
                            paperData.setLogo_scale_type(logo_scale_type);

                            paperdataList.add(paperData);
                        }
                    }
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
                }
            } else {
                // Reached only when the parsed code is not "1"; the server's msg is shown in the
                // error dialog.
                Constants.alert_dialogError(ChannelActivity.this, coordinatorLayout, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Constants.alert_dialogServerError(ChannelActivity.this, coordinatorLayout);
        }
    }

    /**
     * Shows only the second of the top slot's three layouts; it is also the last fallback for the
     * AppLovin and image-ad paths.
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
     * Hides all three top layouts so that only the AppLovin container stays visible, then starts
     * an asynchronous load with the Constants.max_native unit.
     */
    private void loadAppLovinNativeAds() {
        lytAdView1.setVisibility(View.GONE);
        lytAdView2.setVisibility(View.GONE);
        lytAdView3.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout_1);

        nativeAdLoader_1 = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader_1.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // The previous ad is destroyed before it is replaced, so at most one loaded ad is
                // held per slot.
                if (nativeAd_1 != null) {
                    nativeAdLoader_1.destroy(nativeAd_1);
                }
                nativeAd_1 = ad;
                // Clearing the container first ensures only the newest ad view is displayed.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // On failure, the "PersonalAds" option tries the image ad, which itself falls back
                // to the second layout when it has no image URL.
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
        nativeAdLoader_1.loadAd();
    }

    /**
     * Same flow as loadAppLovinNativeAds, but for the bottom slot's container, loader and
     * fallbacks.
     */
    private void loadAppLovinNativeAds_2() {
        lytAdView1_2.setVisibility(View.GONE);
        lytAdView2_2.setVisibility(View.GONE);
        lytAdView3_2.setVisibility(View.GONE);

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout_2);

        nativeAdLoader_2 = new MaxNativeAdLoader(Constants.max_native, this);
        nativeAdLoader_2.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                if (nativeAd_2 != null) {
                    nativeAdLoader_2.destroy(nativeAd_2);
                }
                nativeAd_2 = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                if (Constants.ad_type_native_option.equals("PersonalAds")) {
                    personalNativeAds_2();
                } else {
                    loadStartAppNativeAds_2();
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
        });
        nativeAdLoader_2.loadAd();
    }

    /**
     * Shows the third top layout with an image from Constants.img_url_native loaded by Glide; with
     * no image URL it falls back to the second layout.
     */
    private void personalNativeAds() {
        if (Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1.setVisibility(View.GONE);
            lytAdView2.setVisibility(View.GONE);
            lytAdView3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Constants.img_url_native)
                    .into(imgNative);
            // A tap opens Constants.img_url_native_click with ACTION_VIEW; an empty or null click
            // URL makes the tap do nothing.
            imgNative.setOnClickListener(view -> {
                if (Constants.img_url_native_click != null && !Constants.img_url_native_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_native_click);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        safedkStartActivity(this, goToMarket);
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
     * Bottom-slot twin of personalNativeAds, using the same image and click URLs but the "_2"
     * views.
     */
    private void personalNativeAds_2() {
        if (Constants.img_url_native != null && !Constants.img_url_native.isEmpty()) {
            lytAdView1_2.setVisibility(View.GONE);
            lytAdView2_2.setVisibility(View.GONE);
            lytAdView3_2.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Constants.img_url_native)
                    .into(imgNative_2);
            imgNative_2.setOnClickListener(view -> {
                if (Constants.img_url_native_click != null && !Constants.img_url_native_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_native_click);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        safedkStartActivity(this, goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            loadStartAppNativeAds_2();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the search action and links it to this activity's searchable configuration; the
     * typed text filters only the channel adapter, and the newspaper list is never filtered.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        final MenuItem item = menu.findItem(R.id.action_search);

        // The search item is shown only when Constants.is_search is exactly "true".
        item.setVisible((Constants.is_search != null && !Constants.is_search.isEmpty() && Constants.is_search.equals("true")));

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        // Starting expanded and focusable lets the field take input as soon as the action is
        // opened.
        searchView.setIconified(false);
        searchView.setFocusable(true);

        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing hides the keyboard and clears the query, and the empty filter puts
                // the full channel list back.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(coordinatorLayout.getWindowToken(), 0);

                searchView.setQuery("", false);
                if (adapterList != null) {
                    adapterList.filter("");
                }

                // With a channel adapter the grid is forced visible; with neither adapter the
                // not-found text shows; with only a newspaper adapter nothing changes.
                if (adapterList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else if (adapterPaperList == null) {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String searchText) {
                if (adapterList != null) {
                    adapterList.filter(searchText);
                }
                if (adapterList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtDataNotFound.setVisibility(View.GONE);
                } else if (adapterPaperList == null) {
                    recyclerView.setVisibility(View.GONE);
                    txtDataNotFound.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        });

        return true;
    }

    /**
     * Starts an activity from this screen after writing a debug log line; a null intent is
     * silently ignored. Launch failures such as ActivityNotFoundException reach the caller.
     */
    public static void safedkStartActivity(ChannelActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mivora/apps/englishnews_livetv/activity/ChannelActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
