/*
 * Gson type token for AskHomeListBean; ResponseParser uses it to read the hotWords array for
 * request code 4800.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.askandanswer.bean.AskHomeListBean;

class AskHomeListType extends TypeToken<AskHomeListBean> {
    final ResponseParser parser;

    AskHomeListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
