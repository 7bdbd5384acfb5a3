/*
 * Gson type token for TopicListBean; ResponseParser uses it for request code 1200's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.askandanswer.bean.TopicListBean;

class TopicListType extends TypeToken<TopicListBean> {
    final ResponseParser parser;

    TopicListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
