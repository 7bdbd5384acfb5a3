/*
 * Package-private class that declares no fields and no methods.
 */
package com.valronia.adapter;

class ReplyStub {
	
}
