/*
 * Opens the full-screen image viewer for an evaluation's pictures. The clicked thumbnail id is
 * mapped to a zero-based index, and that index and the URL list are put in the adapter's shared
 * extras bundle, which is passed to ViewNavigator.
 */
package com.valronia.evaluation;

import android.os.Bundle;
import android.view.View;
import com.valronia.R;

import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.ImageFullScreenView;

import java.util.ArrayList;

class ImagePreviewClickListener implements android.view.View.OnClickListener {
    final DoctorEvaluationAdapter adapter;
    private ArrayList<String> pjImgs;

    public ImagePreviewClickListener(DoctorEvaluationAdapter docevaladapter, int i, ArrayList arraylist) {
        adapter = docevaladapter;
        pjImgs = arraylist;
    }

    @Override
    public void onClick(View view) {
        // Ids imageView_1 to imageView_4 map to indexes 0 to 3; any other view leaves the index at
        // -1.
        int i = -1;
        switch(view.getId()) {
        case R.id.imageView_1:
            i = 0;
            break;

        case R.id.imageView_4:
            i = 3;
            break;

        case R.id.imageView_2:
            i = 1;
            break;

        case R.id.imageView_3:
            i = 2;
            break;
        }
        // The bundle is created lazily and reused across clicks, so keys put by earlier
        // navigations stay in it.
        if(adapter.extras == null) {
            adapter.extras = new Bundle();
        }
        adapter.extras.putInt("imgPosition", i);
        adapter.extras.putStringArrayList("imageUrlList", pjImgs);
        ViewNavigator.getInstance().navigateTo(ImageFullScreenView.class, adapter.extras, false, false);
    }
}
