// Stand-in for the IM server that the IM part talks to: a small working server on this machine, not a copy of any
// real one. REST: POST {"action","data"} as JSON to /appchat/rest_post, answered with {"success","returnValue"}
// (returnValue is a JSON string; member changes answer "1"). Messages: a plain TCP socket carrying one JSON object per line.
// A stored file "client-N.apk" (POST /appchat/file/client-N.apk) publishes client version N to the version check.
// Gifts: a fixed catalogue; a gift message (type 3) is paid from the giver's score (the mall's token balance) and
// lands in the receiver's package, which can be exchanged back into score; each gift given is kept in the history.
// Start it in-process with new ImServer(0, 0).start() (free ports) or from main(httpPort, imPort).
// The mall's actions ("mall.*") are answered by MallServer; /mall/pic/<id> serves goods pictures and /paypal/webscr
// stands in for the web checkout (never paid).
package imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ImServer {
    private static final Gson GSON = new Gson();

    private final int httpPortWanted, imPortWanted;
    private HttpServer http;
    private ServerSocket im;

    /** uid -> user record (field names as in RosterElementEntity, plus user_psw). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** uid -> (friend uid -> remark). */
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    /** target uid -> (requester uid -> request record). */
    private final Map<String, Map<String, JsonObject>> friendReqs = new HashMap<>();
    /** gid -> group record; gid -> (member uid -> nickname in group). */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> members = new HashMap<>();
    /** uid -> token of its last login. */
    private final Map<String, String> tokens = new HashMap<>();
    /** uid -> connection of a logged-in socket; uid -> lines kept until it logs in. */
    private final Map<String, Conn> online = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();
    private int nextUid = 400001, nextGid = 1;
    /** The mall's actions ("mall.*") and data. */
    private final MallServer mall = new MallServer(() -> "http://127.0.0.1:" + getHttpPort() + "/");

    public ImServer(int httpPort, int imPort) {
        this.httpPortWanted = httpPort;
        this.imPortWanted = imPort;
    }

    public static void main(String[] args) throws IOException {
        ImServer s = new ImServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
                args.length > 1 ? Integer.parseInt(args[1]) : 7901).start();
        System.out.println("IM stand-in: http " + s.getHttpPort() + ", im " + s.getImPort());
    }

    /** The last server started in this JVM. */
    public static volatile ImServer lastStarted;

    /** Mails the server has sent (address -> text), e.g. password reset mails; they are printed to the log too. */
    public final Map<String, String> mailsSent = new java.util.concurrent.ConcurrentHashMap<>();

    public ImServer start() throws IOException {
        lastStarted = this;
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, httpPortWanted), 0);
        http.createContext("/appchat/rest_post", this::handleRest);
        http.createContext("/appchat/file/", this::handleFile);
        http.createContext("/mall/pic/", this::handleMallPic);
        http.createContext("/paypal/webscr", this::handlePaypalWeb);
        http.setExecutor(Executors.newCachedThreadPool(daemon()));
        http.start();
        im = new ServerSocket(imPortWanted, 50, lo);
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try { im.close(); } catch (IOException ignored) { }
    }

    public int getHttpPort() { return http.getAddress().getPort(); }

    public int getImPort() { return im.getLocalPort(); }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> { Thread t = new Thread(r, "im-http"); t.setDaemon(true); return t; };
    }

    // ---------------------------------------------------------------- files

    /** Chat files (images, voice, files, short videos) by name, kept in memory. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Stored files that are profile photos (type 0) or voices (type 1): name -> {uid, type, size, downloads, time}. */
    private final Map<String, JsonObject> profileFiles = new LinkedHashMap<>();

    /** POST /appchat/file/NAME stores the body under NAME; GET /appchat/file/NAME answers it (404 when unknown). */
    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/appchat/file/".length());
        if (!name.matches("[A-Za-z0-9._-]{1,200}") || name.startsWith(".")) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        if ("POST".equals(ex.getRequestMethod()) || "PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (files) { files.put(name, body); }
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        byte[] body;
        synchronized (files) { body = files.get(name); }
        synchronized (this) {
            JsonObject pf = profileFiles.get(name);
            if (pf != null && body != null) pf.addProperty("downloads", pf.get("downloads").getAsInt() + 1);
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** The mall's data, e.g. for a test to give a user tokens. */
    public MallServer getMall() { return mall; }

    private void handleMallPic(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, MallServer.PIC.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(MallServer.PIC); }
    }

    /** The mall's web checkout (PaymentIntents.EXPRESS_CHECKOUT_URL): takes the form and answers that nothing was paid. */
    private void handlePaypalWeb(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] out = "<html><body><p>Payment not completed.</p></body></html>".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---------------------------------------------------------------- REST

    private void handleRest(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            Object value;
            synchronized (this) {
                value = rest(req.get("action").getAsString(), data);
            }
            boolean ok = !(value instanceof Failure);
            answer.addProperty("success", ok);
            String text = ok ? (value == null ? null : value instanceof String ? (String) value : GSON.toJson(value))
                    : ((Failure) value).message;
            if (text != null) answer.addProperty("returnValue", text);
        } catch (RuntimeException e) {
            answer.addProperty("success", false);
            answer.addProperty("returnValue", "bad request: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static final class Failure {
        final String message;
        Failure(String message) { this.message = message; }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object rest(String action, JsonObject d) {
        switch (action) {
            case "register": {
                String mail = s(d, "user_mail");
                if (mail == null || s(d, "user_psw") == null) return new Failure("mail and password are needed");
                if (findByMail(mail) != null) return "0";
                String uid = String.valueOf(nextUid++);
                JsonObject u = new JsonObject();
                u.addProperty("user_uid", uid);
                u.addProperty("user_mail", mail.toLowerCase());
                u.addProperty("user_psw", s(d, "user_psw"));
                u.addProperty("nickname", s(d, "nickname"));
                u.addProperty("user_sex", s(d, "user_sex"));
                u.addProperty("register_time", now());
                u.addProperty("whatsUp", "");
                u.addProperty("userDesc", "");
                users.put(uid, u);
                return uid;
            }
            case "login": {
                String name = s(d, "loginName"), psw = s(d, "loginPsw");
                JsonObject u = name == null ? null : users.containsKey(name) ? users.get(name) : findByMail(name);
                if (u == null || !s(u, "user_psw").equals(psw)) return new Failure("wrong login name or password");
                String token = UUID.randomUUID().toString();
                tokens.put(s(u, "user_uid"), token);
                u.addProperty("latest_login_time", now());
                JsonObject me = profile(s(u, "user_uid"), null);
                me.addProperty("token", token);
                return me;
            }
            case "queryFriendInfo": {
                String my = s(d, "myUid");
                JsonObject u = d.has("useMail") && d.get("useMail").getAsBoolean() ? findByMail(s(d, "mail")) : users.get(s(d, "uid"));
                return u == null ? null : profile(s(u, "user_uid"), my);
            }
            case "queryFriends": {
                String uid = s(d, "uid");
                List<JsonObject> list = new ArrayList<>();
                for (String f : friendsOf(uid).keySet()) list.add(profile(f, uid));
                return list;
            }
            case "queryFriendReqs": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : reqsTo(s(d, "uid")).values()) list.add(reqView(r));
                return list;
            }
            case "searchUsers": {
                String key = s(d, "keyword") == null ? "" : s(d, "keyword").toLowerCase();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : users.values()) {
                    String nick = s(u, "nickname");
                    if (s(u, "user_uid").equals(key) || s(u, "user_mail").equals(key) || (nick != null && nick.toLowerCase().contains(key)))
                        list.add(profile(s(u, "user_uid"), s(d, "myUid")));
                }
                return list;
            }
            case "queryRandomUsers": {
                // Other users in random order, at most 20, by online state (-1 all, 1 online, 0 offline) and sex
                // (-1 all, 1 male, 0 female).
                List<String> uids = new ArrayList<>(users.keySet());
                java.util.Collections.shuffle(uids);
                String on = s(d, "online"), sex = s(d, "sex");
                List<JsonObject> list = new ArrayList<>();
                for (String uid : uids) {
                    if (uid.equals(s(d, "myUid")) || list.size() >= 20) continue;
                    if (on != null && !"-1".equals(on) && online.containsKey(uid) != "1".equals(on)) continue;
                    if (sex != null && !"-1".equals(sex) && !sex.equals(s(users.get(uid), "user_sex"))) continue;
                    list.add(profile(uid, s(d, "myUid")));
                }
                return list;
            }
            case "deleteFriend": {
                String a = s(d, "uid"), b = s(d, "friendUid");
                friendsOf(a).remove(b);
                friendsOf(b).remove(a);
                push(b, event("friend_deleted", "uid", a));
                return "1";
            }
            case "updateFriendRemark": {
                Map<String, String> mine = friendsOf(s(d, "uid"));
                if (!mine.containsKey(s(d, "friendUid"))) return new Failure("not a friend");
                mine.put(s(d, "friendUid"), s(d, "remark"));
                return "1";
            }
            case "requestPasswordReset": {
                JsonObject u = findByMail(s(d, "mail"));
                if (u == null) return new Failure("no such mail");
                String text = "Password reset for " + s(u, "user_mail") + ", code " + UUID.randomUUID().toString().substring(0, 6);
                mailsSent.put(s(u, "user_mail"), text);
                System.out.println("IM stand-in mail to " + s(u, "user_mail") + ": " + text);
                return "1";
            }
            case "sendInviteMail": {
                JsonObject u = users.get(s(d, "uid"));
                if (u == null) return new Failure("no such user");
                String text = s(u, "nickname") + " invites you to chat";
                mailsSent.put(s(d, "mail").toLowerCase(), text);
                System.out.println("IM stand-in mail to " + s(d, "mail") + ": " + text);
                return "1";
            }
            case "updateBaseInfo": {
                JsonObject u = users.get(s(d, "uid"));
                if (u == null) return new Failure("no such user");
                u.addProperty("nickname", s(d, "nickname"));
                u.addProperty("user_sex", s(d, "sex"));
                return "1";
            }
            case "updatePassword": {
                JsonObject u = users.get(s(d, "uid"));
                if (u == null) return new Failure("no such user");
                if (!s(u, "user_psw").equals(s(d, "oldPsw"))) return "2";
                u.addProperty("user_psw", s(d, "newPsw"));
                return "1";
            }
            case "updateWhatsUp":
            case "updateUserDesc": {
                JsonObject u = users.get(s(d, "uid"));
                if (u == null) return new Failure("no such user");
                u.addProperty(action.equals("updateWhatsUp") ? "whatsUp" : "userDesc", s(d, "text"));
                return "1";
            }
            case "checkVersion": {
                // The latest client is the highest N among the stored files "client-N.apk".
                int latest = -1;
                byte[] apk = null;
                synchronized (files) {
                    for (Map.Entry<String, byte[]> f : files.entrySet()) {
                        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("client-(\\d+)\\.apk").matcher(f.getKey());
                        if (mt.matches() && Integer.parseInt(mt.group(1)) > latest) {
                            latest = Integer.parseInt(mt.group(1));
                            apk = f.getValue();
                        }
                    }
                }
                JsonObject v = new JsonObject();
                boolean need = latest > Integer.parseInt(s(d, "versionCode"));
                v.addProperty("needUpdate", need);
                v.addProperty("latestClientAPKVercionCode", need ? String.valueOf(latest) : s(d, "versionCode"));
                if (need) {
                    v.addProperty("latestClientAPKURL", "http://127.0.0.1:" + getHttpPort() + "/appchat/file/client-" + latest + ".apk");
                    v.addProperty("latestClientAPKFileSize", apk.length + " B");
                }
                return v;
            }
            case "createGroup": {
                String gid = "g" + nextGid++;
                JsonObject g = new JsonObject();
                g.addProperty("g_id", gid);
                g.addProperty("g_name", s(d, "groupName") != null ? s(d, "groupName") : s(d, "ownerName") + "的群");
                g.addProperty("g_owner_user_uid", s(d, "ownerUid"));
                g.addProperty("g_owner_name", s(d, "ownerName"));
                g.addProperty("create_time", now());
                groups.put(gid, g);
                Map<String, String> m = new LinkedHashMap<>();
                m.put(s(d, "ownerUid"), s(d, "ownerName"));
                members.put(gid, m);
                addMembers(gid, d.getAsJsonArray("members"));
                tellAdded(gid, java.util.Collections.singleton(s(d, "ownerUid")));
                return groupView(gid);
            }
            case "updateGroupMembers":
                if (!groups.containsKey(s(d, "gid"))) return new Failure("no such group");
                Set<String> before = new HashSet<>(members.get(s(d, "gid")).keySet());
                addMembers(s(d, "gid"), d.getAsJsonArray("members"));
                tellAdded(s(d, "gid"), before);
                return "1";
            case "removeGroupMembers": {
                Map<String, String> m = members.get(s(d, "gid"));
                if (m == null) return new Failure("no such group");
                for (JsonElement e : d.getAsJsonArray("members")) m.remove(s(e.getAsJsonObject(), "user_uid"));
                return "1";
            }
            case "transferGroupOwner": {
                JsonObject g = groups.get(s(d, "gid"));
                if (g == null) return new Failure("no such group");
                if (!s(g, "g_owner_user_uid").equals(s(d, "uid"))) return "2";
                if (!members.get(s(d, "gid")).containsKey(s(d, "newOwnerUid"))) return "3";
                g.addProperty("g_owner_user_uid", s(d, "newOwnerUid"));
                g.addProperty("g_owner_name", s(d, "newOwnerName"));
                return "1";
            }
            case "dismissGroup": {
                JsonObject g = groups.get(s(d, "gid"));
                if (g == null) return new Failure("no such group");
                if (!s(g, "g_owner_user_uid").equals(s(d, "uid"))) return new Failure("only the owner dismisses the group");
                groups.remove(s(d, "gid"));
                members.remove(s(d, "gid"));
                return "1";
            }
            case "updateGroupName": {
                JsonObject g = groups.get(s(d, "gid"));
                if (g == null) return new Failure("no such group");
                if (!s(g, "g_owner_user_uid").equals(s(d, "uid"))) return new Failure("only the owner renames the group");
                g.addProperty("g_name", s(d, "groupName"));
                return groupView(s(d, "gid"));
            }
            case "updateGroupNotice": {
                JsonObject g = groups.get(s(d, "gid"));
                if (g == null) return new Failure("no such group");
                if (!s(g, "g_owner_user_uid").equals(s(d, "uid"))) return new Failure("only the owner edits the notice");
                g.addProperty("g_notice", s(d, "notice"));
                return groupView(s(d, "gid"));
            }
            case "queryGroupInfo": {
                if (!groups.containsKey(s(d, "gid"))) return null;
                JsonObject g = groupView(s(d, "gid"));
                g.addProperty("myself_in_group", members.get(s(d, "gid")).containsKey(s(d, "myUid")) ? "1" : "0");
                return g;
            }
            case "queryGroupMembers": {
                List<JsonObject> list = new ArrayList<>();
                Map<String, String> m = members.get(s(d, "gid"));
                if (m != null) for (Map.Entry<String, String> e : m.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("g_id", s(d, "gid"));
                    o.addProperty("user_uid", e.getKey());
                    o.addProperty("nickname", s(users.get(e.getKey()), "nickname"));
                    o.addProperty("nickname_ingroup", e.getValue());
                    list.add(o);
                }
                return list;
            }
            case "queryGroups": {
                List<JsonObject> list = new ArrayList<>();
                for (String gid : groups.keySet()) if (members.get(gid).containsKey(s(d, "uid"))) list.add(groupView(gid));
                return list;
            }
            case "addProfileFile": {
                String name = s(d, "fileName");
                synchronized (files) { if (!users.containsKey(s(d, "uid")) || name == null || !files.containsKey(name)) return new Failure("no such file"); }
                JsonObject pf = new JsonObject();
                pf.addProperty("uid", s(d, "uid"));
                pf.addProperty("type", d.get("type").getAsInt());
                pf.addProperty("size", d.get("fileSize").getAsLong());
                pf.addProperty("downloads", 0);
                pf.addProperty("time", now());
                profileFiles.put(name, pf);
                return "1";
            }
            case "queryProfileFiles": {
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, JsonObject> e : profileFiles.entrySet()) {
                    JsonObject pf = e.getValue();
                    if (!s(pf, "uid").equals(s(d, "uid")) || pf.get("type").getAsInt() != d.get("type").getAsInt()) continue;
                    JsonArray row = new JsonArray();
                    row.add(e.getKey());
                    row.add(pf.get("size").getAsLong());
                    row.add(pf.get("downloads").getAsInt());
                    row.add(s(pf, "time"));
                    rows.add(row);
                }
                return rows;
            }
            case "deleteProfileFile": {
                JsonObject pf = profileFiles.get(s(d, "fileName"));
                if (pf == null || !s(pf, "uid").equals(s(d, "uid"))) return new Failure("no such file");
                profileFiles.remove(s(d, "fileName"));
                synchronized (files) { files.remove(s(d, "fileName")); }
                return "1";
            }
            case "queryGifts": {
                List<String[]> list = new ArrayList<>();
                for (String[] g : GIFTS) list.add(g);
                return list;
            }
            case "queryGiftsInPackage": {
                List<String[]> list = new ArrayList<>();
                for (Map.Entry<String, Integer> e : giftPackage(s(d, "uid")).entrySet()) {
                    String[] g = gift(e.getKey());
                    list.add(new String[] {g[0], g[1], g[2], g[3], String.valueOf(e.getValue())});
                }
                return list;
            }
            case "queryScore":
                return String.valueOf(mall.tokensOf(s(d, "uid")));
            case "exchangeGiftsToScore": {
                // Every gift in the package turns into its price in score; resultCode 3 when the package is empty.
                String uid = s(d, "uid");
                long sum = 0;
                for (Map.Entry<String, Integer> e : giftPackage(uid).entrySet()) sum += Long.parseLong(gift(e.getKey())[2]) * e.getValue();
                JsonObject r = new JsonObject();
                if (uid == null || sum == 0) {
                    r.addProperty("resultCode", 3);
                    r.addProperty("resultValue", "0");
                    return r;
                }
                giftPackage(uid).clear();
                mall.addTokens(uid, sum);
                r.addProperty("resultCode", 0);
                r.addProperty("resultValue", String.valueOf(mall.tokensOf(uid)));
                return r;
            }
            case "queryGiftsHistory": {
                // The gifts given or received by one user (userId, else friendId); with both ids only those between
                // the two. Rows: [id, receiver, giver, time, time in ms, consume id, gift, other side's nickname,
                // price, drawable].
                String user = s(d, "userId") != null ? s(d, "userId") : s(d, "friendId");
                String other = s(d, "userId") != null ? s(d, "friendId") : null;
                if (user == null) return new Failure("a user is needed");
                List<String[]> list = new ArrayList<>();
                for (String[] h : giftHistory) {
                    String peer = user.equals(h[1]) ? h[2] : user.equals(h[2]) ? h[1] : null;
                    if (peer == null || (other != null && !other.equals(peer))) continue;
                    String[] g = gift(h[6]);
                    list.add(new String[] {h[0], h[1], h[2], h[3], h[4], h[5], h[6], s(users.get(peer), "nickname"), g[2], g[3]});
                }
                return list;
            }
            default:
                if (action.startsWith("mall.")) {
                    try {
                        return mall.rest(action, d);
                    } catch (IllegalArgumentException e) {
                        return new Failure(e.getMessage());
                    }
                }
                return new Failure("unknown action " + action);
        }
    }

    // ---------------------------------------------------------------- gifts

    /** The gift catalogue: [ident, name, price in score, drawable name, words that go with it]. */
    private static final String[][] GIFTS = {
            {"1", "Flower", "10", "gifts_1_default", "A flower for you"},
            {"2", "Cake", "30", "gifts_1_default", "A cake for you"},
            {"3", "Car", "100", "gifts_1_default", "A car for you"}};
    /** uid -> (gift ident -> quantity) of the gifts received and not yet exchanged. */
    private final Map<String, Map<String, Integer>> giftPackages = new HashMap<>();
    /** Gifts given, oldest first: [id, receiver, giver, time, time in ms, consume id, gift ident]. */
    private final List<String[]> giftHistory = new ArrayList<>();

    private static String[] gift(String ident) {
        for (String[] g : GIFTS) if (g[0].equals(ident)) return g;
        return null;
    }

    private Map<String, Integer> giftPackage(String uid) {
        return giftPackages.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** A gift message (type 3): the giver pays the price from the score, the receiver gets the gift; false if it cannot. */
    private boolean giveGift(String from, String to, String ident) {
        String[] g = gift(ident);
        if (g == null || mall.tokensOf(from) < Long.parseLong(g[2])) return false;
        mall.addTokens(from, -Long.parseLong(g[2]));
        giftPackage(to).merge(ident, 1, Integer::sum);
        String id = String.valueOf(giftHistory.size() + 1);
        giftHistory.add(new String[] {id, to, from, now(), String.valueOf(System.currentTimeMillis()), "c" + id, ident});
        return true;
    }

    private void addMembers(String gid, JsonArray list) {
        if (list == null) return;
        Map<String, String> m = members.get(gid);
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String uid = s(o, "user_uid");
            if (users.containsKey(uid)) m.put(uid, s(o, "nickname") != null ? s(o, "nickname") : s(users.get(uid), "nickname"));
        }
    }

    /** Tells each member of group gid that is not in before (just added by another user) about the group. */
    private void tellAdded(String gid, Set<String> before) {
        JsonObject e = event("group_added", null, null);
        e.add("data", groupView(gid));
        for (String u : members.get(gid).keySet()) if (!before.contains(u)) push(u, e);
    }

    private JsonObject groupView(String gid) {
        JsonObject g = groups.get(gid).deepCopy();
        g.addProperty("g_member_count", String.valueOf(members.get(gid).size()));
        return g;
    }

    private JsonObject findByMail(String mail) {
        if (mail == null) return null;
        for (JsonObject u : users.values()) if (mail.equalsIgnoreCase(s(u, "user_mail"))) return u;
        return null;
    }

    private Map<String, String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private Map<String, JsonObject> reqsTo(String uid) {
        return friendReqs.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** A user's public profile as seen by viewer (remark and online state filled in), password left out. */
    private JsonObject profile(String uid, String viewer) {
        JsonObject p = users.get(uid).deepCopy();
        p.remove("user_psw");
        p.addProperty("liveStatus", online.containsKey(uid) ? 1 : 0);
        if (viewer != null && friendsOf(viewer).containsKey(uid)) {
            p.addProperty("friendFlg", 1);
            p.addProperty("friendRemark", friendsOf(viewer).get(uid));
        }
        return p;
    }

    private JsonObject reqView(JsonObject r) {
        JsonObject p = profile(s(r, "from"), null);
        p.addProperty("friendMoreDesc", s(r, "desc"));
        p.addProperty("addOrigin", r.get("addOrigin").getAsInt());
        p.addProperty("ex1", s(r, "time"));
        return p;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- socket

    private final class Conn {
        final Socket socket;
        final PrintWriter out;
        String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new PrintWriter(new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        synchronized void send(String line) { out.println(line); }
    }

    private void acceptLoop() {
        while (!im.isClosed()) {
            try {
                Socket s = im.accept();
                Thread t = new Thread(() -> serve(s), "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Conn c = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            c = new Conn(socket);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                synchronized (this) {
                    if (!handle(c, m)) break;
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            synchronized (this) {
                if (c != null && c.uid != null && online.get(c.uid) == c) {
                    online.remove(c.uid);
                    for (String f : friendsOf(c.uid).keySet()) push(f, event("offline", "uid", c.uid));
                }
            }
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    private static JsonObject event(String type, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("t", type);
        if (key != null) o.addProperty(key, value);
        return o;
    }

    /** Sends to a logged-in user, or keeps it until that user logs in. */
    private void push(String uid, JsonObject m) {
        Conn c = online.get(uid);
        if (c != null) c.send(m.toString());
        else pending.computeIfAbsent(uid, k -> new ArrayList<>()).add(m.toString());
    }

    private boolean handle(Conn c, JsonObject m) {
        String t = s(m, "t");
        if ("login".equals(t)) {
            String uid = s(m, "uid");
            boolean ok = uid != null && s(m, "token") != null && s(m, "token").equals(tokens.get(uid));
            JsonObject ack = event("login_ack", null, null);
            ack.addProperty("code", ok ? 0 : 1);
            c.send(ack.toString());
            if (!ok) return true;
            c.uid = uid;
            Conn old = online.put(uid, c);
            if (old != null && old != c) try { old.socket.close(); } catch (IOException ignored) { }
            for (String f : friendsOf(uid).keySet()) push(f, event("online", "uid", uid));
            List<String> kept = pending.remove(uid);
            if (kept != null) for (String line : kept) c.send(line);
            return true;
        }
        if ("logout".equals(t)) return false;
        if (c.uid == null) {
            c.send(event("error", "message", "not logged in").toString());
            return true;
        }
        switch (t) {
            case "msg": {
                JsonObject ack = event("ack", "fp", s(m, "fp"));
                String to = s(m, "to");
                JsonObject out = m.deepCopy();
                out.addProperty("from", c.uid);
                out.addProperty("fromNick", s(users.get(c.uid), "nickname"));
                out.addProperty("time", System.currentTimeMillis());
                out.remove("to");
                if (m.has("group") && m.get("group").getAsBoolean()) {
                    Map<String, String> mem = members.get(to);
                    if (mem == null || !mem.containsKey(c.uid)) {
                        ack.addProperty("code", 1);
                    } else {
                        out.addProperty("gid", to);
                        for (String u : mem.keySet()) if (!u.equals(c.uid)) push(u, out);
                        ack.addProperty("code", 0);
                    }
                } else if (!users.containsKey(to)) {
                    ack.addProperty("code", 1);
                } else if (m.has("typeu") && m.get("typeu").getAsInt() == 3 && !giveGift(c.uid, to, s(m, "content"))) {
                    ack.addProperty("code", 2);
                } else {
                    push(to, out);
                    ack.addProperty("code", 0);
                }
                c.send(ack.toString());
                return true;
            }
            case "recv": {
                JsonObject r = event("receipt", "fp", s(m, "fp"));
                r.addProperty("from", c.uid);
                push(s(m, "to"), r);
                return true;
            }
            case "cmd": {
                JsonObject ack = event("cmd_ack", "fp", s(m, "fp"));
                ack.addProperty("code", command(c.uid, s(m, "cmd"), m.getAsJsonObject("data")));
                c.send(ack.toString());
                return true;
            }
            default:
                c.send(event("error", "message", "unknown type " + t).toString());
                return true;
        }
    }

    /** Friend commands; 0 means done. */
    private int command(String me, String cmd, JsonObject d) {
        String other = s(d, "friendUserUid");
        if (other == null || !users.containsKey(other) || other.equals(me)) return 1;
        switch (cmd) {
            case "addFriend": {
                if (friendsOf(me).containsKey(other)) return 2;
                JsonObject r = new JsonObject();
                r.addProperty("from", me);
                r.addProperty("desc", s(d, "desc"));
                r.addProperty("remark", s(d, "remark"));
                r.addProperty("addOrigin", d.has("addOrigin") ? d.get("addOrigin").getAsInt() : 0);
                r.addProperty("time", now());
                reqsTo(other).put(me, r);
                JsonObject e = event("friend_req", null, null);
                e.add("data", reqView(r));
                push(other, e);
                return 0;
            }
            case "agreeFriend": {
                JsonObject r = reqsTo(me).remove(other);
                if (r == null) return 3;
                friendsOf(other).put(me, s(r, "remark"));
                friendsOf(me).put(other, null);
                JsonObject toMe = event("friend_added", null, null);
                toMe.add("data", profile(other, me));
                push(me, toMe);
                JsonObject toOther = event("friend_added", null, null);
                toOther.add("data", profile(me, other));
                push(other, toOther);
                return 0;
            }
            case "rejectFriend": {
                if (reqsTo(me).remove(other) == null) return 3;
                push(other, event("friend_rejected", "uid", me));
                return 0;
            }
            case "call": {
                // Voice/video call signalling (request, accept, refuse, cancel, hangup) is relayed as is.
                JsonObject e = event("call", "from", me);
                e.addProperty("action", s(d, "action"));
                e.addProperty("callType", d.has("callType") ? d.get("callType").getAsInt() : 0);
                push(other, e);
                return 0;
            }
            default:
                return 4;
        }
    }
}
