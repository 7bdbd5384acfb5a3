/*
 * Gson type token for FlagWallListBean; ResponseParser parses request code 1800's data array,
 * wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.FlagWallListBean;

class FlagWallListType extends TypeToken<FlagWallListBean> {
    final ResponseParser parser;

    FlagWallListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
