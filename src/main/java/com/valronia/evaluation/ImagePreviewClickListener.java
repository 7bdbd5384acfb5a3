package com.valronia.evaluation;

import android.os.Bundle;
import android.view.View;

import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.ImageFullScreenView;

import java.util.ArrayList;

/**
 * Opens the full-screen viewer at the tapped image's index within pjImgs.
 */
class ImagePreviewClickListener implements android.view.View.OnClickListener {
    final DoctorEvaluationAdapter adapter;
    private ArrayList<String> pjImgs;

    /**
     * The int argument is not stored; the index comes from the view id.
     */
    public ImagePreviewClickListener(DoctorEvaluationAdapter docevaladapter, int i, ArrayList arraylist) {
        adapter = docevaladapter;
        pjImgs = arraylist;
    }

    @Override
    public void onClick(View view) {
        // An unmatched view id leaves the index at -1, and that is passed on unchanged.
        int i = -1;
        switch(view.getId()) {
        case 2131362237:
            i = 0;
            break;

        case 2131362318:
            // The index follows the case mapping; it is not the order in which the cases appear.
            i = 3;
            break;

        case 2131362238:
            i = 1;
            break;

        case 2131362239:
            i = 2;
            break;
        }
        if(adapter.extras == null) {
            adapter.extras = new Bundle();
        }
        // extras is shared across taps, so these keys overwrite the previous values.
        adapter.extras.putInt("imgPosition", i);
        adapter.extras.putStringArrayList("imageUrlList", pjImgs);
        ViewNavigator.getInstance().navigateTo(ImageFullScreenView.class, adapter.extras, false, false);
    }
}
