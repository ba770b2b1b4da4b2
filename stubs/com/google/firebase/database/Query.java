/*
 * Part of the Firebase Realtime Database stand-in: a read of one location, optionally narrowed by
 * orderByKey().equalTo(key). Listeners are called later on the main looper; value listeners are
 * called again whenever the data they read changes.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String equalToKey;

    Query(FirebaseDatabase database, String path, String equalToKey) {
        this.database = database;
        this.path = path;
        this.equalToKey = equalToKey;
    }

    public Query orderByKey() {
        return this;
    }

    /**
     * orderByKey returns this same query and equalTo always matches a child key, whatever order
     * was chosen; in Firebase, equalTo compares against the value of the order set by
     * orderByChild, orderByKey or orderByValue.
     */
    public Query equalTo(String key) {
        return new Query(database, path, key);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (equalToKey != null) {
            Map<String, Object> only = new LinkedHashMap<>();
            if (value instanceof Map && ((Map<?, ?>) value).get(equalToKey) != null) only.put(equalToKey, ((Map<?, ?>) value).get(equalToKey));
            value = only.isEmpty() ? null : only;
        }
        return new DataSnapshot(getRef(), copy(value));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put((String) e.getKey(), copy(e.getValue()));
        return copy;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (refused(listener)) return;
        DataSnapshot snapshot = snapshot();
        database.post(() -> listener.onDataChange(snapshot));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (refused(listener)) return listener;
        Registration registration = new Registration(listener);
        synchronized (database) {
            database.listeners.add(registration);
        }
        registration.changed();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(registration -> registration.listener == listener);
        }
    }

    private boolean refused(ValueEventListener listener) {
        if (!database.denied(path)) return false;
        database.post(() -> listener.onCancelled(new DatabaseError("Permission denied")));
        return true;
    }

    /** A value listener and the last data it was given. */
    final class Registration {
        final ValueEventListener listener;
        private Object last = new Object();

        Registration(ValueEventListener listener) {
            this.listener = listener;
        }

        void changed() {
            DataSnapshot snapshot = snapshot();
            if (Objects.equals(last, snapshot.node)) return;
            last = snapshot.node;
            database.post(() -> listener.onDataChange(snapshot));
        }
    }
}
