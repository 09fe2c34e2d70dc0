/*
 * Wraps the IM server's REST actions. Each public method packs its arguments as named values into
 * send, which posts them to default_service and returns the raw DataFromServer. The parse methods
 * turn an answer's JSON text into entities with Gson, and two of them also record a group in
 * ChatManager's groups provider.
 */
package unnamed;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IM服务端REST接口的客户端：每个方法发一个动作（同步，须在后台线程调用），
 * parse*方法把应答中的returnValue（JSON文本）转成对象。
 */
public class GiftHttpApi {

    /**
     * One shared Gson is reused for every parse; Gson instances may be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private static DataFromServer send(String action, Object... keyValues) {
        // LinkedHashMap keeps the pairs in the order the caller listed them.
        Map<String, Object> data = new LinkedHashMap<>();
        // Reads arguments as key-value pairs: send("queryScore", "uid", "42") gives {uid=42}. A
        // trailing key without a value is dropped, and a non-String key throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) data.put((String) keyValues[i], keyValues[i + 1]);
        return RestServiceFactory.getInstance().getService("default_service").sendObjectToServer(action, data);
    }

    private static <T> T parse(String json, java.lang.reflect.Type type) {
        // Blank input yields null without calling Gson.
        if (StringUtils2.isBlank(json)) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 账号

    public static DataFromServer registerUser(UserRegisterDTO dto) {
        // Sends the DTO's mail, password, nickname and sex fields.
        return send("register", "user_mail", dto.user_mail, "user_psw", dto.user_psw,
                "nickname", dto.nickname, "user_sex", dto.user_sex);
    }

    /** @return 新用户的uid；"0"表示该邮箱已注册 */
    public static String parseRegisterResponse(String returnValue) {
        // Returned unchanged, since the raw returnValue already is the uid or "0".
        return returnValue;
    }

    /** 用uid或邮箱登录；成功时returnValue是带token的本人资料 */
    public static DataFromServer login(String loginName, String loginPsw) {
        return send("login", "loginName", loginName, "loginPsw", loginPsw);
    }

    public static DataFromServer requestPasswordReset(String mail) {
        return send("requestPasswordReset", "mail", mail);
    }

    public static DataFromServer sendInviteMail(String uid, String mail) {
        return send("sendInviteMail", "uid", uid, "mail", mail);
    }

    public static DataFromServer submitBaseInfoUpdate(String nickname, String sex, String uid) {
        // uid goes first in the map, although it is the last parameter.
        return send("updateBaseInfo", "uid", uid, "nickname", nickname, "sex", sex);
    }

    public static DataFromServer submitPasswordUpdate(String oldPsw, String newPsw, String uid) {
        return send("updatePassword", "uid", uid, "oldPsw", oldPsw, "newPsw", newPsw);
    }

    public static DataFromServer submitWhatsUpUpdate(String whatsUp, String uid) {
        // The text goes under the generic key text, as in updateUserDesc.
        return send("updateWhatsUp", "uid", uid, "text", whatsUp);
    }

    public static DataFromServer submitUserDescUpdate(String desc, String uid) {
        return send("updateUserDesc", "uid", uid, "text", desc);
    }

    public static DataFromServer checkVersion(String versionCode) {
        return send("checkVersion", "versionCode", versionCode);
    }

    public static AutoUpdateInfoFromServer parseAutoUpdateInfo(String returnValue) {
        // Null when returnValue is blank or not valid JSON.
        return parse(returnValue, AutoUpdateInfoFromServer.class);
    }

    // ---------------------------------------------------------------- 好友

    public static DataFromServer queryFriendInfo(boolean useMail, String mail, String uid) {
        // The logged-in user's id from ImClient is always added as myUid.
        return send("queryFriendInfo", "useMail", useMail, "mail", mail, "uid", uid, "myUid", ImClient.getInstance().getLoginUserId());
    }

