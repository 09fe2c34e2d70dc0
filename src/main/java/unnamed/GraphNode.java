package unnamed;

import java.util.List;

public interface GraphNode {
    /**
     * Returns the name of this node.
     */
    String getName();

    /**
     * CompositionLayer calls this with two empty lists.
     */
    void link(List<GraphNode> parents, List<GraphNode> children);
}
