// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database),
// which no registry here serves. The value read at a path.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    public boolean exists() {
        return mValue != null;
    }

    /** The value: a String, Boolean or number as written, a Map of the children, or null. */
    public Object getValue() {
        return mValue;
    }

    /**
     * The value as valueType; children are put into an object made by valueType's no-argument
     * constructor, each into the field of its name (children without such a field are skipped).
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(mValue instanceof Map)) {
            return valueType.cast(mValue);
        }
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) mValue).entrySet()) {
                Field field;
                try {
                    // Only fields declared on valueType itself are looked up, private ones
                    // included, and setters are never called; Firebase's mapper also uses setters
                    // and inherited public fields.
                    field = valueType.getDeclaredField(String.valueOf(child.getKey()));
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.setAccessible(true);
                field.set(result, convert(child.getValue(), field.getType()));
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert the value to " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number && (type == int.class || type == Integer.class)) {
            return ((Number) value).intValue();
        }
        if (value instanceof Number && (type == long.class || type == Long.class)) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
