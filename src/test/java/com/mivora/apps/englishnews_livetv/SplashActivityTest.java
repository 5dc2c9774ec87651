/*
 * Drives the splash screen through each outcome of its start-up config request. The outcomes are a
 * good answer that fills Constants and opens StartActivity after a delay, and a cached
 * Constants.response used without a request. They also include no network, an unreachable server,
 * a code other than "1", and a newer app_version. Each test sets Constants.link, or caches a
 * response, before launching, because the base class resets Constants before every test.
 */
package com.mivora.apps.englishnews_livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.mivora.apps.englishnews_livetv.activity.StartActivity;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import stubs.AppRun;

public class SplashActivityTest extends ScreenTestBase {

    /**
     * A temporary file for ConfigServer to serve; ConfigServer trims and joins lines, so a
     * one-line string passes through unchanged.
     */
    private Path answer(String json) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, json.getBytes());
        return file;
    }

    private Activity launch() throws Exception {
        // Unlike splash(), this returns right after launch without waiting, leaving the looper
        // clock to the test.
        return AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void postsTheAppsFieldsKeepsTheSettingsAndOpensHomeAfterTwoSeconds() throws Exception {
        server = new stubs.ConfigServer(CONFIG);
        Constants.link = server.url();
        Activity splash = launch();
        // Steps the looper until the answer is stored, which happens once the request has
        // finished.
        assertTrue(AppRun.waitFor(() -> Constants.response != null, 10));

        // The decoded form fields of the first request, in the order ConfigServer received them.
        Map<String, String> form = server.requests.get(0);
        assertEquals("1", form.get("v_code"));
        // token1 is the certificate's SHA-1 fingerprint, byte by byte in binary digits
        assertTrue(form.get("token1").matches("[01]{100,}"));
        assertTrue(form.get("token").endsWith(form.get("token1")));
        assertTrue(Constants.response.startsWith("{\"code\":\"1\""));
        // These expected values come from stubs/config.json and change with that file.
        assertEquals("3", Constants.no_of_columns);
        assertTrue(Constants.is_sports);
        assertEquals("+1 555 0100", Constants.dev_mobile_number);
        assertEquals(3000, Constants.banner_animation_time);

        // 1800 ms leaves nothing started, and another 300 ms, 2100 in all, brings StartActivity;
        // this places the two-second delay between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCachedAnswerIsUsedWithoutAskingAgain() throws Exception {
        // No server is started, so reaching StartActivity shows that the cached answer was used
        // instead of a request.
        Constants.response = "{\"code\":\"1\",\"msg\":\"ok\"}";
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkItOffersRetryAndAsksNothing() throws Exception {
        server = new stubs.ConfigServer(CONFIG);
        Constants.link = server.url();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the splash screen must show the snackbar and the server must
        // record no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch();

        assertEquals(app.getString(R.string.no_internet_connection), snackbar(splash));
        assertEquals("RETRY", ((TextView) splash.findViewById(R.id.snackbar_action)).getText().toString());
        // Real time for any background request to reach the server before checking that none
        // arrived.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aServerThatDoesNotAnswerShowsTheServerError() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, leaving a port with nothing listening, so the
        // request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constants.link = "http://127.0.0.1:" + closedPort;
        Activity splash = launch();
        assertTrue(AppRun.waitFor(() -> snackbar(splash) != null, 10));
        assertEquals(app.getString(R.string.server_error_msg), snackbar(splash));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anotherCodeShowsTheServersMessageAndStays() throws Exception {
        // splash() answers null because no activity starts; the snackbar then carries the server's
        // msg.
        assertNull(splash(answer("{\"code\":\"0\",\"msg\":\"This app is closed\"}")));
        assertEquals("This app is closed", snackbar(splashScreen));
        // Three seconds is past the two-second delay of a good answer, so nothing starting shows
        // that the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewerAppVersionShowsTheUpdateDialogInsteadOfHome() throws Exception {
        // An app_version of "2", above the v_code "1" the app sends, brings the update dialog
        // instead of home.
        assertNull(splash(answer("{\"code\":\"1\",\"msg\":\"ok\",\"app_version\":\"2\"}")));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.txt_desc)).getText().toString().startsWith("Please Update this App"));

        update.findViewById(R.id.txt_ok).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // Even after the two-second delay home never opens, and the splash screen does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splashScreen.isFinishing());
    }
}
