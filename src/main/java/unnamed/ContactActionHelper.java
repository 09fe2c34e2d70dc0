/*
 * Builds the friend action menu and two confirmation dialogs. show makes a title-less Dialog whose
 * content is a vertical list of TextViews, one per option. Each view is tagged with its option
 * number and given a DialogClickListener built from a shared DialogContext and the dialog.
 * onDialogOptionClick reads the tag back and calls the matching ContactAction method. The
 * confirmation methods build AlertDialogs whose positive button calls the given callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 与联系人、群成员有关的操作对话框：
 * <ul>
 * <li>show()：聊天界面中对当前好友的操作菜单（语音通话、修改备注、清空聊天记录），选择后交给 ContactAction 执行；</li>
 * <li>showMemberRemoveConfirm() / showTransferConfirm()：删除群成员、转让群主前的确认。</li>
 * </ul>
 */
public class ContactActionHelper {

    /** 菜单项：语音通话 */
    private static final int OPTION_CALL = 1;
    /** 菜单项：修改备注 */
    private static final int OPTION_REMARK = 2;
    /** 菜单项：清空聊天记录 */
    private static final int OPTION_CLEAR = 3;
    /** 菜单项：取消 */
    private static final int OPTION_CANCEL = 0;

    /**
     * 操作菜单各项的执行者（由聊天界面实现）。
     */
    public interface ContactAction {
        /** 语音通话：先申请权限并结束当前聊天连接再呼叫 */
        void onRequestRelease();

        /** 清空与该好友的会话（聊天记录） */
        void onClearSession();

        /** 修改对该好友的备注 */
        void onEditRemark();
    }

    /**
     * 删除群成员的确认回调。
     */
    public interface OnConfirmListener {
        void confirm();
    }

    /**
     * 转让群主的确认回调。
     */
    public interface OnConfirmAction {
        void confirm();
    }

    /**
     * 一次操作菜单的上下文：所在界面、对象联系人和执行者。
     */
    public static class DialogContext {
        public final Activity activity;
        public final RosterElementEntity contact;
        public final ContactAction action;

        public DialogContext(Activity activity, RosterElementEntity contact, ContactAction action) {
            this.activity = activity;
            this.contact = contact;
            this.action = action;
        }
    }

    /**
     * 显示对某好友的操作菜单（从底部弹出）。
     */
    public static void show(RosterElementEntity contact, Activity activity, ContactAction action) {
        // One DialogContext is shared by all four options, so every option acts on the same
        // activity, contact and action.
        DialogContext ctx = new DialogContext(activity, contact, action);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // A null contact gives an empty name, and an empty name leaves the call label without the
        // colon. With a name N, the label reads 语音通话：N.
        String name = contact == null ? "" : contact.getNickNameWithRemark();
        addOption(menu, ctx, dialog, OPTION_CALL, "语音通话" + (StringUtils2.isEmpty(name) ? "" : "：" + name));
        addOption(menu, ctx, dialog, OPTION_REMARK, "修改备注");
        addOption(menu, ctx, dialog, OPTION_CLEAR, "清空聊天记录");
        // Cancel carries option 0, which onDialogOptionClick treats like any unknown tag: nothing
        // is called.
        addOption(menu, ctx, dialog, OPTION_CANCEL, "取消");
        dialog.setContentView(menu);

        // getWindow can return null, so the bottom placement and full-width layout are applied
        // only when a window exists.
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static void addOption(LinearLayout menu, DialogContext ctx, Dialog dialog, int option, String text) {
        TextView tv = new TextView(ctx.activity);
        tv.setText(text);
        // The option number travels in the view's tag, which onDialogOptionClick reads back to
        // choose the action.
        tv.setTag(option);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(option == OPTION_CANCEL ? Color.GRAY : Color.BLACK);
        // 14dp is scaled by the screen density and then truncated by the int cast: 14 px at
        // density 1.0, 42 px at 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, ctx.activity.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        // Each option gets its own listener instance, holding the shared context and the dialog.
        tv.setOnClickListener(new DialogClickListener(ctx, dialog));
        menu.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 操作菜单中某一项被点击：交给执行者（菜单随后由点击监听器关闭）。
     */
    public static void onDialogOptionClick(DialogContext ctx, Dialog dialog, View v) {
        Object tag = v.getTag();
        // A missing or non-Integer tag falls back to cancel, so a view without an option number
        // triggers nothing.
        int option = tag instanceof Integer ? (Integer) tag : OPTION_CANCEL;
        switch (option) {
            case OPTION_CALL:
                // The three action options need a non-null ctx.action; cancel never touches it.
                ctx.action.onRequestRelease();
                break;
            case OPTION_REMARK:
                ctx.action.onEditRemark();
                break;
            case OPTION_CLEAR:
                ctx.action.onClearSession();
                break;
            default:
                break;
        }
    }

    /**
     * 删除群成员前的确认。
     *
     * @param count 选中要删除的成员数
     */
    public static void showMemberRemoveConfirm(Activity activity, int count, OnConfirmListener listener) {
        // count appears only in the message text. confirm runs only on the positive button; the
        // negative button has no listener and only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("删除群成员")
                .setMessage("确定要将选中的" + count + "位成员移出本群吗？")
                .setPositiveButton("确定", (dialog, which) -> listener.confirm())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 转让群主前的确认。
     */
    public static void showTransferConfirm(Activity activity, OnConfirmAction action) {
        // Same pattern as the member-removal confirmation, without a count: only the positive
        // button reaches action.confirm.
        new AlertDialog.Builder(activity)
                .setTitle("转让群主")
                .setMessage("确定要把群主转让给选中的成员吗？转让后你将成为普通成员。")
                .setPositiveButton("确定", (dialog, which) -> action.confirm())
                .setNegativeButton("取消", null)
                .show();
    }
}
