// Working replacement for a Firebase Realtime Database reference (see FirebaseDatabase): setValue
// stores an object, turned into a JSON tree by Gson, at this path (null removes it), and a
// single-value listener gets what is stored at the path, or null where nothing is.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Takes any name, unlike Firebase, which throws on names holding . # $ [ or ].
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        JsonObject parent = database.root;
        String[] keys = keys();
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) parent.remove(keys[keys.length - 1]);
        else parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value = database.root;
        for (String key : keys()) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        // Called back before returning, on the caller's thread; Firebase delivers the snapshot
        // later on the main thread.
        listener.onDataChange(new DataSnapshot(value == null ? null : value.deepCopy()));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
