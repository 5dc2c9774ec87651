/*
 * Tests the menu screen's links and the ad counters and fallbacks, using ScreenTestBase helpers
 * and static Constants fields that each test changes before it opens or drives a screen.
 */
package com.mivora.apps.englishnews_livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivora.apps.englishnews_livetv.activity.MenuActivity;
import com.mivora.apps.englishnews_livetv.activity.StartActivity;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;

public class MenuAndAdsTest extends ScreenTestBase {

    @Test
    public void theMenusItemsOpenTheirLinks() throws Exception {
        home();
        // Set before the menu opens, so the publisher link uses it.
        Constants.news_publisher_info_url = "https://publisher.example/info";
        MenuActivity menu = open(new Intent(app, MenuActivity.class));

        click(menu, R.id.txt_share_app);
        // Sharing goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(menu, R.id.txt_rate_us);
        // Rate us points at the app's own store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
        click(menu, R.id.txt_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", nextStarted().getDataString());
        click(menu, R.id.txt_privacy_policy);
        assertEquals("https://pages.example/2022/03/indian-news-live-tv-privacy-policy.html", nextStarted().getDataString());
        click(menu, R.id.txt_disclaimer);
        assertEquals("https://pages.example/2022/03/disclaimer-information.html", nextStarted().getDataString());
        click(menu, R.id.txt_news_publisher_info);
        assertEquals("https://publisher.example/info", nextStarted().getDataString());

        // The AppLovin native ad fails here, and the StartApp slot takes its place
        assertTrue(shown(menu, R.id.lyt_ad_view_2));
    }

    @Test
    public void interstitialsShowOnTheFirstAndEveryFourthClickAfter() throws Exception {
        StartActivity home = home();
        // Zeroing the count makes these nine calls the start of the cycle; the first and every
        // fourth after it, clicks 1, 5 and 9, each add one loading dialog.
        Constants.cnt_click = 0;
        int before = adDialogs();
        for (int click = 1; click <= 9; click++) {
            Constants.viewInterstitialAds(home);
            idle();
        }
        assertEquals(before + 3, adDialogs());

        // "Both" takes AppLovin and StartApp in turn; only AppLovin shows the loading dialog
        Constants.ad_type_full = "Both";
        Constants.cnt_click = 0;
        for (int click = 1; click <= 9; click++) {
            Constants.viewInterstitialAds(home);
            idle();
        }
        // Two of the three ad clicks fall to AppLovin here, so 3 dialogs from the first loop plus
        // 2 gives 5.
        assertEquals(before + 5, adDialogs());
    }

    @Test
    public void theHomeNativeSlotFallsBackWhenTheNetworkHasNoAd() throws Exception {
        home();
        // "Native" makes the home screen show its native ad area; with no network ad, the StartApp
        // slot shows and the logo stays hidden.
        Constants.is_view_main = "Native";
        StartActivity startAppSlot = open(new Intent(app, StartActivity.class));
        assertTrue(shown(startAppSlot, R.id.view_native_ads));
        assertTrue(shown(startAppSlot, R.id.lyt_ad_view_2));
        assertFalse(shown(startAppSlot, R.id.img_logo));

        // With native option "PersonalAds" and an image url, the image slot, layout 3, replaces
        // the StartApp slot.
        Constants.ad_type_native_option = "PersonalAds";
        Constants.img_url_native = "http://127.0.0.1:1/native.png";
        StartActivity imageSlot = open(new Intent(app, StartActivity.class));
        assertTrue(shown(imageSlot, R.id.lyt_ad_view_3));
        assertFalse(shown(imageSlot, R.id.lyt_ad_view_2));
    }
}
