/*
 * Subclassing TypeToken keeps User available at runtime for Gson deserialization.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;
import com.valronia.center.bean.User;

class UserType extends TypeToken<User> {

	final ResponseParser owner;

	UserType(ResponseParser owner) {
		this.owner = owner;
	}
}
