package unnamed;

/**
 * Common root of the plain value classes that extend it.
 */
public class Base {
}
