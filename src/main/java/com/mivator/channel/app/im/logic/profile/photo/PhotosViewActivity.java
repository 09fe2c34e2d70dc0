/*
 * Lists one user's profile photos and, when canMgr is set, lets that user add more. fetchData
 * queries type 0 files for the owner from the intent. onDataLoaded parses the JSON rows into
 * FileItems, shows each as name and readable size, and returns the photo count as the result.
 * Picking an image (request 1) opens the preview-and-upload screen, and tapping a row opens the
 * photo viewer. Both use request 2, and its RESULT_OK triggers a reload. The static
 * queryFromServer and parseItem also serve the voice list with type 1.
 */
package com.mivator.channel.app.im.logic.profile.photo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.ActivityIntents;
import unnamed.GiftHttpApi;
import unnamed.PhotoPicker;

/**
 * 个人相册：列出某用户上传的照片，本人可从系统相册选图上传（请求码1选图，2预览上传或查看删除后重新加载）；
 * 也提供个人相册/语音文件（type 0 照片，1 语音）的查询与解析。
 */
public class PhotosViewActivity extends DataLoadableActivity {

    public String photoOfUid;
    public boolean canMgr;
    public ListView listView;
    public ArrayList<FileItem> items = new ArrayList<>();

    /** 查询个人相册（type 0）或个人语音（type 1）的文件列表 */
    public static DataFromServer queryFromServer(String uid, int type) {
        return GiftHttpApi.queryProfileFiles(uid, type);
    }

    /** 解析一行结果：[fileName, fileSize(字节), downloadCount, time] */
    public static FileItem parseItem(List row, String uid, int type) {
        // Missing columns fall back instead of throwing: size and download count to "0", name and
        // time to null.
        FileItem item = new FileItem();
        item.userId = uid;
        item.type = type;
        item.fileName = row.size() > 0 ? String.valueOf(row.get(0)) : null;
        item.fileSize = row.size() > 1 ? String.valueOf(row.get(1)) : "0";
        item.downloadCount = row.size() > 2 ? String.valueOf(row.get(2)) : "0";
        item.time = row.size() > 3 ? String.valueOf(row.get(3)) : null;
        return item;
    }

    @Override
    public void initDataFromIntent() {
        // The argument order is fixed: index 0 is the owner uid and index 1 is the canMgr Boolean.
        ArrayList args = ActivityIntents.readPhotosViewArgs(getIntent());
        photoOfUid = (String) args.get(0);
        canMgr = (Boolean) args.get(1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.main_more_profile_photos_list_titleBar;
        setContentView(R.layout.main_more_profile_photos_list);
        listView = findViewById(R.id.main_more_profile_photos_list_listView);
        listView.setEmptyView(findViewById(R.id.main_more_profile_photos_list_emptyView));
        setTitle("相册");
        // Only a user with canMgr gets the add button, which opens the gallery with request code
        // 1.
        if (canMgr) getCustomeTitleBar().showRightButton(R.drawable.main_more_profile_voice_add_btn)
                .setOnClickListener(v -> PhotoPicker.pickFromGallery(this, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, preview or viewer leaves nothing to do.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // Action 1 makes the preview screen treat the string as a Uri rather than a file path.
            startActivityForResult(ActivityIntents.getPreviewAndUploadIntent(this, 1, data.getData().toString(), photoOfUid), 2);
        } else if (requestCode == 2) {
            // An upload or delete finished with RESULT_OK, so the list is fetched again.
            startLoad();
        }
    }

    @Override
    public DataFromServer fetchData(String... params) {
        return queryFromServer(photoOfUid, 0);
    }

    @Override
    public void onDataLoaded(Object result) {
        // items and names are rebuilt together on every load, so a ListView position is also the
        // index in items.
        items.clear();
        ArrayList<String> names = new ArrayList<>();
        if (result instanceof String) {
            // Expects a JSON array of arrays. Any other result type leaves the list empty, and the
            // empty view shows.
            Vector<Vector> rows = new Gson().fromJson((String) result, new TypeToken<Vector<Vector>>() {}.getType());
            if (rows != null) {
                for (Vector row : rows) {
                    FileItem item = parseItem(row, photoOfUid, 0);
                    items.add(item);
                    names.add(item.getFileName() + "  " + item.getFileSizeHuman());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // 照片数交回个人信息界面（UserActivity按"__current_count_"读取）
        setResult(RESULT_OK, new Intent().putExtra("__current_count_", items.size()));
        // Indexing items by row position works because names and items were filled in the same
        // loop.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                ActivityIntents.getViewPhotoIntent(this, 0, items.get(position).getFileName(), photoOfUid, canMgr, null, null), 2));
    }

    /** 个人相册/语音中的一个文件 */
    public static class FileItem {
        public String userId;
        public int type;
        public String fileName;
        public String fileSize;
        public String downloadCount;
        public String time;
        /**
         * Each item has its own status object, created once and changed in place through the
         * getter.
         */
        private final DownloadStatus downloadStatus = new DownloadStatus();

        public String getUserId() {
            return userId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        /** 易读的文件大小，如“12.3KB” */
        public String getFileSizeHuman() {
            long n;
            try {
                // Parsing as a double also accepts values such as "1234.0". A null or unparsable
                // size counts as 0.
                n = (long) Double.parseDouble(fileSize);
            } catch (Exception e) {
                n = 0;
            }
            // Units step at 1024: 1000 gives "1000B", 12595 gives "12.3KB" and 3145728 gives
            // "3.0MB".
            if (n < 1024) return n + "B";
            if (n < 1024 * 1024) return String.format(java.util.Locale.US, "%.1fKB", n / 1024.0);
            return String.format(java.util.Locale.US, "%.1fMB", n / 1024.0 / 1024.0);
        }

        public DownloadStatus getDownloadStatus() {
            return downloadStatus;
        }
    }

    /** 文件的下载状态：0 未下载，1 传输中，2 完成，3 失败；progress为百分比 */
    public static class DownloadStatus {
        private int status = 0;
        private int progress = 0;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
