/*
 * Gson type token for AccountListBean; ResponseParser uses it for request code 2300's wrapped data
 * array.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.AccountListBean;

class AccountListType extends TypeToken<AccountListBean> {
    final ResponseParser parser;

    AccountListType(ResponseParser responseParser) {
        parser = responseParser;
    }
}
