/*
 * Callback interface with a single method, which takes the wildcard parts of a key path.
 */
package unnamed;

/**
 * Visits the parts of a key path.
 */
public interface KeyPathVisitor {
    void visitWildcard(KeyPathWildcard wildcard);
}
