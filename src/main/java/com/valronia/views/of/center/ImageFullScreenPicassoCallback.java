/*
 * Reacts to Picasso finishing an image load in the full-screen viewer. Either outcome hides the
 * progress bar. On failure, countView is reused to show a load-failed message and is made visible.
 */
package com.valronia.views.of.center;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageFullScreenPicassoCallback implements Callback {
    final ImageFullScreenView view;
    ImageFullScreenPicassoCallback(ImageFullScreenView view) {
        this.view = view;
    }

    @Override
    public void onError() {
        this.view.progressBar.setVisibility(View.GONE);
        this.view.countView.setText("图片加载失败");
        this.view.countView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        this.view.progressBar.setVisibility(View.GONE);
    }
}
