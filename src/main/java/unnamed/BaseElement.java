/*
 * accept is the only member, and a visit can fail with XPathException, which callers must handle.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * A step or predicate of a path expression; a {@link ShapeVisitor} walks over them.
 */
public abstract class BaseElement {
    public abstract void accept(ShapeVisitor visitor) throws XPathException;
}
