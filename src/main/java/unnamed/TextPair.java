/*
 * Holds a title and subtitle in public fields, with getters.
 */
package unnamed;

public class TextPair {

    public String title;
    public String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
