/*
 * Gson type token for CommentListBean; ResponseParser uses it for request code 1300's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.askandanswer.bean.CommentListBean;

class CommentListType extends TypeToken<CommentListBean> {
    final ResponseParser parser;

    CommentListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
