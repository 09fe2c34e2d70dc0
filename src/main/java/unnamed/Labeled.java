/*
 * An interface that requires a toString and shares default parser options plus a constant code of
 * 71.
 */
package unnamed;

public interface Labeled {
    ParserOptions DEFAULT = new DefaultParserOptions();

    static int initCode() {
        return 71;
    }

    int CODE = initCode();

    @Override
    String toString();
}
