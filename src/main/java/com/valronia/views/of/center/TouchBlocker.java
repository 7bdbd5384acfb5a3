/*
 * Consumes every touch event on the view it is attached to, so the view never reacts to touches.
 */
package com.valronia.views.of.center;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {

	final RegisterView registerView;
	
	TouchBlocker(RegisterView registerView) {
		this.registerView = registerView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 拦截所有触摸事件
		return true;
	}
}
