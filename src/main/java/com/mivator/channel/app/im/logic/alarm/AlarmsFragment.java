/*
 * Builds the conversation list screen in code: a "no messages" text above a ListView backed by the
 * items list. refresh() rebuilds items from the messages provider's last messages, using the
 * pinned chat ids kept in SharedPreferences, and puts pinned conversations first. While the
 * fragment is resumed, an observer on the provider's registry posts refresh to the main thread
 * whenever messages change. Opening a chat resets its unread count. The long-press menu toggles
 * pinning or clears the chat, and then refreshes. Static helpers build and start the friend or
 * group chat intents, optionally carrying a message fingerprint to highlight.
 */
package com.mivator.channel.app.im.logic.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.Set;

import unnamed.ActivityIntents;
import unnamed.AlarmItem;
import unnamed.ChatManager;
import unnamed.MessagesProvider;

/**
 * 消息页：各会话（好友、陌生人、群组）一行，显示最后一条消息、时间与未读数；
 * 点一行打开该聊天并清零未读，长按可置顶/取消置顶或删除该会话。
 */
public class AlarmsFragment extends Fragment {
    /**
     * Preferences file and key under which the set of pinned chat ids is stored.
     */
    private static final String PREFS = "im_alarms";
    private static final String KEY_PINNED = "pinned";

