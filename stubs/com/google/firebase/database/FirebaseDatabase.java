// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves. A tree of values kept in memory for the process: what is written under a
// path is read back from it.
//
// It holds no licence keys, and nothing may put one there: app/registration/DatabaseRefs looks a
// key up under "r/keys/KEY", so every read at or under r/keys gives a snapshot that does not exist,
// and every write there is dropped.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final String KEYS_PATH = "r/keys";
    private static final FirebaseDatabase sInstance = new FirebaseDatabase();

    // the leaves of the tree by their full path ("r/usr/UID/init")
    private final Map<String, Object> mLeaves = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    /**
     * Keys with . # $ [ ] pass here, where Firebase's getReference throws a DatabaseException.
     */
    static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                result.append(result.length() == 0 ? "" : "/").append(key);
            }
        }
        return result.toString();
    }

    private static boolean isAtOrUnder(String path, String node) {
        return node.isEmpty() || path.equals(node) || path.startsWith(node + "/");
    }

    /** The value at path: a leaf, a map of the children (nested maps), or null when there is none. */
    synchronized Object get(String path) {
        if (isAtOrUnder(path, KEYS_PATH)) {
            return null;
        }
        if (mLeaves.containsKey(path)) {
            return mLeaves.get(path);
        }
        Map<String, Object> node = null;
        for (Map.Entry<String, Object> leaf : mLeaves.entrySet()) {
            if (isAtOrUnder(leaf.getKey(), path)) {
                String[] keys = leaf.getKey().substring(path.isEmpty() ? 0 : path.length() + 1).split("/");
                if (node == null) {
                    node = new LinkedHashMap<>();
                }
                Map<String, Object> parent = node;
                for (int i = 0; i < keys.length - 1; i++) {
                    parent = castMap(parent.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>()));
                }
                parent.put(keys[keys.length - 1], leaf.getValue());
            }
        }
        return node;
    }

    /** Puts value (a leaf, a map of children, or null to remove) at path, in place of what was there. */
    synchronized void set(String path, Object value) {
        if (isAtOrUnder(path, KEYS_PATH)) {
            return;
        }
        Iterator<String> it = mLeaves.keySet().iterator();
        while (it.hasNext()) {
            String leaf = it.next();
            // the old value at path, and a leaf above it that the new children replace
            if (isAtOrUnder(leaf, path) || isAtOrUnder(path, leaf)) {
                it.remove();
            }
        }
        put(path, value);
        mLeaves.keySet().removeIf(leaf -> isAtOrUnder(leaf, KEYS_PATH));
    }

    private void put(String path, Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                put(normalize(path + "/" + child.getKey()), child.getValue());
            }
        } else if (value != null) {
            // Any non-map value, a custom object too, is stored as one leaf as it is; Firebase
            // turns a custom object into child values and stores numbers as Long or Double.
            mLeaves.put(path, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }
}
