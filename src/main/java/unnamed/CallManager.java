/*
 * Carries the call signalling for voice and video calls over the IM connection. requestCall, or an
 * incoming request, records the peer and the call type. Every later send(action) goes to that
 * recorded peer. Incoming "call" events arrive through ChatManager's observer registry on the IM
 * reader thread, and the constructor moves them to the main thread before onCallEvent handles
 * them. onCallEvent then opens the incoming-call screen, or turns the action into event dispatches
 * and observer codes. Only events from the recorded peer are acted on after the request, so
 * peerUid and callType are the state that every method shares.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vc.core.P2PController;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 语音/视频通话的信令：经IM连接向对方发出呼叫、接受、拒绝、取消、挂断（IM服务器原样转给对方），
 * 收到对方的信令时：呼叫则打开来电界面，其它以应答码（1 接受，0 拒绝或取消，2 挂断）交给
 * CallEventSource的观察者；VoiceCallObservers的应答观察者只收接受（交给此后登记的通话界面）与拒绝，取消观察者只收取消；
 * 挂断与取消另以事件18告知通话界面。
 * 通话类型：1 语音，2 视频。
 */
public class CallManager {
    public static final String TAG = CallManager.class.getSimpleName();

    public static final String ACTION_REQUEST = "request";
    public static final String ACTION_ACCEPT = "accept";
    public static final String ACTION_REFUSE = "refuse";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_HANGUP = "hangup";

    /**
     * Holds the response and cancel observers plus the acceptPending flag, which onCallEvent and
     * requestCall set and reset.
     */
    private final VoiceCallObservers voiceCallObservers = new VoiceCallObservers();
    private final CallEventSource callEventSource = new CallEventSource();
    /**
     * Main-thread handler, so onCallEvent can start activities and touch observers that belong to
     * the UI.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /** 当前通话的对方uid */
    private volatile String peerUid;
    /**
     * Type of the current call as the peer announced it or we requested it: 1 voice, 2 video;
     * openCallScreen passes it to the call screen as "type".
     */
    private volatile int callType;

    public CallManager() {
        // Registered once, because ChatController creates a single CallManager;
        // ChatManager.onImEvent notifies this registry for every IM event type, so the filter
        // keeps only "t" == "call".
        ChatManager.getInstance().getObserverRegistry().addObserver((o, arg) -> {
            if (arg instanceof JsonObject && "call".equals(((JsonObject) arg).get("t").getAsString()))
                main.post(() -> onCallEvent((JsonObject) arg));
        });
    }

    public VoiceCallObservers getVoiceCallObservers() {
        return voiceCallObservers;
    }

    public CallEventSource getCallEventSource() {
        return callEventSource;
    }

    /** 向好友发出呼叫（阻塞，须在后台线程调用）；返回0表示已送达服务器 */
    public int requestCall(String friendUid, int callType) {
        // Peer and type are stored before sending, so the accept, refuse, cancel and hangup calls
        // that follow go to the same peer.
        this.peerUid = friendUid;
        this.callType = callType;
        // A new call starts with no pending accept from an earlier call.
        voiceCallObservers.acceptPending = false;
        return send(ACTION_REQUEST);
    }

    /** 对方已接受：记下本次通话的对方与类型，打开通话界面 */
    public void startCall(Activity activity, long friendUid, int callType) {
        this.peerUid = String.valueOf(friendUid);
        this.callType = callType;
        openCallScreen(activity, false);
    }

    /** 本方已接听来电：打开通话界面（receive为true） */
    public void answerCall(Activity activity) {
        openCallScreen(activity, true);
    }

    private void openCallScreen(Activity activity, boolean receive) {
        // peerUid must already hold a numeric uid from requestCall, startCall or an incoming
        // request, because it is parsed as a long for "toAccount".
        activity.startActivity(new Intent().setClassName(activity, "com.mivator.channel.app.im.logic.chat_friend.vv.VideoActivityNew")
                .putExtra("receive", receive).putExtra("toAccount", Long.parseLong(peerUid)).putExtra("type", callType));
    }

    public int confirmVideoCall() {
        return send(ACTION_ACCEPT);
    }

    public int refuseVideoCall() {
        return send(ACTION_REFUSE);
    }

    public int cancelVideoCall() {
        return send(ACTION_CANCEL);
    }

    public int hangUp() {
        return send(ACTION_HANGUP);
    }

