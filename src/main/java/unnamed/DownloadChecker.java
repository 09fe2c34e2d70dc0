/*
 * Contract for judging whether a FileDownloadModel is downloadable and for finding a task id from
 * a URL and version code.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadChecker {
    boolean isDownloadable(FileDownloadModel model);

    int findTaskId(String url, int versionCode);
}
