/*
 * Stand-in for Firebase Realtime Database (not served by a registry here): one in-memory JSON tree
 * per process. Its starting content can be read from a JSON file named by the system property
 * "firebase.database.file". Reads are refused where the security rules in the JSON file named by
 * "firebase.database.rules" say ".read": false at the location or above it (rules are read anew
 * for each read; without that file everything may be read). Callbacks come later, posted to the
 * main looper, as Firebase's do.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    public static final String RULES_PROPERTY = "firebase.database.rules";
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Query.Registration> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty(FILE_PROPERTY);
            if (file != null) {
                Map<String, Object> data = json(file);
                if (data != null) instance.root.putAll(Values.fromJson(data));
            }
        }
        return instance;
    }

    private static Map<String, Object> json(String file) {
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** Whether the rules refuse reading this path. */
    boolean denied(String path) {
        String file = System.getProperty(RULES_PROPERTY);
        if (file == null) return false;
        Object rule = json(file).get("rules");
        for (String key : Values.keys(path)) {
            if (!(rule instanceof Map) || Boolean.FALSE.equals(((Map<?, ?>) rule).get(".read"))) break;
            rule = ((Map<?, ?>) rule).get(key);
        }
        return rule instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) rule).get(".read"));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Values.normalize(path));
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }

    /** The value at a path, or null. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : Values.keys(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Replaces the value at a path (null removes it and every parent left empty), then tells the listeners whose data changed. */
    synchronized void write(String path, Object value) {
        List<String> keys = Values.keys(path);
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll(Values.<Map<String, Object>>cast(value));
        } else {
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                parents.add(node);
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    if (value == null) return;
                    next = new LinkedHashMap<String, Object>();
                    node.put(key, next);
                }
                node = Values.cast(next);
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                node.remove(last);
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    Map<String, Object> parent = parents.get(i);
                    parent.remove(keys.get(i));
                    node = parent;
                }
            } else {
                node.put(last, value);
            }
        }
        for (Query.Registration registration : new ArrayList<>(listeners)) registration.changed();
    }
}
