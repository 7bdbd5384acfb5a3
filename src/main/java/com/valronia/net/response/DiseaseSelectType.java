/*
 * Gson type token for DiseaseListBean, used by ResponseParser for request code 3200 when
 * selectType is 700.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.DiseaseListBean;

class DiseaseSelectType extends TypeToken<DiseaseListBean> {
    final ResponseParser parser;

    DiseaseSelectType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
