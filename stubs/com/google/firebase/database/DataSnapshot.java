/*
 * Part of the Firebase Realtime Database stand-in: an immutable copy of the data at a location.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String key : Values.keys(path)) child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        return new DataSnapshot(ref.child(path), child);
    }

    /** In Firebase's key order: integer keys by value first, then the others as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>(Values.<Map<String, Object>>cast(node).keySet());
            keys.sort(Values.KEY_ORDER);
            for (String key : keys) children.add(child(key));
        }
        return children;
    }

    /** A String, Long, Double, Boolean, Map<String, Object> or List<Object>, or null when nothing is here. */
    public Object getValue() {
        return Values.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.toObject(node, valueType);
    }
}
