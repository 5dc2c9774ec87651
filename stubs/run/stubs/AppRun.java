// The start command of the README: Robolectric, the app's host here, creates AppController from
// the manifest; this gives the app its signing certificate as the installer would, points it at
// the config server stand-in, launches the manifest's launcher activity, follows it to the screen
// it opens and prints that screen with its visible texts.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivora.apps.englishnews_livetv.comman.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Paths.get(System.getProperty("config.data", "stubs/config.json")));
        try {
            Constants.link = server.url();
            installCertificate();
            Application app = RuntimeEnvironment.getApplication();
            Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || splash.isFinishing(), 20);
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println(describe(next == null ? splash : open(next)));
        } finally {
            server.stop();
        }
    }

    // The installed app's signing certificate, which Robolectric's package manager lacks
    public static void installCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Files.readAllBytes(Paths.get("stubs/debug.cer")))};
    }

    // Creates, starts and resumes the activity that the intent names
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Runs the main looper, its clock moving 100 ms a turn, until the condition holds or the real
    // seconds run out; answers whether it held
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }

    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName()
                + "\nTitle: " + activity.getTitle() + "\nTexts:");
        texts(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    private static void texts(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
