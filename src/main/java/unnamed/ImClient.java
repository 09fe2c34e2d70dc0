/*
 * Keeps one TCP connection to the IM server and speaks a line-based JSON protocol over it. login
 * opens the socket, starts a daemon reader thread and blocks for a login_ack, while sendCommand
 * blocks for a cmd_ack matched by its fingerprint. The reader thread hands acks to whichever
 * request is waiting for them and answers every incoming msg with a recv receipt. Every line that
 * no waiting request claims goes to the event observer. Writes from any thread are serialized on
 * the PrintWriter, and chat messages go through one sender thread so their callers never wait on
 * the network.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * IM消息通道的客户端：到IM服务器的一条TCP长连接，每行一个JSON对象。
 * 登录后收到的消息、回执、好友通知等事件（JsonObject，字段"t"为类型）交给事件观察者；
 * 收到聊天消息时自动回送送达回执。
 */
public class ImClient {
    public static final String TAG = ImClient.class.getSimpleName();
    /**
     * Used both as the socket connect timeout and as each ack wait in request, so against a silent
     * server login can block for about 20 seconds (10 to connect plus 10 for the ack).
     */
    private static final long WAIT_SECONDS = 10;

    /**
     * Created on the first getInstance call.
     */
    private static ImClient instance;

    private Socket socket;
    private PrintWriter out;
    /**
     * Set once the socket connects, and kept even when the server rejects the login; cleared by
     * logout or when the reader of the current socket ends.
     */
    private volatile boolean connected = false;
    /**
     * True only after a login_ack with code 0; sendMessage and sendCommand refuse to send while it
     * is false.
     */
    private volatile boolean logined = false;
    private volatile String loginUserId;
    /**
     * The reader thread copies this into a local once per line, so a concurrent setEventObserver
     * cannot null it between the check and the call.
     */
    private volatile Observer eventObserver;
    /** 等待应答的请求：指纹 -> 应答 */
    private final Map<String, BlockingQueue<JsonObject>> waiting = new ConcurrentHashMap<>();
    /** 聊天消息在此线程写出，调用者（常为主线程）不做网络操作 */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        // A single daemon thread runs writes in the order they were submitted, so messages leave
        // in the order sendMessage was called and the thread does not keep the process alive.
        Thread t = new Thread(r, "im-sender");
        t.setDaemon(true);
        return t;
    });

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ImClient getInstance() {
        if (instance == null) instance = new ImClient();
        return instance;
    }

    public ImClient() {
    }

    /** 事件观察者：update(null, JsonObject) 在读线程中被调用 */
    public void setEventObserver(Observer observer) {
        this.eventObserver = observer;
    }

    /**
     * 连接IM服务器并用REST登录得到的token登录（阻塞，须在后台线程调用）。
     *
     * @return 0表示成功，-1表示连接失败，其它为服务端拒绝的代码
     */
    public synchronized int login(String uid, String token) {
        // Closes any earlier connection first, which makes its reader thread end; login is
        // synchronized, so only one login or logout runs at a time.
        logout();
        try {
            Socket s = new Socket();
            // The timeout is converted to milliseconds: 10 seconds becomes 10000.
            s.connect(new InetSocketAddress(AppConstants.IM_SERVER_HOST, AppConstants.IM_SERVER_PORT), (int) TimeUnit.SECONDS.toMillis(WAIT_SECONDS));
            socket = s;
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            connected = true;
            // The reader starts before the login line is written, so the login_ack cannot arrive
            // while nothing is reading. It is given its own socket so its finally block can tell
            // whether it still belongs to the current connection.
            Thread reader = new Thread(() -> readLoop(s), "im-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (Exception e) {
            Log.w(TAG, "连接IM服务器失败", e);
            // A failed connect returns -1 without sending a login line.
            connected = false;
            return -1;
        }
        JsonObject m = new JsonObject();
        m.addProperty("t", "login");
        m.addProperty("uid", uid);
        m.addProperty("token", token);
        // Registers under the key "login", which is the key readLoop maps every login_ack to.
        JsonObject ack = request("login", m);
        // -1 when the write failed or no ack came within 10 seconds; otherwise the code the server
        // sent.
        int code = ack == null ? -1 : ack.get("code").getAsInt();
        // A rejected login leaves the socket open with connected true but logined false, so
        // checkLogined stays false.
        if (code == 0) {
            loginUserId = uid;
            logined = true;
        }
        return code;
    }

    /** 退出登录并断开连接 */
    public synchronized void logout() {
        if (socket != null) {
            // The logout line is sent before the socket closes; write returns false quietly if the
            // stream is already gone.
            write("{\"t\":\"logout\"}");
            try {
                // Closing the socket makes the reader's blocked readLine fail, which ends the
                // reader thread.
                socket.close();
            } catch (Exception ignored) {
            }
        }
        socket = null;
        out = null;
        connected = false;
        logined = false;
        loginUserId = null;
    }

    /**
     * Each line must be a JSON object with a "t" field; a line that does not parse, or that lacks
     * a field read here, throws and ends the loop. Closing the reader also closes the socket's
     * input stream.
     */
    private void readLoop(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                String t = m.get("t").getAsString();
                // login_ack maps to "login" and cmd_ack to its fp, for example
                // {"t":"cmd_ack","fp":"abc","code":0} goes to the queue under "abc"; any other
                // type gets no key.
                String key = "login_ack".equals(t) ? "login" : "cmd_ack".equals(t) ? m.get("fp").getAsString() : null;
                BlockingQueue<JsonObject> q = key == null ? null : waiting.get(key);
                // An ack whose request already timed out finds no queue and falls through to the
                // event observer.
                if (q != null) {
                    // The queue holds one element, so a second ack for the same key, arriving
                    // before the first is taken, is dropped by offer.
                    q.offer(m);
                    continue;
                }
                // The receipt goes straight back to the sender on the reader thread, before the
                // observer sees the message.
                if ("msg".equals(t)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("t", "recv");
                    r.addProperty("fp", m.get("fp").getAsString());
                    r.addProperty("to", m.get("from").getAsString());
                    write(r.toString());
                }
                Observer o = eventObserver;
                if (o != null) o.update(null, m);
            }
        } catch (Exception e) {
            Log.i(TAG, "IM连接已断开：" + e);
        } finally {
            // Only the reader of the current socket clears the flags, so a reader left over from a
            // replaced connection does not mark the new connection as down.
            if (s == socket) {
                connected = false;
                logined = false;
            }
        }
    }

    /**
     * Copies out to a local so a concurrent logout that sets it to null cannot cause a
     * NullPointerException. Synchronizing on the writer keeps lines from the reader, sender and
     * login threads from interleaving. The writer flushes on println, and checkError reports any
     * earlier write failure, so false means not connected or a broken stream.
     */
    private boolean write(String line) {
        PrintWriter w = out;
        if (w == null) return false;
        synchronized (w) {
            w.println(line);
            return !w.checkError();
        }
    }

    /**
     * The waiting map is keyed by "login" for login and by the command's random fingerprint for
     * commands, with a one-slot queue per request. The queue is registered before the line is
     * written so a fast ack cannot be missed, and it is removed in finally so later acks go to the
     * observer. Returns null on write failure, on timeout, or on interrupt, which is re-flagged on
     * the thread.
     */
    private JsonObject request(String key, JsonObject m) {
        BlockingQueue<JsonObject> q = new ArrayBlockingQueue<>(1);
        waiting.put(key, q);
        try {
            if (!write(m.toString())) return null;
            return q.poll(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            waiting.remove(key);
        }
    }

    /**
     * 发出一条聊天消息；服务端收下后回"ack"，对方收到后回"receipt"（经事件观察者）。
     *
     * @param group true时toId是群id
     * @return 是否已交付发送（未登录时为false）
     */
    public boolean sendMessage(String toId, boolean group, int typeu, String content, String fingerPrint) {
        // Only the logined flag is checked; true means the message was queued on the sender
        // thread, and the write result is discarded. The server's ack and the receiver's receipt
        // arrive later through the observer.
        if (!logined) return false;
        JsonObject m = new JsonObject();
        m.addProperty("t", "msg");
        m.addProperty("fp", fingerPrint);
        m.addProperty("to", toId);
        m.addProperty("group", group);
        m.addProperty("typeu", typeu);
        m.addProperty("content", content);
        sender.execute(() -> write(m.toString()));
        return true;
    }

    /**
     * 发送指令（如加好友、同意、拒绝）并等待服务端的处理结果（阻塞）。
     *
     * @return 0表示成功，-1表示未登录或超时
     */
    public int sendCommand(String cmd, Object body) {
        // Blocks the calling thread for up to 10 seconds while waiting for the ack.
        if (!logined) return -1;
        // A fresh UUID per command gives each concurrent command its own waiting queue.
        String fp = UUID.randomUUID().toString();
        JsonObject m = new JsonObject();
        m.addProperty("t", "cmd");
        m.addProperty("fp", fp);
        m.addProperty("cmd", cmd);
        // The body is serialized with Gson into "data"; a null body becomes JSON null.
        m.add("data", new Gson().toJsonTree(body));
        JsonObject ack = request(fp, m);
        return ack == null ? -1 : ack.get("code").getAsInt();
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLogin() {
        return logined;
    }

    public boolean isLoggedIn() {
        return logined;
    }

    /** 已登录且连接仍在 */
    public boolean checkLogined() {
        // Both flags are needed: after a rejected login connected is true and logined false, and
        // when the reader ends both flags become false.
        return logined && connected;
    }

    public boolean isOnline() {
        return checkLogined();
    }
}
