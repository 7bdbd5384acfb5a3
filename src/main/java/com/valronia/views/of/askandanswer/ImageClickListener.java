/*
 * Opens the full-screen image viewer for a topic's pictures. The tapped thumbnail's id is mapped
 * to its index. That index and the full URL list are then written into the topic view's shared
 * extras before navigating.
 */
package com.valronia.views.of.askandanswer;

import android.os.Bundle;
import android.view.View;

import com.valronia.R;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.ImageFullScreenView;

import java.util.ArrayList;

class ImageClickListener implements android.view.View.OnClickListener {

    final TopicCommentView topicCommentView;
    private ArrayList<String> images;

    public ImageClickListener(TopicCommentView topiccommentview, ArrayList<String> arraylist) {
        topicCommentView = topiccommentview;
        images = arraylist;
    }

    @Override
    public void onClick(View view) {
        int position;
        // Stays -1 when the clicked view is none of the three thumbnails, and -1 is passed on
        // unchanged as the start position.
        position = -1;

        switch (view.getId()) {

            case R.id.firstImage:
                position = 0;
                break;
            case R.id.secondImage:
                position = 1;
                break;
            case R.id.thirdImage:
                position = 2;
                break;

            default:
                break;
        }
        // Extras can be null when the page was opened without arguments, so a bundle is created
        // before writing.
        if (topicCommentView.extras == null)
            topicCommentView.extras = new Bundle();
        topicCommentView.extras.putInt("imgPosition", position);
        topicCommentView.extras.putStringArrayList("imageUrlList", images);
        ViewNavigator.getInstance().navigateTo(ImageFullScreenView.class, topicCommentView.extras, false, false);
    }
}
