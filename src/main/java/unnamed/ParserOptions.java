package unnamed;

/**
 * Options of an XML parse.
 */
public interface ParserOptions {
}
