// Stands in for Headers of com.yanzhenjie.kalle, which no registry serves: header names with their
// values, in insertion order. Safe to change on one thread while a request reads it on another.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Headers {

    private final Map<String, List<String>> mValues = new LinkedHashMap<>();

    /** Appends a value to the ones the header already has. */
    public synchronized void add(String key, String value) {
        List<String> values = mValues.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mValues.put(key, values);
        }
        values.add(value);
    }

    /** Replaces every value of the header with this one. */
    public synchronized void set(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        mValues.put(key, values);
    }

    /** The header's values (a copy; empty when absent). Names compare without case. */
    public synchronized List<String> get(String key) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : mValues.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) out.addAll(e.getValue());
        }
        return out;
    }

    /** The header's first value, or null when absent. */
    public String getFirstValue(String key) {
        List<String> values = get(key);
        return values.isEmpty() ? null : values.get(0);
    }

    /** A copy of every name with its values, in insertion order. */
    public synchronized Map<String, List<String>> toMap() {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : mValues.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }
}
