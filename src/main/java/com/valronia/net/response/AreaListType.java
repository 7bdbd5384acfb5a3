/*
 * Gson type token for AreaListBean; ResponseParser uses it for request code 500's data array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.AreaListBean;

class AreaListType extends TypeToken<AreaListBean> {
    final ResponseParser parser;

    AreaListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
