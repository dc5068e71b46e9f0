// Stand-in for the Realtime Database client's Query (not served here): listeners get the
// node's current content on the main thread, as the real client delivers it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Query {

    final String key;
    final Object value;
    private final List<Object> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Query(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Each child is added in key order, with the key of the child before it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            String previousKey = null;
            for (DataSnapshot child : new DataSnapshot(key, value).getChildren()) {
                if (!listeners.contains(listener)) {
                    return;
                }
                listener.onChildAdded(child, previousKey);
                previousKey = child.getKey();
            }
        });
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onDataChange(new DataSnapshot(key, value));
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
