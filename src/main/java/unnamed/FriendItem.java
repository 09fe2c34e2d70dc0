/*
 * One contact row: the roster entry, its index letter computed once from getNickNameWithRemark,
 * and an optional category set later on the first row of a group.
 */
package unnamed;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 通讯录中的一个好友行：好友资料、索引字母，以及（每组第一行才有的）分类标题。
 */
public class FriendItem {

    private final RosterElementEntity roster;
    private final String indexLetter;
    private String category;

    public FriendItem(RosterElementEntity roster) {
        this.roster = roster;
        this.indexLetter = indexLetterOf(roster.getNickNameWithRemark());
    }

    /** 名字首字母（A-Z）；其它字符归入"#" */
    public static String indexLetterOf(String name) {
        if (name != null && name.length() > 0) {
            // Only the first char counts: alice gives A, while 9lives and non-Latin names give #,
            // and a null or empty name also gives #.
            char c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        }
        return "#";
    }

    public RosterElementEntity getRoster() {
        return roster;
    }

    public RosterElementEntity getUser() {
        return roster;
    }

    public String getIndexLetter() {
        return indexLetter;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean hasCategory() {
        // FriendsLoadTask sets a category only on the first row of each letter group.
        return category != null;
    }
}
