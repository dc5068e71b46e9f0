// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry here serves: an in-memory tree read from the JSON file that the system property
// "firebase.data" names, shaped like a Firebase export (without it the tree is empty). It holds no
// data of its own and has only the members that this app and FirebaseUI's adapter call.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /** Reads the data file anew, so each screen sees the file as it is now. */
    public static FirebaseDatabase getInstance() {
        String file = System.getProperty("firebase.data");
        try {
            return new FirebaseDatabase(file == null ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot read " + file + ": " + e.getMessage());
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path, root.opt(path));
    }
}
