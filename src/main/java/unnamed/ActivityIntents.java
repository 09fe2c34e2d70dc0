/*
 * Builds the Intents that start each screen of the chat app and reads their extras back into
 * positional lists. Each get… or create… method puts its arguments under string keys, and the
 * matching read… method pulls the same keys back in a fixed order, so the keys and their order
 * must match on both sides. The class keeps no state: every method is static, builds a fresh
 * Intent or list, and has no side effects. Three image-screen builders hand off to
 * ImageIntentBuilder with fixed filler values. Several builders call setFlags with one constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivator.channel.app.im.eva.shortvideo.ShortVideoRecordActivity;
import com.mivator.channel.app.im.eva.widget.CommonWebActivity2;
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity;
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallOutActivity;
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoCallOutActivity;
import com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity;
import com.mivator.channel.app.im.logic.chat_root.model.LocationMeta;
import com.mivator.channel.app.im.logic.chat_root.sendfile.BigFileViewerActivity;
import com.mivator.channel.app.im.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.GetLocationActivity;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.ViewLocationActivity;
import com.mivator.channel.app.im.logic.main.LoginActivity;
import com.mivator.channel.app.im.logic.main.MainActivity;
import com.mivator.channel.app.im.logic.more.HelpActivity;
import com.mivator.channel.app.im.logic.profile.photo.PhotosViewActivity;
import com.mivator.channel.app.im.logic.profile.photo.PreviewAndUploadActivity;
import com.mivator.channel.app.im.logic.profile.photo.ViewPhotoActivity;
import com.mivator.channel.app.im.logic.profile.voice.PVoiceViewActivity;
import com.mivator.channel.app.im.logic.qrcode.QRCodeScanActivity;
import com.mivator.channel.app.im.logic.register.ForgetPassWordActivity;
import com.mivator.channel.app.im.logic.register.RegisterActivity;
import com.mivator.channel.app.im.logic.register.RegisterSuccessActivity;
import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity;
import com.mivator.channel.app.im.logic.sns_friend.FindFriendFormActivity;
import com.mivator.channel.app.im.logic.sns_friend.FindFriendResultActivity2;
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity;
import com.mivator.channel.app.im.logic.sns_friend.FriendRemarkEditActivity;
import com.mivator.channel.app.im.logic.sns_friend.FriendReqProcessActivity;
import com.mivator.channel.app.im.logic.sns_friend.FriendsReqListActivity;
import com.mivator.channel.app.im.logic.sns_friend.InviteFriendActivity;
import com.mivator.channel.app.im.logic.sns_group.GroupCreateActivity;
import com.mivator.channel.app.im.logic.sns_group.GroupInfoActivity;
import com.mivator.channel.app.im.logic.sns_group.GroupsActivity;
import com.mivator.channel.app.im.logic.sns_group.JoinGroupActivity;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;

import java.util.ArrayList;

/**
 * Static helpers only; callers use the returned Intent with startActivity or
 * startActivityForResult themselves, since nothing here starts an activity.
 */
public class ActivityIntents {
    /**
     * Delegates to ImageIntentBuilder and passes -1 for both numeric slots and null for the four
     * trailing string slots. Only extraValue1 and extraValue2 carry caller data.
     */
    public static Intent getPreviewAndSendIntent(Context context, int action, String filePath, String extraValue1, String extraValue2) {
        return ImageIntentBuilder.createIntent(context, action, filePath, PreviewAndSendActivity.class, -1, -1, extraValue1, extraValue2, null, null, null, null);
    }

    /**
     * Same delegation as the preview-and-send builder, but only extraValue1 is passed; every later
     * string slot is null.
     */
    public static Intent getPreviewAndUploadIntent(Context context, int action, String filePath, String extraValue1) {
        return ImageIntentBuilder.createIntent(context, action, filePath, PreviewAndUploadActivity.class, -1, -1, extraValue1, null, null, null, null, null);
    }

    /**
     * Returns exactly what createQrCodeIntent builds, so changes to that method also change this
     * one.
     */
    public static Intent createUnavailableIntent(Context context) {
        // 本人名片（二维码）
        return createQrCodeIntent(context);
    }

