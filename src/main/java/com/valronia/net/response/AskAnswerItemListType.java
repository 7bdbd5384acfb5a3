/*
 * Gson type token for AskAnswerItemListBean; ResponseParser parses request code 1100's data array,
 * wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.askandanswer.bean.AskAnswerItemListBean;

class AskAnswerItemListType extends TypeToken<AskAnswerItemListBean> {
    final ResponseParser parser;

    AskAnswerItemListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