    /** 向指定好友发出信令（阻塞） */
    public int send(String friendUid, String action, int callType) {
        // The IM server forwards this body to friendUserUid; the receiving side reads it as the
        // "from", "action" and "callType" fields of a "call" event.
        Map<String, Object> body = new HashMap<>();
        body.put("friendUserUid", friendUid);
        body.put("action", action);
        body.put("callType", callType);
        return ImClient.getInstance().sendCommand("call", body);
    }

    private int send(String action) {
        // Returns -1 without sending when no call has been requested or received yet.
        if (peerUid == null) return -1;
        return send(peerUid, action, callType);
    }

    /** 好友的显示名（备注优先），不是好友时为null */
    public String getFriendNickname(String uid) {
        // A null uid short-circuits to null without querying the roster.
        RosterElementEntity re = uid == null ? null : ChatManager.getInstance().getRosterProvider().get(uid);
        return re == null ? null : re.getNickNameWithRemark();
    }

    /** 通话界面显示对方的名字（不是好友时为uid），名字的第一个字符作为头像文字 */
    public void showFriendName(String uid, TextView nameView, TextView headerView) {
        String nickname = getFriendNickname(uid);
        // Falls back to the uid when the user is not a friend; only when both are null does the
        // name view become empty.
        String name = (nickname == null ? uid : nickname);
        nameView.setText(name == null ? "" : name);
        // The avatar text is the first character of the name, for example "Alice" gives "A"; an
        // empty name gives empty text instead of a substring exception.
        headerView.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
    }

    private void onCallEvent(JsonObject e) {
        String from = e.get("from").getAsString();
        String action = e.get("action").getAsString();
        Log.i(TAG, "通话信令：from=" + from + ", action=" + action);
        // An incoming request replaces any recorded peer and type, so whoever calls last becomes
        // the peer for all later sends.
        if (ACTION_REQUEST.equals(action)) {
            peerUid = from;
            callType = e.get("callType").getAsInt();
            voiceCallObservers.acceptPending = false;
            Context c = ChatManager.getAppContext();
            // callType 2 opens the video incoming screen; any other value opens the audio one.
            Intent i = new Intent().setClassName(c, "com.mivator.channel.app.im.logic.chat_friend.vv."
                    + (callType == 2 ? "VideoCallComeActivity" : "AudioCallComeActivity"));
            i.putExtra("__friendUIDForInit__", from);
            // Needed because the activity is started from the application context, not from an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(i);
            return;
        }
        // Accept, refuse, cancel and hangup from anyone except the recorded peer are dropped here.
        if (!from.equals(peerUid)) return;
        // 对方接听：P2P通话SDK本由自己的传输报告（事件8），其替身没有传输，由信令转告
        if (ACTION_ACCEPT.equals(action)) P2PController.getInstance().dispatch(8, Long.parseLong(from), null);
        // 对方挂断（或取消）：通话界面收到事件18（对方退出通话）
        if (ACTION_HANGUP.equals(action) || ACTION_CANCEL.equals(action)) EventRegistry.getInstance().dispatch(18, Long.parseLong(from), null);
        // 交给界面的应答码：1 接受，0 拒绝或取消，2 挂断
        int code = ACTION_ACCEPT.equals(action) ? 1 : ACTION_HANGUP.equals(action) ? 2 : 0;
        // Worked cases for the code: "cancel" gives 0 to cancelObserver and callEventSource, plus
        // event 18; "refuse" gives 0 to responseObserver and callEventSource; "hangup" gives 2 to
        // callEventSource, plus event 18; any unrecognised action reaches callEventSource as 0.
        if (ACTION_CANCEL.equals(action)) {
            notify(voiceCallObservers.cancelObserver, code);
        }
        // responseObserver只收对呼叫的应答：拒绝交给当时的（呼叫界面），接受交给事件8打开的通话界面（它登记时收到）
        if (ACTION_REFUSE.equals(action)) notify(voiceCallObservers.responseObserver, code);
        // The flag stays set until the next request, so a call screen that registers later can
        // still see that the peer accepted.
        if (ACTION_ACCEPT.equals(action)) voiceCallObservers.acceptPending = true;
        notify(callEventSource.observer, code);
    }

    /**
     * The Observable argument is always null here; observers read only the Integer code, and null
     * observers are skipped.
     */
    private static void notify(Observer o, int code) {
        if (o != null) o.update(null, code);
    }
}
