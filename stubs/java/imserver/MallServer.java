// Part of the IM server stand-in (see ImServer): the mall's REST actions ("mall.*") on the mall's own data: goods
// with their colours and pictures, header pictures, orders with their lines and consignee, comments, token balances
// and recharge records, and the country list. Not a copy of any real server. Pictures are served at /mall/pic/<id>.
package imserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class MallServer {
    /** A 1x1 PNG, the picture of every goods picture URL. */
    public static final byte[] PIC = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Supplier<String> baseUrl;
    private final JsonArray devices = new JsonArray();
    private final JsonArray features = new JsonArray();
    /** order id -> order (with its lines and consignee); uid -> its order ids, oldest first. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, List<String>> ordersOf = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** uid -> token balance; uid -> recharge records. */
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> recharges = new HashMap<>();
    private int nextOrder = 1, nextDetail = 1;

    /** @param baseUrl the server's root URL (ending in /), asked when a picture URL is made */
    public MallServer(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        addDevice("M1", "Mivator M1", "Wireless earphones", "59.00", "79.00",
                "Noise cancelling|20 hours of music", "Bluetooth 5.3|Weight 45 g", "Black", "White");
        addDevice("W2", "Mivator W2", "Smart watch", "129.00", "159.00",
                "Heart rate|Sleep tracking", "1.4 inch screen|5 ATM", "Silver");
        for (int i = 1; i <= 2; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("feature_id", String.valueOf(i));
            f.addProperty("device_id", i == 1 ? "Mivator M1" : "Mivator W2");
            f.addProperty("pic_uri", "feature_" + i);
            features.add(f);
        }
    }

    /** Gives a uid tokens (for tests and demos). */
    public synchronized void setTokens(String uid, long amount) {
        tokens.put(uid, amount);
    }

    /** A uid's token balance: the score that gifts are paid with and exchanged into. */
    public synchronized long tokensOf(String uid) {
        return tokens.getOrDefault(uid, 0L);
    }

    /** Adds tokens to a uid's balance (a negative amount takes them). */
    synchronized void addTokens(String uid, long amount) {
        tokens.merge(uid, amount, Long::sum);
    }

    /** The shop's side of an order: it is shipped and received (state "3"), so its lines can be reviewed. */
    public synchronized void deliver(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no such order");
        o.addProperty("order_status", "3");
    }

    private void addDevice(String id, String shortName, String desc, String price, String refPrice,
                           String saleInfo, String basicInfo, String... colors) {
        JsonObject d = new JsonObject();
        d.addProperty("device_id", shortName);
        d.addProperty("device_short_name", shortName);
        d.addProperty("device_desc", desc);
        d.addProperty("sale_price", price);
        d.addProperty("reference_price", refPrice);
        d.addProperty("sale_currency_type", "0");
        d.addProperty("device_sale_info", saleInfo);
        d.addProperty("device_basic_info", basicInfo);
        JsonArray cs = new JsonArray();
        for (String c : colors) {
            JsonObject color = new JsonObject();
            color.addProperty("color_id", c);
            color.addProperty("color_desc", c);
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("pic_id", id + "_" + c + "_" + i);
                p.addProperty("pic_uri", id + "_" + c + "_" + i);
                pics.add(p);
            }
            color.add("pics", pics);
            cs.add(color);
        }
        d.add("colors", cs);
        devices.add(d);
    }

    /** Picture ids are stored; the URL is made when asked, as the port is known only then. */
    private JsonArray withPicUrls(JsonArray list) {
        JsonArray copy = list.deepCopy();
        for (JsonElement e : copy) fixPics(e);
        return copy;
    }

    private void fixPics(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) fixPics(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (x.getKey().equals("pic_uri")) o.addProperty("pic_uri", baseUrl.get() + "mall/pic/" + x.getValue().getAsString());
                else fixPics(x.getValue());
            }
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Answers one mall action; a refusal is thrown as IllegalArgumentException with its message. */
    public synchronized Object rest(String action, JsonObject d) {
        String uid = s(d, "uid") == null ? "" : s(d, "uid");
        switch (action) {
            case "mall.queryDevices":
                return withPicUrls(devices);
            case "mall.queryFeatures":
                return withPicUrls(features);
            case "mall.submitOrder": {
                JsonObject o = d.has("order") && d.get("order").isJsonObject() ? d.getAsJsonObject("order").deepCopy() : null;
                if (o == null) throw new IllegalArgumentException("no order");
                JsonObject c = o.has("soConsigneeInfo") && o.get("soConsigneeInfo").isJsonObject() ? o.getAsJsonObject("soConsigneeInfo") : null;
                if (c == null || s(c, "addr_of_consignee") == null) throw new IllegalArgumentException("the order has no consignee address");
                JsonArray lines = o.has("soDetails") && o.get("soDetails").isJsonArray() ? o.getAsJsonArray("soDetails") : new JsonArray();
                if (lines.size() == 0) throw new IllegalArgumentException("the order has no goods");
                String id = String.format("SO%06d", nextOrder++);
                o.addProperty("order_id", id);
                o.addProperty("user_uid", uid);
                o.addProperty("order_status", "0");
                o.addProperty("create_time", now());
                if (s(o, "order_currency") == null) o.addProperty("order_currency", "0");
                for (JsonElement e : lines) {
                    JsonObject l = e.getAsJsonObject();
                    l.addProperty("so_detail_id", String.valueOf(nextDetail++));
                    l.addProperty("order_id", id);
                    l.addProperty("is_evaluate", "0");
                }
                orders.put(id, o);
                ordersOf.computeIfAbsent(uid, k -> new ArrayList<>()).add(id);
                return o;
            }
            case "mall.queryOrders": {
                JsonArray list = new JsonArray();
                List<String> ids = ordersOf.getOrDefault(uid, new ArrayList<>());
                for (int i = ids.size() - 1; i >= 0; i--) list.add(orders.get(ids.get(i)));
                return list;
            }
            case "mall.queryOrderDetails": {
                JsonObject o = orders.get(s(d, "order_id"));
                if (o == null) throw new IllegalArgumentException("no such order");
                return o.getAsJsonArray("soDetails");
            }
            case "mall.submitComment": {
                JsonObject c = d.getAsJsonObject("comment");
                JsonObject line = findLine(s(c, "so_detail_id"));
                if (line == null) throw new IllegalArgumentException("no such order line");
                line.addProperty("is_evaluate", "1");
                JsonObject kept = c.deepCopy();
                kept.addProperty("user_uid", uid);
                kept.addProperty("create_time", now());
                comments.add(kept);
                return null;
            }
            case "mall.queryTokenAmount": {
                JsonArray row = new JsonArray();
                row.add(String.valueOf(tokens.getOrDefault(uid, 0L)));
                JsonArray table = new JsonArray();
                table.add(row);
                return table;
            }
            case "mall.queryRechargeHistory": {
                JsonArray list = new JsonArray();
                for (JsonObject r : recharges.getOrDefault(uid, new ArrayList<>())) list.add(r);
                return list;
            }
            case "mall.uploadCache":
                return upload(uid, s(d, "cls_name"), JsonParser.parseString(s(d, "content")).getAsJsonObject());
            case "mall.queryIdNames": {
                JsonArray list = new JsonArray();
                if ("sales_country".equals(s(d, "table"))) {
                    String[][] countries = {{"1", "United States"}, {"2", "China"}, {"3", "Germany"}, {"4", "Japan"}};
                    for (String[] c : countries) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", c[0]);
                        o.addProperty("name", c[1]);
                        list.add(o);
                    }
                }
                return list;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private JsonObject findLine(String detailId) {
        for (JsonObject o : orders.values())
            for (JsonElement e : o.getAsJsonArray("soDetails"))
                if (e.getAsJsonObject().has("so_detail_id") && e.getAsJsonObject().get("so_detail_id").getAsString().equals(detailId))
                    return e.getAsJsonObject();
        return null;
    }

    /** A paid order or recharge from the app's upload cache: only one with a payment key counts as paid. */
    private Object upload(String uid, String cls, JsonObject content) {
        String payKey = s(content, "pay_key");
        if (cls != null && cls.endsWith(".SO")) {
            JsonObject o = orders.get(s(content, "order_id"));
            if (o == null) throw new IllegalArgumentException("no such order");
            if (payKey == null || payKey.isEmpty()) throw new IllegalArgumentException("not paid");
            o.addProperty("pay_key", payKey);
            o.addProperty("pay_time", s(content, "pay_time") == null || s(content, "pay_time").isEmpty() ? now() : s(content, "pay_time"));
            o.addProperty("order_status", "1");
            return null;
        }
        if (cls != null && cls.endsWith(".TokenRechangeHistory")) {
            if (payKey == null || payKey.isEmpty()) throw new IllegalArgumentException("not paid");
            JsonObject r = new JsonObject();
            for (String k : new String[] {"history_token", "token_count", "pay_amount", "pay_key", "appender"})
                if (s(content, k) != null) r.addProperty(k, s(content, k));
            r.addProperty("user_uid", uid);
            r.addProperty("create_time", now());
            recharges.computeIfAbsent(uid, k -> new ArrayList<>()).add(r);
            long count = 0;
            try { count = Long.parseLong(s(content, "token_count")); } catch (RuntimeException ignored) { }
            tokens.merge(uid, count, Long::sum);
            return null;
        }
        throw new IllegalArgumentException("unknown cache class " + cls);
    }
}
