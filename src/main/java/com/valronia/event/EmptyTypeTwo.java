/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.valronia.event;

public class EmptyTypeTwo {
}
