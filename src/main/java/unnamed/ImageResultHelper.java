/*
 * Routes a file picked for a chat to the right sender. showSendOptions asks for permission and
 * opens a single-file picker with request code 1004, and the caller hands the picker's result to
 * onActivityResult. That method gets a local path either straight from a "paths" list or by
 * copying a content Uri into a private directory on a ProgressTask. Images picked by path are
 * first copied to a temp image path. Each path that survives these steps ends in sendFilePath,
 * which picks a short video, image preview or plain file message by extension and size, using the
 * static extension checks at the top.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImageResultHelper {
    public final static String TAG = ImageResultHelper.class.getSimpleName() + OsUtils.getTagSuffix();

    /**
     * 根据文件扩展名，获取对应的图标资源
     */
    public static int getFileTypeIcon(String fileExt) {
        // Starts from the unknown icon, so a null extension or any extension not matched below
        // keeps it.
        int icon = R.drawable.file_type_unknow;
        // The argument may be a full file name; only the value FileUtil.getExtension derives from
        // it is compared, lowercased, so matching ignores case.
        String fileType = FileUtil.getExtension(fileExt);
        if (fileType != null) {
            fileType = fileType.toLowerCase();
            if ("xls".equals(fileType) || "xlsx".equals(fileType)) {
                icon = R.drawable.file_type_excel;
            } else if ("gif".equals(fileType)) {
                icon = R.drawable.file_type_gif;
            } else if ("html".equals(fileType) || "htm".equals(fileType)) {
                icon = R.drawable.file_type_html;
            } else if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
                icon = R.drawable.file_type_jpg;
            } else if ("mp4".equals(fileType)) {
                icon = R.drawable.file_type_mp4;
            } else if ("pdf".equals(fileType)) {
                icon = R.drawable.file_type_pdf;
            } else if ("png".equals(fileType)) {
                icon = R.drawable.file_type_png;
            } else if ("ppt".equals(fileType) || "pptx".equals(fileType)) {
                icon = R.drawable.file_type_ppt;
            } else if ("txt".equals(fileType)) {
                icon = R.drawable.file_type_txt;
            } else if ("apk".equals(fileType)) {
                icon = R.drawable.file_type_apk;
            } else if ("doc".equals(fileType) || "docx".equals(fileType)) {
                icon = R.drawable.file_type_word;
            } else if ("zip".equals(fileType) || "7z".equals(fileType) || "gz".equals(fileType) || "tar".equals(fileType) || "rar".equals(fileType)) {
                icon = R.drawable.file_type_zip;
            }
        }
        return icon;
    }

    /**
     * Returns true only for gif, jpg, jpeg and png, ignoring case; null input or a null extension
     * gives false. This check decides both the copy-to-temp step and the image route in
     * sendFilePath.
     */
    public static boolean isImageFile(String fileExt) {
        boolean ret = false;
        if (fileExt != null) {
            // 确保都转成小写后再比较是否相等
            String file_type = FileUtil.getExtension(fileExt);
            if (file_type != null) {
                file_type = file_type.toLowerCase();
                // 如果是gif
                if ("gif".equals(file_type)
                        // 如果是jpg
                        || "jpg".equals(file_type) || "jpeg".equals(file_type)
                        // 如果是png
                        || "png".equals(file_type)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Returns true only for mpg, mpeg, mpe, 3gp, mp4 and avi, ignoring case; null gives false.
     * sendFilePath checks this before the image check.
     */
    public static boolean isVideoFile(String fileExt) {
        boolean ret = false;
        if (fileExt != null) {
            // 确保都转成小写后再比较是否相等
            String file_type = FileUtil.getExtension(fileExt);
            if (file_type != null) {
                file_type = file_type.toLowerCase();
                if ("mpg".equals(file_type) || "mpeg".equals(file_type) || "3gp".equals(file_type) || "mp4".equals(file_type) || "avi".equals(file_type) || "mpe".equals(file_type)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * A result other than RESULT_OK is only logged. With OK, an extra "used" of "1" or a content
     * Uri in the result (as the system picker of FilePickerLauncher gives) selects the content Uri
     * path. Anything else selects the "paths" list path.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, final String targetId, final String chatTypeName, final String chatSesssionId) {
        // 结果无有效？
        if (resultCode != Activity.RESULT_OK) {
            Log.d(TAG, "【SendFile】requestCode = " + requestCode);
            Log.d(TAG, "【SendFile】resultCode = " + resultCode);
            Log.d(TAG, "【SendFile】data = " + data);
        } else {
            // Android V<10.0
            if (data == null || (!"1".equals(data.getStringExtra("used")) && data.getData() == null)) {
                // Null data skips to the warning at the end of this branch.
                if (data != null) {
                    // 读取选择的文件路径（已放在sdcar可直接读取）
                    List<String> mSelected = data.getStringArrayListExtra("paths");
                    // 检查发送的文件列表中是否有图片类型的文件：如要发送图片，则需要将其复制到一个指定目录（图片消息的特殊处理逻辑）。
                    if (mSelected != null && mSelected.size() > 0) {
                        // Only the first selected path is used, which fits the single-select mode
                        // set in showSendOptions; any further entries are ignored.
                        String itemPath = mSelected.get(0);
                        Log.i(TAG, "【文件选择(<Android Q)】选中了发送的文件" + itemPath);
                        // 要发送的文件路径有效（文件名检查有效）
                        if (!StringUtils2.isEmpty(itemPath, true)) {
                            // Despite the variable name, this holds the file name taken from the
                            // path; isImageFile reduces it to the extension itself.
                            String fileExt = FileUtil.getFileName(itemPath);
                            // 如果选中的文件是图片，则需要将其复制到一个指定目录，进入图片消息的完整处理和发送逻辑
                            if (ImageResultHelper.isImageFile(fileExt)) {
                                // Images are sent from a copy at a fresh temp image path, not from
                                // where they were picked; a null temp path stops here with a
                                // toast.
                                String copyToPath = ImageCacheUtils.getTempImagePath();
                                if (copyToPath != null) {
                                    boolean copyret = false;
                                    try {
                                        // A thrown copy error is logged and leaves copyret false,
                                        // so it ends in the same warning toast as a copy that
                                        // returned false.
                                        copyret = FileUtil.copyFile(new File(itemPath), new File(copyToPath));
                                    } catch (Exception e) {
                                        Log.e(TAG, e.getMessage(), e);
                                    }
                                    if (copyret) {
                                        Log.i(TAG, "【文件选择(<Android Q)】此次选择的文件是图片，它的原始路径是：" + itemPath + "，已成功复制到图片消息的临时处理路径：" + copyToPath + "。即将进入图片消息的完整处理和发送逻辑。。。。");
                                        // 完成文件的发送
                                        sendFilePath(activity, targetId, chatTypeName, chatSesssionId, copyToPath);
                                    } // end of if（copyret）
                                    else {
                                        // 图片发送的首要前提是文件必须存在，没有存在的本地文件，图片消息体是无法发送的。
                                        WidgetUtils.showToast(activity, activity.getString(R.string.chat_sendpic_image_sdcar_error) + "[copy faild!]", WidgetUtils.ToastType.WARN);
                                    }
                                } else { // end of if(copyToPath != null)
                                    WidgetUtils.showToast(activity, activity.getString(R.string.chat_sendpic_image_sdcar_error), WidgetUtils.ToastType.WARN);
                                }
                            } else {
                                // 仅完成文件的发送（非图片的话，无需复制，因为不需要临时存储文件作为消息体组装）
                                sendFilePath(activity, targetId, chatTypeName, chatSesssionId, itemPath);
                            }
                        } else {
                            // Reached when the first path is empty or blank.
                            WidgetUtils.showAlert(activity, activity.getResources().getString(R.string.general_error), "无效的文件路径，本次发送未能继续！");
                        }
                    }
                } else {
                    Log.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                }
            }
            // Android V(>=10.0)/Q(10.0)
            else {
                // Reached when data has a Uri or carries used="1"; with used="1" and no Uri
                // nothing is done at all.
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData();
                    // 高于Android Q的，需要先获得永久权限：
                    if (OsUtils.isAndroidQOrAbove()) {
                        // Keeps only the read and write grant bits from the result's flags, so a
                        // result granting read plus unrelated flags yields just
                        // FLAG_GRANT_READ_URI_PERMISSION, and asks the resolver to persist that
                        // grant for the Uri.
                        int takeFlags = data.getFlags();
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ContentResolver resolver = activity.getContentResolver();
                        resolver.takePersistableUriPermission(contentUri, takeFlags);
                    }
                    // 再通过新的API来读取到文件内容信息
                    final PrivateFileUtils.FileInfo fileInfo = PrivateFileUtils.getFileInfo(activity, contentUri);
                    // 文件信息已成功获取到
                    if (fileInfo != null) {
                        Log.i(TAG, "通过Uri获取到了文件信息了，name=" + fileInfo.getName() + "、type=" + fileInfo.getType() + "、size=" + fileInfo.getSize() + "、lastModified=" + fileInfo.getLastModified());
                        // 要发送的文件信息有效（文件名检查有效、文件大小>0为有效）
                        if (!StringUtils2.isEmpty(fileInfo.getName(), true)
                                && fileInfo.getSize() > 0) {
                            // 文件大小合法：最大500MB
                            if (fileInfo.getSize() > 524288000L || fileInfo.getSize() < 0) {
                                // The limit is 524288000 bytes, that is 500 × 1024 × 1024; a
                                // larger size logs, alerts and returns before any copy starts.
                                Log.w(TAG, "【SendFile】要发送的文件[" + contentUri + "]大小非法，(MAX=524288000字节)，本地发送没有继续！");
                                WidgetUtils.showAlert(activity, "文件超限提示", "文件过大，当前允许最大发送" + StringUtils2.formatFileSize(5.24288E08, 0) + "，本次发送已取消！");
                                return;
                            } else if (fileInfo.getSize() == 0) {
                                Log.w(TAG, "【SendFile】要发送的文件[" + contentUri + "]大小非法，(MAX=524288000字节)，本地发送没有继续！");
                                WidgetUtils.showAlert(activity, "文件超限提示", "文件大小为0，本次发送已取消！");
                                return;
                            }

                            // The copy runs on a ProgressTask with the content Uri as its single
                            // argument; doInBackground returns a local path or null, and
                            // onPostExecuteImpl turns that into a send or a failure toast.
                            try {
                                new ProgressTask<Uri, Integer, String>(activity, "文件读取中，请稍候..") {
                                    @Override
                                    public String doInBackground(Uri... uri) {
                                        try {
                                            String f = fileInfo.getName();
                                            // The default target is the copy directory plus the
                                            // provider's display name, so picking a file with the
                                            // same name again points at the same local file.
                                            String copyToPath = SendFileConfig.getCopyDir() + f;

                                            // 如果选中的文件是图片，则需要将其复制到一个指定目录，进入图片消息的完整处理和发送逻辑
                                            if (ImageResultHelper.isImageFile(f)) {
                                                // Images go to a fresh temp image path instead,
                                                // which skips the directory containment check below.
                                                copyToPath = ImageCacheUtils.getTempImagePath();
                                            } else if (!isInsideDir(SendFileConfig.getCopyDir(), copyToPath)) {
                                                // A display name that resolves outside the copy
                                                // directory, such as one containing "../", ends the
                                                // task with null and so leads to the failed-read
                                                // toast.
                                                Log.w(TAG, "Uri文件[" + uri[0] + "]的文件名无效，发送没有继续！");
                                                return null;
                                            }

                                            if (copyToPath != null) {
                                                File copyToFile = new File(copyToPath);
                                                // True when nothing reusable is at the target: not a
                                                // regular file, missing, or a length other than the
                                                // Uri's reported size. Only size is compared, and
                                                // lastModified is just logged. Example: 2048 bytes
                                                // reported and a 2048-byte file already there gives
                                                // false, so no copy is made.
                                                boolean versionRet = !copyToFile.isFile() || !copyToFile.exists() || fileInfo.getSize() != copyToFile.length();
                                                Log.i(TAG, "Uri文件[" + uri[0] + "]的是否已存在于私有目录？【" + !versionRet + "】，fileInfo.getSize()=" + fileInfo.getSize() + "/copyToFile.length()=" + copyToFile.length() + "、fileInfo.getLastModified()=" + fileInfo.getLastModified() + "/copyToFile.lastModified()=" + copyToFile.lastModified());
                                                // uri里已读取的文件信息内容无法与copyToPath处已存在的同名文件相同（可以认为copyToPath处的文件已存在，且版本有变）
                                                // 那就完成读数据到copyToPath文件
                                                if (versionRet) {
                                                    Log.i(TAG, "Uri文件[" + uri[0] + "]需要复制，复制马上开始。。。。");
                                                    long beginTime = System.currentTimeMillis();
                                                    // The target path is returned only when the copy
                                                    // reports success; otherwise null, which
                                                    // onPostExecuteImpl treats as a failed read.
                                                    boolean copyResult = PrivateFileUtils.copyUriToFile(uri[0], copyToFile);
                                                    if (copyResult) {
                                                        Log.i(TAG, "Uri文件[" + uri[0] + "]复制到私有目录完成【成功】，总耗时" + (System.currentTimeMillis() - beginTime) + "毫秒，复制后的位置是：" + copyToPath);
                                                        return copyToPath;
                                                    } else {
                                                        Log.i(TAG, "Uri文件[" + uri[0] + "]复制到私有目录完成【失败】!");
                                                        return null;
                                                    }
                                                }
                                                // uri里已读取的文件信息与私有目录下的同名文件信息相同（可认为已存在，从而无须再复制到私有目录，可直接进入发送流程）
                                                else {
                                                    Log.i(TAG, "Uri文件[" + uri[0] + "]无需复制，直接进入发送流程！");
                                                    return copyToPath;
                                                }
                                            } else {
                                                WidgetUtils.showToast(activity, activity.getString(R.string.chat_sendpic_image_sdcar_error), WidgetUtils.ToastType.WARN);
                                                return null;
                                            }
                                        } catch (Exception e) {
                                            // Any exception here, including an IOException from
                                            // isInsideDir, is logged and turns into a null result.
                                            Log.w(TAG, e);
                                            return null;
                                        }
                                    }

                                    @Override
                                    public void onPostExecuteImpl(Object copyToPath) {
                                        if (activity != null) {
                                            // 如果返回的复制到私有目录的文件有效，则真正开始发送流程
                                            if (copyToPath != null && copyToPath instanceof String) {
                                                sendFilePath(activity, targetId, chatTypeName, chatSesssionId, (String) copyToPath);
                                            } else {
                                                Log.w(TAG, "文件复制完成，但完成后的copyToPath==null，有可能是复制失败了！");
                                                WidgetUtils.showToast(context, "Uri文件数据读取失败，发送已被取消！", WidgetUtils.ToastType.WARN);
                                            }
                                        }
                                    }
                                }.execute(contentUri);
                            } catch (Exception e) {
                                // Catches failures while creating or starting the task; errors
                                // inside doInBackground are handled there.
                                Log.w(TAG, e);
                                WidgetUtils.showAlert(activity, activity.getResources().getString(R.string.general_error), "Uri文件数据准备时出现异常，本次发送已取消！");
                            }
                        } else {
                            // Reached when the display name is blank or the reported size is not
                            // above zero.
                            WidgetUtils.showAlert(activity, activity.getResources().getString(R.string.general_error), "无效的文件名或大小，本次发送未能继续！");
                        }
                    } else {
                        Log.w(TAG, "通过Uri获取到的Uri信息为null，发送没有继续！");
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved first, and
     * getCanonicalPath may throw IOException to the caller. The separator added to the base stops
     * a sibling that shares a prefix from passing: with base /data/copy, /data/copy/a.txt passes
     * but /data/copyX/a.txt fails. The directory itself also fails, as it lacks the trailing
     * separator.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Opens the picker only when PermissionHelper notifies the observer. The result comes back
     * through the activity with request code 1004, which is what should be passed on to
     * onActivityResult.
     */
    public static void showSendOptions(Activity activity) {
        PermissionHelper.requestPermission(activity, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                FilePickerLauncher intent = new FilePickerLauncher();
                // 设置上下文环境
                intent.setActivity(activity);
                // 设置请求码(onActivityResult回调结果的时候用来区分是哪个界面返回的)
                intent.setRequestCode(1004);
                // Single selection fits onActivityResult, which reads only the first path of the
                // result.
                intent.setMultiMode(false);
                // 设置允许选择的文件类型
                intent.setFileFilter(SendFileConfig.getFileFilter());
                intent.start();
            }
        }, null, true);
    }

    /**
     * Chooses the sending route from the file name's extension and, for images, the file size; a
     * null path is only logged.
     */
    public static void sendFilePath(Activity activity, String targetId, String chatTypeName, String chatSesssionId, String filePath) {
        if (filePath != null) {
            String fileExt = FileUtil.getFileName(filePath);
            // 如果选中的文件是视频，则进入小视频消息的完整处理和发送逻辑
            if (ImageResultHelper.isVideoFile(fileExt)) {
                // 完成小视频的发送
                long duration = DeviceUtils.getVideoDuration(filePath);
                // The video duration is read from the file and passed to the sender, which shows a
                // confirm dialog before sending.
                ShortVideoSender smve = new ShortVideoSender(activity, targetId, chatTypeName, chatSesssionId, filePath, duration, false, false);
                smve.showConfirmDialog();
            }
            // 如果选中的文件是图片，则进入图片消息的完整处理和发送逻辑
            else if (ImageResultHelper.isImageFile(fileExt)) {
                // 如果大于20M，走文件发送方式
                File f = new File(filePath);
                // 20 * 1024 * 1024 is 20971520 bytes; bigger images go as plain file messages,
                // others open the preview-and-send screen. A missing file has length 0, so it
                // takes the preview route.
                if (f.length() > 20 * 1024 * 1024) {
                    FileMessageSender mpie = new FileMessageSender(activity, targetId, chatTypeName, chatSesssionId, filePath);
                    mpie.send();
                } else {
                    Intent previewAndSendIntent = ActivityIntents.getPreviewAndSendIntent(activity, 0, filePath, chatTypeName, targetId);
                    activity.startActivity(previewAndSendIntent);
                }
            }
            // 以上两种情况都不是，只好走文件发送方式了
            else {
                //完成文件的发送
                FileMessageSender mpie = new FileMessageSender(activity, targetId, chatTypeName, chatSesssionId, filePath);
                mpie.send();
            }
        } else {
            Log.w(TAG, "无效的参数，filePath==null！");
        }
    }
}