    public static DataFromServer queryFriends(String uid) {
        return send("queryFriends", "uid", uid);
    }

    /** 解除uid与friendUid的好友关系（双方都删除） */
    public static DataFromServer deleteFriend(String uid, String friendUid) {
        return send("deleteFriend", "uid", uid, "friendUid", friendUid);
    }

    /** 修改uid给好友friendUid的备注 */
    public static DataFromServer updateFriendRemark(String uid, String friendUid, String remark) {
        return send("updateFriendRemark", "uid", uid, "friendUid", friendUid, "remark", remark);
    }

    /** 发给uid的、还未处理的加好友请求 */
    public static DataFromServer queryFriendReqs(String uid) {
        // FriendReqProvider.refresh reads this answer with parseRosterList.
        return send("queryFriendReqs", "uid", uid);
    }

    public static RosterElementEntity parseRosterElement(String returnValue) {
        // Null for a blank or malformed answer, as with every parse method here.
        return parse(returnValue, RosterElementEntity.class);
    }

    public static ArrayList<RosterElementEntity> parseRosterList(String returnValue) {
        // The TypeToken keeps the element type, which a plain ArrayList class would lose, so
        // entries come back as RosterElementEntity.
        return parse(returnValue, new TypeToken<ArrayList<RosterElementEntity>>() { }.getType());
    }

    // ---------------------------------------------------------------- 群组

    /** 随机找人：online为-1全部、1在线、0离线，sex为-1全部、1男、0女；成功时returnValue是用户列表（不含myUid本人） */
    public static DataFromServer queryRandomUsers(String myUid, String online, String sex) {
        // online and sex are sent as strings such as "-1", not as ints.
        return send("queryRandomUsers", "myUid", myUid, "online", online, "sex", sex);
    }

    public static DataFromServer queryGroupInfo(String gid, String myUid) {
        return send("queryGroupInfo", "gid", gid, "myUid", myUid);
    }

    public static DataFromServer queryGroups(String uid) {
        return send("queryGroups", "uid", uid);
    }

    public static GroupEntity parseGroupInfo(String returnValue) {
        // Also used by parseCreateResult and handleResult.
        return parse(returnValue, GroupEntity.class);
    }

    public static ArrayList<GroupEntity> parseGroupList(String returnValue) {
        return parse(returnValue, new TypeToken<ArrayList<GroupEntity>>() { }.getType());
    }

    public static DataFromServer queryGroupMembers(String gid) {
        return send("queryGroupMembers", "gid", gid);
    }

    public static DataFromServer getGroupMembers(String gid) {
        // Same action as queryGroupMembers.
        return queryGroupMembers(gid);
    }

    public static ArrayList<GroupMemberEntity> parseGroupMembers(String returnValue) {
        // Null rather than an empty list when the answer is blank or malformed.
        return parse(returnValue, new TypeToken<ArrayList<GroupMemberEntity>>() { }.getType());
    }

    public static ArrayList<GroupMemberEntity> parseMemberList(String returnValue) {
        // Same parsing as parseGroupMembers.
        return parseGroupMembers(returnValue);
    }

    public static DataFromServer createGroup(String ownerUid, String ownerName, ArrayList<GroupMemberEntity> members) {
        // members is passed as the list itself, and its encoding is left to sendObjectToServer.
        return send("createGroup", "ownerUid", ownerUid, "ownerName", ownerName, "members", members);
    }

    /** @return 新建的群；失败时为null */
    public static GroupEntity parseCreateResult(String returnValue) {
        // A null result, from blank or malformed JSON, leaves the provider untouched.
        GroupEntity ge = parseGroupInfo(returnValue);
        // Besides parsing, this stores a created group in the local groups provider.
        if (ge != null) ChatManager.getInstance().getGroupsProvider().put(ge);
        return ge;
    }

    public static DataFromServer removeGroupMembers(String uid, String nickname, String gid, ArrayList<GroupMemberEntity> members) {
        return send("removeGroupMembers", "uid", uid, "nickname", nickname, "gid", gid, "members", members);
    }

