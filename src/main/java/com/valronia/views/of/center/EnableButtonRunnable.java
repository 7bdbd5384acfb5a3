/*
 * Makes the register view's register button clickable again each time it runs.
 */
package com.valronia.views.of.center;

class EnableButtonRunnable implements Runnable {

	final RegisterView registerView;
	
	EnableButtonRunnable(RegisterView registerView) {
		this.registerView = registerView;
	}
	
	@Override
	public void run() {
		registerView.registerButton.setClickable(true);
	}
}
