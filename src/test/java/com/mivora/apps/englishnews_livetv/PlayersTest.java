/*
 * Tests the four player screens and how they hand off to one another. tapChannel gets a player
 * intent the way the channel list builds it, and handOver reopens that intent at another position
 * to see which screen the player starts, since the target depends on the channel at that position.
 * The checks cover the loaded link or stream, the previous and next arrows, landscape and
 * full-screen handling, and the timed auto ads.
 */
package com.mivora.apps.englishnews_livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivora.apps.englishnews_livetv.activity.MainActivity;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity2;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity3;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity4;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PlayersTest extends ScreenTestBase {

    // The intent with which the channel list opens the player on the channel at this position
    private Intent tapChannel(int position) throws Exception {
        // Loads through home() only once per test, then taps the row on the channels list.
        if (Constants.response == null) {
            home();
        }
        tap(open(new Intent(app, MainActivity.class).putExtra("action_view", "Channels")), position);
        return nextStarted();
    }

    // The intent with which the player at this position hands over to the next screen
    private Intent handOver(Intent player, int position) throws Exception {
        // Copies the player intent with only the position changed; a player opened at a channel it
        // does not play itself starts another screen, which nextStarted returns.
        open(new Intent(player).putExtra("position", String.valueOf(position)));
        return nextStarted();
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.txt_title)).getText().toString();
    }

    private static String loaded(Activity player) {
        // Reads the last url given to the WebView through its Robolectric shadow.
        return shadowOf((WebView) player.findViewById(R.id.youtube_view)).getLastLoadedUrl();
    }

    // The stream that the player view stand-in hands to its VideoView
    private static String exoStream(Activity player) {
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.andExoPlayerView)).getChildAt(0);
        // The VideoView keeps its uri in the private field mUri, read here by reflection.
        return ReflectionHelpers.getField(video, "mUri").toString();
    }

    private static float alpha(Activity player, int id) {
        return player.findViewById(id).getAlpha();
    }

    @Test
    public void playerLoadsTheEmbedLinkAndStepsThroughTheList() throws Exception {
        PlayerActivity player = open(tapChannel(0));
        assertEquals("World News 24", title(player));
        assertEquals("https://www.youtube.com/embed/wn24LiveId01?autoplay=1", loaded(player));
        // At the first channel, the previous arrow is dimmed to 0.3 alpha; it returns to 1 once a
        // previous channel exists.
        assertEquals(0.3f, alpha(player, R.id.img_previous), 0);
        assertTrue(shown(player, R.id.lyt_arrow));

        click(player, R.id.img_next);
        assertEquals("Global Report", title(player));
        assertEquals("https://www.youtube.com/embed/globalRep014?autoplay=1", loaded(player));
        assertEquals(1f, alpha(player, R.id.img_previous), 0);

        // Two taps back from index 1 stop at index 0 rather than wrapping.
        click(player, R.id.img_previous);
        click(player, R.id.img_previous);
        assertEquals("World News 24", title(player));

        PlayerActivity last = open(tapChannel(6));
        // Next at the last channel stays on it and dims the next arrow.
        click(last, R.id.img_next);
        assertEquals("Morning Live", title(last));
        assertEquals(0.3f, alpha(last, R.id.img_next), 0);
        // The full-screen video poster that MyChrome decodes, at the id the code first used
        assertEquals(2130837573, R.drawable.video_poster);
        assertNotNull(BitmapFactory.decodeResource(app.getResources(), R.drawable.video_poster));
    }

    @Test
    public void playerRoutesStreamsVideosAndAppsElsewhere() throws Exception {
        // From channel 1, next reaches channel 2, which PlayerActivity hands to PlayerActivity2
        // with position "2" and all seven names, finishing itself.
        PlayerActivity player = open(tapChannel(1));
        click(player, R.id.img_next);
        Intent second = nextStarted();
        assertEquals(PlayerActivity2.class.getName(), second.getComponent().getClassName());
        assertEquals("2", second.getStringExtra("position"));
        assertEquals(7, second.getStringArrayListExtra("video_name").size());
        assertTrue(player.isFinishing());

        Intent third = handOver(player.getIntent(), 3);
        assertEquals(PlayerActivity3.class.getName(), third.getComponent().getClassName());
        assertEquals("sciToday0003", third.getStringExtra("youtube_id"));

        Intent videoApp = handOver(player.getIntent(), 4);
        assertEquals(Intent.ACTION_VIEW, videoApp.getAction());
        assertEquals("video/*", videoApp.getType());
        assertEquals("https://streams.example/weather/now.mp4", videoApp.getDataString());
    }

    @Test
    public void player2PlaysTheStreamAndRoutesTheOtherTypes() throws Exception {
        // Position 2 opens PlayerActivity2, which plays the stream of "Business Live".
        Intent second = handOver(tapChannel(0), 2);
        PlayerActivity2 player = open(second);
        assertEquals("Business Live", title(player));
        assertEquals("https://streams.example/business/live.m3u8", exoStream(player));

        click(player, R.id.img_next);
        assertEquals(PlayerActivity3.class.getName(), nextStarted().getComponent().getClassName());

        // The intent is reopened, because the first instance was already used to go forward.
        PlayerActivity2 back = open(second);
        click(back, R.id.img_previous);
        Intent first = nextStarted();
        assertEquals(PlayerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("position"));
        assertTrue(back.isFinishing());

        // From channel 4, next leads to channel 5, which goes to PlayerActivity4.
        PlayerActivity2 beforeCity = open(new Intent(second).putExtra("position", "4"));
        click(beforeCity, R.id.img_next);
        Intent fourth = nextStarted();
        assertEquals(PlayerActivity4.class.getName(), fourth.getComponent().getClassName());
        assertEquals("5", fourth.getStringExtra("position"));
    }

    @Test
    public void player2HidesItsBarsInLandscapeAndBackReturnsToPortrait() throws Exception {
        PlayerActivity2 player = open(handOver(tapChannel(0), 2));
        // A copy of the current configuration with only the orientation changed, passed straight
        // to onConfigurationChanged.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        assertFalse(shown(player, R.id.lyt_action_bar));
        assertFalse(shown(player, R.id.view_bottom));

        // The first back only restores the bars; the second one finishes.
        player.onBackPressed();
        assertTrue(shown(player, R.id.lyt_action_bar));
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void player4PlaysTheStreamAndTogglesFullScreen() throws Exception {
        PlayerActivity2 beforeCity = open(new Intent(handOver(tapChannel(0), 2)).putExtra("position", "4"));
        click(beforeCity, R.id.img_next);
        Intent fourth = nextStarted();
        PlayerActivity4 player = open(fourth);
        assertEquals("City Channel", title(player));
        assertEquals("https://streams.example/city/live.m3u8", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        ImageView fullScreen = player.findViewById(R.id.img_full_screen);

        // Full screen hides the bar, swaps the icon to the exit one and requests landscape; the
        // first back undoes all three, and a second back finishes.
        click(player, R.id.img_full_screen);
        assertFalse(shown(player, R.id.lyt_action_bar));
        assertEquals(R.drawable.ic_fullscreen_exit, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        player.onBackPressed();
        assertTrue(shown(player, R.id.lyt_action_bar));
        assertEquals(R.drawable.ic_fullscreen, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        PlayerActivity4 again = open(fourth);
        // Previous from channel 5 is channel 4, the video file, which goes to an outside app.
        click(again, R.id.img_previous);
        assertEquals("video/*", nextStarted().getType());
    }

    @Test
    public void player3LoadsABareIdAsTheEmbedLinkAndALinkAsGiven() throws Exception {
        Intent intent = new Intent(app, PlayerActivity3.class).putExtra("channel_name", "Evening Post Video")
                .putExtra("youtube_id", "eveningPost2").putExtra("action_view", "PORTRAIT");
        PlayerActivity3 player = open(intent);
        assertEquals("Evening Post Video", title(player));
        assertEquals("https://www.youtube.com/embed/eveningPost2?autoplay=1", loaded(player));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // A value starting with http is loaded unchanged.
        PlayerActivity3 link = open(intent.putExtra("youtube_id", "https://video.example/live"));
        assertEquals("https://video.example/live", loaded(link));
        click(link, R.id.img_back);
        assertTrue(link.isFinishing());
    }

    @Test
    public void theAutoAdTimerFiresEveryAutoAdsTimeWhileThePlayerIsOpen() throws Exception {
        Intent intent = tapChannel(0);
        // Set after the channel list opened but before the player opens, so the player uses a 5
        // second interval, and each AppLovin auto ad adds one loading dialog.
        Constants.auto_ads_time = "5";
        Constants.auto_ads_type = "AppLovin";
        int before = adDialogs();
        open(intent);
        // 4.8 s is just under the 5 s interval, so there is no dialog yet; 0.4 s more passes it
        // and one dialog appears and is already dismissed, and five more seconds bring the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(before, adDialogs());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(before + 1, adDialogs());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before + 2, adDialogs());
    }
}
