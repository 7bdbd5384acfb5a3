/*
 * Gson type token for DepartmentListBean; ResponseParser parses request code 600's data array,
 * wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.DepartmentListBean;

class DepartmentListType extends TypeToken<DepartmentListBean> {
    final ResponseParser parser;

    DepartmentListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
