// Stand-in for the Realtime Database client's DatabaseReference (not served here).
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference extends Query {

    DatabaseReference(String key, Object value) {
        super(key, value);
    }

    public DatabaseReference child(String pathString) {
        // Uses pathString as a single key, whereas Firebase splits it at slashes.
        return new DatabaseReference(pathString,
                value instanceof JSONObject ? ((JSONObject) value).opt(pathString) : null);
    }

    public DatabaseReference getRef() {
        return this;
    }
}
