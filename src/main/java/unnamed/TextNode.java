/*
 * Text node of a tree, named "#text", whose content grows in place; appendText takes the same
 * array, start and length that a SAX characters callback delivers.
 */
package unnamed;

/**
 * Character data of an XML element; adjacent runs are appended to one node.
 */
public class TextNode extends TreeNode {
    public final StringBuilder text;

    public TextNode(String text) {
        super("#text");
        this.text = new StringBuilder(text);
    }

    public void appendText(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
