/*
 * Soft reference to a map value that also carries its key, so that once the value is cleared and
 * the entry reaches the queue, SoftReferenceMap can remove that key.
 */
package com.valronia.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftEntry<K, V> extends SoftReference<V> {
    final SoftReferenceMap map;
    K key;

    public SoftEntry(SoftReferenceMap map, K k, V value, ReferenceQueue<V> queue) {
        super(value, queue);
        this.map = map;
        key = k;
    }

}