    public static Intent getQRCodeScanIntent(Context context) {
        final Intent intent = new Intent(context, QRCodeScanActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them, so this
        // constant is the only flag the intent carries.
        intent.setFlags(67108864);
        return intent;
    }

    public static Intent getRegisterIntent(Activity activity) {
        return new Intent(activity, RegisterActivity.class);
    }

    /**
     * registerDTO is stored as a Serializable extra; readUserRegisterDTO reads it back under the
     * same key and casts it.
     */
    public static Intent getRegisterSuccessIntent(Activity activity, UserRegisterDTO registerDTO) {
        final Intent intent = new Intent(activity, RegisterSuccessActivity.class);
        intent.putExtra("__UserRegisterDTO__", registerDTO);
        return intent;
    }

    public static Intent getShortVideoRecordIntent(Context context) {
        final Intent intent = new Intent(context, ShortVideoRecordActivity.class);
        // The save directory is looked up when the intent is built, not when the recorder starts,
        // so the recorder gets whatever path StorageDirs returns at this moment.
        intent.putExtra("__saveDir__", StorageDirs.getShortVideoSaveDir());
        return intent;
    }

    public static Intent getFriendsReqListIntent(Context context) {
        return new Intent(context, FriendsReqListActivity.class);
    }

    /**
     * Only chatType 2 selects the video screen; any other value, including 0 or negative numbers,
     * falls through to the audio screen. For example, chatType 1 gives AudioCallOutActivity with
     * chatType 1 in its extras. In both branches chatType itself is always stored, so the started
     * screen can tell which value was passed.
     */
    public static Intent getCallOutIntent(Context context, String friendUid, int chatType) {
        if (chatType == 2) {
            Intent intent = new Intent(context, VideoCallOutActivity.class);
            // A null friendUid leaves the extra unset, and readFriendUidForInit then returns null;
            // it does not return an empty string.
            if (friendUid != null) {
                intent.putExtra("__friendUIDForInit__", friendUid);
            }
            intent.putExtra("chatType", chatType);
            return intent;
        }
        Intent intent = new Intent(context, AudioCallOutActivity.class);
        if (friendUid != null) {
            intent.putExtra("__friendUIDForInit__", friendUid);
        }
        intent.putExtra("chatType", chatType);
        return intent;
    }

    public static Intent getViewLocationIntent(Context context, LocationMeta locationMeta) {
        final Intent intent = new Intent(context, ViewLocationActivity.class);
        intent.putExtra("__locationMeta__", locationMeta);
        return intent;
    }

    /**
     * The boolean is converted to the string "1" or "0" so it fits a string slot of
     * ImageIntentBuilder. For example, flag true gives "1" in the second string position, followed
     * by extraValue2 and extraValue3.
     */
    public static Intent getViewPhotoIntent(Context context, int action, String filePath, String extraValue1,
                                            boolean flag, String extraValue2, String extraValue3) {
        String flagValue = flag ? "1" : "0";
        return ImageIntentBuilder.createIntent(context, action, filePath, ViewPhotoActivity.class, -1, -1,
                extraValue1, flagValue, extraValue2, extraValue3, null, null);
    }

    /**
     * Reads the extras as Serializable, so list positions are 0 group id and 1 group name. A
     * missing extra gives null at its position instead of shortening the list.
     */
    public static ArrayList readGroupChattingArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__gid__"));
        list.add(intent.getSerializableExtra("__gname__"));
        return list;
    }

