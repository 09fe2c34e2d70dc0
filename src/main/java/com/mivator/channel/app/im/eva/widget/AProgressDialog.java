package com.mivator.channel.app.im.eva.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈等待的进度提示框：显示一段提示文字，可随时更新文字。
 */
public class AProgressDialog extends ProgressDialog {

    public AProgressDialog(Context context, String message) {
        super(context);
        setIndeterminate(true);
        setMessage(message);
    }

    /** 更新提示文字（对话框已显示时立即生效） */
    public void updateMessage(String message) {
        setMessage(message);
    }
}
