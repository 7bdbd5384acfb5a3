/*
 * Gson type token for AreaListBean, used by ResponseParser for request code 3200 when selectType
 * is 500.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.AreaListBean;

class AreaSelectType extends TypeToken<AreaListBean> {
    final ResponseParser parser;

    AreaSelectType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
