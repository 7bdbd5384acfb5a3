/*
 * Gson type token for DiseaseListBean; ResponseParser uses it for request code 700's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.DiseaseListBean;

class DiseaseListType extends TypeToken<DiseaseListBean> {
    final ResponseParser parser;

    DiseaseListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
