package jallerex.app.fox008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jallerex.app.fox008.activity.LoginActivity;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.SplashActivity;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.util.LoginStore;
import stubs.server.Api;
import stubs.server.LotteryServer;
import stubs.server.World;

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

    /** Not started and kicking off over an hour from now, so no test sees the match start. */
    public static boolean startsOverAnHourFromNow(World.Match m) {
        World w = server().world;
        return w.open(m) && m.kick > w.now() + 3600000;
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

    /** The texts of every row the adapter builds, one row after the other. */
    public static String rows(Adapter adapter, ViewGroup parent) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, parent)));
        }
        return out.toString();
    }

    public static String rows(ListView list) {
        return rows(list.getAdapter(), list);
    }

    /** Lays the view out on a phone-wide screen of the given height. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The text of the view with the id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static int counter;

    /** A new user name of this run (4-12 weighted characters, not all digits). */
    public static String newName(String prefix) {
        return prefix + (System.nanoTime() / 1000 % 100000) + (counter++);
    }

    /** One POST to the server's API in the given session. */
    public static String post(String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LotteryServer.DEFAULT_PORT + "/mobile/index").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers the account through the server's captcha and 202 (password 123456); returns its session cookie. */
    public static String registerAs(String name) throws Exception {
        LotteryServer srv = server();
        HttpURLConnection img = (HttpURLConnection) new URL("http://127.0.0.1:" + LotteryServer.DEFAULT_PORT + "/kaptcha.jpg").openConnection();
        String cookie = img.getHeaderField("Set-Cookie").split(";")[0];
        img.getInputStream().readAllBytes();
        String data = Api.encrypt("{\"userName\":\"" + name + "\",\"userPwd\":\"" + srv.user("球迷小李").pwd + "\"}");
        String reply = post(cookie, "action=202&captcha=" + srv.captchaOf(cookie.split("=")[1]) + "&data=" + URLEncoder.encode(data, "UTF-8"));
        assertTrue(reply, reply.contains("\"success\":true"));
        return cookie;
    }

    /** Registers a new account named after the prefix; returns its name. */
    public static String register(String prefix) throws Exception {
        String name = newName(prefix);
        registerAs(name);
        return name;
    }

    /** No session and no stored account: the state of a fresh install. */
    public static void logOut() {
        server();
        HttpUtil.clearCookies();
        LoginStore.clearLogin(RuntimeEnvironment.getApplication());
    }

    /** Logs in as the app does after its login screen (201, the user record stored). */
    public static void login(String name) {
        UserRequest request = new UserRequest();
        request.setObserver((req, response) -> LotteryApplication.saveUser(((UserRequest) req).parseUser(response.getData())));
        request.loginEncoded(name, "123456");
        waitFor("the login of " + name, () -> LoginStore.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    /** Logs in through a login screen of its own, as the login dialog's button opens it. */
    public static void loginOnScreen(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, name, password);
    }

    private static void typeLogin(LoginActivity login, String name, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(name);
        ((TextView) login.findViewById(R.id.userpass)).setText(password);
        login.findViewById(R.id.loginBT).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** Fills in the login screen the app has just started for a result and hands its result back. */
    public static void completeLogin(MainActivity main, String name) {
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        typeLogin(login, name, "123456");
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** The server session of the app's HTTP client (its JSESSIONID), null if none. */
    public static String session() {
        for (Cookie c : ((DefaultHttpClient) HttpUtil.getClient()).getCookieStore().getCookies()) {
            if (c.getName().equals(LotteryServer.COOKIE)) {
                return c.getValue();
            }
        }
        return null;
    }

    /** The page on top: the last fragment added to the container. */
    public static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The page showing: the last fragment of the container that is not hidden. */
    public static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                shown = f;
            }
        }
        return shown;
    }

    /** Waits for a page of the class to be on top, its view built. */
    public static <T extends Fragment> T waitTop(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(top(main)) && top(main).getView() != null);
        return type.cast(top(main));
    }

    /** Starts the app and opens tab 5 for the stored account (the gate reads it again with 200). */
    public static MainActivity openUserCentre() {
        MainActivity main = startApp();
        main.findViewById(R.id.menu5).performClick();
        waitFor("the user centre", () -> top(main) instanceof LeftTabFragment && top(main).isVisible());
        return main;
    }

    /** The latest dialog, if it is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Every text of the dialog showing now ("" when none shows). */
    public static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The message of the app's dialog showing now ("" when none shows). */
    public static String dialogMessage() {
        Dialog d = dialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    /** Waits for a shown dialog holding the text; returns its texts. */
    public static String waitDialog(String text) {
        waitFor("a dialog with " + text, () -> dialogText().contains(text));
        return dialogText();
    }

    /** Clicks the button (or shown text) of the latest dialog with this label. */
    public static void clickDialog(String label) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Taps the button of the showing dialog with the given index (0 = close/cancel). */
    public static Dialog tapDialogButton(int index) {
        Dialog d = dialog();
        d.findViewById(R.id.bts).findViewWithTag(index).performClick();
        return d;
    }

    /** Clicks the first shown view whose text is the label. */
    public static void clickText(View root, String label) {
        View v = find(root, TextView.class, label);
        assertNotNull("no " + label + " in " + texts(root), v);
        v.performClick();
    }

    /** The first shown view of the type whose text is the label. */
    public static <T extends TextView> T find(View v, Class<T> type, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(v) && ((TextView) v).getText().toString().trim().equals(label)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type, label);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
