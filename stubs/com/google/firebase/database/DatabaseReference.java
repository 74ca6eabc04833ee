/*
 * Keeps a path into the shared in-memory tree: setValue replaces non-map parents with new maps,
 * stores the converted value, then tells each listener on a related path.
 */
package com.google.firebase.database;

import org.json.JSONException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (see FirebaseDatabase): a path in the in-memory tree. A listener gets the node's value
 * when it is added, and again after each setValue at, above or below its node, until it is
 * removed.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    public void setValue(Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        try {
            node.put(keys[keys.length - 1], FirebaseDatabase.toTree(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        for (Map.Entry<String, ValueEventListener> listener : new ArrayList<>(database.listeners)) {
            String other = listener.getKey();
            if (other.equals(path) || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                // Called at once inside setValue, unlike the Firebase client, which calls
                // listeners later on the main thread.
                listener.getValue().onDataChange(new DataSnapshot(valueAt(other)));
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        // Called before this method returns, whereas Firebase delivers the first value later.
        listener.onDataChange(new DataSnapshot(valueAt(path)));
        return listener;
    }

    /** Gives the node's value once, and keeps no listener. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(valueAt(path)));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(entry -> entry.getKey().equals(path) && entry.getValue() == listener);
    }

    private Object valueAt(String at) {
        Object node = database.root;
        for (String key : at.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
