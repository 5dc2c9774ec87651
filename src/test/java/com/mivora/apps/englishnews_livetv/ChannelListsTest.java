/*
 * Robolectric tests for the list screens, driven through ScreenTestBase helpers such as home,
 * open, tap and nextStarted. Each test opens MainActivity or ChannelActivity with an action_view
 * extra naming the list, reads the rows' titles, then taps rows, search or drawer items and checks
 * the intent started next. Tests also change static Constants fields to switch features on or off,
 * before or after a screen opens.
 */
package com.mivora.apps.englishnews_livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mivora.apps.englishnews_livetv.activity.ChannelActivity;
import com.mivora.apps.englishnews_livetv.activity.MainActivity;
import com.mivora.apps.englishnews_livetv.activity.MoreAppActivity;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity3;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelListsTest extends ScreenTestBase {

    /**
     * Runs home() first only while Constants.response is still null, so repeated calls within a
     * test reuse what is already loaded.
     */
    private <T extends Activity> T list(Class<T> screen, String actionView) throws Exception {
        if (Constants.response == null) {
            home();
        }
        return open(new Intent(app, screen).putExtra("action_view", actionView));
    }

    /**
     * findViewHolderForAdapterPosition returns only holders that are laid out, so this works only
     * while every row of the grid is laid out.
     */
    private static List<String> names(Activity activity) {
        RecyclerView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_title)).getText().toString());
        }
        return names;
    }

    /**
     * Builds a fresh MenuBuilder and has the activity fill it, giving a menu whose items a test
     * can find, expand and check.
     */
    private static Menu optionsMenu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void channelsListsTheLiveNewsChannelsAndPlaysTheTappedOne() throws Exception {
        MainActivity main = list(MainActivity.class, "Channels");
        assertEquals("Live News Channels", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("World News 24", "Global Report", "Business Live", "Science Today", "Weather Now",
                "City Channel", "Morning Live"), names(main));

        tap(main, 1);
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Global Report", player.getStringExtra("channel_name"));
        assertEquals("globalRep014", player.getStringExtra("youtube_id"));
        assertEquals("1", player.getStringExtra("position"));
        assertEquals(7, player.getStringArrayListExtra("video_url").size());
        assertEquals("2", player.getStringArrayListExtra("video_type").get(2));
    }

    @Test
    public void anAdTapOpensThePaperOnceTheInterstitialFails() throws Exception {
        MainActivity papers = list(MainActivity.class, "News Paper");
        assertEquals(Arrays.asList("Daily Herald", "Evening Post Video"), names(papers));
        // One below last_view, so the next tap is the one that shows an ad instead of opening the
        // paper.
        Constants.cnt_click = Constants.last_view - 1;
        RecyclerView grid = papers.findViewById(R.id.my_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyt_text).performClick();
        // Right after the tap, nothing has started and the loading dialog is up, because the item
        // waits for the ad callbacks.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The paper opens only after the ad fails, and by then the failure callback has dismissed
        // the dialog.
        Intent paper = nextStarted();
        assertEquals(Intent.ACTION_VIEW, paper.getAction());
        assertEquals("https://papers.example/daily-herald", paper.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVideoPaperOpensInThePlayer() throws Exception {
        // ChannelActivity with "News Paper" lists the papers too; row 1 is a video paper, so it
        // opens PlayerActivity3 with a portrait lock.
        ChannelActivity papers = list(ChannelActivity.class, "News Paper");
        assertEquals("News Paper", papers.getSupportActionBar().getTitle());
        tap(papers, 1);
        Intent player = nextStarted();
        assertEquals(PlayerActivity3.class.getName(), player.getComponent().getClassName());
        assertEquals("eveningPost2", player.getStringExtra("youtube_id"));
        assertEquals("PORTRAIT", player.getStringExtra("action_view"));
    }

    @Test
    public void searchNarrowsTheGridAndCollapsingBringsItBack() throws Exception {
        MainActivity main = list(MainActivity.class, "Channels");
        Menu menu = optionsMenu(main);
        MenuItem search = menu.findItem(R.id.action_search);
        assertTrue(search.isVisible());
        // An upper-case query still matches, because filtering compares lowercased text.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("CITY", false);
        assertEquals(Arrays.asList("City Channel"), names(main));

        tap(main, 0);
        Intent player = nextStarted();
        assertEquals("City Channel", player.getStringExtra("channel_name"));
        // Filtered row 0 is the channel at index 5 of the full list, and the player receives 5.
        assertEquals("5", player.getStringExtra("position"));

        // Collapsing must bring back all seven rows.
        search.collapseActionView();
        assertEquals(7, names(main).size());
    }

    @Test
    public void searchLeavesThePaperListsShown() throws Exception {
        // Runs on both screens that can list papers: searching there must not hide the grid or
        // show the empty-data text, and collapsing leaves both papers in their order.
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, ChannelActivity.class)) {
            Activity papers = list(screen, "News Paper");
            MenuItem search = optionsMenu(papers).findItem(R.id.action_search);
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery("Daily", false);
            assertTrue(shown(papers, R.id.my_recycler_view));
            assertFalse(shown(papers, R.id.txt_data_not_found));
            search.collapseActionView();
            assertEquals(Arrays.asList("Daily Herald", "Evening Post Video"), names(papers));
        }
    }

    @Test
    public void searchIsHiddenUnlessTheServerAllowsIt() throws Exception {
        MainActivity main = list(MainActivity.class, "Channels");
        // Set after the screen is open; optionsMenu builds a new menu, so the new value is read
        // when that menu is created.
        Constants.is_search = "false";
        assertFalse(optionsMenu(main).findItem(R.id.action_search).isVisible());
    }

    @Test
    public void eachCategoryListsItsOwnChannels() throws Exception {
        // Each pair is an action_view title and the single channel that category lists.
        String[][] lists = {{"Sports Channels", "Sports Arena"}, {"Entertainment Channels", "Fun Zone"},
                {"Movie Channels", "Cinema Plus"}, {"Music Channels", "Music Hits"}, {"Kids Channels", "Kids Club"},
                {"Hindi News Channels", "Hindi Samachar"}};
        for (String[] category : lists) {
            ChannelActivity channels = list(ChannelActivity.class, category[0]);
            assertEquals(category[0], channels.getSupportActionBar().getTitle());
            assertEquals(Arrays.asList(category[1]), names(channels));
        }
        // A category with no channels shows the empty-data text.
        ChannelActivity unknown = list(ChannelActivity.class, "Weather Channels");
        assertTrue(shown(unknown, R.id.txt_data_not_found));
    }

    @Test
    public void theDrawerOpensTheCategoriesAndTheLinks() throws Exception {
        MainActivity main = list(MainActivity.class, "Channels");
        // The drawer's NavigationView is found under the id master_fragment_container.
        NavigationView drawer = main.findViewById(R.id.master_fragment_container);
        Menu items = drawer.getMenu();
        assertTrue(items.findItem(R.id.nav_sports).isVisible());

        // performIdentifierAction triggers the drawer item as a tap would.
        items.performIdentifierAction(R.id.nav_kids, 0);
        Intent kids = nextStarted();
        assertEquals(ChannelActivity.class.getName(), kids.getComponent().getClassName());
        assertEquals("Kids Channels", kids.getStringExtra("action_view"));
        items.performIdentifierAction(R.id.nav_hindi_channel, 0);
        assertEquals("Hindi News Channels", nextStarted().getStringExtra("action_view"));

        // Set after the screen is open, so the privacy link must be read at tap time.
        Constants.privacy_policy = "https://policy.example/privacy";
        items.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals("https://policy.example/privacy", nextStarted().getDataString());
        items.performIdentifierAction(R.id.nav_disclaimer, 0);
        assertEquals("https://pages.example/2022/03/disclaimer-information.html", nextStarted().getDataString());
        items.performIdentifierAction(R.id.nav_share_apps, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        items.performIdentifierAction(R.id.nav_built_by, 0);
        Dialog developer = ShadowDialog.getLatestDialog();
        assertEquals("+1 555 0100", ((TextView) developer.findViewById(R.id.txt_mobile_number)).getText().toString());
        // With an empty number, the developer dialog must not show the number view.
        Constants.dev_mobile_number = "";
        items.performIdentifierAction(R.id.nav_built_by, 0);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.txt_mobile_number).isShown());
    }

    @Test
    public void categoriesTheServerTurnsOffLeaveTheDrawer() throws Exception {
        home();
        // Set before the screen opens, so the drawer hides the sports item while other categories
        // stay visible.
        Constants.is_sports = false;
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("action_view", "Channels"));
        Menu items = ((NavigationView) main.findViewById(R.id.master_fragment_container)).getMenu();
        assertFalse(items.findItem(R.id.nav_sports).isVisible());
        assertTrue(items.findItem(R.id.nav_music).isVisible());
    }

    @Test
    public void theHeadlineMoreAppsLinkAndImageBannerShow() throws Exception {
        home();
        // With banner type "PersonalAds" and an image url set before opening, the screen shows
        // banner layout 3 instead of layout 2.
        Constants.ad_type_banner = "PersonalAds";
        Constants.img_url_banner = "http://127.0.0.1:1/banner.png";
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra("action_view", "Channels"));
        assertEquals("Live now: the day's headlines from every channel",
                ((TextView) main.findViewById(R.id.txt_news_headline)).getText().toString());
        assertTrue(shown(main, R.id.lyt_banner_ad_view_3));
        assertFalse(shown(main, R.id.lyt_banner_ad_view_2));

        // The More apps text opens MoreAppActivity.
        click(main, R.id.txt_more_apps);
        assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
