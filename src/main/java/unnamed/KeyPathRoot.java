/*
 * Single shared root element of a key path; prints as empty text and dispatches to visitRoot.
 */
package unnamed;

public class KeyPathRoot extends BaseElement {
    public static final KeyPathRoot INSTANCE = new KeyPathRoot();

    private KeyPathRoot() {
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visitRoot(this);
    }
}
