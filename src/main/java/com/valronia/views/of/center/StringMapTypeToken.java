/*
 * As a concrete subclass of Gson's TypeToken, it lets the Map of String to String type argument be
 * read at runtime for deserialization.
 */
package com.valronia.views.of.center;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
	
	final RegisterView registerView;
	
	StringMapTypeToken(RegisterView registerView) {
		this.registerView = registerView;
	}
}
