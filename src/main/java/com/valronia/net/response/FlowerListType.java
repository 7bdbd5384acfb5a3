/*
 * Gson type token for FlowerListBean; ResponseParser uses it for request code 2000's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.doctor.bean.FlowerListBean;

class FlowerListType extends TypeToken<FlowerListBean> {
    final ResponseParser parser;

    FlowerListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
