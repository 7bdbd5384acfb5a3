/*
 * Enter-button handler for the guide: it opens HomeActivity and finishes GuideActivity, so
 * pressing back from home does not return to the guide.
 */
package com.valronia;

import android.content.Intent;
import android.view.View;

class GuideStartClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