    private ListView listView;
    private TextView emptyView;
    private final List<AlarmItem> items = new ArrayList<>();
    private final AlarmsAdapter adapter = new AlarmsAdapter();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Whatever thread the registry notifies on, refresh is posted to the main looper, because it
     * changes items and the adapter.
     */
    private final Observer messagesObserver = (o, arg) -> main.post(this::refresh);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(ctx);
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, 60, 0, 60);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(ctx);
        listView.setAdapter(adapter);
        // List positions index items directly, since the ListView has no header rows.
        listView.setOnItemClickListener((parent, view, position, id) -> openChat(items.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showItemMenu(items.get(position));
            // Returning true consumes the long press, so an item click does not follow it.
            return true;
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is attached only between onResume and onPause. The refresh here picks up
        // changes that happened while the fragment was paused.
        ChatManager.getInstance().getMessagesProvider().getObserverRegistry().addObserver(messagesObserver);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatManager.getInstance().getMessagesProvider().getObserverRegistry().removeObserver(messagesObserver);
    }

    /** 宿主界面转来的触摸事件（仅观察，不消费） */
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /** 当前会话列表 */
    public List<AlarmItem> getItems() {
        // Callers get a copy, so they cannot change the list the adapter reads.
        return new ArrayList<>(items);
    }

    /** 从消息数据重建会话列表：置顶的在前，其余按时间从新到旧 */
    public void refresh() {
        // A posted refresh can arrive after the fragment is detached, and getContext() is then
        // null.
        if (getContext() == null) return;
        MessagesProvider provider = ChatManager.getInstance().getMessagesProvider();
        Set<String> pinned = getPinned();
        List<AlarmItem> top = new ArrayList<>(), rest = new ArrayList<>();
        for (MessagesProvider.ChatMessage m : provider.getLastMessages()) {
            AlarmItem item = new AlarmItem(m.chatId, m.group, titleOf(m), MessageExt.parseMessageContentPreview(getContext(), m.text, m.msgType),
                    m.date, provider.getUnreadCount(m.chatId), pinned.contains(m.chatId));
            (item.isPinned() ? top : rest).add(item);
        }
        items.clear();
        items.addAll(top);
        items.addAll(rest);
        adapter.notifyDataSetChanged();
        if (emptyView != null) emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String titleOf(MessagesProvider.ChatMessage m) {
        ChatManager cm = ChatManager.getInstance();
        // Title order: a group uses its non-empty name; a friend uses its nickname with remark; a
        // stranger uses the first incoming message with a sender name; in every other case the
        // chat id is used.
        if (m.group) {
            GroupEntity g = cm.getGroupsProvider().get(m.chatId);
            return g != null && !TextUtils.isEmpty(g.getG_name()) ? g.getG_name() : m.chatId;
        }
        RosterElementEntity re = cm.getFriendsProvider().get(m.chatId);
        if (re != null) return re.getNickNameWithRemark();
        // 陌生人：取对方发来消息上的昵称
        for (MessagesProvider.ChatMessage one : cm.getMessagesProvider().getMessages(m.chatId)) {
            if (!one.outgoing && !TextUtils.isEmpty(one.senderDisplayName)) return one.senderDisplayName;
        }
        return m.chatId;
    }

    private void openChat(AlarmItem item) {
        // The unread count is reset before opening so that the refresh afterwards shows this row
        // with no badge.
        ChatManager.getInstance().getMessagesProvider().resetUnreadCount(item.getChatId());
        if (item.isGroup()) {
            startGroupChatActivity(getActivity(), item.getChatId(), item.getTitle(), null);
        } else {
            startFriendChatActivity(getActivity(), item.getChatId(), item.getTitle(), null);
        }
        refresh();
    }

    private void showItemMenu(final AlarmItem item) {
        // Index 0 toggles pinning and index 1 deletes, matching the which value in the click
        // handler.
        String[] options = {item.isPinned() ? "取消置顶" : "置顶", "删除该聊天"};
        new AlertDialog.Builder(getActivity())
                .setTitle(item.getTitle())
                .setItems(options, (d, which) -> {
                    if (which == 0) {
                        setPinned(item.getChatId(), !item.isPinned());
                    } else {
                        ChatManager.getInstance().getMessagesProvider().clear(item.getChatId());
                        // The chat is also unpinned, so its id does not stay in the pinned set
                        // after the chat is cleared.
                        setPinned(item.getChatId(), false);
                    }
                    refresh();
                })
                .show();
    }

    private SharedPreferences prefs() {
        return requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private Set<String> getPinned() {
        // The set returned by getStringSet must not be modified, so it is copied before use. When
        // nothing is stored, an empty set is returned.
        return new HashSet<>(prefs().getStringSet(KEY_PINNED, new HashSet<>()));
    }

    private void setPinned(String chatId, boolean pin) {
        Set<String> set = getPinned();
        if (pin) set.add(chatId); else set.remove(chatId);
        // apply() updates the in-memory preferences at once, so the refresh that follows already
        // sees the new pinned set.
        prefs().edit().putStringSet(KEY_PINNED, set).apply();
    }

    /** 打开好友（或陌生人）聊天；highlightFp是要高亮一次的消息指纹，可为null */
    public static void startFriendChatActivity(Context context, String uid, String nickName, String highlightFp) {
        Intent intent = ActivityIntents.getFriendChattingIntent(context, uid, nickName);
        // The fingerprint is added under this extra key only when it is non-null.
        if (highlightFp != null) intent.putExtra("__highlight_msg_fp__", highlightFp);
        context.startActivity(intent);
    }

    /** 打开群聊 */
    public static void startGroupChatActivity(Context context, String gid, String groupName, String highlightFp) {
        Intent intent = ActivityIntents.getGroupChattingIntent(context, gid, groupName);
        if (highlightFp != null) intent.putExtra("__highlight_msg_fp__", highlightFp);
        context.startActivity(intent);
    }

    /** 按会话id打开聊天（群id时开群聊，否则开好友聊天） */
    public static void startChatActivity(Context context, String chatId, String title, String highlightFp) {
        // A chat id found in the groups provider opens a group chat, using the group name when
        // title is null. Any other id opens a friend chat.
        GroupEntity g = ChatManager.getInstance().getGroupsProvider().get(chatId);
        if (g != null) {
            startGroupChatActivity(context, chatId, title != null ? title : g.getG_name(), highlightFp);
        } else {
            startFriendChatActivity(context, chatId, title, highlightFp);
        }
    }

    private class AlarmsAdapter extends BaseAdapter {
        /**
         * The pattern shows month-day and hour:minute with no year.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            LinearLayout row;
            TextView title, content, badge;
            // New rows keep their three TextViews in the tag, so recycled rows are rebound without
            // rebuilding the views.
            if (convertView == null) {
                row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(24, 20, 24, 20);
                LinearLayout texts = new LinearLayout(ctx);
                texts.setOrientation(LinearLayout.VERTICAL);
                title = new TextView(ctx);
                title.setTextSize(16);
                title.setTextColor(Color.BLACK);
                content = new TextView(ctx);
                content.setSingleLine(true);
                content.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(title);
                texts.addView(content);
                // A zero width with weight 1 lets the text column take the remaining width and
                // keeps the badge at the right edge.
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                badge = new TextView(ctx);
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(Color.RED);
                badge.setPadding(10, 2, 10, 2);
                row.addView(badge);
                row.setTag(new TextView[]{title, content, badge});
            } else {
                row = (LinearLayout) convertView;
            }
            TextView[] v = (TextView[]) row.getTag();
            AlarmItem item = items.get(position);
            v[0].setText((item.isPinned() ? "[置顶] " : "") + item.getTitle() + "  " + timeFormat.format(new Date(item.getDate())));
            v[1].setText(item.getContent());
            v[2].setText(String.valueOf(item.getUnreadCount()));
            // The badge is hidden whenever the unread count is zero.
            v[2].setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
