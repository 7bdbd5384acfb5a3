/*
 * Gson type token for DoctorSortListBean; ResponseParser parses request code 200's data array,
 * wrapped under a data key, with it.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.doctor.bean.DoctorSortListBean;

class DoctorSortListType extends TypeToken<DoctorSortListBean> {
    final ResponseParser parser;

    DoctorSortListType(ResponseParser responseParser) {
        parser = responseParser;

    }
}
