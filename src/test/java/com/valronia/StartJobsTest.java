/*
 * Robolectric tests of the start-up jobs: the splash's version check with optional and forced
 * updates, the next start signing in from the stored user, and sending a saved crash log. Tests
 * change the stub server's version setting, and the @After method sets versionNo back to 1 and
 * requeUpdate back to "1" after each test.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valronia.config.AppConfig;
import com.valronia.views.of.home.HomeView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

public class StartJobsTest extends AppTest {

    @After
    public void serverBackToItsSeedVersion() {
        version().addProperty("versionNo", 1);
        version().addProperty("requeUpdate", "1");
    }

    private static JsonObject version() {
        // Returns the store's version setting, which addProperty changes in place for the server's
        // next answer.
        return server.store().setting("version").getAsJsonObject();
    }

    /** The update dialog of the splash, once the version check has answered. */
    private static Dialog updateDialog(SplashActivity splash) throws InterruptedException {
        // The dialog must be showing and hold a negativeButton, which tells the update dialog
        // apart from any other latest dialog.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndTheDownloadEndsInThePackageCheck() throws Exception {
        // Raising versionNo to 2 makes the splash offer the update.
        version().addProperty("versionNo", 2);
        // External storage is mounted so the download path is taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog offer = updateDialog(splash);
        assertEquals("新版本：修复了一些问题，建议下载更新。", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        assertEquals("以后再说", ((TextView) offer.findViewById(R.id.negativeButton)).getText().toString());
        offer.findViewById(R.id.negativeButton).performClick();
        // Each poll advances the clock by 2100 ms before checking for a started activity.
        waitFor("the app after \"later\"", () -> {
            pass(2100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(GuideActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second splash takes the download branch.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        updateDialog(again).findViewById(R.id.positiveButton).performClick();
        // After the download is confirmed, the latest dialog is the progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor("the code's package check", () -> ShadowToast.showedToast("下载最新版本失败!"));
        // The expected size is the stub apk's bytes divided by 1024, plus one; for example, 5000
        // bytes give 4 + 1 = 5. The progress must reach that maximum.
        int kilobytes = StubServer.class.getClassLoader().getResourceAsStream(
                "stub/server/files/" + version().get("apk").getAsString()).readAllBytes().length / 1024 + 1;
        assertEquals(kilobytes, progress.getMax());
        assertEquals(kilobytes, progress.getProgress());
        // After the failed package check, no grace.apk is left on external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "grace.apk").exists());
        waitFor("the app after the failed update", () -> {
            pass(2100);
            return shadowOf(again).peekNextStartedActivity() != null;
        });
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateOffersOnlyDownloadOrQuitAndQuitEndsTheApp() throws Exception {
        version().addProperty("versionNo", 2);
        // With requeUpdate set to "2", the negative button reads 直接退出 and ends the app.
        version().addProperty("requeUpdate", "2");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog forced = updateDialog(splash);
        assertEquals("直接退出", ((TextView) forced.findViewById(R.id.negativeButton)).getText().toString());
        forced.findViewById(R.id.negativeButton).performClick();
        pass(2100);
        assertTrue(splash.isFinishing());
        // Quitting finishes the splash without starting any other activity.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void theNextStartSignsInFromTheStoredUserAndShowsTheUnreadCount() throws Exception {
        ActivityController<HomeActivity> first = startSignedIn("13900620001");
        String userId = AppConfig.currentUser.getId();
        // The first activity is fully torn down before newProcess, so the next start has to sign
        // in from stored data.
        first.pause().stop().destroy();
        newProcess();
        // One unread message for this user, added after the first start, is what the badge must
        // count.
        server.store().list("messages").add(StubServer.obj("id", server.store().newId(), "yonghuId", userId,
                "messageTitle", "回复", "messageContent", "有人回复了你", "isRead", "0"));

        ActivityController<HomeActivity> home = startApp();
        waitFor("the home page", () -> page() instanceof HomeView);
        assertTrue(signedIn());
        assertEquals(userId, AppConfig.currentUser.getId());
        TextView badge = home.get().findViewById(R.id.badge);
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aCrashLogIsSentAtStartAndDeletedOnceTheServerHasIt() throws Exception {
        // The crash handler is called directly to write error.log, as a real crash would.
        new CrashHandler(RuntimeEnvironment.getApplication())
                .uncaughtException(Thread.currentThread(), new IllegalStateException("crash before this start"));
        File log = new File(Environment.getExternalStorageDirectory(), "error.log");
        String written = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(written.startsWith("time:"));

        startApp();
        // The server's copy is compared with the log text after its newlines are removed.
        waitFor("the log on the server", () -> server.errorLogs().contains(written.replace("\n", "")));
        waitFor("the log to be deleted", () -> !log.exists());
    }
}
