/*
 * Callback that receives submitted text together with a boolean named hideIdentity.
 */
package com.valronia.layout.view;

public interface OnSendClickListener {
	public void onTextSubmit(String text, boolean hideIdentity);
}
