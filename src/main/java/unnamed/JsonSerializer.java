/*
 * supportsType lets a caller choose a serializer for a class before calling serialize.
 */
package unnamed;

/**
 * Turns objects of the supported types into JSON values (maps, lists, strings, numbers, booleans).
 */
public interface JsonSerializer {
    Object serialize(Object value);

    boolean supportsType(Class<?> type);
}
