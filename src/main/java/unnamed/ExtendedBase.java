/*
 * A subclass of Base that adds no members and inherits all of Base's behavior.
 */
package unnamed;

public class ExtendedBase extends Base {
}
