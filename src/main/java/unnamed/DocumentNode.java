/*
 * Tree root whose node name is always "#document". toString returns the description, which is null
 * until set.
 */
package unnamed;

/**
 * The root of a parsed XML tree; the description names where it was read from.
 */
public class DocumentNode extends TreeNode {
    public String description;

    public DocumentNode() {
        super("#document");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