    /** @param type "0"表示加入成员 */
    public static DataFromServer updateGroupMembers(String type, String uid, String nickname, String gid, ArrayList<GroupMemberEntity> members) {
        return send("updateGroupMembers", "type", type, "uid", uid, "nickname", nickname, "gid", gid, "members", members);
    }

    /**
     * 群主uid把群gid转让给newOwnerUid。returnValue："1"成功，"2"uid已不是群主，"3"新群主已不在群内
     */
    public static DataFromServer transferGroupOwner(String uid, String gid, String newOwnerUid, String newOwnerName) {
        return send("transferGroupOwner", "uid", uid, "gid", gid, "newOwnerUid", newOwnerUid, "newOwnerName", newOwnerName);
    }

    /** 群主uid解散群gid；成功时returnValue为"1" */
    public static DataFromServer dismissGroup(String uid, String gid) {
        return send("dismissGroup", "uid", uid, "gid", gid);
    }

    /** 群主uid把群gid改名为groupName；成功时returnValue是改名后的群信息 */
    public static DataFromServer updateGroupName(String uid, String gid, String groupName) {
        return send("updateGroupName", "uid", uid, "gid", gid, "groupName", groupName);
    }

    /** 群主修改群公告：returnValue是修改后的群信息 */
    public static DataFromServer updateGroupNotice(String uid, String gid, String notice) {
        return send("updateGroupNotice", "uid", uid, "gid", gid, "notice", notice);
    }

    /** 网页建群后回传的群信息：记入本地群列表 */
    public static void handleResult(String groupJson) {
        GroupEntity ge = parseGroupInfo(groupJson);
        // Blank or malformed JSON is ignored, and nothing is stored.
        if (ge != null) ChatManager.getInstance().getGroupsProvider().put(ge);
    }

    // ---------------------------------------------------------------- 礼物

    public static DataFromServer queryGifts() {
        // No pairs are given, so the action is sent with an empty map.
        return send("queryGifts");
    }

    public static DataFromServer queryGiftsHistory(String friendId, String userId) {
        return send("queryGiftsHistory", "friendId", friendId, "userId", userId);
    }

    /** 背包中的礼物：returnValue是[[ident,name,price,drawable,quantity],..] */
    public static DataFromServer queryGiftsInPackage(String uid) {
        // The answer is a JSON array of arrays rather than entities, so none of the parse methods
        // here read it.
        return send("queryGiftsInPackage", "uid", uid);
    }

    /** 当前积分：returnValue是积分数 */
    public static DataFromServer queryScore(String uid) {
        return send("queryScore", "uid", uid);
    }

    /** 把背包中的礼物兑换成积分：returnValue是GiftProcessResult的JSON */
    public static DataFromServer exchangeGiftsToScore(String uid) {
        return send("exchangeGiftsToScore", "uid", uid);
    }

    // ---------------------------------------------------------------- 个人相册与语音

    /** 个人相册（type 0）或个人语音（type 1）的文件：returnValue是[[fileName,fileSize,downloadCount,time],..] */
    public static DataFromServer queryProfileFiles(String uid, int type) {
        // type is sent as an int, unlike the string-valued filters in queryRandomUsers.
        return send("queryProfileFiles", "uid", uid, "type", type);
    }

    /** 把已上传的文件fileName记入uid的个人相册（type 0）或个人语音（type 1） */
    public static DataFromServer addProfileFile(String uid, int type, String fileName, long fileSize) {
        return send("addProfileFile", "uid", uid, "type", type, "fileName", fileName, "fileSize", fileSize);
    }

    public static DataFromServer deleteProfileFile(String uid, String fileName) {
        // Unlike the query and add calls, no type is sent, so the file is identified by name only.
        return send("deleteProfileFile", "uid", uid, "fileName", fileName);
    }
}
