/*
 * Builds a DocumentNode tree from XML-style content callbacks and keeps the node being worked on
 * in currentNode. endElement attaches the first node straight to the document and each later one
 * as the next sibling of the current node, then makes it current. startElement moves currentNode
 * up to its parent, characters adds text to currentNode, and setDocumentLocator copies the
 * locator's text into the document description.
 */
package unnamed;

public class DocumentTreeBuilder implements Labeled, XmlContentHandler {

    public TreeNode currentNode;
    public final DocumentNode document;
    public Labeled source;

    public DocumentTreeBuilder() {
        this(null);
    }

    public DocumentTreeBuilder(ParserOptions options) {
        currentNode = null;
        document = new DocumentNode();
        source = null;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(TreeNode node) {
        currentNode = currentNode.getParent();
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void setDocumentLocator(Labeled locator) {
        source = locator;
        document.setDescription(locator.toString());
    }

    /**
     * Needs currentNode to have been set by an earlier endElement. Consecutive calls append to the
     * existing TextNode content instead of adding one child per chunk.
     */
    @Override
    public void characters(char ch[], int start, int length) {
        TreeNode temp = currentNode;
        if (temp.getContent() instanceof TextNode) {
            ((TextNode) temp.getContent()).appendText(ch, start, length);
        } else {
            temp.addChild(new TextNode(new String(ch, start, length)));
        }
    }

    @Override
    public void endElement(TreeNode node) {
        if (currentNode == null) {
            document.addChild(node);
        } else {
            currentNode.setNextSibling(node);
        }
        currentNode = node;
    }

    public DocumentNode getDocument() {
        return document;
    }

    @Override
    public String toString() {
        // Returns null until setDocumentLocator has supplied a source.
        if (source != null)
            return new StringBuffer("BuildDoc: ").append(source.toString()).toString();
        else
            return null;
    }
}
