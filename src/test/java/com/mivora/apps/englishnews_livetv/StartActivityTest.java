/*
 * Checks the home screen built from the config answer: the app grid and its column count, and the
 * logo shown when the grid is off. It also checks each button's started intent, a relabelled third
 * button, the More Apps screen and the notice dialog. Tests that change Constants call home()
 * first, so the splash screen has filled Constants from stubs/config.json. They then set fields
 * and reopen StartActivity directly, so the new values drive the fresh screen.
 */
package com.mivora.apps.englishnews_livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.activity.MainActivity;
import com.mivora.apps.englishnews_livetv.activity.MoreAppActivity;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity3;
import com.mivora.apps.englishnews_livetv.activity.StartActivity;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends ScreenTestBase {

    /**
     * Skips the splash screen, so whatever Constants holds now drives the new screen.
     */
    private StartActivity reopen() throws Exception {
        return open(new Intent(app, StartActivity.class));
    }

    @Test
    public void theAppGridShowsTheFirstAppsInTheServersColumns() throws Exception {
        StartActivity home = home();
        RecyclerView grid = home.findViewById(R.id.my_recycler_view);
        assertTrue(grid.isShown());
        // From stubs/config.json: the home grid shows 2 apps, while More Apps lists 3, each in 3
        // columns.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("News Reader", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title)).getText().toString());
        // With the grid shown, the logo stays hidden.
        assertFalse(shown(home, R.id.img_logo));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This local app hides the base class's app field until the end of the method.
        Intent app = nextStarted();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://apps.example/cricket-scores", app.getDataString());
    }

    @Test
    public void withoutTheGridTheLogoShowsAndBadColumnsShowTheServerError() throws Exception {
        home();
        // The string "false", not a boolean, switches the grid off.
        Constants.is_view_main = "false";
        StartActivity logoOnly = reopen();
        assertTrue(shown(logoOnly, R.id.img_logo));
        assertFalse(shown(logoOnly, R.id.my_recycler_view));

        Constants.is_view_main = "true";
        // A column count that is not a number shows the server error snackbar instead of a grid.
        Constants.no_of_columns = "three";
        assertEquals(app.getString(R.string.server_error_msg), snackbar(reopen()));
    }

    @Test
    public void theButtonsOpenTheListsMailShareAndRating() throws Exception {
        StartActivity home = home();
        click(home, R.id.txt_watch_now);
        Intent channels = nextStarted();
        assertEquals(MainActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("Channels", channels.getStringExtra("action_view"));
        click(home, R.id.txt_news_paper);
        assertEquals("News Paper", nextStarted().getStringExtra("action_view"));

        click(home, R.id.txt_contact_us);
        // Mail and share go through a chooser, whose EXTRA_INTENT extra holds the real intent.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());

        click(home, R.id.txt_share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_desc)));

        click(home, R.id.txt_rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void aRelabelledThirdButtonPlaysThePrivacyPolicyLink() throws Exception {
        home();
        // Renaming the third button changes what txt_contact_us does: it opens the player on
        // privacy_policy_link instead of the mail chooser.
        Constants.third_btn_name = "Live TV";
        Constants.privacy_policy_link = "https://video.example/live";
        StartActivity home = reopen();
        assertEquals("Live TV", ((TextView) home.findViewById(R.id.txt_contact_us)).getText().toString());
        click(home, R.id.txt_contact_us);
        Intent player = nextStarted();
        assertEquals(PlayerActivity3.class.getName(), player.getComponent().getClassName());
        // The link travels in the youtube_id extra, with PORTRAIT in action_view.
        assertEquals("https://video.example/live", player.getStringExtra("youtube_id"));
        assertEquals("PORTRAIT", player.getStringExtra("action_view"));
    }

    @Test
    public void moreAppsOpensTheScreenOnlyWithAGoodAnswer() throws Exception {
        StartActivity home = home();
        click(home, R.id.txt_more_app);
        assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A cached answer whose code is not "1" sends More Apps to the developer's store page
        // instead of MoreAppActivity.
        Constants.response = "{\"code\":\"0\",\"msg\":\"closed\"}";
        click(home, R.id.txt_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", nextStarted().getDataString());
    }

    @Test
    public void theNoticeDialogsGoNowButtonOpensTheClickUrl() throws Exception {
        home();
        // Set after home() so the reopened screen shows the notice dialog; with click_url set,
        // go-now takes OK's place and carries btn_name as its label.
        Constants.notice_msg = "New channels added";
        Constants.click_url = "https://notice.example/new";
        Constants.btn_name = "See them";
        reopen();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("New channels added", ((TextView) notice.findViewById(R.id.txt_desc)).getText().toString());
        TextView goNow = notice.findViewById(R.id.txt_go_now);
        assertTrue(goNow.isShown());
        assertFalse(notice.findViewById(R.id.txt_ok).isShown());
        assertEquals("See them", goNow.getText().toString());
        goNow.performClick();
        assertEquals("https://notice.example/new", nextStarted().getDataString());
    }

    @Test
    public void moreAppsListsEveryPublishedAppInThreeColumns() throws Exception {
        home();
        // The app list comes from the Constants.response that home() left.
        MoreAppActivity more = open(new Intent(app, MoreAppActivity.class));
        RecyclerView grid = more.findViewById(R.id.my_recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 2 is the third app and opens its own link.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("https://apps.example/weather-radar", nextStarted().getDataString());

        // Code "1" with an empty appData array shows the not-found text and hides the grid.
        Constants.response = "{\"code\":\"1\",\"msg\":\"ok\",\"appData\":[]}";
        MoreAppActivity empty = open(new Intent(app, MoreAppActivity.class));
        assertTrue(shown(empty, R.id.txt_data_not_found));
        assertFalse(shown(empty, R.id.my_recycler_view));
    }
}
