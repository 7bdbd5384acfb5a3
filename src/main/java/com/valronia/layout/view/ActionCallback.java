/*
 * Callback with one no-argument method, onConfirm, that passes no data.
 */
package com.valronia.layout.view;

public interface ActionCallback {
   public void onConfirm();
}
