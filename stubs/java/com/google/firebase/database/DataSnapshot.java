// Stand-in for the Realtime Database client's DataSnapshot (not served here): one node of the
// in-memory tree; getValue(Class) fills a new object's public fields from the child keys
// of the same names, as the real client does; other keys are left out.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    /** Keys that are 32-bit integers sort first, by value; the others after them, as strings. */
    private static final Comparator<String> KEY_ORDER = Comparator
            .comparing((String k) -> !k.matches("-?\\d{1,9}"))
            .thenComparingLong(k -> k.matches("-?\\d{1,9}") ? Long.parseLong(k) : 0)
            .thenComparing(Comparator.naturalOrder());

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(key, value);
    }

    private DataSnapshot child(String childKey) {
        return new DataSnapshot(childKey, ((JSONObject) value).opt(childKey));
    }

    Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            ((JSONObject) value).keys().forEachRemaining(keys::add);
            Collections.sort(keys, KEY_ORDER);
            for (String k : keys) {
                children.add(child(k));
            }
        }
        return children;
    }

    /** A map for a node with children, else the plain value, as the real client gives it. */
    public Object getValue() {
        return plain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            throw new DatabaseException("Can't convert " + value.getClass().getName() + " to " + valueType.getName());
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (((JSONObject) value).has(field.getName())) {
                    field.set(object, child(field.getName()).getValue(field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map " + key + " to " + valueType.getName() + ": " + e);
        }
    }

    private static Object plain(Object value) {
        if (!(value instanceof JSONObject)) {
            return value == JSONObject.NULL ? null : value;
        }
        Map<String, Object> map = new HashMap<>();
        for (DataSnapshot child : new DataSnapshot(null, value).getChildren()) {
            map.put(child.key, plain(child.value));
        }
        return map;
    }
}
