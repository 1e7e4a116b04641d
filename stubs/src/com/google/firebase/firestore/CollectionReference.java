// Stand-in for Firebase Firestore's CollectionReference (not served).
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * This stub takes any path, unlike Firestore, which throws on a null path or on one that
     * points at a collection rather than a document.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path, documentPath);
    }
}
