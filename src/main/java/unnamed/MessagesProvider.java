package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 各会话的聊天消息（会话id：好友uid或群id）；有新消息或状态变化时以ChatMessage通知观察者。
 */
public class MessagesProvider {

    /** 发送状态：发送中、服务端已收下、对方已收到、失败 */
    public static final int STATUS_SENDING = 0, STATUS_SENT = 1, STATUS_DELIVERED = 2, STATUS_FAILED = 3;

    /** 一条聊天消息 */
    public static class ChatMessage {
        public String fingerPrint;
        public String senderId;
        public String senderDisplayName;
        /** 会话id：好友uid或群id */
        public String chatId;
        public boolean group;
        public int msgType;
        public String text;
        public long date;
        public int status;
        public boolean outgoing;
    }

    private final Map<String, ArrayList<ChatMessage>> chats = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new LinkedHashMap<>();
    private final ObserverRegistry observers = new ObserverRegistry();

    public ObserverRegistry getObserverRegistry() {
        return observers;
    }

    public synchronized ArrayList<ChatMessage> getMessages(String chatId) {
        ArrayList<ChatMessage> list = chats.get(chatId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** 有聊天记录的会话id（好友uid或群id） */
    public synchronized ArrayList<String> getChatIds() {
        return new ArrayList<>(chats.keySet());
    }

    public synchronized int getUnreadCount(String chatId) {
        Integer n = unread.get(chatId);
        return n == null ? 0 : n;
    }

    /** 全部会话的未读数之和 */
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (Integer c : unread.values()) n += c;
        return n;
    }

    public synchronized void resetUnreadCount(String chatId) {
        unread.remove(chatId);
    }

    /** 按指纹找一条消息，没有时为null */
    public synchronized ChatMessage find(String fingerPrint) {
        for (ArrayList<ChatMessage> list : chats.values()) {
            for (ChatMessage m : list) {
                if (m.fingerPrint != null && m.fingerPrint.equals(fingerPrint)) return m;
            }
        }
        return null;
    }

    /** 把指纹为fingerPrint的消息换成撤回通知（类型91，内容是撤回信息的JSON） */
    public void revoke(String fingerPrint, String revokedMetaJson) {
        ChatMessage found = find(fingerPrint);
        if (found == null) return;
        synchronized (this) {
            found.msgType = 91;
            found.text = revokedMetaJson;
        }
        observers.notifyObservers(found);
    }

    /** 删除会话chatId中指纹为fingerPrint的消息 */
    public void remove(String chatId, String fingerPrint) {
        boolean removed = false;
        synchronized (this) {
            ArrayList<ChatMessage> list = chats.get(chatId);
            if (list != null) removed = list.removeIf(m -> m.fingerPrint != null && m.fingerPrint.equals(fingerPrint));
        }
        if (removed) observers.notifyObservers(null);
    }

    /** 各会话的最后一条消息（按时间从新到旧） */
    public synchronized ArrayList<ChatMessage> getLastMessages() {
        ArrayList<ChatMessage> last = new ArrayList<>();
        for (ArrayList<ChatMessage> list : chats.values()) {
            if (!list.isEmpty()) last.add(list.get(list.size() - 1));
        }
        last.sort((a, b) -> Long.compare(b.date, a.date));
        return last;
    }

    public void add(ChatMessage m) {
        synchronized (this) {
            ArrayList<ChatMessage> list = chats.get(m.chatId);
            if (list == null) chats.put(m.chatId, list = new ArrayList<>());
            // 同一指纹的消息（如先显示后发出的文件消息）只保留一条
            if (m.fingerPrint != null) list.removeIf(old -> m.fingerPrint.equals(old.fingerPrint));
            list.add(m);
            if (!m.outgoing && !m.chatId.equals(ChatStateHelper.getActiveChat())) unread.put(m.chatId, getUnreadCount(m.chatId) + 1);
        }
        observers.notifyObservers(m);
    }

    /** 按指纹改发送状态 */
    public void setStatus(String fingerPrint, int status) {
        ChatMessage found = null;
        synchronized (this) {
            for (ArrayList<ChatMessage> list : chats.values()) {
                for (ChatMessage m : list) {
                    if (m.outgoing && m.fingerPrint.equals(fingerPrint)) found = m;
                }
            }
            // 对方回执可能比服务端的确认先到，已送达的不再退回
            if (found == null || found.status == STATUS_DELIVERED) return;
            found.status = status;
        }
        observers.notifyObservers(found);
    }

    /** 清空一个会话的聊天记录，返回清除的条数 */
    public int clear(String chatId) {
        int n;
        synchronized (this) {
            ArrayList<ChatMessage> list = chats.remove(chatId);
            n = list == null ? 0 : list.size();
            unread.remove(chatId);
        }
        observers.notifyObservers(null);
        return n;
    }

    /** 清空全部聊天记录 */
    public int clear() {
        int n = 0;
        synchronized (this) {
            for (ArrayList<ChatMessage> list : chats.values()) n += list.size();
            chats.clear();
            unread.clear();
        }
        observers.notifyObservers(null);
        return n;
    }
}
