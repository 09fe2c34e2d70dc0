/*
 * Shows a chat file's details and lets the user open it, download it, or copy it into the device's
 * public Downloads folder. initDataFromIntent reads the name, directory, MD5, length, downloaded
 * flag and size from the intent. initViews validates them, picks an icon from the extension and
 * builds the observer, and initListeners wires the close, save and open buttons. The open button
 * either opens the local file directly or goes through a permission request whose callback starts
 * DownloadTask, which fetches into getLocalFile() and then opens it. The save button goes through
 * a permission request to SaveTask, which downloads first when the local length differs from
 * fileLen and then copies the file into Downloads. The observer is added to the ChatManager
 * registry in onResume and removed in onPause and onDestroy.
 */
package com.mivator.channel.app.im.logic.chat_root.sendfile;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;

import unnamed.ActivityIntents;
import unnamed.ChatFileTransfer;
import unnamed.ChatManager;
import unnamed.DownloadObserver;
import unnamed.FileOpenHelper;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.OpenFileCallback;
import unnamed.PermissionHelper;
import unnamed.SaveFileCallback;
import unnamed.StringUtils2;
import unnamed.ToastHelper;

/**
 * 大文件（本地文件）查看页面.
 */
public class BigFileViewerActivity extends DataLoadableActivity {
    /**
     * Log tag shared by every log call in this class and in the nested tasks.
     */
    public static final String TAG = BigFileViewerActivity.class.getSimpleName();

    public String fileName;
    public String fileDir;
    public String fileMd5;
    /**
     * Expected byte length of the file; a local copy counts as complete only when its length
     * equals this value exactly.
     */
    public long fileLen;
    /**
     * Read from intent position 5; the completeness checks compare against fileLen, not this
     * value.
     */
    public long fileSize;
    /**
     * Read only through isDownloaded; when true, the open button goes through the permission and
     * download path instead of opening directly.
     */
    public boolean downloaded = false;   // 本地文件是否已经下载

    public ImageView fileIconView = null;
    public TextView fileNameView = null;
    public TextView fileSizeView = null;
    public ProgressBar downloadBar = null;
    public LinearLayout downloadProgressLayout = null;
    public View downloadProgressMask;
    public ProgressBar downloadProgress = null;
    public ImageView closeButton = null;
    public TextView oprButton = null;
    public TextView hintView = null;

    public Button saveButton;
    /**
     * Holds the last DownloadTask started; a new one starts only when this is null or FINISHED,
     * and it is cancelled by the close button and in onDestroy.
     */
    public AsyncTask downloadTask;
    public DownloadObserver observer = null;

    @Override
    public void initDataFromIntent() {
        // Arguments come back by position: 0 name, 1 dir, 2 md5, 3 length, 4 downloaded flag, 5
        // size. The casts at 3, 4 and 5 unbox, so a null entry there throws NullPointerException,
        // and a shorter list throws IndexOutOfBoundsException.
        ArrayList<Object> data = ActivityIntents.readBigFileViewerArgs(getIntent());
        fileName = (String) data.get(0);
        fileDir = (String) data.get(1);
        fileMd5 = (String) data.get(2);
        fileLen = (long) data.get(3);
        downloaded = (boolean) data.get(4);
        fileSize = (long) data.get(5);

        Log.w(TAG, "【文件查看】Intent传进来的参数：fileName=" + fileName + ", fileDir=" + fileDir+", fileMd5=" + fileMd5 + ", fileLen=" + fileLen);

        // Negative lengths are clamped to 0, which checkParams then rejects because it requires
        // fileLen > 0.
        if (fileLen < 0) {
            fileLen = 0;
        }
    }

    @Override
    public DataFromServer fetchData(String... args) {
        // not used in this activity
        return null;
    }

    @Override
    public void onDataLoaded(Object data) {
        // not used in this activity
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 初始化标题栏
        customeTitleBarResId = R.id.big_file_viewer_activity_titleBar;
        // 初始化主布局
        setContentView(R.layout.big_file_viewer_activity);

        this.fileIconView = (ImageView) findViewById(R.id.big_file_viewer_activity_fileiconView);
        this.fileNameView = (TextView) findViewById(R.id.big_file_viewer_activity_filenameView);
        this.fileSizeView = (TextView) findViewById(R.id.big_file_viewer_activity_filesizeView);
        this.downloadBar = (ProgressBar) findViewById(R.id.big_file_viewer_activity_downloadbar);
        this.downloadProgressLayout = (LinearLayout) findViewById(R.id.download_progress_layout);
        this.downloadProgressMask = findViewById(R.id.download_progress_mask);
        this.downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        this.closeButton = (ImageView) findViewById(R.id.download_progress_close);
        this.oprButton = (TextView) findViewById(R.id.big_file_viewer_activity_oprBtn);
        this.hintView = (TextView) findViewById(R.id.big_file_viewer_activity_hintView);

        downloadBar.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);

