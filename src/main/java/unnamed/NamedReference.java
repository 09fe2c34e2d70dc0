package unnamed;

/**
 * Abstract super-class of named references. Adds <code>name</code> property.
 */
public abstract class NamedReference extends BaseElement {

    /**
     * Stored as given. Null is not rejected.
     */
    public final String name;

    public NamedReference (final String name) {
        this.name = name;
    }

    /**
     * Returns <code>name</code> attribute of the reference.
     */
    public String getName () {
        return name;
    }
    
    @Override
    public String toString () {
        // For example, a name of "abc" prints as "@abc".
        return "@" + name;
    }

}
