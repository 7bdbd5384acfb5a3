/*
 * Caches the child views of one CenterTreeAdapter row and is stored as the row view's tag, so a
 * recycled row is rebound without repeated findViewById calls. Its fields are filled once when the
 * row is inflated; outer keeps the adapter that created it.
 */
package com.valronia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TreeViewHolder {
    LinearLayout avatarLayout;
    RelativeLayout actionLayout;
    TextView titleView;
    TextView dateView;
    TextView scoreView;
    TextView nameView;
    TextView contentView;
    ImageView stateIcon;
    TextView stateText;
    RelativeLayout detailLayout;

    TextView detailText;
    TextView detailCount;

    RelativeLayout statusLayout;
    ImageView statusIcon;
    TextView statusText;
    ImageView statusIconEnd;
    RelativeLayout actionButton;

    final CenterTreeAdapter outer;

    TreeViewHolder(CenterTreeAdapter owner) {
        this.outer = owner;
    }
}
