/*
 * Opens the full-screen image view at the thumbnail that was tapped in a department evaluation
 * row. The tapped view's id, one of four thumbnails, gives the start index 0 to 3. That index and
 * the stored url list are written into the adapter's shared args Bundle, and the app then
 * navigates to ImageFullScreenView with it.
 */
package com.valronia.evaluation;

import android.os.Bundle;
import android.view.View;
import com.valronia.R;

import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.ImageFullScreenView;

import java.util.ArrayList;

class ImageClickListener implements android.view.View.OnClickListener {

    final DepartmentEvaluationAdapter adapter;
    private ArrayList<String> imageUrls;

    public ImageClickListener(DepartmentEvaluationAdapter departmentevaluationadapter, int i, ArrayList arraylist) {
        adapter = departmentevaluationadapter;
        imageUrls = arraylist;
    }

    @Override
    public void onClick(View view) {
        // A view id outside the four thumbnails leaves -1, and that -1 is passed on as the
        // position.
        int i = -1;
        switch (view.getId()) {
            case R.id.imageView_1:
                i = 0;
                break;
            case R.id.imageView_2:
                i = 1;
                break;
            case R.id.imageView_3:
                i = 2;
                break;
            case R.id.imageView_4:
                i = 3;
                break;
            default:
                break;
        }

        // args is created once and reused, so every click overwrites imgPosition and imageUrlList
        // in the same Bundle. It also passes the list reference itself, so later changes to that
        // list may show up in the Bundle.
        if (adapter.args == null)
            adapter.args = new Bundle();
        adapter.args.putInt("imgPosition", i);
        adapter.args.putStringArrayList("imageUrlList", imageUrls);
        ViewNavigator navigator = ViewNavigator.getInstance();
        Class class1 = ImageFullScreenView.class;
        Bundle bundle = adapter.args;
        navigator.navigateTo(class1, bundle, false, false);
    }

}
