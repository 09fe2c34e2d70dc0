/*
 * Base type for key path parts: isResolved reports whether a part is resolved, and accept hands
 * the part to a KeyPathVisitor.
 */
package unnamed;

/**
 * One part of a key path; a wildcard part is never resolved.
 */
public abstract class KeyPathElement {
    public abstract boolean isResolved();

    public abstract void accept(KeyPathVisitor visitor);
}
