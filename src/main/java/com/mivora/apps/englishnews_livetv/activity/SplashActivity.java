/*
 * Shows a fullscreen splash screen that starts two ad SDKs, measures the video player's height,
 * loads remote configuration and then opens StartActivity. Control runs from onCreate to
 * InternetConnection, which either reuses a cached reply through viewResponse or calls getData,
 * whose POST reply is stored in Constants.response before viewResponse parses it. viewResponse
 * copies many JSON fields into static Constants fields for the rest of the app. It then opens an
 * update dialog, shows an error, or calls startApp, which launches the next screen after a fixed
 * delay. The reply is kept in a static field, so a later visit in the same process can skip the
 * network call.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.comman.AppController;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.snackbar.Snackbar;
import com.potyvideo.library.AndExoPlayerView;
import com.safedk.android.utils.Logger;
import com.startapp.sdk.adsbase.SDKAdPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between a successful config load and the move to StartActivity.
     */
    int SPLASH_TIME_OUT = 2000;
    String url = "" + Constants.link;
    /**
     * The str_ fields feed the request URL and token parameters; InternetConnection and getData
     * reassign each of them before any request is built, so only my_id and tag_string_req keep
     * their initial values when used.
     */
    String tag_string_req = "string_req", str_1 = "IND NEWS API1", str_2 = "INDNEWS API2", str_3 = "IND NEWSAPI3";
    /**
     * Set when the server reports a newer app version, which stops viewResponse from calling
     * startApp.
     */
    boolean is_alert = false;
    String str_val = "", my_version_code = "1",str_ad_id ="IND_api",
            str_ads_id = "api_IND_news",my_id="php",str_banners = "IND_news";
    /**
     * Installed versionCode, sent as v_code and compared with the server's app_version; it stays 1
     * if the package lookup fails.
     */
    int current_version_code = 1;
    LinearLayout lytProgressBar;
    CoordinatorLayout coordinatorLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews and the player lookup below, or findViewById
        // would return null.
        setContentView(R.layout.activity_splash);

        // APPLOVIN INTIALIZATION
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The callback is empty, so startup does not wait for AppLovin to finish initialising.
        AppLovinSdk.initializeSdk(this, configuration -> {
        });

        // StartApp Ads
        StartAppSDK.init(this, getResources().getString(R.string.start_app_ads_id), new SDKAdPreferences().setAge(35).setGender(SDKAdPreferences.Gender.MALE));
        // Turns off the StartApp SDK's own splash ad so it does not overlap this screen.
        StartAppAd.disableSplash();

        // Must run before InternetConnection, which uses coordinatorLayout to anchor snackbars and
        // dialogs.
        findViews();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        try {
            // Both values are read inside one try block; if getPackageInfo throws,
            // Constants.getVersion is never called and both fields keep their defaults.
            current_version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            my_version_code = Constants.getVersion(this);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        AndExoPlayerView exoPlayerView = findViewById(R.id.andExoPlayerView);
        // Posting defers the measurement until the view has been laid out; before that getHeight
        // would return 0.
        exoPlayerView.post(() -> {
            float logicalDensity = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
            // Converts the pixel height to dp using horizontal dpi over 160, for example 600 px at
            // 320 xdpi gives 600 / 2.0 = 300.
            Constants.player_height_dp = Math.round(exoPlayerView.getHeight() / logicalDensity);
            // Converts the dp value back to pixels with the display's density, so with a density
            // of 2.0 the stored value becomes 300 * 2 = 600 again.
            Constants.player_height_dp = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, Constants.player_height_dp, getResources().getDisplayMetrics());
        });

        InternetConnection();

    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytProgressBar = findViewById(R.id.lyt_progress_bar);
    }

    /**
     * Re-runs from the snackbar's RETRY action as well as from onCreate, so it can be called many
     * times while the activity is open.
     */
    void InternetConnection() {
        // When Constants.isNetworkConnected returns true, this branch shows the no-connection
        // snackbar and loads nothing; config is loaded only in the else branch.
        if (Constants.isNetworkConnected(this)) {
            // LENGTH_INDEFINITE keeps the snackbar visible until RETRY is pressed, and pressing it
            // calls this method again.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", view -> InternetConnection());
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            // The action colour is set after show(); it still takes effect on the snackbar that is
            // already displayed.
            snackbar.setActionTextColor(Color.WHITE);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

        } else {
            str_ads_id = "english";
            str_val = "ion";
            str_ad_id=AppController.tags;
            str_banners = "Networks";
            str_2="INDNEWSAPI";
            // Appends to the value set above, so these two assignments have to stay in this order.
            str_ads_id=str_ads_id+"news.";


            // A cached reply is reused only if it contains this exact substring; the same JSON
            // with a space after the colon would fail the test and trigger a new request.
            if (Constants.response!=null && !Constants.response.isEmpty() && Constants.response.contains("\"code\":\"1\"")) {
                viewResponse();
            } else {
                getData();
            }
        }

    }

    /**
     * Builds a POST to a URL joined from the base link, two string resources and the str_ fields,
     * then passes the reply to viewResponse or shows a server-error dialog.
     */
    void getData() {
        // str_1 and str_3 are set here, before the request, because the getParams and getHeaders
        // overrides read them when Volley builds the request later.
        str_1 = my_version_code;
        str_3 = AppController.formatted(getPackageName());

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url + getResources().getString(R.string.fb_test_id) + str_val + str_ad_id + getResources().getString(R.string.banner_ads)+str_banners+"/"+str_ads_id+my_id, response -> {
            // The raw reply is cached before parsing, so a reply that viewResponse rejects is
            // still kept for the next cache check in InternetConnection.
            Constants.response = response;
            viewResponse();
        }, error -> Constants.alert_dialogServerError(this, coordinatorLayout)) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The body token joins the bit string of str_3, the plain str_1 returned by
                // binaryCheck, and the bit string of str_1, in that order.
                params.put("token", binaryEncode(str_3) + binaryCheck(str_1) + binaryEncode(str_1));
                params.put("token1", binaryEncode(str_1));
                params.put("token2", binaryEncode(str_2));
                params.put("token3", binaryEncode(str_3));
                params.put("v_code", String.valueOf(current_version_code));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The header token uses the same three parts as the body token in a different
                // order: str_1 bits, str_3 bits, then plain str_1.
                params.put("token", binaryEncode(str_1) + binaryEncode(str_3) + binaryCheck(str_1));
                return params;
            }
        };
        int timeoutDuration = Constants.timeout * 1000;
        // Volley's DefaultRetryPolicy adds timeout times the multiplier on each retry, so with a
        // multiplier of 1 and Constants.timeout of 10 the four attempts wait 10, 20, 40 and 80
        // seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(timeoutDuration, 3, 1));
        // The tag lets queued requests be matched or cancelled by tag through AppController's
        // queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Any exception in here, including a missing code or msg key and non-numeric values in the
     * Integer.parseInt calls, goes to the outer catch, which shows the server-error dialog instead
     * of starting the app.
     */
    private void viewResponse() {
        try {
            JSONObject objJson = new JSONObject(Constants.response);
            // getString throws if the key is absent, unlike the optString calls below, which
            // return an empty string.
            String code = objJson.getString("code");
            String msg = objJson.getString("msg");
            Constants.notice_msg =  objJson.optString("notice_msg");
            Constants.btn_name = objJson.optString("btn_name");
            Constants.click_url = objJson.optString("click_url");
            Constants.visibility = objJson.optString("visibility");
            Constants.share_app_url = objJson.optString("share_app_url");
            Constants.more_app_url = objJson.optString("more_app_url");
            String is_auto_play_string = objJson.optString("is_auto_play");
            // Only a "false" value changes the flag; any other value leaves whatever
            // Constants.is_auto_play already held.
            if(!is_auto_play_string.isEmpty() && is_auto_play_string.equals("false"))
                Constants.is_auto_play = false;

            String is_player_2_play = objJson.optString("is_player_2_play");
            if(!is_player_2_play.isEmpty() && is_player_2_play.equals("false"))
                Constants.is_player_2_play = false;

            Constants.privacy_policy = objJson.optString("privacy_policy");
            Constants.disclaimer_url = objJson.optString("disclaimer_url");
            Constants.news_publisher_info_url = objJson.optString("news_publisher_info_url");
            String direct_news_info_string = objJson.optString("direct_news_info");
            // Boolean.parseBoolean returns true only for "true", ignoring case, so "1" or "yes"
            // would set the flag to false.
            if (!direct_news_info_string.isEmpty())
                Constants.direct_news_info = Boolean.parseBoolean(direct_news_info_string);

            String dev_mobile_number_string = objJson.optString("dev_mobile_number");
            if (!dev_mobile_number_string.isEmpty())
                Constants.dev_mobile_number = dev_mobile_number_string;

            String is_news_paper_string = objJson.optString("is_news_paper");
            if (!is_news_paper_string.isEmpty())
                Constants.is_news_paper = Boolean.parseBoolean(is_news_paper_string);

            String is_hindi_news_string = objJson.optString("is_hindi_news");
            if (!is_hindi_news_string.isEmpty())
                Constants.is_hindi_news = Boolean.parseBoolean(is_hindi_news_string);

            String is_sports_string = objJson.optString("is_sports");
            if (!is_sports_string.isEmpty())
                Constants.is_sports = Boolean.parseBoolean(is_sports_string);

            String is_entertainment_string = objJson.optString("is_entertainment");
            if (!is_entertainment_string.isEmpty())
                Constants.is_entertainment = Boolean.parseBoolean(is_entertainment_string);

            String is_movies_string = objJson.optString("is_movies");
            if (!is_movies_string.isEmpty())
                Constants.is_movies = Boolean.parseBoolean(is_movies_string);

            String is_music_string = objJson.optString("is_music");
            if (!is_music_string.isEmpty())
                Constants.is_music = Boolean.parseBoolean(is_music_string);

            String is_kids_string = objJson.optString("is_kids");
            if (!is_kids_string.isEmpty())
                Constants.is_kids = Boolean.parseBoolean(is_kids_string);

            String view_news_info_btn_string = objJson.optString("view_news_info_btn");
            if (!view_news_info_btn_string.isEmpty())
                Constants.view_news_info_btn = Boolean.parseBoolean(view_news_info_btn_string);

            Constants.screen_view = objJson.optString("screen_view");
            Constants.is_search = objJson.optString("is_search");
            Constants.is_view_ads_btn = objJson.optString("is_view_ads_btn");
            Constants.is_view_more_apps = objJson.optString("is_view_more_apps");
            Constants.is_view_main = objJson.optString("is_view_main");
            Constants.no_of_columns = objJson.optString("no_of_columns");

            String ad_type_full_string = objJson.optString("ad_type_full");
            // Each guarded assignment in this run keeps the existing Constants default when the
            // key is missing or empty, while the plain optString assignments above overwrite with
            // an empty string.
            if (!ad_type_full_string.isEmpty())
                Constants.ad_type_full = ad_type_full_string;

            String ad_type_banner_string = objJson.optString("ad_type_banner");
            if (!ad_type_banner_string.isEmpty())
                Constants.ad_type_banner = ad_type_banner_string;

            String ad_type_native_string = objJson.optString("ad_type_native");
            if (!ad_type_native_string.isEmpty())
                Constants.ad_type_native = ad_type_native_string;

            String main_native_top_string = objJson.optString("main_native_top");
            if (!main_native_top_string.isEmpty())
                Constants.main_native_top = main_native_top_string;

            String main_native_bottom_string = objJson.optString("main_native_bottom");
            if (!main_native_bottom_string.isEmpty())
                Constants.main_native_bottom = main_native_bottom_string;

            String player_native_string = objJson.optString("player_native");
            if (!player_native_string.isEmpty())
                Constants.player_native = player_native_string;

            String menu_native_string = objJson.optString("menu_native");
            if (!menu_native_string.isEmpty())
                Constants.menu_native = menu_native_string;

            String ad_type_full_option_string = objJson.optString("ad_type_full_option");
            if (!ad_type_full_option_string.isEmpty())
                Constants.ad_type_full_option = ad_type_full_option_string;

            String ad_type_banner_option_string = objJson.optString("ad_type_banner_option");
            if (!ad_type_banner_option_string.isEmpty())
                Constants.ad_type_banner_option = ad_type_banner_option_string;

            String ad_type_native_option_string = objJson.optString("ad_type_native_option");
            if (!ad_type_native_option_string.isEmpty())
                Constants.ad_type_native_option = ad_type_native_option_string;


            String img_url_native_string = objJson.optString("img_url_native");
            if (!img_url_native_string.isEmpty())
                Constants.img_url_native = img_url_native_string;

            String img_url_banner_string = objJson.optString("img_url_banner");
            if (!img_url_banner_string.isEmpty())
                Constants.img_url_banner = img_url_banner_string;

            String img_url_banner_2_string = objJson.optString("img_url_banner_2");
            if (!img_url_banner_2_string.isEmpty())
                Constants.img_url_banner_2 = img_url_banner_2_string;

            String img_url_native_click_string = objJson.optString("img_url_native_click");
            if (!img_url_native_click_string.isEmpty())
                Constants.img_url_native_click = img_url_native_click_string;

            String img_url_banner_click_string = objJson.optString("img_url_banner_click");
            if (!img_url_banner_click_string.isEmpty())
                Constants.img_url_banner_click = img_url_banner_click_string;

            String banner_animation_time_string = objJson.optString("banner_animation_time");
            // A non-numeric value throws here and reaches the outer catch, so a bad
            // banner_animation_time blocks startup with the server-error dialog.
            if (!banner_animation_time_string.isEmpty())
                Constants.banner_animation_time = Integer.parseInt(banner_animation_time_string);

             String max_interstitial_string = objJson.optString("max_interstitial");
            if (!max_interstitial_string.isEmpty())
                Constants.max_interstitial = max_interstitial_string;

             String max_native_string = objJson.optString("max_native");
            if (!max_native_string.isEmpty())
                Constants.max_native = max_native_string;

             String is_view_ads_player_oncreate_string = objJson.optString("is_view_ads_player_oncreate");
            if (!is_view_ads_player_oncreate_string.isEmpty())
                Constants.is_view_ads_player_oncreate = is_view_ads_player_oncreate_string;

            String auto_ads_time_string = objJson.optString("auto_ads_time");
            if (!auto_ads_time_string.isEmpty())
                Constants.auto_ads_time = auto_ads_time_string;

            String auto_ads_type_string = objJson.optString("auto_ads_type");
            if (!auto_ads_type_string.isEmpty())
                Constants.auto_ads_type = auto_ads_type_string;

            String is_black_string = objJson.optString("is_black");
            if (!is_black_string.isEmpty())
                Constants.is_black = Boolean.parseBoolean(is_black_string);


            String app_version_string = objJson.optString("app_version");
            if (!app_version_string.isEmpty()) {
                try {
                    // Parse errors here are caught locally, so a bad app_version is ignored and
                    // startup continues.
                    int app_version = Integer.parseInt(app_version_string);
                    // For example, an app_version of 12 against an installed versionCode of 10
                    // sets is_alert and opens the update dialog before the code check below runs.
                    if (app_version > current_version_code) {
                        is_alert = true;
                        alertDialogUpdate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String first_view_string = objJson.optString("first_view");
            if (! first_view_string.isEmpty())
                Constants.first_view= Integer.parseInt(first_view_string);

            String last_view_string = objJson.optString("last_view");
            if (!last_view_string.isEmpty())
                Constants.last_view = Integer.parseInt(last_view_string);

            Constants.first_btn_name = objJson.optString("first_btn_name");
            Constants.second_btn_name = objJson.optString("second_btn_name");
            Constants.third_btn_name = objJson.optString("third_btn_name");

            Constants.privacy_policy_link = objJson.optString("privacy_policy_link");


            // The update decision comes first, so a code of "1" with a newer app_version shows
            // only the non-cancelable update dialog and never reaches StartActivity.
            if (code.equals("1")) {
                if (!is_alert)
                    startApp();
            } else Constants.alert_dialogError(this, coordinatorLayout, msg);


        } catch (Exception e) {
            e.printStackTrace();
            Constants.alert_dialogServerError(this, coordinatorLayout);
        }

    }

    //ALERT DIALOG UPDATE
    private void alertDialogUpdate() {

        String alet_msg = "";
        // The message is chosen in order: a server notice first, then an install message when
        // share_app_url points somewhere not containing this package name, otherwise a plain
        // update message.
        if (Constants.notice_msg != null && !Constants.notice_msg.isEmpty()) {
            alet_msg = Constants.notice_msg;
        } else if (Constants.share_app_url != null && !Constants.share_app_url.isEmpty()
                && !Constants.share_app_url.contains(getPackageName())) {
            alet_msg = "Please Install the new App because this app can't available on PLAY STORE<br><br>" +
                    "So, press <b> OK </b> button then after download the new app and enjoying with new App<br>";
        } else {
            alet_msg = "Please Update this App & get the new & more features<br><br>" +
                    "then press <b> OK </b> button after update the New App and enjoying with new APP";
        }


        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide display.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled and no dismiss call on the OK button, the dialog stays until the
        // user leaves the app.
        dialog.setCancelable(false);

        TextView txt_desc = dialog.findViewById(R.id.txt_desc);
        // The flags overload of Html.fromHtml exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_desc.setText(Html.fromHtml(alet_msg, Html.FROM_HTML_MODE_COMPACT));
        } else
            txt_desc.setText(Html.fromHtml(alet_msg));


        TextView ok_button = dialog.findViewById(R.id.txt_ok);
        TextView txt_go_now = dialog.findViewById(R.id.txt_go_now);
        ok_button.setOnClickListener(view -> {

            // Defaults to this package's Play Store page and switches to share_app_url when the
            // server supplied one.
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            if (Constants.share_app_url != null && !Constants.share_app_url.isEmpty()) {
                link = Constants.share_app_url;
            }
            Uri uri = Uri.parse(link);

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // ActivityNotFoundException from startActivity passes through safedkStartActivity,
                // so the catch below handles the case where nothing can open the link.
                safedkStartActivity(SplashActivity.this, goToMarket);
            } catch (ActivityNotFoundException e) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Unable to find market app", Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
                snackbar.show();
                snackbar.setActionTextColor(Color.YELLOW);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);

            }

        });

        dialog.show();

    }

    //START ACTIVITY
    void startApp() {
        // The no-argument Handler binds to the calling thread's looper, here the main thread, and
        // runs the launch after SPLASH_TIME_OUT.
        new Handler().postDelayed(() -> {
            Intent i = new Intent(SplashActivity.this, StartActivity.class);
            safedkStartActivity(SplashActivity.this,i);
            // Finishing removes the splash from the back stack, so Back from StartActivity does
            // not return here.
            finish();
        }, SPLASH_TIME_OUT);

    }

    //ENCODED STRING
    private String binaryEncode(String string) {
        // getBytes uses the platform default charset, so non-ASCII input gives different byte
        // sequences on platforms with different defaults.
        byte[] BytesOfString = string.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte b : BytesOfString) {
            int num = b;
            // Bits are not zero-padded, so "AB" (65, 66) gives "1000001" + "1000010" =
            // "10000011000010"; a negative byte gives a 32-character two's-complement string.
            String concatStr = Integer.toBinaryString(num);
            sb.append(concatStr);
        }
        return sb.toString();
    }

    // Returns the input unchanged; the binary conversions are discarded
    public static String binaryCheck(String string) {
        byte[] BytesOfString = string.getBytes();
        for (byte b : BytesOfString) {
            int num = b;
            Integer.toBinaryString(num);
        }
        return string;
    }
    /**
     * Logs the call with SafeDK's Logger, then starts the activity; a null intent returns without
     * starting anything or throwing.
     */
    public static void safedkStartActivity(SplashActivity splashActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mivora/apps/englishnews_livetv/activity/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        splashActivity.startActivity(intent);
    }
}
