package jallerex.app.fox008;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.SplashActivity;
import stubs.server.LotteryServer;

/** Shared by the tests: the replacement server, waiting on the main looper, starting the app. */
public final class TestSupport {
    private static LotteryServer server;

    private TestSupport() {
    }

    /** Starts the replacement server on the port the settings name, once per JVM. */
    public static synchronized LotteryServer server() {
        if (server == null) {
            try {
                server = new LotteryServer().start();
            } catch (BindException e) {
                return null; // another sandbox of this JVM started it already
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher, then the activity it starts: the way a user opens the app. */
    public static MainActivity startApp() {
        server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor("the splash to start the main screen", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertTrue(splash.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
