/*
 * Dialog click listener that hands the click, with the dialog and the pressed button, to the
 * search activity's onConfirmClick, which decides what the button does.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivator.channel.app.im.logic.search.AbstractSearchActivity;

/**
 * 搜索界面"清空搜索历史"确认对话框的确认按钮：交给搜索界面清空历史。
 */
public class ClearHistoryListener implements DialogInterface.OnClickListener {

    private final AbstractSearchActivity activity;

    public ClearHistoryListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirmClick(dialog, which);
    }
}
