// Stand-in for Firebase's app entry point. Its database is a server that can't be had here and is
// replaced by the in-process tree of stubs/com/google/firebase/database, which needs no app setup.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
