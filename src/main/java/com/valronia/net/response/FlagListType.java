/*
 * Gson type token for FlagListBean; ResponseParser uses it for request code 1700's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.FlagListBean;

class FlagListType extends TypeToken<FlagListBean> {
    final ResponseParser parser;

    FlagListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
