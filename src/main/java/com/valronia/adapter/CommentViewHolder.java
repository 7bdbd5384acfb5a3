/*
 * Caches the child views of one comment row so CommentAdapter can rebind a recycled row without
 * looking them up again. PraiseCallback updates the like button, count and icon through it after a
 * successful like. outer keeps the adapter that created it.
 */
package com.valronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.layout.view.CircleImageView;

class CommentViewHolder {
    View topLayout;
    CircleImageView avatar;
    TextView nickname;
    TextView timeText;
    TextView scoreText;
    TextView contentText;
    TextView replyText;
    TextView shareText;
    TextView quoteText;

    TextView bottomText;

    RelativeLayout likeLayout;
    TextView likeCount;
    ImageView likeIcon;
    RelativeLayout replyLayout;
    LinearLayout likeButton;
    ImageView shareIcon;

    View separator;
    RelativeLayout contentLayout;
    TextView collapseText;
    View divider;

    final CommentAdapter outer;

    CommentViewHolder(CommentAdapter owner) {
        this.outer = owner;
    }
}
