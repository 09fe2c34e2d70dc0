/*
 * Callback contract for file paths added to or removed from a selection.
 */
package unnamed;

import java.util.List;

public interface FileSelectListener {
    void onFilesAdded(List<String> mSelected, boolean isInit);
    void onFilesRemoved(List<String> removed, boolean isInit);
}
