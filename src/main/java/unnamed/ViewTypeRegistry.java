/*
 * Maps a message type and direction to a list view type: the position in MSG_TYPES times two, plus
 * one for sent messages.
 */
package unnamed;

/**
 * 聊天列表的行类型：每种消息类型按收、发各占一种行布局。
 */
public class ViewTypeRegistry {
    /** 已知的消息类型（其它类型按文字显示） */
    private static final int[] MSG_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 90, 91};
    private static final ViewTypeRegistry INSTANCE = new ViewTypeRegistry();

    public static ViewTypeRegistry getInstance() {
        return INSTANCE;
    }

    public int getViewType(int msgType, boolean isSend) {
        int index = 0;
        for (int i = 0; i < MSG_TYPES.length; i++) {
            // Unknown types keep index 0, the type-0 layout. Type 90 sent gives 9*2+1 = 19, and an
            // unlisted type received gives 0; all results fall in 0..21.
            if (MSG_TYPES[i] == msgType) index = i;
        }
        return index * 2 + (isSend ? 1 : 0);
    }

    public int getViewTypeCount() {
        return MSG_TYPES.length * 2;
    }
}
