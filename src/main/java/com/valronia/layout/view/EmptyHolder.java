/*
 * Class with no fields or methods, only an empty package-private constructor.
 */
package com.valronia.layout.view;

class EmptyHolder {
    EmptyHolder() {
    }
}
