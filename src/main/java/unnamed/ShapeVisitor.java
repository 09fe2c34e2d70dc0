/*
 * Callbacks for walking a path expression: one for its root and one for each index predicate,
 * which may throw.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * Visits the elements of a path expression.
 */
public interface ShapeVisitor {
    void visitRoot(KeyPathRoot root);

    void visit(IndexPredicate predicate) throws XPathException;
}
