// Stand-in for Cloud Firestore's CollectionReference (not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionReference {

    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /** Reads the collection's documents from the data file; a file that can't be read fails the task. */
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        String file = System.getProperty("firebase.data");
        try {
            JSONObject root = file == null ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            JSONObject collection = root.optJSONObject(name);
            List<DocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    documents.add(new DocumentSnapshot(collection.getJSONObject(ids.next())));
                }
            }
            // The task is complete before get returns, unlike Firestore, which completes it later;
            // each document's id is also dropped, which Firestore keeps.
            source.setResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
