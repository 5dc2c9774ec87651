/*
 * Holds app-wide static settings and the helpers that use them: a connectivity check, snackbar and
 * dialog messages, share, rate and link intents, a signing-certificate fingerprint, and banner and
 * interstitial ads. The static fields act as shared state across activities. The link helpers fall
 * back to built-in URLs when their field is null or empty. The ad helpers read the ad_type_*
 * selectors, the click counter and the banner URLs. personalBannerAds records the current activity
 * so the repeating flip in bannerAnimation stops once another activity overwrites that record.
 * viewInterstitialAds counts calls and, on chosen counts, runs AppLovin MAX or StartApp, with MAX
 * failures falling through to StartApp.
 */
package com.mivora.apps.englishnews_livetv.comman;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mivora.apps.englishnews_livetv.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

/**
 * Every member is static, so all callers share one copy of each field.
 */
public class Constants {

    public static String is_view_ads_btn = "false";
    /**
     * AppLovin MAX ad unit id that viewAppLovinAds passes when it creates each interstitial.
     */
    public static String max_interstitial = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    public static String max_native = "YOUR_MAX_NATIVE_AD_UNIT_ID";

    // Returns true when there is no connected network.
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result from getActiveNetworkInfo means there is no active network, so that case
        // also returns true.
        return info == null || !info.isConnected();
    }

    // Alert Dialog Server Error
    public static void alert_dialogServerError(Activity activity, CoordinatorLayout coordinatorLayout){
        // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced, unlike
        // alert_dialogError, which uses LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, activity.getResources().getString(R.string.server_error_msg), Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.snack_light_red));
        snackbar.show();
        snackbar.setActionTextColor(Color.YELLOW);
        // Finds the message TextView inside the Snackbar's view by the Material library's
        // snackbar_text id, so its text can be drawn white on the light-red background.
        TextView textView =  snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    // Alert Dialog Error
    public static void alert_dialogError(Activity activity, CoordinatorLayout coordinatorLayout, String error){
        Snackbar snackbar = Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.snack_light_red));
        snackbar.show();
        snackbar.setActionTextColor(Color.YELLOW);
        TextView textView =  snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    // internet alertdialog
    public static void alertdialogInternet(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("No Internet connection.");
        builder.setMessage("You have no internet connection");
        builder.setInverseBackgroundForced(true);
        // The only button just closes the dialog; because setCancelable(true) is set, back or
        // outside taps close it too.
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * These start as null; the link helpers below treat null or empty as "use the built-in
     * default" and the BuiltBy dialog hides its phone row in that case.
     */
    public static String response, share_app_url, more_app_url, privacy_policy, disclaimer_url, news_publisher_info_url, dev_mobile_number;

    // SHA-1 fingerprint of the app's signing certificate, colon separated
    @SuppressLint("PackageManagerGetSignatures")
    public static String getVersion(Activity activity) {
        String versionRelease = null;
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES fills in the signatures array; on NameNotFoundException the stack
            // trace is printed and packageInfo stays null.
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        assert packageInfo != null;
        // Only the first signer is used; its bytes are parsed below as an X.509 certificate.
        final byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            assert input != null;
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            assert cf != null;
            assert c != null;
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // Hashes the certificate's full DER encoding rather than just its key, which is what a
            // SHA-1 certificate fingerprint covers.
            final byte[] publicKey = messageDigest.digest(c.getEncoded());
            versionRelease = byte2HexFormatted(publicKey);
        } catch (final NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }
        // Null when the digest or encoding step throws, since versionRelease is set only on
        // success.
        return versionRelease;
    }
    /**
     * Renders each byte as two upper-case hex digits joined by colons, e.g. {10, -1} gives
     * "0A:FF"; an empty array gives an empty string.
     */
    public static String byte2HexFormatted(final byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 becomes "ffffffff"; the next
            // lines pad one-digit values and keep only the last two digits, giving "ff".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // No colon follows the last byte, so a 20-byte SHA-1 digest yields 59 characters.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }
    public static String link = "https://myapp";

    /**
     * Opens a chooser for an email to the support address with an empty subject and body; if no
     * app can handle it, a short toast says no email clients are installed.
     */
    public static void ContactUs(Activity activity) { //contact us code
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        // This second setType replaces text/plain, so the chooser lists apps that handle
        // message/rfc822.
        i.setType("message/rfc822");
        try {
            activity.startActivity(Intent.createChooser(i, "Send email using..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the share_desc text plus a link, either the Play Store page built from this package
     * name or share_app_url when that is non-empty; any exception is caught and only printed.
     */
    public static void ShareApp(Activity activity) { //share app code
        try {
            String shareMessage = activity.getResources().getString(R.string.share_desc) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
            if (Constants.share_app_url != null && !Constants.share_app_url.isEmpty()) {
                shareMessage = activity.getResources().getString(R.string.share_desc) + "\n\n" + Constants.share_app_url;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the Play Store page for this package, or share_app_url when it is set, so one override
     * drives both sharing and rating.
     */
    public static void RateUs(Activity activity) { //rate us code
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        if (Constants.share_app_url != null && !Constants.share_app_url.isEmpty()) {
            uri = Uri.parse(Constants.share_app_url);
        }

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as RateUs, with more_app_url overriding a fixed developer-page URL and a long
     * toast on failure.
     */
    public static void MoreApp(Activity activity) { //more app code
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
        if (Constants.more_app_url != null && !Constants.more_app_url.isEmpty()) {
            uri = Uri.parse(Constants.more_app_url);
        }

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * privacy_policy, when non-empty, replaces the built-in policy page; a missing handler only
     * produces a toast.
     */
    public static void PrivacyPolicy(Activity activity) { //privacy policy
        Uri uri = Uri.parse("https://pages.example/2022/03/indian-news-live-tv-privacy-policy.html");
        if (Constants.privacy_policy != null && !Constants.privacy_policy.isEmpty()) {
            uri = Uri.parse(Constants.privacy_policy);
        }

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * disclaimer_url, when non-empty, replaces the built-in disclaimer page.
     */
    public static void Disclaimer(Activity activity) { //disclaimer code
        Uri uri = Uri.parse("https://pages.example/2022/03/disclaimer-information.html");
        if (Constants.disclaimer_url != null && !Constants.disclaimer_url.isEmpty()) {
            uri = Uri.parse(Constants.disclaimer_url);
        }

        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("ResourceType")
    public static void BuiltBy(Activity activity) {
        // Dialog width is 80% of the screen width in pixels, truncated, e.g. 1080 px gives 864;
        // the height wraps the content.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.80);
        Dialog builtBy_dialog = new Dialog(activity);
        builtBy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builtBy_dialog.setContentView(R.layout.alert_developer);
        // requireNonNull throws here if the dialog has no window, before the unchecked getWindow()
        // call on the next line.
        Objects.requireNonNull(builtBy_dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background removes the default dialog frame, so only the
        // alert_developer layout's own background shows.
        builtBy_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builtBy_dialog.setCancelable(true);

        TextView txt_mobile_number_lbl = builtBy_dialog.findViewById(R.id.txt_mobile_number_lbl);
        TextView txt_mobile_number = builtBy_dialog.findViewById(R.id.txt_mobile_number);

        // The label and the number are both hidden when dev_mobile_number is null or empty, so no
        // blank row appears.
        if (Constants.dev_mobile_number != null && !Constants.dev_mobile_number.isEmpty()) {
            txt_mobile_number_lbl.setVisibility(View.VISIBLE);
            txt_mobile_number.setVisibility(View.VISIBLE);

            txt_mobile_number.setText(Constants.dev_mobile_number);
        } else {
            txt_mobile_number_lbl.setVisibility(View.GONE);
            txt_mobile_number.setVisibility(View.GONE);
        }

        TextView txt_ok = builtBy_dialog.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(view -> builtBy_dialog.dismiss());
        builtBy_dialog.show();
    }

    /**
     * news_publisher_info_url, when non-empty, replaces the built-in publisher-information page.
     */
    public static void NewsPublisherInfo(Activity activity) {
        Uri uri = Uri.parse("https://pages.example/2022/03/english-news-publisher-information.html");
        if (Constants.news_publisher_info_url != null && !Constants.news_publisher_info_url.isEmpty()) {
            uri = Uri.parse(Constants.news_publisher_info_url);
        }
        Intent newsPubInfo = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(newsPubInfo);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * personalBannerAds and bannerAnimation read the banner fields: img_url_banner is the first
     * image, img_url_banner_2 the alternate, and img_url_banner_click the link opened on tap.
     */
    public static String is_view_main ="false",is_view_more_apps ="false", first_btn_name,img_url_banner,click_url,second_btn_name,third_btn_name,btn_name, img_url_banner_2, img_url_banner_click, img_url_native, img_url_native_click;

    public static String privacy_policy_link, notice_msg;

    public static String is_view_ads_player_oncreate ="false";

    public static String is_search = "false";

    public static String no_of_columns = "4";

    public static boolean is_auto_play = true;//auto play
    public static int timeout = 120;
    /**
     * Selects the interstitial network in viewInterstitialAds: "AppLovin", "Both" to alternate, or
     * anything else for StartApp.
     */
    public static String ad_type_full = "AppLovin";
    /**
     * Call counts at which viewInterstitialAds shows a full-screen ad; on reaching last_view the
     * counter resets to first_view.
     */
    public static int first_view = 1;
    public static int last_view = 5;
    public static String ad_type_full_option = "StartApp";
    public static String ad_type_native = "AppLovin";
    public static String ad_type_native_option = "StartApp";

    public static String screen_view = "LANDSCAPE";//Set Screen

    public static boolean view_news_info_btn = true;
    public static boolean is_hindi_news = true;
    public static boolean is_news_paper = false;
    public static boolean is_entertainment = false;
    public static boolean is_kids = false;
    public static boolean is_sports = false;
    public static boolean is_music = false;
    public static boolean is_black = false;
    public static boolean is_movies = false;
    /**
     * Read by viewBannerAds: "PersonalAds", "NO", or anything else for the StartApp container.
     */
    public static String ad_type_banner = "StartApp";
    public static String ad_type_banner_option = "StartApp";
    /**
     * Flips on each banner swap, so bannerAnimation alternates between the two images; being
     * static, the alternation carries over between activities.
     */
    public static boolean is_banner_change = true;
    /**
     * Delay in milliseconds before each flip; each flip starts 1300 ms after the previous one
     * (this 1000 ms plus the 300 ms first half-turn).
     */
    public static int banner_animation_time = 1000;
    public static int player_height_dp = 231;
    public static String auto_ads_type = "StartApp";
    public static String auto_ads_time;
    public static boolean is_native_applovin_next = true;
    public static boolean direct_news_info = true;
    public static boolean is_player_2_play = true;
    public static String visibility;
    public static String menu_native = "AppLovin";
    public static String main_native_top = "AppLovin";
    public static String main_native_bottom = "AppLovin";
    public static String player_native = "AppLovin";

    /**
     * Fully qualified class name of the last activity that ran personalBannerAds; bannerAnimation
     * keeps looping only while this contains the calling activity's local class name.
     */
    public static String current_activity;

    /**
     * Calls to viewInterstitialAds within the current cycle, shared by all activities.
     */
    public static int cnt_click = 0;
    /**
     * In "Both" mode, true means AppLovin goes next; it is flipped after every shown ad.
     */
    public static boolean is_applovin_next = true;
    /**
     * Chooses which banner container is visible from ad_type_banner; for "NO" only layout and
     * layoutStartApp are hidden, and layout_banner keeps whatever visibility it had.
     */
    public static void viewBannerAds(Activity activity, LinearLayout layout, LinearLayout layoutStartApp, LinearLayout layout_banner) {
        switch (Constants.ad_type_banner) {
            case "PersonalAds":
                personalBannerAds(activity, layout, layoutStartApp, layout_banner);
                break;
            case "NO":
                layout.setVisibility(View.GONE);
                layoutStartApp.setVisibility(View.GONE);
                break;
            default:
                viewStartAppBanner(layout, layoutStartApp, layout_banner);
        }
    }

    /**
     * Shows only the StartApp container; used as the default case and as the fallback when no
     * personal banner image is set.
     */
    public static void viewStartAppBanner(LinearLayout layout, LinearLayout layoutStartApp, LinearLayout layout_banner) {
        layout.setVisibility(View.GONE);
        layoutStartApp.setVisibility(View.VISIBLE);
        layout_banner.setVisibility(View.GONE);
    }

    /**
     * Expects the activity's layout to contain R.id.img_banner, and records the activity's name
     * first so the animation loop started below is tied to this activity.
     */
    public static void personalBannerAds(Activity activity, LinearLayout layout, LinearLayout layoutStartApp, LinearLayout layout_banner) {
        ImageView img_banner = activity.findViewById(R.id.img_banner);
        PackageManager pm = activity.getPackageManager();
        ActivityInfo ai;
        try {
            // Flag 0 asks for no extra metadata, since only the class name is needed; if the
            // lookup fails, current_activity keeps its old value.
            ai = pm.getActivityInfo(activity.getComponentName(), 0);
            Constants.current_activity = ai.name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without a first banner URL this falls back to the StartApp container, and no animation
        // starts.
        if (Constants.img_url_banner != null && !Constants.img_url_banner.isEmpty()) {
            layout.setVisibility(View.GONE);
            layoutStartApp.setVisibility(View.GONE);
            layout_banner.setVisibility(View.VISIBLE);

            Glide.with(activity).load(Constants.img_url_banner).into(img_banner);
            img_banner.setOnClickListener(view -> {
                // Taps do nothing when no click URL is set; otherwise the URL opens with
                // ACTION_VIEW, and a toast appears if no app can handle it.
                if (Constants.img_url_banner_click != null && !Constants.img_url_banner_click.isEmpty()) {
                    Uri uri = Uri.parse(Constants.img_url_banner_click);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Unable to find image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            bannerAnimation(activity, img_banner);
        } else {
            viewStartAppBanner(layout, layoutStartApp, layout_banner);
        }
    }

    /**
     * Repeating card-flip loop: after banner_animation_time ms it turns the image edge-on, swaps
     * the picture, then turns it back face-on from the other side.
     */
    private static void bannerAnimation(Activity activity, ImageView imgBanner) {
        // A no-argument Handler binds to the calling thread's Looper, so this must run on the UI
        // thread, where the animation runs.
        Handler handler = new Handler();
        handler.postDelayed(() -> imgBanner.animate().rotationX(90f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // The picture is swapped only when a second URL exists; otherwise the same
                    // image flips back unchanged.
                    if (Constants.img_url_banner_2 != null && !Constants.img_url_banner_2.isEmpty()) {
                        if (Constants.is_banner_change) {
                            Glide.with(activity).load(Constants.img_url_banner_2).into(imgBanner);
                        } else {
                            Glide.with(activity).load(Constants.img_url_banner).into(imgBanner);
                        }
                        Constants.is_banner_change = !Constants.is_banner_change;
                    }
                    imgBanner.setVisibility(View.GONE);
                    // Starting the second half from -90° makes the image look as if it continues
                    // the turn rather than reversing it.
                    imgBanner.setRotationX(-90f);
                    imgBanner.setVisibility(View.VISIBLE);
                    imgBanner.animate().rotationX(0f).setDuration(300).setListener(null);
                    // The loop ends once another activity's personalBannerAds call has changed
                    // current_activity; no callback is removed, the chain just isn't posted again.
                    if (Constants.current_activity.contains(activity.getLocalClassName())) {
                        bannerAnimation(activity, imgBanner);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }), banner_animation_time);
    }

    /**
     * Counts every call and shows an ad only when the count equals first_view or last_view. With
     * the defaults 1 and 5, call 1 shows an ad, calls 2 to 4 don't, and call 5 shows one and
     * resets the count to 1, so later ads fall on calls 9, 13 and so on.
     */
    public static void viewInterstitialAds(Activity activity) { //Interstitial Ads
        Constants.cnt_click = Constants.cnt_click + 1;
        if (Constants.cnt_click == Constants.first_view || Constants.cnt_click == Constants.last_view) {
            // null or any value other than "AppLovin" or "Both" ends in the StartApp branch.
            if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("AppLovin")) {
                viewAppLovinAds(activity);
            } else if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("Both")) {
                if (Constants.is_applovin_next) {
                    viewAppLovinAds(activity);
                } else {
                    viewStartAppAds(activity);
                }
                Constants.is_applovin_next = !Constants.is_applovin_next;
            } else {
                viewStartAppAds(activity);
            }
            if (Constants.cnt_click == Constants.last_view) {
                Constants.cnt_click = Constants.first_view;
            }
        }
    }

    /**
     * Shows a cancelable loading dialog, loads a MAX interstitial and shows it as soon as it
     * loads; every callback dismisses the dialog if it is still up, and a load or display failure
     * falls back to viewStartAppAds.
     */
    public static void viewAppLovinAds(Activity activity) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Ad Loading...");
            progressDialog.setCancelable(true);
            try {
                // Showing a dialog for a finishing activity can throw BadTokenException; the check
                // and the catch let the ad load go ahead either way.
                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            // A new MaxInterstitialAd is built per call, so nothing is preloaded and each ad waits
            // for a fresh load.
            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(max_interstitial, activity);
            interstitialAd.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdExpanded");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdCollapsed");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdLoaded");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    interstitialAd.showAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdDisplayed");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdHidden");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    Log.e("interstitial_ads----> ","onAdClicked");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("interstitial_ads----> ","onAdLoadFailed");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    viewStartAppAds(activity);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e("interstitial_ads----> ","onAdDisplayFailed");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    viewStartAppAds(activity);
                }
            });
            interstitialAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads a StartApp interstitial and shows it as soon as it arrives; display events and a
     * failed load are ignored, so when no ad comes back nothing is shown or reported.
     */
    public static void viewStartAppAds(Activity activity){
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }
                 });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }
}
