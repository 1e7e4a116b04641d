// Stand-in for Firebase Firestore (not served): a document store read from the JSON file
// stubs/resources/firestore.json, shaped {collection: {document: {field: value}}}.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    JsonObject read() throws Exception {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
