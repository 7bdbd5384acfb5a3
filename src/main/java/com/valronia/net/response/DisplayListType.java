/*
 * Gson type token for DisplayListBean; ResponseParser uses it for request code 2700's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.DisplayListBean;

class DisplayListType extends TypeToken<DisplayListBean> {
    final ResponseParser parser;

    DisplayListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
