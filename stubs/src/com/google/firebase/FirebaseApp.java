// Stand-in for Firebase's FirebaseApp (firebase is not served): nothing to set up for the
// document store stand-in.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
