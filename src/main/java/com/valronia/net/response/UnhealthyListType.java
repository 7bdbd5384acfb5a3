/*
 * Gson type token for UnhealthyListBean; ResponseParser uses it for request code 3300's wrapped
 * data array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.UnhealthyListBean;

class UnhealthyListType extends TypeToken<UnhealthyListBean> {
    final ResponseParser parser;

    UnhealthyListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
