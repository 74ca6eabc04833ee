package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It keeps the
 * database as one tree in memory: nodes are Maps, leaves are strings, numbers and booleans. At
 * first use it loads the JSON file (in the shape of a database export) named by the system
 * property "firebase.database"; without the property it starts empty. Nothing is sent anywhere.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    /** Each listener added, with the path of its node. */
    final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    instance.root.putAll((Map<String, Object>) toTree(new JSONObject(json)));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("cannot load the database file " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Turns parsed JSON, or a value handed to setValue, into the tree's own form. */
    static Object toTree(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> node = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, toTree(object.get(key)));
            }
            return node;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Map<String, Object> node = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                node.put(String.valueOf(i), toTree(array.get(i)));
            }
            return node;
        }
        if (value instanceof Map) {
            Map<String, Object> node = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                node.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return node;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
