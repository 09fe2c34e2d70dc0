/*
 * Provides an integer count through one public getter.
 */
package unnamed;

public class CountProvider {

    public int getCount() {
        throw null;
    }

}
