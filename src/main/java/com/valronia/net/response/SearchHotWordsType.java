/*
 * Gson type token for SearchViewListHotBean; ResponseParser uses it for the wrapped hot-word array
 * of request code 4700.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.SearchViewListHotBean;

class SearchHotWordsType extends TypeToken<SearchViewListHotBean> {
    final ResponseParser parser;

    SearchHotWordsType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
