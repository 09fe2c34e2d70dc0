/*
 * Reads JVM system properties without letting a security manager's refusal escape. The boolean
 * form accepts "true" in any case; any other set value, such as "yes", gives false rather than the
 * default.
 */
package unnamed

/**
 * The value of a system property, or null when it is not set or cannot be read.
 */
fun systemProp(propertyName: String): String? =
    try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }

/**
 * A boolean system property ("true"/"false"); defaultValue when it is not set.
 */
fun systemProp(propertyName: String, defaultValue: Boolean): Boolean =
    systemProp(propertyName)?.toBoolean() ?: defaultValue
