/*
 * Gson type token for AttentionDepDocListBean; ResponseParser parses request code 1600's data
 * array, wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.AttentionDepDocListBean;

class AttentionDepDocListType extends TypeToken<AttentionDepDocListBean> {
    final ResponseParser parser;

    AttentionDepDocListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
