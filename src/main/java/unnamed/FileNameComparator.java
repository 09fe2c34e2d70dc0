/*
 * Sorts a file listing with directories ahead of files and each group by name ignoring case, so
 * directory zeta comes before file Apple, and apple comes before Banana.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files for a listing: directories first, then by name ignoring case.
 */
public class FileNameComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() && !b.isDirectory()) {
            return -1;
        }
        if (!a.isDirectory() && b.isDirectory()) {
            return 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
