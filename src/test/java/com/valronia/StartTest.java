/*
 * Replays a first launch: the splash must start the guide, the guide's four-page pager must lead
 * through its enter button to the home activity, and home must end on the login page. Robolectric
 * does not launch started activities itself, so each next activity is built by hand from the
 * intent the previous one recorded.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valronia.views.of.center.LoginView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenTheLoginPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor retries this block until it returns true; each round calls pass(2100) before
        // checking whether the splash has started anything yet.
        waitFor("the splash to move on", () -> {
            pass(2100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent guideIntent = shadowOf(splash).peekNextStartedActivity();
        assertNotNull(guideIntent);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages.
        pager.setCurrentItem(3);
        guide.findViewById(R.id.guide_enter).performClick();
        Intent homeIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        waitFor("the login page", () -> page() instanceof LoginView);
        home.pause().stop().destroy();
    }
}
