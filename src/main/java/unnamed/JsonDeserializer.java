/*
 * supportsType lets a caller check a class before calling deserialize for it.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Turns a parsed JSON value into an object of the given type.
 */
public interface JsonDeserializer {
    Object deserialize(Object value, Type type);

    boolean supportsType(Class<?> type);
}
