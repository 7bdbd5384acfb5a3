/*
 * Subclassing TypeToken keeps the generic type User available at runtime for Gson deserialization.
 */
package com.valronia;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.User;

class UserTypeToken extends TypeToken<User> {

    final HomeActivity activity;

    UserTypeToken(HomeActivity activity) {
        this.activity = activity;
    }
}
