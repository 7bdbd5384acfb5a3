/*
 * Gson type token for DoctorEvaluationListBean; ResponseParser parses request code 300's data
 * array, wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.doctor.bean.DoctorEvaluationListBean;

class DoctorEvaluationListType extends TypeToken<DoctorEvaluationListBean> {
    final ResponseParser parser;

    DoctorEvaluationListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
