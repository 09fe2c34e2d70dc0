/*
 * Single shared "*" element of a key path; it never counts as resolved, and visitors receive it
 * through visitWildcard.
 */
package unnamed;

public class KeyPathWildcard extends KeyPathElement {
    public static final KeyPathWildcard INSTANCE = new KeyPathWildcard();

    private KeyPathWildcard() {
    }

    @Override public boolean isResolved() {
        return false;
    }

    @Override public void accept(KeyPathVisitor visitor) {
        visitor.visitWildcard(this);
    }

    @Override
    public String toString() {
        return "*";
    }
}
