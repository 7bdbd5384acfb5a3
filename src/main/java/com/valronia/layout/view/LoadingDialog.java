/*
 * Loading dialog built by the static create factory, which stores the newest dialog in a static
 * field and gives it the loading layout. setMessage and startAnimation look up their views on that
 * stored dialog rather than on the receiver, so after a second create they act on the newer
 * dialog. startAnimation loads the animation drawable into the image view and runs it in a loop.
 * stopAnimation stops it and does nothing if it was never started.
 */
package com.valronia.layout.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronia.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    private AnimationDrawable animation;

    static {
        instance = null;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context, R.style.MyDialog);
        instance.setContentView(R.layout.loading_dialog);
        instance.getWindow().getAttributes().gravity = 17;
        return instance;
    }

    public LoadingDialog setMessage(String message) {
        TextView loadingText = (TextView) instance.findViewById(R.id.loadingTextView);
        if (loadingText != null) {
            loadingText.setText(message);
        }
        return instance;
    }

    public void startAnimation() {
        ImageView imageView = (ImageView) instance.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.loading_dialog_anim);
        this.animation = (AnimationDrawable) imageView.getDrawable();
        this.animation.setOneShot(false);
        this.animation.start();
    }

    public void stopAnimation() {
        if (this.animation != null) {
            this.animation.stop();
        }
    }
}
