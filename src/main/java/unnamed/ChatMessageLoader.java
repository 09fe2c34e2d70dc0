/*
 * Converts between the conversation store's ChatMessage records and the chat screen's Message
 * objects, and refills an observable message list from the store. load rebuilds the whole list,
 * converting each record with toMessage and marking where a time header shows. It then sends
 * change records to the list's observers itself. toChatMessage goes the other way when a screen
 * message is recorded.
 */
package unnamed;

import com.mivator.channel.app.im.eva.ArrayListObservable;
import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.mivator.channel.app.im.logic.chat_root.model.MessageExt;

import java.util.ArrayList;

/**
 * 把一个会话的消息（MessagesProvider）装进聊天界面的消息列表，并通知列表的观察者。
 */
public class ChatMessageLoader {
    /** 与上一条相隔超过5分钟的消息显示时间 */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    /** 重新装载chatId的消息到list（须在主线程调用） */
    public static void load(String chatId, ArrayListObservable<Message> list) {
        // A null chat id or list leaves the list untouched and sends no notification.
        if (chatId == null || list == null) return;
        ArrayList<MessagesProvider.ChatMessage> source = ChatManager.getInstance().getMessagesProvider().getMessages(chatId);
        // The old size is kept so the records appended beyond it can be announced as adds once the
        // list is rebuilt.
        int before = list.getItems().size();
        list.getItems().clear();
        // Starting at 0 makes the first message's gap its whole date, so it shows its time for any
        // real date. Example: messages at 0:00, 0:03 and 0:09 show a time on the first and third
        // only, because a 3-minute gap is not over 5 minutes and a 6-minute gap is.
        long lastDate = 0;
        for (MessagesProvider.ChatMessage cm : source) {
            Message m = toMessage(cm);
            m.setShowTopTime(cm.date - lastDate > TIME_GAP_MS);
            lastDate = cm.date;
            list.getItems().add(m);
        }
        int size = list.getItems().size();
        // 每条新消息一个add记录（未读气球按条计数），列表没有变长时一个set记录
        if (size > before) {
            // Example: a list of 10 reloaded with 12 messages sends two add records, for items 10
            // and 11. Reloaded with 10 or fewer, it sends one set record with the last item, or
            // with null if the list is empty.
            for (int i = before; i < size; i++) notifyChange(list, ArrayListObservable.UpdateTypeToObserver.add, list.getItems().get(i));
        } else {
            notifyChange(list, ArrayListObservable.UpdateTypeToObserver.set, size == 0 ? null : list.getItems().get(size - 1));
        }
    }

    private static void notifyChange(ArrayListObservable<Message> list, ArrayListObservable.UpdateTypeToObserver type, Message value) {
        ArrayListObservable.ChangeRecord<Message> record = new ArrayListObservable.ChangeRecord<>();
        record.type = type;
        record.value = value;
        list.observers.notifyObservers(record);
    }

    /** 界面上的一条消息记入会话时的表示 */
    public static MessagesProvider.ChatMessage toChatMessage(Message m, String chatId, boolean group, boolean outgoing) {
        MessagesProvider.ChatMessage cm = new MessagesProvider.ChatMessage();
        cm.fingerPrint = m.getFingerPrintOfProtocal();
        cm.senderId = m.getSenderId();
        cm.senderDisplayName = m.getSenderDisplayName();
        cm.chatId = chatId;
        cm.group = group;
        cm.msgType = m.getMsgType();
        cm.text = m.getText();
        // A Message without a positive date is stamped with the current time, so the stored record
        // always has a date to order by.
        cm.date = m.getDate() > 0 ? m.getDate() : System.currentTimeMillis();
        cm.outgoing = outgoing;
        cm.status = outgoing ? MessagesProvider.STATUS_SENDING : MessagesProvider.STATUS_DELIVERED;
        return cm;
    }

    /** 一条会话消息在界面上的表示 */
    public static Message toMessage(MessagesProvider.ChatMessage cm) {
        Message m;
        // Outgoing messages and types 90 and 91 are built straight from the stored fields. Other
        // incoming ones go through MessageExt's incoming preparation, which also takes
        // ChatManager's context.
        if (cm.outgoing || cm.msgType == 91 || cm.msgType == 90) {
            m = new Message(cm.senderId, cm.senderDisplayName, cm.date, cm.text, cm.msgType);
        } else {
            m = MessageExt.prepareChatMessageData_incoming(cm.senderId, cm.senderDisplayName, cm.text, ChatManager.getContext(), cm.date, cm.msgType);
        }
        m.setFingerPrintOfProtocal(cm.fingerPrint);
        // 群消息交给每个成员时指纹不变：撤回群消息时以它为准
        if (cm.group) m.setFingerPrintOfParent(cm.fingerPrint);
        // Any status other than sending or failed, including delivered, is shown as received.
        switch (cm.status) {
            case MessagesProvider.STATUS_SENDING:
                m.setSendStatus(Message.SendStatus.sending);
                break;
            case MessagesProvider.STATUS_FAILED:
                m.setSendStatus(Message.SendStatus.sendFaild);
                break;
            default:
                m.setSendStatus(Message.SendStatus.beReceived);
                break;
        }
        return m;
    }
}
