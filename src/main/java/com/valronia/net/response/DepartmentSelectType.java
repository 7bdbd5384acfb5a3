/*
 * Gson type token for DepartmentListBean, used by ResponseParser for request code 3200 when
 * selectType is 600.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.department.bean.DepartmentListBean;

class DepartmentSelectType extends TypeToken<DepartmentListBean> {
    final ResponseParser parser;

    DepartmentSelectType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
