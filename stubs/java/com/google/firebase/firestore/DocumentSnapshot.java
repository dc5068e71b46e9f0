// Stand-in for Cloud Firestore's DocumentSnapshot (not served here): toObject fills a new object's
// public fields from the document's fields of the same names, as the real client does.
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class DocumentSnapshot {

    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (data.has(field.getName())) {
                    field.set(object, data.get(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize object to " + valueType.getName(), e);
        }
    }
}
