package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/**
 * The backend's state and API: every call reads or changes the in-memory data (loaded from
 * seed.json) and builds its reply from it. Lists are kept newest first.
 */
final class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Random random = new Random();
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone -> last SMS code sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The seed file's object, changed in place by the calls. */
    private JsonObject data;
    private int nextId;

    /** Reloads the seed state and forgets tokens and SMS codes. */
    synchronized void load() {
        try (Reader reader = new InputStreamReader(
                Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        smsCodes.clear();
        nextId = 10000;
    }

    /** Answers one API call; path is the part after "/api". */
    synchronized JsonObject call(String path, JsonObject p, String token) {
        switch (path) {
            case "/sms/get":
                return smsGet(str(p, "phone"));
            case "/login/phone":
                return loginPhone(str(p, "phone"), str(p, "code"));
            case "/login/wechat":
                return loginWechat(str(p, "code"));
            default:
                break;
        }
        JsonObject user = token == null ? null : byId("users", tokens.get(token));
        if (user == null) {
            return fail("请先登录");
        }
        String uid = str(user, "id");
        switch (path) {
            case "/user/info":
                return ok("user", userView(user));
            case "/account/info":
                return ok("account", balance(user, "balance"));
            case "/account/details":
                return ok("accountDetails", page(filter("accountDetails", "userId", uid), p, Store::detailView));
            case "/withdraw/apply":
                return withdraw(user, num(p, "amount"), str(p, "alipayName"), str(p, "alipayAccount"));
            case "/coin/info":
                return ok("coin", balance(user, "coins"),
                        "coinDetails", page(filter("coinDetails", "userId", uid), p, Store::detailView));
            case "/coin/exchange":
                return exchange(user, num(p, "num"));
            case "/ads/record":
                return adsRecord(user);
            case "/coupon/product/list":
                return ok("couponProducts", page(filter("products", null, null), p, product -> product));
            case "/coupon/product/detail":
                return productDetail(str(p, "id"));
            case "/coupon/product/order/submit":
                return orderSubmit(user, str(p, "id"));
            case "/coupon/product/order/list":
                return couponOrders(uid, bool(p, "showProduct"), p);
            case "/task/list":
                return ok("tasks", page(filter("tasks", null, null), p, this::taskView));
            case "/task/info":
                return taskInfo(str(p, "id"));
            case "/staff/add":
                return staffAdd(uid, str(p, "name"), str(p, "phone"), str(p, "remark"));
            case "/staff/find":
                return ok("userStaffs", page(filter("staff", "userId", uid), p, this::staffView));
            case "/staff/info":
                return staffInfo(uid, str(p, "staffId"));
            case "/task/orders":
                return taskOrders(uid, str(p, "staffId"), p);
            case "/task/order":
                return taskOrder(uid, str(p, "id"), str(p, "staffId"));
            default:
                return fail("接口不存在");
        }
    }

    // ---- login ----

    private JsonObject smsGet(String phone) {
        if (phone == null || phone.isBlank()) {
            return fail("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok();
    }

    private JsonObject loginPhone(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        JsonObject user = find("users", "phone", phone);
        if (user == null) {
            user = newUser("phone", phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        }
        return ok("token", newToken(user));
    }

    /** The WeChat code names the user: a code not seen before makes a new user. */
    private JsonObject loginWechat(String code) {
        if (code == null || code.isBlank()) {
            return fail("微信登录失败");
        }
        JsonObject user = find("users", "wechatCode", code);
        if (user == null) {
            user = newUser("wechatCode", code, "微信用户");
        }
        return ok("token", newToken(user));
    }

    private JsonObject newUser(String key, String value, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty(key, value);
        user.addProperty("nickname", nickname);
        user.addProperty("coins", 0);
        user.addProperty("balance", 0);
        data.getAsJsonArray("users").add(user);
        return user;
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "id"));
        return token;
    }

    // ---- money and coins ----

    private JsonObject withdraw(JsonObject user, int amount, String alipayName, String alipayAccount) {
        if (amount <= 0) {
            return fail("请输入正确的提现金额");
        }
        if (amount > num(user, "balance")) {
            return fail("余额不足");
        }
        change(user, "balance", -amount);
        user.addProperty("alipayName", alipayName);
        user.addProperty("alipayAccount", alipayAccount);
        entry("accountDetails", user, "提现", 2, "balance", amount);
        return ok("account", balance(user, "balance"));
    }

    /** 1 coin = 1 hundredth of a yuan. */
    private JsonObject exchange(JsonObject user, int coins) {
        if (coins <= 0) {
            return fail("请输入正确的兑换数量");
        }
        if (coins > num(user, "coins")) {
            return fail("金币不足");
        }
        change(user, "coins", -coins);
        change(user, "balance", coins);
        entry("coinDetails", user, "兑换余额", 2, "num", coins);
        entry("accountDetails", user, "金币兑换", 1, "balance", coins);
        return ok("account", balance(user, "balance"));
    }

    private JsonObject adsRecord(JsonObject user) {
        int reward = num(data, "adReward");
        change(user, "coins", reward);
        entry("coinDetails", user, "观看广告奖励", 1, "num", reward);
        return ok("num", reward, "coin", balance(user, "coins"));
    }

    // ---- coupon products ----

    private JsonObject productDetail(String id) {
        JsonObject product = byId("products", id);
        return product == null ? fail("商品不存在") : ok("couponProduct", product);
    }

    private JsonObject orderSubmit(JsonObject user, String productId) {
        JsonObject product = byId("products", productId);
        if (product == null) {
            return fail("商品不存在");
        }
        int price = num(product, "coin");
        if (price > num(user, "coins")) {
            return fail("金币不足");
        }
        change(user, "coins", -price);
        entry("coinDetails", user, "兑换" + str(product, "name"), 2, "num", price);
        JsonObject order = new JsonObject();
        order.addProperty("id", newId());
        order.addProperty("userId", str(user, "id"));
        order.addProperty("productId", productId);
        order.addProperty("state", 1);
        order.addProperty("coin", price);
        order.addProperty("code", String.format("%06d%06d", random.nextInt(1_000_000), random.nextInt(1_000_000)));
        order.addProperty("createTime", now());
        data.getAsJsonArray("couponProductOrders").asList().add(0, order);
        return ok("coin", balance(user, "coins"));
    }

    private JsonObject couponOrders(String uid, boolean showProduct, JsonObject p) {
        return ok("couponProductOrders", page(filter("couponProductOrders", "userId", uid), p,
                order -> couponOrderView(order, showProduct)));
    }

    private JsonObject couponOrderView(JsonObject order, boolean showProduct) {
        JsonObject view = pick(order, "id", "state", "coin", "code", "createTime");
        JsonObject product = byId("products", str(order, "productId"));
        if (showProduct && product != null) {
            view.add("couponProduct", product);
        }
        return view;
    }

    // ---- tasks and staff ----

    private JsonObject taskInfo(String id) {
        JsonObject task = byId("tasks", id);
        return task == null ? fail("任务不存在") : ok("task", taskView(task));
    }

    private JsonObject taskView(JsonObject task) {
        JsonObject view = pick(task, "id", "title", "price", "project", "received", "num");
        JsonObject owner = byId("users", str(task, "ownerId"));
        if (owner != null) {
            view.add("owner", pick(owner, "id", "nickname", "avatar"));
        }
        return view;
    }

    private JsonObject staffAdd(String uid, String name, String phone, String remark) {
        JsonObject staff = new JsonObject();
        staff.addProperty("id", newId());
        staff.addProperty("userId", uid);
        staff.addProperty("name", name);
        staff.addProperty("phone", phone);
        staff.addProperty("remark", remark);
        staff.addProperty("createTime", now());
        data.getAsJsonArray("staff").asList().add(0, staff);
        return ok("userStaff", staffView(staff));
    }

    private JsonObject staffInfo(String uid, String staffId) {
        JsonObject staff = ownStaff(uid, staffId);
        return staff == null ? fail("联系人不存在") : ok("userStaff", staffView(staff));
    }

    /** The user's staff member with this id, or null. */
    private JsonObject ownStaff(String uid, String staffId) {
        JsonObject staff = byId("staff", staffId);
        return staff != null && uid.equals(str(staff, "userId")) ? staff : null;
    }

    private JsonObject staffView(JsonObject staff) {
        JsonObject view = pick(staff, "id", "name", "phone", "remark", "createTime");
        view.addProperty("link", str(data, "linkBase") + str(staff, "id"));
        return view;
    }

    private JsonObject taskOrders(String uid, String staffId, JsonObject p) {
        if (ownStaff(uid, staffId) == null) {
            return fail("联系人不存在");
        }
        return ok("taskOrders", page(filter("taskOrders", "staffId", staffId), p, this::taskOrderView));
    }

    /** One order of the user's staff, with its steps: the task's steps plus the order's values. */
    private JsonObject taskOrder(String uid, String id, String staffId) {
        JsonObject order = byId("taskOrders", id);
        if (order == null || ownStaff(uid, str(order, "staffId")) == null
                || (staffId != null && !staffId.equals(str(order, "staffId")))) {
            return fail("订单不存在");
        }
        JsonObject task = byId("tasks", str(order, "taskId"));
        JsonObject vals = order.has("vals") ? order.getAsJsonObject("vals") : new JsonObject();
        JsonArray details = new JsonArray();
        List<JsonElement> steps = task == null ? new ArrayList<>() : task.getAsJsonArray("steps").asList();
        for (int i = 0; i < steps.size(); i++) {
            JsonObject step = steps.get(i).getAsJsonObject();
            String serial = String.valueOf(i + 1);
            JsonObject detail = new JsonObject();
            detail.addProperty("serial", i + 1);
            detail.add("title", step.get("title"));
            detail.add("type", step.get("type"));
            detail.add("url", step.get("url"));
            detail.addProperty("val", vals.has(serial) ? str(vals, serial) : "");
            details.add(detail);
        }
        return ok("taskOrder", taskOrderView(order), "taskOrderDetails", details);
    }

    private JsonObject taskOrderView(JsonObject order) {
        JsonObject view = pick(order, "id", "staffId", "taskId", "createTime", "state");
        JsonObject task = byId("tasks", str(order, "taskId"));
        if (task != null) {
            view.add("taskTitle", task.get("title"));
        }
        return view;
    }

    // ---- views and entries ----

    private static JsonObject userView(JsonObject user) {
        return pick(user, "id", "phone", "nickname", "avatar", "alipayName", "alipayAccount");
    }

    /** An account entry (amount in "balance") or a coin entry (amount in "num"). */
    private static JsonObject detailView(JsonObject detail) {
        return pick(detail, "id", "info", "type", "balance", "num", "createTime");
    }

    private static JsonObject balance(JsonObject user, String key) {
        JsonObject balance = new JsonObject();
        balance.addProperty("balance", num(user, key));
        return balance;
    }

    /** Adds an entry at the head of the user's list named listName. */
    private void entry(String listName, JsonObject user, String info, int type, String amountKey, int amount) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", newId());
        entry.addProperty("userId", str(user, "id"));
        entry.addProperty("info", info);
        entry.addProperty("type", type);
        entry.addProperty(amountKey, amount);
        entry.addProperty("createTime", now());
        data.getAsJsonArray(listName).asList().add(0, entry);
    }

    private static void change(JsonObject user, String key, int delta) {
        user.addProperty(key, num(user, key) + delta);
    }

    // ---- lookups and paging ----

    private JsonObject byId(String listName, String id) {
        return find(listName, "id", id);
    }

    private JsonObject find(String listName, String key, String value) {
        List<JsonObject> found = value == null ? new ArrayList<>() : filter(listName, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The objects of a list whose key equals value; all of them when key is null. */
    private List<JsonObject> filter(String listName, String key, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(listName)) {
            JsonObject o = element.getAsJsonObject();
            if (key == null || value.equals(str(o, key))) {
                result.add(o);
            }
        }
        return result;
    }

    /** Page p.page (from 1) of p.pageSize items (20 when not given). */
    private static JsonArray page(List<JsonObject> items, JsonObject p, Function<JsonObject, JsonObject> view) {
        int page = Math.max(1, num(p, "page"));
        int size = num(p, "pageSize") > 0 ? num(p, "pageSize") : 20;
        JsonArray result = new JsonArray();
        items.stream().skip((long) (page - 1) * size).limit(size).map(view).forEach(result::add);
        return result;
    }

    // ---- JSON helpers ----

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            if (source.has(key) && !source.get(key).isJsonNull()) {
                result.add(key, source.get(key));
            }
        }
        return result;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A success reply with the given key/value pairs (values: JsonElement, Number or String). */
    private static JsonObject ok(Object... pairs) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "成功");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                reply.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                reply.addProperty((String) pairs[i], (Number) value);
            } else {
                reply.addProperty((String) pairs[i], (String) value);
            }
        }
        return reply;
    }

    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }
}
