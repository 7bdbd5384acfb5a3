/*
 * Gson type token for DepartmentEvaluationListBean; ResponseParser parses request code 800's data
 * array, wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.DepartmentEvaluationListBean;

class DepartmentEvaluationListType extends TypeToken<DepartmentEvaluationListBean> {
    final ResponseParser parser;

    DepartmentEvaluationListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
