// Working replacement for the Firebase Realtime Database, a server that can't be had here: one
// in-process tree of values by path, held as Gson's JSON tree, shared by every reference.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final JsonObject root = new JsonObject();

    /**
     * Works without a FirebaseApp; Firebase's getInstance throws when none is initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
