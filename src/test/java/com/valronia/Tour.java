/*
 * Walks the launch path and then three home tabs in a fixed order, saving a numbered PNG after
 * each of the seven steps; it has no assertions of its own.
 */
package com.valronia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command runs it (mvn test -Dtest=Tour). It starts the stand-in server, then the app
 * from its launcher activity as a new user sees it, and saves a PNG of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tour extends AppTest {

    /**
     * Counts saved screens across the run; it is incremented before use, so the files run
     * 01-splash, 02-guide, 03-login, 04-home, then 05 to 07 for the tabs.
     */
    private static int shot;

    private static void save(Activity activity, String name) throws Exception {
        // Fifty rounds of pass(20), each followed by a 20 ms real sleep, let about one second of
        // wall time go by before the view is drawn.
        for (int i = 0; i < 50; i++) {
            pass(20);
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tour() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "splash");
        waitFor("the splash to move on", () -> {
            pass(2100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        save(guide, "guide");
        guide.findViewById(R.id.guide_enter).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
        save(home, "login");
        signIn("13999999999");
        save(home, "home");
        // tabs and names are parallel arrays, paired by index.
        int[] tabs = {R.id.tab_hospital, R.id.tab_ask, R.id.tab_center};
        String[] names = {"hospital", "ask", "centre"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            save(home, names[i]);
        }
    }
}
