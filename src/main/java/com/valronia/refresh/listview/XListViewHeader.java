/*
 * Pull-down list header whose visible height the list drives through setVisiableHeight, and whose
 * look follows a small state machine in setState. The inflated container starts at zero height and
 * the header has bottom gravity, so the content appears from its bottom edge as the height grows.
 * State 0 shows the arrow, 1 flips it up with a rotation, and 2 swaps the arrow for a progress
 * bar. Each state sets its own hint text.
 */
package com.valronia.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valronia.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = 0;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	/**
	 * Both arrow rotations last this many milliseconds.
	 */
	private final int rotateDuration = 180;

	public XListViewHeader(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

	public XListViewHeader(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context paramContext) {
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, 0);
		this.container = (LinearLayout) LayoutInflater.from(paramContext)
				.inflate(R.layout.listview_header, null);
		addView(this.container, localLayoutParams);
		setGravity(80);
		this.arrowImage = ((ImageView) findViewById(R.id.xlistview_header_arrow));
		this.hintText = ((TextView) findViewById(R.id.xlistview_header_hint_textview));
		this.progressBar = ((ProgressBar) findViewById(R.id.xlistview_header_progressbar));
		// Rotates about the image centre from 0 to -180 degrees, and fillAfter keeps the arrow
		// flipped once the animation ends. rotateDownAnim runs the reverse.
		this.rotateUpAnim = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.rotateUpAnim.setDuration(rotateDuration);
		this.rotateUpAnim.setFillAfter(true);
		this.rotateDownAnim = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.rotateDownAnim.setDuration(rotateDuration);
		this.rotateDownAnim.setFillAfter(true);
	}

	/**
	 * Returns the container's layout height: the last value passed to setVisiableHeight, or 0
	 * before any call.
	 */
	public int getVisiableHeight() {
		return this.container.getLayoutParams().height;
	}

	public void setState(int paramInt) {
		// Repeating the current state returns early, so the arrow animation is not restarted on
		// every call.
		if (paramInt == this.state) {
			return;
		}
		if (paramInt == 2) {
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
		}
		switch (paramInt) {
		default:
			break;
		case 0:
			// Coming from 1 animates the arrow back down; coming from 2 only clears any animation,
			// so the arrow shows unrotated.
			if (this.state == 1)
				this.arrowImage.startAnimation(this.rotateDownAnim);
			if (this.state == 2)
				this.arrowImage.clearAnimation();
			this.hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state == 1)
				return;
			// Clearing first stops a running down-rotation so the up-rotation starts from the
			// beginning.
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(this.rotateUpAnim);
			this.hintText.setText(R.string.xlistview_header_hint_ready);
			break;
		case 2:
			this.hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		this.state = paramInt;
	}

	public void setVisiableHeight(int paramInt) {
		// Negative heights clamp to 0, so -15 becomes 0 and the header is fully hidden.
		if (paramInt < 0)
			paramInt = 0;
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.container
				.getLayoutParams();
		localLayoutParams.height = paramInt;
		this.container.setLayoutParams(localLayoutParams);
	}
}
