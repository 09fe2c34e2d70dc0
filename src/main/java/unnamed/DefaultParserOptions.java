package unnamed;

/**
 * The options used when none are given.
 */
public class DefaultParserOptions implements ParserOptions {
}
