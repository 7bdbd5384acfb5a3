/*
 * Subclassing TypeToken keeps the Map<String, String> type argument available at runtime despite
 * erasure, so Gson can read it when parsing.
 */
package com.valronia.views.of.center;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson 解析 Map<String, String> 所用的类型令牌
 */
class LoginMapTypeToken extends TypeToken<Map<String, String>> {
    final LoginView view;
    LoginMapTypeToken(LoginView view) {
            this.view = view;
    }
}
