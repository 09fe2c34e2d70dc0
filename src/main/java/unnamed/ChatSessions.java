/*
 * Keeps one Session per chat id in a process-wide singleton; getSession creates it on first
 * request and returns the same object afterwards. A Session records when a message was last sent
 * and tells its single listener, if there is one, the chat id. Only getSession is synchronized; a
 * Session's listener and time are set without locking.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 各群聊会话的界面状态：发出消息后通知会话的监听者（如群聊界面滚到底部）。
 */
public class ChatSessions {

    /** 会话事件的监听者 */
    public interface SessionListener {
        void onMessageSent(String chatId);
    }

    /** 一个会话 */
    public static class Session {
        private final String chatId;
        private SessionListener listener;
        /**
         * Stays 0 until onMessageSent first runs.
         */
        private long lastSentTime;

        Session(String chatId) {
            this.chatId = chatId;
        }

        public void setListener(SessionListener listener) {
            this.listener = listener;
        }

        /** 刚发出了一条消息 */
        public void onMessageSent() {
            lastSentTime = System.currentTimeMillis();
            if (listener != null) listener.onMessageSent(chatId);
        }

        public long getLastSentTime() {
            return lastSentTime;
        }
    }

    private static final ChatSessions INSTANCE = new ChatSessions();
    private final Map<String, Session> sessions = new HashMap<>();

    public static ChatSessions getInstance() {
        return INSTANCE;
    }

    public synchronized Session getSession(String chatId) {
        Session s = sessions.get(chatId);
        if (s == null) sessions.put(chatId, s = new Session(chatId));
        return s;
    }
}
