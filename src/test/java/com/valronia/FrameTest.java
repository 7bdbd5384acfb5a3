/*
 * Tests the frame around the pages: the bottom tabs and the back key. Each test signs in with its
 * own phone number, then reads the current page and the top bar title after every step. Delayed
 * tasks are allowed 100 ms to run after each tab click or back press.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valronia.views.of.askandanswer.AskAndAnswerView;
import com.valronia.views.of.center.CenterView;
import com.valronia.views.of.department.DepartmentSortView;
import com.valronia.views.of.home.HomeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FrameTest extends AppTest {

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.top_bar_title)).getText().toString();
    }

    private static void tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        pass(100);
    }

    /**
     * Calls the activity's onKeyDown directly with a back key-down event, instead of sending the
     * key through a window.
     */
    private static void back(HomeActivity home) {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(100);
    }

    @Test
    public void theFourTabsOpenTheirPagesWithTheirTitles() throws Exception {
        HomeActivity home = startSignedIn("13900010001").get();
        tab(home, R.id.tab_hospital);
        assertTrue(page() instanceof DepartmentSortView);
        tab(home, R.id.tab_ask);
        assertTrue(page() instanceof AskAndAnswerView);
        assertEquals("你问我答", title(home));
        tab(home, R.id.tab_center);
        assertTrue(page() instanceof CenterView);
        assertEquals("个人中心", title(home));
        tab(home, R.id.tab_home);
        assertTrue(page() instanceof HomeView);
    }

    /**
     * Settings opens a page above the center tab, and the first back returns to it. At the tab
     * root, the first back only shows a toast and the next back finishes the activity.
     */
    @Test
    public void backReturnsToTheOpenerAndATabRootExitsOnASecondBack() throws Exception {
        HomeActivity home = startSignedIn("13900010002").get();
        home.findViewById(R.id.tab_center).performClick();
        pass(100);
        view(R.id.settingsLayout).performClick();
        pass(100);
        assertFalse(page() instanceof CenterView);
        back(home);
        assertTrue(page() instanceof CenterView);
        back(home);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }
}
