package com.valronia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valronia.config.AppConfig;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        server.start(0);
        System.setProperty("valronia.apiBaseUrl", "http://127.0.0.1:" + server.port() + "/inter/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("valronia.apiBaseUrl");
    }

    /** Runs the main looper until the condition holds (answers arrive on it), for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
        return AppConfig.isDebugMode;
    }
}
