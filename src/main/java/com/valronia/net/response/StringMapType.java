/*
 * Subclassing TypeToken keeps Map<String, String> available at runtime, with the arguments a class
 * literal loses.
 */
package com.valronia.net.response;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapType extends TypeToken<Map<String, String>> {

	final ResponseParser owner;

	StringMapType(ResponseParser owner) {
		this.owner = owner;
	}
}
