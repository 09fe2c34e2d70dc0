package unnamed;

/**
 * A JSON converter that must be implemented in order to customize your own serialize and deserialize JSON.
 */

public abstract class JsonConverter {

    /**
     * Override this method to customize how your JSON string is encoded during serialization.
     *
     * @param obj Take the object to be encoded to a JSON string.
     * @return json string.
     * @throws Exception descriptive of JSON serialization error
     */
    public abstract <T> String toJson(T obj) throws Exception;

    /**
     * Override this method to customize how your JSON string is decoded during deserialization.
     *
     * @param json      Take the string JSON to be decoded to an object.
     * @param classType Take the class type of the object to be created.
     * @param <T>       The resultant type.
     * @return The deserialized JSON string interpreted as an object of the provided class type.
     * @throws Exception descriptive of JSON deserialization error
     */
    public abstract <T> T fromJson(String json, Class<? extends T> classType) throws Exception;
}
