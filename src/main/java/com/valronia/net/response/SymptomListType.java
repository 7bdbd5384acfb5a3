/*
 * Gson type token for SymptomListBean; ResponseParser uses it for request code 1000's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.SymptomListBean;

class SymptomListType extends TypeToken<SymptomListBean> {
    final ResponseParser parser;

    SymptomListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
