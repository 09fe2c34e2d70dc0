// Stand-in for the channel app's server, which cannot be had here: a small HTTP server on 127.0.0.1 that does the
// work on its own data. It sends a login code for a phone number (printed in its log, new each time), checks it,
// issues a token, keeps users with their subjects and shops, switches the current subject and binds push ids.
// It keeps the menu tree with the permission each menu needs and answers a user's menus by the permissions granted to
// that user; it counts each user's unread messages per subject and waiting friend requests, and serves a plain H5
// page at each menu path (GET h5/...; a page or API path set failing answers 503 until fixed). It keeps the app releases
// published to it: checkUpdate offers those newer than the asking app's version, and their APKs are served under apk/.
// The IM searches (api/im/searchFriends, searchGroups) read the asking user's friends and groups from the IM
// stand-in's REST, for the IM account linked to that user.
// System messages sent with a title keep it, their content and a button to a page; searchSystemMessages finds them.
// Every reply is the app's envelope {code, message, busCode, busMessage, data}. Paths are those of unnamed.ApiService.
package channelserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelServer {

    /** A subject (franchise) that a user works for, with its shops. */
    public static class Subject {
        public final long mdCode;
        public final long empMdCode;
        public final String name;
        public final String empName;
        public final List<Integer> subjectType;
        public final List<Map<String, Object>> shops = new ArrayList<>();

        public Subject(long mdCode, long empMdCode, String name, String empName, List<Integer> subjectType) {
            this.mdCode = mdCode;
            this.empMdCode = empMdCode;
            this.name = name;
            this.empName = empName;
            this.subjectType = subjectType;
        }

        /** Adds a shop of this subject. */
        public Subject shop(long mdCode, String name, int shopStatus) {
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("mdCode", mdCode);
            shop.put("name", name);
            shop.put("shopStatus", shopStatus);
            shop.put("franchiseMdCode", this.mdCode);
            shop.put("address", name + "地址");
            shops.add(shop);
            return this;
        }
    }

    static class User {
        final String mobile;
        final String account;
        final List<Subject> subjects = new ArrayList<>();
        Long currentEmpMdCode;
        String pushId;
        final List<String> permissions = new ArrayList<>(ALL_PERMISSIONS);
        /** Unread messages: the franchise mdCode each was sent for. */
        final List<Long> unread = new ArrayList<>();
        /** System messages with a title, newest first: title, content, sendTime, franchiseMdCode, businessJson. */
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<String> friendRequests = new ArrayList<>();
        /** The uid of this user's IM account, or null. */
        String imUid;

        User(String mobile, String account) {
            this.mobile = mobile;
            this.account = account;
        }
    }

    /** The menu tree: name, H5 page, permission it needs; 业务管理's children are 数据 (its board 运营看板 holds the
     *  data pages) and the business pages. */
    private static final String[][] MENUS = {
            {"首页", "h5/home", "menu:home"},
            {"消息", "h5/msg", "menu:msg"},
            {"通讯录", "h5/contacts", "menu:contact"},
            {"行政管理", "h5/admin", "menu:admin"},
            {"业务管理", "h5/biz", "menu:biz"},
    };
    private static final String[][] BIZ_MENUS = {
            {"数据", "h5/data", "menu:biz"},
            {"门店管理", "h5/biz/shops", "build-store:home"},
    };
    private static final String[][] DATA_MENUS = {
            {"销售数据", "h5/data/sales", "data:sales"},
            {"门店数据", "h5/data/shops", "build-store:home"},
    };
    static final List<String> ALL_PERMISSIONS = List.of(
            "menu:home", "menu:msg", "menu:contact", "menu:admin", "menu:biz", "data:sales", "build-store:home");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private final List<Map<String, Object>> releases = new ArrayList<>();
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    /** Menu pages that answer a server error until fixed. */
    private final java.util.Set<String> failingPages = ConcurrentHashMap.newKeySet();
    /** The base URL of the last server that main() started. */
    public static String lastStarted;
    /** The IM stand-in's base URL (its REST at appchat/rest_post), or null. */
    private volatile String imBase;

    /** Registers a user by phone number (with or without +86); returns it so that subjects can be added. */
    public synchronized List<Subject> addUser(String mobile, Subject... subjects) {
        User user = new User(normalise(mobile), "acc" + normalise(mobile));
        for (Subject s : subjects) user.subjects.add(s);
        users.put(user.mobile, user);
        return user.subjects;
    }

    /** Links this phone number's user to the IM account imUid on the IM stand-in at imBase ("http://127.0.0.1:port/"). */
    public synchronized void linkIm(String mobile, String imUid, String imBase) {
        users.get(normalise(mobile)).imUid = imUid;
        this.imBase = imBase;
    }

    /** The last login code sent to this phone number, as the log shows it. */
    public String lastCode(String mobile) {
        return codes.get(normalise(mobile));
    }

    /** The push id bound for this phone number's user, or null. */
    public String pushId(String mobile) {
        User u = users.get(normalise(mobile));
        return u == null ? null : u.pushId;
    }

    /** The empMdCode of the subject this phone number's user switched to, or null. */
    public Long currentSubject(String mobile) {
        User u = users.get(normalise(mobile));
        return u == null ? null : u.currentEmpMdCode;
    }

    /** Sets the permissions of this phone number's user: the menus it gets follow them. */
    public synchronized void permissions(String mobile, String... permissions) {
        User u = users.get(normalise(mobile));
        u.permissions.clear();
        u.permissions.addAll(List.of(permissions));
    }

    /** A new unread message for this phone number's user, sent for the subject (franchise) with this mdCode. */
    public synchronized void sendMessage(String mobile, long franchiseMdCode) {
        users.get(normalise(mobile)).unread.add(franchiseMdCode);
    }

    /** A new unread system message for this phone number's user and subject, whose button opens page (h5/...). */
    public synchronized void sendMessage(String mobile, long franchiseMdCode, String title, String content, String page) {
        User u = users.get(normalise(mobile));
        u.unread.add(franchiseMdCode);
        Map<String, Object> btn = new LinkedHashMap<>();
        btn.put("bt", "查看");
        btn.put("ta", base + page);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("client", "channel");
        event.put("btns", List.of(btn));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(u.messages.size() + 1));
        message.put("title", title);
        message.put("content", content);
        message.put("franchiseMdCode", franchiseMdCode);
        message.put("events", List.of(event));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("franchiseMdCode", franchiseMdCode);
        m.put("businessJson", gson.toJson(Map.of("message", message)));
        u.messages.add(0, m);
    }

    /** The user reads every message of this subject. */
    public synchronized void readMessages(String mobile, long franchiseMdCode) {
        users.get(normalise(mobile)).unread.removeIf(m -> m == franchiseMdCode);
    }

    /** Someone asks this phone number's user to be a contact; the request waits until answered. */
    public synchronized void requestFriend(String mobile, String from) {
        users.get(normalise(mobile)).friendRequests.add(from);
    }

    /** The user answers a waiting friend request. */
    public synchronized void answerFriend(String mobile, String from) {
        users.get(normalise(mobile)).friendRequests.remove(from);
    }

    /** The page at this menu path (e.g. "h5/admin") or this API path answers a server error (503), or works again. */
    public void pageFails(String page, boolean fails) {
        if (fails) failingPages.add(page); else failingPages.remove(page);
    }

    /** The full address of a menu's H5 page, as the router gives it. */
    public String pageUrl(String page) {
        return base + page;
    }

    /** Publishes an app release (forceType 2: forced) with its APK; returns its download address. */
    public synchronized String publishUpdate(String buildVersion, int forceType, String msg, byte[] apk) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("forceType", forceType);
        r.put("msg", msg);
        r.put("buildVersion", buildVersion);
        r.put("address", base + "apk/" + buildVersion + ".apk");
        releases.add(r);
        apks.put(buildVersion, apk);
        return (String) r.get("address");
    }

    /** Withdraws every published release. */
    public synchronized void withdrawUpdates() {
        releases.clear();
        apks.clear();
    }

    /** Whether version a (dotted numbers) is newer than b; an empty or unreadable b is older than any release. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? num(x[i]) : 0, n = i < y.length ? num(y[i]) : 0;
            if (m != n) return m > n;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Starts on 127.0.0.1 and the given port (0: a free one); returns the base URL, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private static String normalise(String mobile) {
        return mobile.startsWith("+86") ? mobile.substring(3) : mobile;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("h5/")) {
            page(ex, path);
            return;
        }
        if (path.startsWith("apk/")) {
            byte[] apk = apks.get(path.substring(4).replaceFirst("\\.apk$", ""));
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (apk != null) os.write(apk);
            }
            return;
        }
        Object body;
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? null : gson.fromJson(text, Object.class);
        }
        Map<?, ?> params = body instanceof Map ? (Map<?, ?>) body
                : body instanceof List && !((List<?>) body).isEmpty() && ((List<?>) body).get(0) instanceof Map
                ? (Map<?, ?>) ((List<?>) body).get(0) : new HashMap<>();
        User user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        Object reply;
        int status = 200;
        synchronized (this) {
            reply = answer(path, params, user);
        }
        if (reply == UNAUTHORISED) {
            status = 401;
            reply = envelope(401, "0", "登录已失效", null);
        }
        if (failingPages.contains(path)) {
            status = 503;
            reply = envelope(503, "0", "服务暂不可用", null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final Object UNAUTHORISED = new Object();

    private Object answer(String path, Map<?, ?> p, User user) {
        switch (path) {
            case "api/user/sendSms": {
                String mobile = normalise(String.valueOf(p.get("mobile")));
                if (!users.containsKey(mobile)) return fail("该手机号未开通账号");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, code);
                System.out.println("[channel-server] login code for " + mobile + ": " + code);
                return ok(null);
            }
            case "api/user/login": {
                String mobile = normalise(String.valueOf(p.get("mobile")));
                String code = codes.get(mobile);
                if (code == null || !code.equals(String.valueOf(p.get("code")))) return fail("验证码错误");
                codes.remove(mobile);
                User u = users.get(mobile);
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                Map<String, Object> data = userInfo(u);
                data.put("token", token);
                return ok(data);
            }
            case "api/user/oneKeyLogin":
                return fail("一键登录不可用");
            case "api/app/switchInfo":
                return ok(new LinkedHashMap<>());
            case "api/app/pushTargetUrl":
                return ok(new ArrayList<>());
            case "api/app/checkUpdate": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : releases) {
                    if (newer((String) r.get("buildVersion"), (String) p.get("currentVersion"))) list.add(r);
                }
                // newest first, as a release server lists them
                list.sort((a, b) -> newer((String) a.get("buildVersion"), (String) b.get("buildVersion")) ? -1
                        : newer((String) b.get("buildVersion"), (String) a.get("buildVersion")) ? 1 : 0);
                return ok(list);
            }
            default:
                break;
        }
        if (user == null) return UNAUTHORISED;
        switch (path) {
            case "api/user/info":
                return ok(userInfo(user));
            case "api/subject/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Subject s : user.subjects) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("mdCode", s.mdCode);
                    m.put("empMdCode", s.empMdCode);
                    m.put("name", s.name);
                    m.put("empName", s.empName);
                    m.put("subjectType", s.subjectType);
                    m.put("account", user.account);
                    list.add(m);
                }
                return ok(list);
            }
            case "api/subject/shops": {
                Subject s = subject(user, p.get("empMdCode"));
                return s == null ? fail("主体不存在") : ok(s.shops);
            }
            case "api/subject/switch": {
                Subject s = subject(user, p.get("empMdCode"));
                if (s == null) return fail("主体不存在");
                user.currentEmpMdCode = s.empMdCode;
                return ok(null);
            }
            case "api/push/bind":
                user.pushId = String.valueOf(p.get("registrationId"));
                return ok(true);
            case "api/push/unbind":
                user.pushId = null;
                return ok(true);
            case "api/menu/router": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] m : MENUS) {
                    if (!user.permissions.contains(m[2])) continue;
                    Map<String, Object> menu = menu(m, list.size());
                    if (m[0].equals("业务管理")) {
                        List<Map<String, Object>> children = new ArrayList<>();
                        for (String[] b : BIZ_MENUS) {
                            Map<String, Object> biz = menu(b, children.size());
                            biz.put("hidden", !user.permissions.contains(b[2]));
                            children.add(biz);
                        }
                        List<Map<String, Object>> data = new ArrayList<>();
                        for (String[] c : DATA_MENUS) {
                            Map<String, Object> child = menu(c, data.size());
                            child.put("hidden", !user.permissions.contains(c[2]));
                            data.add(child);
                        }
                        Map<String, Object> board = menu(new String[]{"运营看板", "h5/data", "menu:biz"}, 0);
                        board.put("children", data);
                        children.get(0).put("children", List.of(board));
                        menu.put("children", children);
                    }
                    list.add(menu);
                }
                return ok(list);
            }
            case "api/menu/permission": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("permissions", new ArrayList<>(user.permissions));
                return ok(m);
            }
            case "api/msg/homeMsgList": {
                Object franchise = p.get("franchiseMdCode");
                long count = user.unread.stream().filter(m -> franchise == null
                        || m == (long) Double.parseDouble(String.valueOf(franchise))).count();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("unreadCount", count);
                return ok(m);
            }
            case "api/msg/searchSystemMessages": {
                Object franchise = p.get("franchiseMdCode");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> m : user.messages) {
                    if (franchise != null && (long) m.get("franchiseMdCode") != (long) Double.parseDouble(String.valueOf(franchise))) continue;
                    if (matches(m.get("title"), p.get("keyword")) || matches(m.get("content"), p.get("keyword"))) found.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("msgList", page(found, p));
                return ok(m);
            }
            case "api/im/newContactNum": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("waitNumber", user.friendRequests.size());
                return ok(m);
            }
            case "api/im/searchFriends": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> f : imList("queryFriends", user.imUid)) {
                    if (!matches(f.get("nickname"), p.get("searchKey")) && !matches(f.get("friendRemark"), p.get("searchKey"))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userUid", f.get("user_uid"));
                    m.put("nickname", f.get("nickname"));
                    m.put("organizationTrace", null);
                    found.add(m);
                }
                return ok(page(found, p));
            }
            case "api/im/searchGroups": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> g : imList("queryGroups", user.imUid)) {
                    if (!matches(g.get("g_name"), p.get("groupSearchKey"))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("groupId", g.get("g_id"));
                    m.put("groupName", g.get("g_name"));
                    found.add(m);
                }
                return ok(page(found, p));
            }
            case "api/msg/topLeftMark":
            case "api/shop/uploadAuthInfo":
                return ok(null);
            default:
                return envelope(404, "0", "没有这个接口: " + path, null);
        }
    }

    /** Whether text holds key (ignoring case); a blank key matches nothing. */
    private static boolean matches(Object text, Object key) {
        if (text == null || key == null || String.valueOf(key).trim().isEmpty()) return false;
        return String.valueOf(text).toLowerCase().contains(String.valueOf(key).trim().toLowerCase());
    }

    /** Page pageNum (from 1) of pageSize rows of list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<?, ?> p) {
        int num = p.get("pageNum") == null ? 1 : (int) Double.parseDouble(String.valueOf(p.get("pageNum")));
        int size = p.get("pageSize") == null ? list.size() : (int) Double.parseDouble(String.valueOf(p.get("pageSize")));
        int from = Math.min(list.size(), Math.max(0, (num - 1) * size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The list that the IM stand-in's REST action answers for uid (empty without a linked IM account). */
    private List<Map<String, Object>> imList(String action, String uid) {
        if (imBase == null || uid == null) return new ArrayList<>();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(imBase + "appchat/rest_post").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("action", action);
            req.put("data", Map.of("uid", uid));
            try (OutputStream os = c.getOutputStream()) {
                os.write(gson.toJson(req).getBytes(StandardCharsets.UTF_8));
            }
            Map<?, ?> answer;
            try (InputStream in = c.getInputStream()) {
                answer = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            }
            if (!Boolean.TRUE.equals(answer.get("success")) || answer.get("returnValue") == null) return new ArrayList<>();
            return gson.fromJson(String.valueOf(answer.get("returnValue")),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private Map<String, Object> menu(String[] m, int orderNum) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("name", m[0]);
        menu.put("path", base + m[1]);
        menu.put("perms", m[2]);
        menu.put("orderNum", orderNum);
        return menu;
    }

    /** A plain H5 page for each menu path; any other path is not found. */
    private void page(HttpExchange ex, String path) throws IOException {
        String title = null;
        for (String[][] menus : new String[][][]{MENUS, BIZ_MENUS, DATA_MENUS})
            for (String[] m : menus) if (m[1].equals(path)) title = m[0];
        if (title != null && failingPages.contains(path)) title = "服务暂不可用";
        int status = title == null ? 404 : "服务暂不可用".equals(title) ? 503 : 200;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + (title == null ? "404" : title)
                + "</title></head><body><h1>" + (title == null ? "页面不存在" : title) + "</h1></body></html>";
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Subject subject(User user, Object empMdCode) {
        if (empMdCode == null) return null;
        long id = (long) Double.parseDouble(String.valueOf(empMdCode));
        for (Subject s : user.subjects) if (s.empMdCode == id) return s;
        return null;
    }

    private static Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", u.account);
        m.put("mobile", u.mobile);
        m.put("mainSubjectMdCode", u.subjects.isEmpty() ? null : u.subjects.get(0).mdCode);
        if (!u.subjects.isEmpty()) {
            Map<String, Object> emp = new LinkedHashMap<>();
            emp.put("name", u.subjects.get(0).empName);
            emp.put("empMdCode", u.subjects.get(0).empMdCode);
            m.put("emp", emp);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "1", "", data);
    }

    private static Map<String, Object> fail(String why) {
        return envelope(200, "0", why, null);
    }

    private static Map<String, Object> envelope(int code, String busCode, String busMessage, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", code == 200 ? "success" : busMessage);
        m.put("busCode", busCode);
        m.put("busMessage", busMessage);
        m.put("data", data);
        return m;
    }

    /** Runs the stand-in alone: `java channelserver.ChannelServer [port]`, with one demo user, 13800000000. */
    public static void main(String[] args) throws IOException {
        ChannelServer s = new ChannelServer();
        s.addUser("13800000000",
                new Subject(1001, 2001, "一号加盟商", "张三", List.of(1)).shop(3001, "一号门店", 1).shop(3002, "二号门店", 2),
                new Subject(1002, 2002, "二号加盟商", "张三", List.of(2)).shop(3003, "三号门店", 1));
        lastStarted = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[channel-server] listening at " + lastStarted);
    }
}
