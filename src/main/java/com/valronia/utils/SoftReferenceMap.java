/*
 * HashMap whose values are held through soft references, so the garbage collector may drop them
 * under memory pressure. Entries live in temp as SoftEntry objects rather than in HashMap's own
 * storage. put wraps each value, and each reading method first calls purgeQueue to remove keys
 * whose values were cleared and queued.
 */
package com.valronia.utils;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class SoftReferenceMap<K, V> extends HashMap<K, V> {
    private HashMap temp = new HashMap();
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    /**
     * Drains the queue without blocking: poll returns null once no cleared entry is waiting.
     */
    private void purgeQueue() {
        SoftEntry entry = (SoftEntry<K,V>)queue.poll();
        while(entry != null){
            temp.remove(entry.key);
            entry = (SoftEntry<K,V>)queue.poll();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        purgeQueue();
        return temp.containsKey(key);
    }

    @Override
    public V get(Object key) {
        purgeQueue();
        SoftEntry entry = (SoftEntry<K,V>)temp.get(key);
        // Can return null for a key that is still present when its value was cleared but the entry
        // has not yet been queued.
        return entry != null ? (V)entry.get(): null;
    }

    @Override
    public V put(K key, V value) {
        SoftEntry entry = new SoftEntry<K,V>(this,key,value,queue);
        temp.put(key, entry);
        // Always returns null rather than the previous value.
        return null;
    }

    @Override
    public int size() {
        purgeQueue();
        return temp.size();
    }

    @Override
    public V remove(Object key) {
        purgeQueue();
        SoftEntry entry = (SoftEntry<K,V>)temp.remove(key);
        return entry != null ? (V)entry.get(): null;
    }

    @Override
    public Set<K> keySet() {
        purgeQueue();
        return temp.keySet();
    }

    @Override
    public Collection<V> values() {
        purgeQueue();
        Collection<V> values = new ArrayList<V>();
        for (Object entry : temp.values()) {
            V value = (V)((SoftEntry<K,V>)entry).get();
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

}
