/*
 * Click handler attached to each guide page: tapping one of the first three pages advances the
 * pager by one, and tapping the fourth opens HomeActivity and closes the guide.
 */
package com.valronia;

import android.content.Intent;
import android.view.View;

class GuidePageClickListener implements View.OnClickListener {

    final GuidePagerAdapter pagerAdapter;
    final int position;

    GuidePageClickListener(GuidePagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (position) {
            case 0: // fall through
            case 1: // fall through
            case 2:
                // Position 2 moves to 3, the last page handled here.
                pagerAdapter.activity.viewPager.setCurrentItem(position + 1);
                break;
            case 3:
                Intent intent = new Intent(pagerAdapter.activity, HomeActivity.class);
                pagerAdapter.activity.startActivity(intent);
                pagerAdapter.activity.finish();
                break;
        }
    }
}
