/*
 * Previews an image before it is sent in chat and holds static helpers that prepare and send it.
 * Tapping the right button resolves the image source as a file path or content Uri, rejects files
 * over 20 MB, and renames the file after an encoding of its MD5. The new name comes back through
 * an Observer into newFileName. sendImage then wraps that name in an outgoing image message with a
 * fresh fingerprint and hands it to the sender matching the chat type. compressBitmapAndSave is a
 * second entry point that first rewrites a Bitmap into the target file at a given quality before
 * the same rename.
 */
package com.mivator.channel.app.im.logic.chat_root.sendimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ImageViewActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import unnamed.AppConstants;
import unnamed.ChatSender;
import unnamed.FileNameEncoder;
import unnamed.FileUtils;
import unnamed.Md5Utils;
import unnamed.GroupInviteSender;
import unnamed.ImageCompressor;
import unnamed.TempChatSender;
import unnamed.UriFileUtils;

/**
 * 发送图片前的预览界面.
 *
 */
public class PreviewAndSendActivity extends ImageViewActivity {
  /**
   * Log tag used by every static helper here.
   */
  public static final String TAG = PreviewAndSendActivity.class.getSimpleName();

  /** 重命名后的文件名将记录在此变量中 */
  public String newFileName = null;

  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);

    this.setTitle($$(R.string.chat_sendpic_preview_and_send_title));

    this.getRightButtonLayout().setVisibility(View.VISIBLE);

    // 显示右上角功能按钮
    getRightButton().setVisibility(View.VISIBLE);
    getRightButton().setText(getString(R.string.chat_sendpic_image_view_sendpic));
    // The bottom bar of the base image viewer is hidden on this preview screen.
    bottomLayout.setVisibility(View.GONE);
  }

  /**
   * 降低图片质量并保存到手机.
   */
  public static boolean compressBitmapAndSave(Context ctx, int fileType, String filter, Bitmap targetImg, int targetQuality, Observer osrCallBack) {
    // Returns true only when the target file resolves, compression into it succeeds and the MD5
    // rename succeeds; any exception is logged and yields false.
    boolean renSucess = false;
    if(targetImg == null){
      return renSucess;
    }

    File camera_File = null;
    try {
      // fileType 0 treats filter as a file path and 1 as a content Uri string; any other value
      // leaves the file null and ends in the error log below.
      if(fileType==0){
        camera_File = new File(filter);
      }else if(fileType==1){
        camera_File = UriFileUtils.getFileFromUri(ctx, Uri.parse(filter));
      }else{
        Log.w(TAG, "无效的imageDataType="+fileType);
      }

      if (camera_File != null) {
        if (ImageCompressor.compressToFile(targetImg, targetQuality, camera_File)) {
          Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为：" + targetQuality
              + ", 临时文件保存路径是：" + camera_File);

          if (renameByMd5(ctx, camera_File, osrCallBack)) {
            Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
            renSucess = true;
          } else {
            Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
          }
        } else {
          Log.w(TAG, "【SendPic】质量压缩失败！！！压缩质量为：" + targetQuality
              + ", 将要保存路径是：" + camera_File);
        }
      } else {
        Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath="
            + camera_File);
      }
    } catch (Exception e) {
      Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
    }

    return renSucess;
  }

  /**
   * Same resolve-and-rename path as compressBitmapAndSave without compressing: targetImg is only
   * checked for null and targetQuality is only logged.
   */
  public static boolean saveImageFile(Context ctx, int fileType, String filter, String targetImg, int targetQuality, Observer osrCallBack) {
    boolean renSucess = false;
    if(targetImg == null){
      return renSucess;
    }
    File camera_File = null;
    try {
      if(fileType==0){
        camera_File = new File(filter);
      }else if(fileType==1){
        camera_File = UriFileUtils.getFileFromUri(ctx, Uri.parse(filter));
      }else{
        Log.w(TAG, "无效的imageDataType="+fileType);
      }
      if (camera_File != null) {
        // The limit is 20 × 1024 × 1024 = 20,971,520 bytes; a larger file returns false, which
        // onRightButtonClick reports with the "image too big" toast.
        if(camera_File.length() > 1024 * 1024 * 20){//图片大于20M时不发送
          return renSucess;
        }
        Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为：" + targetQuality
            + ", 临时文件保存路径是：" + camera_File);

          if (renameByMd5(ctx, camera_File, osrCallBack)) {
            Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
            renSucess = true;
          } else {
            Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
          }
      } else {
        Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath="
            + camera_File);
      }
    } catch (Exception e) {
      Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
    }

    return renSucess;
  }

  //图片重命名以后调用图片发送api
  public static void sendImage(Context ctx, String targetId, String chatType, String fileName) {
    // One fingerprint is generated per send and stored in the message entity.
    String fp = Protocal.genFingerPrint();
    // A chatType matching none of the three constants sends nothing.
    if(AppConstants.CHAT_TYPE_NORMAL.equals(chatType)) {
      ChatSender.sendImageMessage(ctx, targetId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName,fp));
    } else if(AppConstants.CHAT_TYPE_TEMP.equals(chatType)) {
      TempChatSender.sendImageMessage(ctx, targetId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName,fp));
    } else if(AppConstants.CHAT_TYPE_GROUP.equals(chatType)) {
      GroupInviteSender.sendImageMessage(ctx, targetId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName,fp));
    }
  }

  /**
   * 计算要发送聊天的实时图片byte[]的MD5码.
   *
   * @param picData 实时图片对象的数据字节数组
   * @return MD5码，出错时为null
   */
  public static String computeMd5(byte[] picData) {
    String md5code = null;

    try {
      // Any exception during hashing is logged and yields null, which renameByMd5 treats as a
      // stop.
      md5code = Md5Utils.md5Hex(new java.io.ByteArrayInputStream(picData));
    } catch (Exception e) {
      Log.w(TAG, "【SendPic】计算MD5码时出错了，" + e.getMessage(), e);
    }
    return md5code;
  }

  /**
   * 将要发送的图片用其MD5码进行重命名，以保证唯一性.
   * <p>
   * <b>注意</b>: 重命名后的文件名将通过osrCallBack传出。
   *
   * @param renameFile 要重命名的文件
   * @return true表示成功，否则失败
   */
  public static boolean renameByMd5(Context ctx, File renameFile, Observer osrCallBack) {
    boolean ret = false;

    File temp_file = null;
    try {
      try {
        // 为了安全，防止意外，读取出错就不用继续了
        byte[] imgBytes = java.nio.file.Files.readAllBytes(renameFile.toPath());
        if (imgBytes == null)
          return ret;

        // 为了安全，防止意外，计算不出md5码就不用继续了
        String md5 = computeMd5(imgBytes);
        if (md5 == null)
          return ret;

        // 重命名文件就是新生成的文件，只不过是用Md5码作为文件名
        String newFileName = FileNameEncoder.encode(md5);
        temp_file = null;
        try {
          // 用Md5码重命名作为文件名
          temp_file = new File(renameFile.getParent()
              + "/"
              + newFileName);
          // The callback and the true return happen only when the rename took place.
          if (!renameFile.renameTo(temp_file)) {
            Log.e(TAG, "【SendPic】将临时文件" + renameFile + "重命名失败了，上传将不能继续！");
            return ret;
          }

          // 记录下新的文件名
          if(osrCallBack != null){
             // The observer gets only the new file name, not the full path, with a null
             // Observable.
             osrCallBack.update(null,temp_file.getName());
          }
          return true;
        } catch (Exception e) {
          Log.e(TAG, "【SendPic】将临时文件" + renameFile + "重命名失败了，上传将不能继续！", e);
        }
      } catch (Exception e) {
        Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，"
            + e.getMessage() + "，上传将不能继续！", e);
        return ret;
      }

      // 尝试将文件删除掉，不然占着垃圾空间
      try {
        // Reached only when the inner rename block threw; any error from the delete is ignored.
        temp_file.delete();
      } catch (Exception eee) {}
    } catch (OutOfMemoryError oom) {
      // 处理媒体文件数据读取到内存时内存溢出问题
      WidgetUtils.showToast(ctx, ctx.getString(R.string.chat_sendpic_preview_and_send_oom)
          , WidgetUtils.ToastType.WARN);

      Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", oom);
    }

    return ret;
  }

  @Override
  public void onRightButtonClick() {
    // update runs synchronously inside renameByMd5, so newFileName is set before saveImageFile
    // returns.
    Observer callBack = new Observer() {
      @Override
      public void update(Observable observable, Object o) {
          // 记录下新的文件名
          newFileName = (String) o;
      }
    };

    // Passes quality 100, which saveImageFile only logs; imageData is checked for null only.
    boolean isSucess =saveImageFile(PreviewAndSendActivity.this,imageDataType,imageDataSrc,imageData,100,callBack);
    if(isSucess)
    {
      sendImage(PreviewAndSendActivity.this,targetId,chatType,newFileName);
    }else {
      WidgetUtils.showToast(PreviewAndSendActivity.this, getString(R.string.chat_sendpic_image_is_so_big), WidgetUtils.ToastType.WARN);
    }
    // The screen closes after both outcomes, whether the image was sent or rejected.
    finish();
  }
}
