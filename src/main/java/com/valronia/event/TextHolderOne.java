/*
 * Wraps one public, mutable text string that the constructor sets.
 */
package com.valronia.event;

public class TextHolderOne {

    public TextHolderOne(String text) {
        this.text = text;
    }

    public String text;
}