    /**
     * Positions match the parameter order of getBigFileViewerIntent: 0 name, 1 dir, 2 md5, 3
     * length, 4 canDownload, 5 date. A missing length or date reads as 0 and a missing canDownload
     * as false, so callers cannot tell absent from zero.
     */
    public static ArrayList readBigFileViewerArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__fileName__"));
        list.add(intent.getSerializableExtra("__fileDir__"));
        list.add(intent.getSerializableExtra("__fileMd5__"));
        list.add(Long.valueOf(intent.getLongExtra("__fileLength__", 0L)));
        list.add(intent.getBooleanExtra("__canDownload__", false));
        list.add(Long.valueOf(intent.getLongExtra("__date__", 0L)));
        return list;
    }

    /**
     * The list is declared as ArrayList<String> but built raw; both values come from
     * getStringExtra, so each entry is a String or null.
     */
    public static ArrayList<String> readChatInfoArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__uid__"));
        list.add(intent.getStringExtra("__nickname__"));
        return list;
    }

    /**
     * Position 1 defaults to false and position 2 to 0, the same values getFriendChattingIntent
     * writes, so a plain chat intent and one without these extras read the same.
     */
    public static ArrayList readFriendChattingArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__selected$friend__"));
        list.add(intent.getBooleanExtra("__startupRealTimeVoiceBeCallingForInit__", false));
        list.add(Long.valueOf(intent.getLongExtra("__startupRealTimeVoiceBeCallingTimeForInit__", 0L)));
        list.add(intent.getSerializableExtra("__nickName__"));
        return list;
    }

    /**
     * Stranger chat: positions are 0 peer uid, 1 nickname, 2 chatting mode (0 if absent); the uid
     * and nickname use the same extras as the friend chat intent.
     */
    public static ArrayList parseTempChattingParams(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__selected$friend__"));
        list.add(intent.getSerializableExtra("__nickName__"));
        list.add(Integer.valueOf(intent.getIntExtra("__chattingMode__", 0)));
        return list;
    }

    /**
     * Position 2 is stored by getCommonWebIntent as a boolean and read back here through
     * getSerializableExtra, so callers get a boxed Boolean and must cast it.
     */
    public static ArrayList readCommonWebArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__url__"));
        list.add(intent.getSerializableExtra("__title__"));
        list.add(intent.getSerializableExtra("__for_safe__"));
        return list;
    }

    /**
     * Positions 1 and 2 may be null when the intent came from getFriendInfoIntent, which passes
     * null for both.
     */
    public static ArrayList readFriendInfoArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__friendInfo__"));
        list.add(intent.getSerializableExtra("addOrigin"));
        list.add(intent.getSerializableExtra("isInner"));
        return list;
    }

    public static ArrayList readFindFriendResultArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__onlineStatus__"));
        list.add(intent.getSerializableExtra("__male__"));
        return list;
    }

    /**
     * The list is raw with a single element; callers cast position 0 to the uid string written by
     * getFriendRemarkEditIntent.
     */
    public static ArrayList readFriendRemarkEditArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__friend_uid__"));
        return list;
    }

    public static ArrayList readFriendReqProcessArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__friendInfo__"));
        return list;
    }

    /**
     * Both positions come from getStringExtra and are null when absent; no builder in this class
     * writes these keys.
     */
    public static ArrayList readGiftArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__local_uid__"));
        list.add(intent.getStringExtra("__gift_ident__"));
        return list;
    }

    public static ArrayList readGroupInfoArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__groupInfo__"));
        return list;
    }

    /**
     * Position 0 defaults to -1 when the usedFor extra is absent, and position 2 defaults to
     * false.
     */
    public static ArrayList<Object> readGroupCreateArgs(Intent intent) {
        ArrayList<Object> list = new ArrayList();
        list.add(Integer.valueOf(intent.getIntExtra("__usedFor__", -1)));
        list.add(intent.getStringExtra("__gid__"));
        list.add(Boolean.valueOf(intent.getBooleanExtra("__isGroupOwner__", false)));
        list.add(intent.getStringExtra("__defaultSelectedUid__"));
        return list;
    }

    public static ArrayList readGroupsArgs(Intent intent) {
        ArrayList list = new ArrayList();
        // The default is true, so a GroupsActivity intent built without this extra behaves as if
        // goHomeOnBackPressed were set.
        list.add(Boolean.valueOf(intent.getBooleanExtra("__goHomeOnBackPressed__", true)));
        return list;
    }

    public static ArrayList readHelpArgs(Intent intent) {
        ArrayList list = new ArrayList();
        // finish_action defaults to -1 and isJiaocheng to false when getHelpIntent was not used.
        list.add(Integer.valueOf(intent.getIntExtra("finish_action", -1)));
        list.add(Boolean.valueOf(intent.getBooleanExtra("isJiaocheng", false)));
        return list;
    }

    public static String readSendToMail(Intent intent) {
        return intent.getStringExtra("__sendToMail__");
    }

    /**
     * Each parameter goes into its own extra; readBigFileViewerArgs reads them in this same order,
     * so new fields should be appended at the end on both sides to keep the existing indices.
     */
    public static Intent getBigFileViewerIntent(Context context, String fileName,
                                                String fileDir, String fileMd5, long fileLength, boolean canDownload, long date) {
        Intent intent = new Intent(context, BigFileViewerActivity.class);
        intent.putExtra("__fileName__", fileName);
        intent.putExtra("__fileDir__", fileDir);
        intent.putExtra("__fileMd5__", fileMd5);
        intent.putExtra("__fileLength__", fileLength);
        intent.putExtra("__canDownload__", canDownload);
        intent.putExtra("__date__", date);
        return intent;
    }

    /**
     * One-element list holding the value written by getJoinGroupIntent, or null.
     */
    public static ArrayList<String> readJoinGroupArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__qrv__"));
        return list;
    }

    public static Intent getChatInfoIntent(Context context, String uid, String nickname) {
        Intent intent = new Intent(context, ChatInfoActivity.class);
        intent.putExtra("__uid__", uid);
        intent.putExtra("__nickname__", nickname);
        return intent;
    }

    /**
     * Both positions come back as Serializable rather than String; callers cast them, and each is
     * null if the login screen was opened through getLoginIntentDefault.
     */
    public static ArrayList readLoginArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__loginUidOrEmail__"));
        list.add(intent.getSerializableExtra("__loginPassword__"));
        return list;
    }

    /**
     * Plain chat opening: passes beCalling false and time 0, the same values the reader uses as
     * defaults.
     */
    public static Intent getFriendChattingIntent(Context context, String friendUid, String nickName) {
        return getFriendChattingIntentWithVoice(context, friendUid, nickName, false, 0L);
    }

    /**
     * Reads the same two keys as readPhotosViewArgs, because getPVoiceViewIntent and
     * getPhotosViewIntent write the same keys.
     */
    public static ArrayList readPVoiceViewArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__photoOfUid__"));
        list.add(intent.getBooleanExtra("__canMgr__", false));
        return list;
    }

    /**
     * beCalling and beCallingTime are always written, even when false and 0, so the chat screen
     * can read them without checking whether they are present.
     */
    public static Intent getFriendChattingIntentWithVoice(Context context, String friendUid, String nickName, boolean beCalling, long beCallingTime) {
        Intent intent = new Intent(context, FriendChattingActivity.class);
        intent.putExtra("__selected$friend__", friendUid);
        intent.putExtra("__startupRealTimeVoiceBeCallingForInit__", beCalling);
        intent.putExtra("__startupRealTimeVoiceBeCallingTimeForInit__", beCallingTime);
        intent.putExtra("__nickName__", nickName);
        // Same single-flag replacement as the other setFlags calls: any flags set earlier on this
        // intent are dropped.
        intent.setFlags(67108864);
        return intent;
    }

    public static ArrayList readPhotosViewArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__photoOfUid__"));
        list.add(intent.getBooleanExtra("__canMgr__", false));
        return list;
    }

    /**
     * forSafe is stored as a primitive boolean extra; its reader is readCommonWebArgs position 2.
     */
    public static Intent getCommonWebIntent(Activity activity, String url, String title, boolean forSafe) {
        Intent intent = new Intent(activity, CommonWebActivity2.class);
        intent.putExtra("__url__", url);
        intent.putExtra("__title__", title);
        intent.putExtra("__for_safe__", forSafe);
        return intent;
    }

    /** 本人名片二维码界面（参数按readSchemeArgs的读法给出） */
    public static Intent createQrCodeIntent(Context context) {
        Intent intent = new Intent(context, com.mivator.channel.app.im.logic.qrcode.QRCodeGenerateActivity.class);
        intent.putExtra("__scheme__", "mivator://add_user/");
        // getMyself is called twice; if it returns null, the id extra is an empty string rather
        // than being left out, so readSchemeArgs returns a non-null id in that case.
        intent.putExtra("__id__", ChatManager.getMyself() != null ? ChatManager.getMyself().getUser_uid() : "");
        return intent;
    }

    /**
     * Position 0 is the scheme prefix and position 1 the id, the pair written by
     * createQrCodeIntent.
     */
    public static ArrayList<String> readSchemeArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getStringExtra("__scheme__"));
        list.add(intent.getStringExtra("__id__"));
        return list;
    }

    public static Intent getFindFriendFormIntent(Activity activity) {
        return new Intent(activity, FindFriendFormActivity.class);
    }

    /**
     * The cast fails with ClassCastException if something other than a UserRegisterDTO was stored
     * under this key; if the extra is absent it returns null.
     */
    public static UserRegisterDTO readUserRegisterDTO(Intent intent) {
        return (UserRegisterDTO) intent.getSerializableExtra("__UserRegisterDTO__");
    }

    public static Intent getForgetPassWordIntent(Context context) {
        return new Intent(context, ForgetPassWordActivity.class);
    }

    /**
     * maxFriend defaults to 0 when absent; the uid and nickname are null in that case.
     */
    public static ArrayList readFriendAddRequestArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__fromUserUid__"));
        list.add(intent.getSerializableExtra("__fromUserNickName__"));
        list.add(Integer.valueOf(intent.getIntExtra("__maxFriend__", 0)));
        return list;
    }

    /**
     * Passes null for both origin values; see getFriendInfoIntentWithOrigin for how null is
     * stored.
     */
    public static Intent getFriendInfoIntent(Context context, RosterElementEntity friendInfo) {
        return getFriendInfoIntentWithOrigin(context, friendInfo, null, null);
    }

    /**
     * chatType is read as a String here, and usedFor defaults to -1.
     */
    public static ArrayList readChatTargetArgs(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(Integer.valueOf(intent.getIntExtra("__usedFor__", -1)));
        list.add(intent.getStringExtra("__chatType__"));
        list.add(intent.getStringExtra("__toId__"));
        return list;
    }

    /**
     * addOrigin and isInner are Integer objects, and Java picks the Serializable overload of
     * putExtra for them without unboxing. A null argument is therefore stored as a null extra
     * instead of throwing, and readFriendInfoArgs returns it as null.
     */
    public static Intent getFriendInfoIntentWithOrigin(Context context, RosterElementEntity friendInfo,
                                                       Integer addOrigin, Integer isInner) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("__friendInfo__", friendInfo);
        intent.putExtra("addOrigin", addOrigin);
        intent.putExtra("isInner", isInner);
        intent.setFlags(67108864);
        return intent;
    }

    /**
     * Reads the key that getCallOutIntent writes; readFriendUid reads the same key and returns the
     * same value.
     */
    public static String readFriendUidForInit(Intent intent) {
        return intent.getStringExtra("__friendUIDForInit__");
    }

    public static Intent getFindFriendResultIntent(Activity activity, String onlineStatus, String male) {
        Intent intent = new Intent(activity, FindFriendResultActivity2.class);
        intent.putExtra("__onlineStatus__", onlineStatus);
        intent.putExtra("__male__", male);
        return intent;
    }

    public static String readFriendUid(Intent intent) {
        return intent.getStringExtra("__friendUIDForInit__");
    }

    public static Intent getFriendRemarkEditIntent(Context context, String friendUid) {
        Intent intent = new Intent(context, FriendRemarkEditActivity.class);
        intent.putExtra("__friend_uid__", friendUid);
        return intent;
    }

    /**
     * Wraps the single LocationMeta written by getViewLocationIntent in a one-element list; the
     * entry is null if the extra is absent.
     */
    public static ArrayList readLocationMeta(Intent intent) {
        ArrayList list = new ArrayList();
        list.add(intent.getSerializableExtra("__locationMeta__"));
        return list;
    }

    public static Intent getFriendReqProcessIntent(Context context, RosterElementEntity friendInfo) {
        Intent intent = new Intent(context, FriendReqProcessActivity.class);
        intent.putExtra("__friendInfo__", friendInfo);
        intent.setFlags(67108864);
        return intent;
    }

    public static Intent getLocationPickerIntent(Activity activity) {
        return new Intent(activity, GetLocationActivity.class);
    }

    /**
     * The gid and gname strings are read back by readGroupChattingArgs through
     * getSerializableExtra, which returns them as String objects.
     */
    public static Intent getGroupChattingIntent(Context context, String gid, String gname) {
        Intent intent = new Intent(context, GroupChattingActivity.class);
        intent.putExtra("__gid__", gid);
        intent.putExtra("__gname__", gname);
        intent.setFlags(67108864);
        return intent;
    }

    public static Intent getGroupInfoIntent(Context context, GroupEntity groupInfo) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("__groupInfo__", groupInfo);
        return intent;
    }

    /**
     * Besides gid, this builder writes groupName, groupMemberList and usedFor. groupMemberList is
     * stored as a Serializable ArrayList of strings.
     */
    public static Intent getGroupCreateIntent(Context context, int usedFor, String gid, String groupName, ArrayList<String> groupMemberList) {
        Intent intent = new Intent(context, GroupCreateActivity.class);
        intent.putExtra("__gid__", gid);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupMemberList", groupMemberList);
        intent.putExtra("usedFor", usedFor);
        return intent;
    }

    public static Intent getGroupsIntent(Context context, boolean goHomeOnBackPressed) {
        Intent intent = new Intent(context, GroupsActivity.class);
        intent.putExtra("__goHomeOnBackPressed__", goHomeOnBackPressed);
        return intent;
    }

    public static Intent getHelpIntent(Context context, int finishAction, boolean isJiaocheng) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("finish_action", finishAction);
        intent.putExtra("isJiaocheng", isJiaocheng);
        return intent;
    }

    public static Intent getInviteFriendIntent(Activity activity) {
        return new Intent(activity, InviteFriendActivity.class);
    }

    /**
     * Same target screen as getInviteFriendIntent with one extra added; readSendToMail returns
     * null for intents built without it.
     */
    public static Intent getInviteFriendWithMailIntent(Activity activity, String sendToMail) {
        Intent intent = new Intent(activity, InviteFriendActivity.class);
        intent.putExtra("__sendToMail__", sendToMail);
        return intent;
    }

    public static Intent getJoinGroupIntent(Context context, String qrv) {
        Intent intent = new Intent(context, JoinGroupActivity.class);
        intent.putExtra("__qrv__", qrv);
        return intent;
    }

    /**
     * Stores the password as a plain string extra alongside the uid or email; readLoginArgs
     * returns both in that order.
     */
    public static Intent getLoginIntent(Activity activity, String uidOrEmail, String password) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("__loginUidOrEmail__", uidOrEmail);
        intent.putExtra("__loginPassword__", password);
        return intent;
    }

    /**
     * No extras are set, so readLoginArgs on this intent gives a list with two nulls.
     */
    public static Intent getLoginIntentDefault(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent getPVoiceViewIntent(Context context, String photoOfUid, boolean canMgr) {
        Intent intent = new Intent(context, PVoiceViewActivity.class);
        intent.putExtra("__photoOfUid__", photoOfUid);
        intent.putExtra("__canMgr__", canMgr);
        return intent;
    }

    public static Intent getPhotosViewIntent(Context context, String photoOfUid, boolean canMgr) {
        Intent intent = new Intent(context, PhotosViewActivity.class);
        intent.putExtra("__photoOfUid__", photoOfUid);
        intent.putExtra("__canMgr__", canMgr);
        return intent;
    }

    /**
     * Home screen intent; its only flag is the same constant used by the chat, friend-info,
     * request-process and scan builders.
     */
    public static Intent getMainIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(67108864);
        return intent;
    }
}
