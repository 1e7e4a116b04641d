// Stand-in for Firebase Firestore's DocumentSnapshot (not served): fields are mapped to classes
// with Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    private final JsonObject data;

    DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T get(String field, Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data.get(field), valueType);
    }
}
