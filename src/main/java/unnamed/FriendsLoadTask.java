/*
 * Builds the sorted contact rows from ChatManager's friend list and posts them to
 * FriendsViewModel.
 */
package unnamed;

import com.mivator.channel.app.im.logic.contact.viewmodel.FriendsViewModel;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把好友列表整理成通讯录的行（按索引字母、再按名字排序，"#"排最后，每组第一行带分类标题），
 * 交给FriendsViewModel。
 */
public class FriendsLoadTask implements Runnable {

    private final FriendsViewModel viewModel;

    public FriendsLoadTask(FriendsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        try {
            List<FriendItem> items = new ArrayList<>();
            for (RosterElementEntity re : ChatManager.getInstance().getFriendList()) items.add(new FriendItem(re));
            Collections.sort(items, (a, b) -> {
                // # rows go after every letter. Within a letter, names compare ignoring case, with
                // a null name read as the text null.
                boolean ah = a.getIndexLetter().equals("#"), bh = b.getIndexLetter().equals("#");
                if (ah != bh) return ah ? 1 : -1;
                int c = a.getIndexLetter().compareTo(b.getIndexLetter());
                return c != 0 ? c : String.valueOf(a.getRoster().getNickNameWithRemark())
                        .compareToIgnoreCase(String.valueOf(b.getRoster().getNickNameWithRemark()));
            });
            String last = null;
            for (FriendItem item : items) {
                // Marks the first row of each letter: for A, A, B, the first A and the B get a
                // category.
                if (!item.getIndexLetter().equals(last)) item.setCategory(item.getIndexLetter());
                last = item.getIndexLetter();
            }
            // postValue may be called from a background thread.
            viewModel.friendsData.postValue(items);
        } finally {
            // Runs even when loading throws.
            viewModel.refreshFriends();
        }
    }
}
