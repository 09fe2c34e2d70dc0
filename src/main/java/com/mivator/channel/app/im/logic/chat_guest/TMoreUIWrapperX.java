/*
 * Stranger chat "+" panel with two items, location at index 1 and short video at index 2. A click
 * first tells the subclass through onItemClicked, then hides the panel, then starts the matching
 * screen for a result. The result comes back to the activity's onActivityResult with one of the
 * two request codes below.
 */
package com.mivator.channel.app.im.logic.chat_guest;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.logic.chat_root.AbstractChattingActivity;
import com.mivator.channel.app.im.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

import unnamed.ActivityIntents;

/**
 * 陌生人聊天输入框“+”面板：发位置、发短视频。点击后先回调onItemClicked（由界面收起输入面板），
 * 再打开对应的选择界面（结果回到聊天界面的onActivityResult）。
 */
public abstract class TMoreUIWrapperX extends AbstractMoreUIWrapper {
    /**
     * These request codes let onActivityResult tell the short video result apart from the location
     * result.
     */
    public static final int REQUEST_SHORT_VIDEO = 1006;
    public static final int REQUEST_LOCATION_PICK = 1013;

    public TMoreUIWrapperX(Activity activity, FrameLayout container) {
        super(activity, container);
    }

    /** 面板中的一项被点击（index从1起） */
    public abstract void onItemClicked(int index);

    @Override
    public ArrayList<SimpleGridView.Item> createItems() {
        ArrayList<SimpleGridView.Item> items = new ArrayList<>();
        // The indices passed here, 1 and 2, are the values that onItemClick receives.
        items.add(new SimpleGridView.Item(createItemClickListener(activity, 1), "位置", null));
        items.add(new SimpleGridView.Item(createItemClickListener(activity, 2), "短视频", null));
        return items;
    }

    @Override
    public void onItemClick(int position) {
        // The subclass is notified first, then the panel is hidden, and only then is the picker
        // started.
        onItemClicked(position);
        hide();
        if (position == 1) {
            // For example, position 1 starts the location picker with request code 1013. Any
            // position other than 1 or 2 only notifies and hides the panel.
            activity.startActivityForResult(ActivityIntents.getLocationPickerIntent(activity), REQUEST_LOCATION_PICK);
        } else if (position == 2) {
            Intent intent = ActivityIntents.getShortVideoRecordIntent(activity);
            activity.startActivityForResult(intent, REQUEST_SHORT_VIDEO);
        }
    }
}
