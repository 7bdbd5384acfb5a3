package com.valronia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valronia.config.AppConfig;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;
import com.valronia.views.of.home.HomeView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stub.server.StubServer;

/** Runs the app in Robolectric against the stand-in server, which each test class starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the system pick a free port, which is known only after start, so the base
        // URL is set after this line.
        server.start(0);
        System.setProperty("valronia.apiBaseUrl", "http://127.0.0.1:" + server.port() + "/inter/");
    }

    /** The app keeps its state in static fields, which outlive one test in Robolectric's class loader. */
    @Before
    public void newProcess() {
        AppConfig.isLoggedIn = false;
        AppConfig.currentUser = null;
        AppConfig.sessionId = null;
        AppConfig.userId = null;
        // Push is reset to on rather than cleared, since a test that switches it off would
        // otherwise leave it off for the next test.
        AppConfig.isPushEnabled = true;
    }

    /** Closed after each test, so that an answer arriving late lays out no window of a test that has ended. */
    private static final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    @After
    public void closeHome() {
        for (ActivityController<HomeActivity> home : started) {
            // A test may already have destroyed its home itself, so only live ones are taken down
            // here.
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
        started.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("valronia.apiBaseUrl");
    }

    /** Runs the main looper until the condition holds (answers arrive on it), for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms. The real sleep gives the server's thread time to answer,
        // and idling the looper delivers what has arrived.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so an answer that lands in the last round still
        // passes.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** Lets delayed tasks of the given length run. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static BasePage page() {
        return ViewNavigator.getInstance().getCurrentView();
    }

    protected static boolean signedIn() {
        return AppConfig.isLoggedIn;
    }

    /** Starts the app from its launcher activity, through the guide on a first start, and returns the home activity. */
    protected static ActivityController<HomeActivity> startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to move on", () -> {
            // Each round moves the paused clock on by 2.1 s, so the splash's delayed start fires
            // without real waiting.
            pass(2100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The guide comes only on a first start. Otherwise the splash starts the home activity
        // directly.
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            guide.findViewById(R.id.guide_enter).performClick();
            // Both paths end with the intent that starts HomeActivity, so the home is built from
            // what the app really sent.
            next = shadowOf(guide).getNextStartedActivity();
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        started.add(home);
        return home;
    }

    /** Signs in on the login page as a user would: phone, send code, the code from the server's log, log in. */
    protected static void signIn(String phone) throws InterruptedException {
        waitFor("the login page", () -> page() instanceof LoginView);
        type(R.id.et_mobilenum, phone);
        click(R.id.bt_send_code);
        waitFor("the SMS code", () -> server.lastCode(phone) != null);
        type(R.id.et_code, server.lastCode(phone));
        click(R.id.bt_login);
        waitFor("the home page after login", () -> signedIn() && page() instanceof HomeView);
    }

    /** Starts the app and signs in. */
    protected static ActivityController<HomeActivity> startSignedIn(String phone) throws InterruptedException {
        ActivityController<HomeActivity> home = startApp();
        // The start may already be signed in from a stored session, and then no login page would
        // ever show.
        if (!signedIn()) {
            signIn(phone);
        }
        return home;
    }

    protected static View view(int id) {
        // Ids are looked up only in the window of the page shown now.
        return page().getRootView().findViewById(id);
    }

    protected static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected static void click(int id) {
        view(id).performClick();
        // Idling here runs the work that the click posted before the next step looks at the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the latest shown dialog that has one, once such a dialog shows. */
    protected static View dialogView(int id) throws InterruptedException {
        View[] found = new View[1];
        waitFor("a dialog with the view", () -> {
            java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            // Searches newest first and stops at the first match. Dialogs no longer showing are
            // skipped, and the one-slot array lets the lambda hand back its find.
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing()) {
                    found[0] = dialogs.get(i).findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
