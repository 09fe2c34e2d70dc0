/*
 * Builds a tree in which each node knows its parent and children. setNextSibling also appends the
 * sibling to this node's parent, so children keep the order in which siblings were set, and
 * getContent returns the most recently added child.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed XML tree: an element (with a name), a text node or the document.
 */
public class TreeNode {
    public final String name;
    public TreeNode parent;
    public TreeNode nextSibling;
    public final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String name) {
        this.name = name;
    }

    public TreeNode getParent() {
        return parent;
    }

    /** The last child, or null for a node without children. */
    public Object getContent() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void setNextSibling(TreeNode node) {
        nextSibling = node;
        if (node != null && parent != null) {
            parent.addChild(node);
        }
    }
}