        // 初始化TitleBar内容
        this.saveButton = getCustomeTitleBar().addRightButton(R.drawable.common_image_view_save_to_galary_btn);

        setTitle("文件信息");

        // On invalid parameters checkParams shows an alert and finish() is requested, but finish()
        // does not return from this method, so the icon, name and observer setup below still run.
        if (!checkParams()) {
            this.finish();
        }

        // 根据文件名决定文件图标
        this.fileIconView.setImageDrawable(this.getResources().getDrawable(getFileIconRes(fileName)));

        fileNameView.setText(fileName);
        // Builds the observer that onResume registers, so it is non-null by the time the page
        // resumes.
        initObservers();
    }

    @Override
    public void initListeners() {
        /** 取消下载按钮事件处理 */
        this.closeButton.setOnClickListener(this::onCancelClick);

        /** 保存到手机上点击事件 */
        saveButton.setOnClickListener(this::onSaveClick);

        // 操作按钮事件处理
        this.oprButton.setOnClickListener(new View.OnClickListener() {
            // 由OpenFileCallback回调：本地还没有这个文件时先从服务端下载，下载完成后打开
            private void onOpenCallback(Observable observable, Object o) {
                // A missing local file reports length 0, so it only counts as present once its
                // full fileLen bytes are on disk; e.g. a 1000-byte file with 400 bytes written
                // triggers a download.
                if (getLocalFile().length() == fileLen) {
                    openLocalFile(BigFileViewerActivity.this);
                } else if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    downloadTask = new DownloadTask().execute();
                }
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // With the downloaded flag set, opening waits for the permission request, whose
                // OpenFileCallback leads back to handleOpenCallback; otherwise the local file is
                // opened at once.
                if (isDownloaded(BigFileViewerActivity.this)) {
                    PermissionHelper.requestPermission(BigFileViewerActivity.this,
                            new OpenFileCallback(this),
                            null, true);
                } else {
                    openLocalFile(BigFileViewerActivity.this);
                }
                // Reports the click to the analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Public entry point used by OpenFileCallback; it forwards to the private handler
            // above.
            public void handleOpenCallback(Observable observable, Object o) {
                onOpenCallback(observable, o);
            }
        });
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
        // onPostExecute, so the progress layout is hidden and reset here instead.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }

        this.downloadProgressLayout.setVisibility(View.GONE);
        this.downloadProgress.setProgress(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View view) {
        // Storage permission is requested first; handleSaveCallback is the method marked as the
        // SaveFileCallback return path that starts the save.
        PermissionHelper.requestPermission(this,
                new SaveFileCallback(this),
                null, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 注册监听器
        ChatManager.getInstance().getObserverRegistry().addObserver(this.observer);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 移除监听器
        ChatManager.getInstance().getObserverRegistry().removeObserver(this.observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the unfinished download keeps its onPostExecute from running against the
        // destroyed activity's views.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }

        // 移除监听器
        ChatManager.getInstance().getObserverRegistry().removeObserver(this.observer);
    }

    // fileName에 맞는 fileicon을 결정해주는 함수
    public static int getFileIconRes(String fileName) {
        // Falls back to the unknown-type icon when there is no extension or it is not in the list;
        // the extension is lower-cased first, so "PDF" and "pdf" both give the PDF icon.
        int res = R.drawable.file_type_unknow_big;
        String extention = FileUtils2.getFileExtension(fileName);
        if (extention != null) {
            extention = extention.toLowerCase();
            if ("xls".equals(extention) || "xlsx".equals(extention)) {
                res = R.drawable.file_type_excel;
            } else if ("gif".equals(extention)) {
                res = R.drawable.file_type_gif_big;
            } else if ("html".equals(extention) || "htm".equals(extention)) {
                res = R.drawable.file_type_html_big;
            } else if ("jpg".equals(extention) || "jpeg".equals(extention)) {
                res = R.drawable.file_type_jpg_big;
            } else if ("mp4".equals(extention)) {
                res = R.drawable.file_type_mp4_big;
            } else if ("pdf".equals(extention)) {
                res = R.drawable.file_type_pdf;
            } else if ("png".equals(extention)) {
                res = R.drawable.file_type_png_big;
            } else if ("ppt".equals(extention) || "pptx".equals(extention)) {
                res = R.drawable.file_type_ppt;
            } else if ("txt".equals(extention)) {
                res = R.drawable.file_type_txt_big;
            } else if ("apk".equals(extention)) {
                res = R.drawable.file_type_apk;
            } else if ("doc".equals(extention) || "docx".equals(extention)) {
                res = R.drawable.file_type_word;
            } else if ("zip".equals(extention) || "7z".equals(extention) || "gz".equals(extention)
                    || "tar".equals(extention) || "rar".equals(extention)) {
                res = R.drawable.file_type_zip;
            }
        }
        return res;
    }

    /**
     * 检查传入的必须的参数是否正确，参数不正确时给出提示并返回false.
     *
     * @return true表示参数正确
     */
    public final boolean checkParams() {
        // Requires a non-empty name and directory and a positive length; fileMd5 is only logged,
        // never checked.
        if (StringUtils2.isEmpty(fileName) || StringUtils2.isEmpty(fileDir)
                || fileLen <= 0
        ) {
            WidgetUtils.showAlert(this, "提示", "无效的文件信息参数！");
            Log.w(TAG, "【文件查看】fileName=" + fileName + ", fileDir=" + fileDir
                    + ", fileMd5=" + fileMd5
                    + ", fileLen=" + fileLen);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isDownloaded(BigFileViewerActivity page) {
        // Static accessor for the flag set from the intent.
        return page.downloaded;
    }

    public final void openFile() {
        File file = getLocalFile();
        if (file.exists()) {
            // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
            // name is used, e.g. "README" becomes "readme".
            String prefix = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
            prefix = prefix.toLowerCase(Locale.getDefault());
            if (prefix == null)
                prefix = "";

            // PDFs open inside the app with PDFViewActivity; every other type goes to
            // FileOpenHelper, which returns false when no app can handle it.
            if (prefix.equals("pdf")) {
                Intent intent = new Intent(this, PDFViewActivity.class);
                intent.putExtra("fileName", fileName);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivity(intent);
                return;
            }

            boolean openStatus = FileOpenHelper.openFile(this, file.getAbsolutePath());
            if (!openStatus) {
                ToastHelper.show("没有找到可以打开此文件的程序，请安装相关程序后再试！");
            }
        } else {
            WidgetUtils.showAlert(this, "友情提示", "文件不存在，请稍后再试！");
        }
    }

    /**
     * 打开本地文件
     */
    public static void openLocalFile(BigFileViewerActivity page) {
        // Static wrapper so listeners can open the file given only the page.
        page.openFile();
    }

    /**
     * 该文件的本地文件.
     */
    public final File getLocalFile() {
        // Uses fileDir plus only the last path segment of fileName, e.g. fileName "a/b/report.pdf"
        // with fileDir "/x" resolves to "/x/report.pdf".
        return new File(fileDir + File.separator + new File(fileName).getName());
    }

    /** 从服务端下载文件到本地（显示下载进度），完成后打开 */
    public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, showing the progress layout from
            // zero.
            downloadProgressLayout.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(0);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a worker thread and writes straight into the same path that openFile and the
            // length checks use.
            return ChatFileTransfer.download(fileName, getLocalFile());
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            downloadProgressLayout.setVisibility(View.GONE);
            if (ok) {
                openFile();
            } else {
                // Removes the partial file on failure so no truncated copy is left in fileDir.
                getLocalFile().delete();
                WidgetUtils.showAlert(BigFileViewerActivity.this, "友情提示", "文件下载失败，请稍后再试！");
            }
        }
    }

    public final void initObservers() {
        // Kept in a field so the same instance is added in onResume and removed in onPause and
        // onDestroy.
        this.observer = new DownloadObserver() {
            {
                ChatManager.getInstance().getObserverRegistry();
            }
        };
    }

    private void onDownloadUpdate(Observable o, Object arg) {
        // The save button stays disabled until SaveTask's onPostExecute re-enables it, so a second
        // save cannot start meanwhile.
        saveButton.setEnabled(false);
        new SaveTask().execute();
    }

    /** 把文件保存到手机的下载目录，本地还没有时先从服务端下载，完成后提示保存的位置 */
    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Downloads only when the local length differs from fileLen; if that download fails,
            // the save stops and returns false.
            if (getLocalFile().length() != fileLen && !ChatFileTransfer.download(fileName, getLocalFile())) {
                return false;
            }
            // Both streams are closed by try-with-resources; any exception while opening or
            // copying is logged and turns into a false result.
            try (InputStream in = new FileInputStream(getLocalFile()); OutputStream out = openDownloadOutput()) {
                return FileUtils2.copyStream(in, out);
            } catch (Exception e) {
                Log.w(TAG, "【文件查看】保存到下载目录失败：" + fileName, e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // Re-enabled on both outcomes, undoing the disable in onDownloadUpdate.
            saveButton.setEnabled(true);
            if (ok) {
                ToastHelper.show("已下载至Download文件");
            } else {
                WidgetUtils.showAlert(BigFileViewerActivity.this, "友情提示", "文件保存失败，请稍后再试！");
            }
        }
    }

    /** Android Q及以上通过MediaStore写入Downloads目录，之前的版本直接写公共Download目录 */
    public final OutputStream openDownloadOutput() throws IOException {
        // From API 29 the copy is written through a MediaStore Downloads entry with a relative
        // path; older versions write directly into the public Downloads directory, and
        // FileOutputStream overwrites an existing file of the same name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            return getContentResolver().openOutputStream(getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values));
        }
        return new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));
    }

    // 由SaveFileCallback回调
    public void handleSaveCallback(Observable o, Object arg) {
        // Forwards the permission callback, disabling the save button and starting SaveTask.
        onDownloadUpdate(o, arg);
    }
}
