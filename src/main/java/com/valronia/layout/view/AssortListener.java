package com.valronia.layout.view;

/**
 * Callback pair reporting a cancelled operation or an error message.
 */
public interface AssortListener {
    void onCancel();

    void onError(String str);
}
