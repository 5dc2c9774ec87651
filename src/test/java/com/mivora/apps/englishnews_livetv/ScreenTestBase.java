/*
 * Base for the screen tests. Before each test it puts every static non-final field of Constants
 * back to the value it held when first read, fetches the Robolectric application and installs its
 * signing certificate. After each test it stops any config server the test started. splash()
 * serves a data file from a ConfigServer and points Constants.link at it. It then launches the
 * launcher activity and steps the main looper until the splash screen starts an activity, shows a
 * snackbar or shows a dialog. The other helpers step the looper 100 ms after each action, so
 * posted work runs before a test checks views or started intents.
 */
package com.mivora.apps.englishnews_livetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.activity.StartActivity;
import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.AppRun;
import stubs.ConfigServer;

// Each test starts from the app's first settings, with its certificate installed
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * Resolved against the working directory, like the stubs/debug.cer file that AppRun reads.
     */
    static final Path CONFIG = Paths.get("stubs/config.json");
    /**
     * Filled once, by the first setUpApp that finds it null; every later test restores from this
     * same snapshot.
     */
    private static Map<Field, Object> defaults;

    protected Application app;
    /**
     * Set by splash() or directly by a test, and null when no test started one; stopped after each
     * test so its port is released.
     */
    protected ConfigServer server;
    /**
     * The activity launched by the last splash() call, kept so tests can read its snackbar or
     * check whether it is finishing.
     */
    protected Activity splashScreen;

    @Before
    public void setUpApp() throws Exception {
        // Constants outlives a test in Robolectric's class loader: put back its first values
        if (defaults == null) {
            defaults = new HashMap<>();
            for (Field field : Constants.class.getDeclaredFields()) {
                // Only static non-final fields are saved: set() can't write a static final field,
                // and get(null) reads static fields only.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    defaults.put(field, field.get(null));
                }
            }
        }
        // Runs before every test, the first included, so a test's writes to Constants.response,
        // link and the rest never reach the next test.
        for (Map.Entry<Field, Object> entry : defaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        app = RuntimeEnvironment.getApplication();
        // Needs the application fetched above, since installCertificate edits this package's info.
        AppRun.installCertificate();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    // Runs the splash screen against the stand-in serving the data file: answers the activity it opens
    protected Intent splash(Path dataFile) throws Exception {
        server = new ConfigServer(dataFile);
        // Set before launching so the splash screen's request goes to this server's loopback port.
        Constants.link = server.url();
        splashScreen = AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // peek leaves the intent queued for the line below; the wait ends after 10 real seconds
        // even if nothing happened.
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || snackbar(splashScreen) != null
                || ShadowDialog.getLatestDialog() != null, 10);
        // Takes the intent off the queue, so a later nextStarted() sees only what follows; null
        // when the splash screen showed a snackbar or dialog instead.
        return shadowOf(app).getNextStartedActivity();
    }

    // The home screen, reached from the splash screen with the shipped data file
    protected StartActivity home() throws Exception {
        // If the splash screen starts nothing, splash returns null and AppRun.open throws a
        // NullPointerException on intent.getComponent(), failing the test here.
        return (StartActivity) AppRun.open(splash(CONFIG));
    }

    protected <T extends Activity> T open(Intent intent) throws Exception {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        @SuppressWarnings("unchecked") T activity = (T) AppRun.open(intent);
        return activity;
    }

    protected Intent nextStarted() {
        // Idles first so work posted by a click can start its activity before the queue is read.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void idle() {
        // Moves the looper clock 100 ms, running only tasks due within that time; longer delays
        // stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // The activity's list, laid out tall enough to hold every row
    protected static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        // Without a measure and layout pass no rows are bound, and
        // findViewHolderForAdapterPosition would answer null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        return grid;
    }

    // Taps the row at this position, as a person would
    protected static void tap(Activity activity, int position) {
        // A position with no bound row gives a null holder and a NullPointerException.
        grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_text).performClick();
        idle();
    }

    protected static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as hidden; unlike View.isShown, the parents' visibility is
        // not checked.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // How many ad loading dialogs have shown so far
    protected static int adDialogs() {
        int count = 0;
        for (Object dialog : ShadowDialog.getShownDialogs()) {
            // Counts only ProgressDialog instances among every dialog ShadowDialog recorded, so
            // notice and update dialogs are ignored.
            count += dialog instanceof ProgressDialog ? 1 : 0;
        }
        return count;
    }

    protected static String snackbar(Activity activity) {
        // Idles first so a snackbar posted by the activity is attached; answers null when no
        // snackbar view is in the activity's views.
        idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
