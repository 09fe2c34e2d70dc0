/*
 * Hosts the gift panel in a full-width, wrap-height popup that closes on outside touches. Calls
 * must follow the order construct, init, then refresh or show: init inflates the content and
 * creates the GiftsToolsUIWraper, whose findView looks inside that content. refresh and
 * onResultReceived both reload through that wrapper, while release only dismisses a showing popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_friend.gift.GiftsToolsUIWraper;

/**
 * 礼物弹出窗口：送礼物、要礼物、礼物包三页与积分（充值、兑换），由GiftsToolsUIWraper填充。
 * packageOnly时只有礼物包一页（不对着某个好友，friendUid为null）。
 * 调用者（FriendChattingActivity、FriendListFragment）以这个类名称呼它；它们的构造参数
 * (boolean, Activity, String) 与GiftsToolsUIWraper相同，请求码1003即其充值界面的请求码。
 */
public class VoiceRecorder extends PopupWindow {

    public final boolean packageOnly;
    public final Activity activity;
    public final String friendUid;
    /** 弹窗的内容（chatting_gift_main_popup） */
    public View content;
    public GiftsToolsUIWraper tools;

    public VoiceRecorder(boolean packageOnly, Activity activity, String friendUid) {
        super(activity);
        this.packageOnly = packageOnly;
        this.activity = activity;
        this.friendUid = friendUid;
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 建立弹窗内容，开始加载礼物、礼物包与积分 */
    public void init() {
        // Inflated with no parent, so the root's layout attributes are not applied against any
        // container.
        content = activity.getLayoutInflater().inflate(R.layout.chatting_gift_main_popup, null);
        setContentView(content);
        // Created after content is set, because every view lookup of the wrapper goes through
        // content.
        tools = new GiftsToolsUIWraper(packageOnly, activity, friendUid) {
            @Override
            public View findView(int id) {
                return content.findViewById(id);
            }
        };
    }

    /** 再次显示前重新加载 */
    public void refresh() {
        // tools is null before init, so refresh needs init to have run.
        tools.refresh();
    }

    /** 从充值界面返回（请求码1003）：积分已变，重新加载 */
    public void onResultReceived() {
        refresh();
    }

    /** 从充值界面返回（好友聊天界面）：关上弹窗，下次打开时重新加载 */
    public void release() {
        if (isShowing()) dismiss();
    }
}
