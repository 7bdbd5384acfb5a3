/*
 * Gson type token for BangDanListBean; ResponseParser parses each inner array of a 3900 response
 * with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.BangDanListBean;

class BangDanListType extends TypeToken<BangDanListBean> {
    final ResponseParser parser;

    BangDanListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
