// Stand-in for Firebase Firestore's DocumentReference (not served): get() reads the document from
// the store's JSON file; a read error fails the task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String collection;
    private final String document;

    DocumentReference(FirebaseFirestore store, String collection, String document) {
        this.store = store;
        this.collection = collection;
        this.document = document;
    }

    public Task<DocumentSnapshot> get() {
        try {
            JsonElement documents = store.read().get(collection);
            JsonElement data = documents != null ? documents.getAsJsonObject().get(document) : null;
            return Tasks.forResult(new DocumentSnapshot(data != null ? data.getAsJsonObject() : null));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
