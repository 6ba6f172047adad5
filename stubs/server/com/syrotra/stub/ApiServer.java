/*
 * Serves the app's HTTP API on the loopback address from one in-memory JSON database, handling
 * each request while holding the server's lock. Paths under /files/ return an uploaded file or
 * generated content, /exam/submit scores the exam form, and every other path goes through api(),
 * which finds the user from access_token and refuses protected routes to guests. A Fail thrown by
 * a route becomes a {"code", "msg"} reply with HTTP status 200. Tests can read and change the live
 * tables, read the last order number and mark orders paid.
 */
package com.syrotra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server (api/home/v1/...). All data lives in memory, seeded from
 * api-data.json; every reply is {"code", "msg", "data"} and is computed from the request.
 * Run: java -cp fastjson.jar stubs/server/com/syrotra/stub/ApiServer.java port data-file
 */
public class ApiServer {

    private static final String PROTECTED = "auth/logout|user/.*|upload/.*|feedback|set-learn-log|learn-log-list|pay/.*"
            + "|setting/new-lesson-recommend|setting/use-setting-info|college/.*";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Integer> MONTHS = Map.of("month", 1, "quarter", 3, "year", 12);

    private final JSONObject db;
    private final Map<String, Integer> sessions = new HashMap<>();
    /** verification_key -> "phone scene code" */
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private String lastOrderNo;

    private ApiServer(int port, String dataFile) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, System.getProperty("api.data", "stubs/server/api-data.json"));
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server at " + new ApiServer(Integer.parseInt(args[0]), args[1]).baseUrl());
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live table (users, lessons, orders, versions, ...); changes show in later replies. */
    public synchronized JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    /** The order of the latest confirm-lesson-order / confirm-member-order call, or null. */
    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** The only way an order becomes paid; a member order extends the buyer's membership. */
    public synchronized boolean markOrderPaid(String orderNo) {
        JSONObject o = first("orders", r -> r.getString("order_no").equals(orderNo));
        if (o.getIntValue("status") == 1) return false;
        o.put("status", 1);
        o.put("pay_time", now());
        if (o.containsKey("member_type")) {
            JSONObject u = byId("users", o.getIntValue("user_id"));
            LocalDate from = memberStatus(u) == 1 ? LocalDate.parse(u.getString("member_expired")) : LocalDate.now();
            u.put("member_expired", from.plusMonths(MONTHS.get(o.getString("member_type"))).toString());
        }
        return true;
    }

    // ---------------------------------------------------------------- http

    private static class Req {
        final Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    byte[] b = file(path.substring(7), r);
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
                } else if (path.equals("/exam/submit")) {
                    send(ex, 200, "text/html", examResult(r).getBytes(UTF_8));
                } else {
                    JSONObject reply;
                    try {
                        reply = obj("code", 200, "msg", "ok", "data", api(path.replaceFirst("^/api/home/v1/", ""), r));
                    } catch (Fail f) {
                        reply = obj("code", f.code, "msg", f.getMessage());
                    }
                    send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            form(new String(body, UTF_8), r.p);
            return r;
        }
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) continue;
            String head = part.substring(0, split), value = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                r.fileName = new String(fileName.group(1).getBytes(ISO_8859_1), UTF_8);
                r.file = value.getBytes(ISO_8859_1);
            } else {
                r.p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    // ---------------------------------------------------------------- routes

    private Object api(String route, Req r) {
        Integer uid = sessions.get(r.s("access_token"));
        JSONObject me = uid == null ? null : byId("users", uid);
        if (me == null && route.matches(PROTECTED)) throw new Fail(401, "请先登录");
        switch (route) {
            case "captcha": {
                String phone = r.s("phone"), scene = r.s("scene");
                boolean fresh = scene.matches("sign-up|change-phone");
                if (fresh == (user(phone) != null)) throw new Fail(422, fresh ? "该手机号已注册" : "该手机号未注册");
                String key = uuid(), code = String.format("%04d", random.nextInt(10000));
                captchas.put(key, phone + " " + scene + " " + code);
                return obj("verification_key", key, "verification_code", code);
            }
            case "auth/login": {
                JSONObject u = user(r.s("username"));
                if (u == null) throw new Fail(422, "该手机号未注册");
                if (!u.getString("password").equals(r.s("password"))) throw new Fail(422, "密码错误");
                return login(u);
            }
            case "auth/code-login":
                checkCode(r, "login");
                return login(user(r.s("phone")));
            case "auth/sign-up": {
                checkCode(r, "sign-up");
                JSONObject u = obj("id", nextId("users"), "phone", r.s("phone"), "password", r.s("password"), "nickname", r.s("nickname"),
                        "avatar", "", "college_level", 1, "is_ability_exam", 0, "ability", new JSONObject(),
                        "college_learned", new JSONArray(), "member_expired", "", "new_lesson_recommend", 1);
                table("users").add(u);
                return login(u);
            }
            case "auth/rest-password": {
                checkCode(r, "rest-password");
                JSONObject u = user(r.s("phone"));
                u.put("password", r.s("password"));
                return login(u);
            }
            case "auth/logout":
                sessions.remove(r.s("access_token"));
                return null;
            case "user/info":
                return info(me);
            case "user/change-avatar":
                return change(me, "avatar", byId("files", r.i("image", 0)).getString("name"));
            case "user/change-nickname":
                return change(me, "nickname", r.s("nickname"));
            case "user/password-check":
                if (!me.getString("password").equals(r.s("password"))) throw new Fail(422, "密码错误");
                return null;
            case "user/code-check-phone":
                if (!me.getString("phone").equals(r.s("phone"))) throw new Fail(422, "请输入当前绑定的手机号");
                checkCode(r, "rest-phone");
                return null;
            case "user/change-phone":
                checkCode(r, "change-phone");
                return change(me, "phone", r.s("phone"));
            case "upload/a-li-yun": {
                int id = nextId("files");
                String name = "upload-" + id + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "");
                uploads.put(name, r.file);
                table("files").add(obj("id", id, "name", name));
                return obj("file", obj("id", String.valueOf(id), "file_url", url(name), "file_path", "upload/" + name));
            }
            case "feedback":
                table("feedbacks").add(obj("user_id", me.get("id"), "type", r.s("type"), "content", r.s("content"),
                        "images", r.s("images"), "relate_id", r.i("relate_id", 0), "name", r.s("name"), "phone", r.s("phone")));
                return null;
            case "index/index": {
                List<Object> topics = rows("topics").map(t -> obj("id", t.get("id"), "name", t.get("name"), "image_url", url(t.getString("image"))))
                        .collect(Collectors.toList());
                // "All lessons" has no icon: the menu shows its own.
                topics.add(obj("id", 0, "name", "全部课程", "image_url", ""));
                return obj("slideList", rows("slides").map(s -> obj("image_url", url(s.getString("image")), "target_id", s.get("target_id")))
                                .collect(Collectors.toList()),
                        "topicList", topics,
                        "lessonList", rows("lessons").filter(l -> l.getIntValue("is_recommend") == 1).limit(4)
                                .map(l -> lessonItem(l, "image_url")).collect(Collectors.toList()));
            }
            case "index/series":
                return rows("series").map(s -> obj("id", s.get("id"), "name", s.get("name"), "type", s.get("type"),
                        "image_url", url(s.getString("image")),
                        "lesson", rows("lessons").filter(l -> l.getIntValue("series_id") == s.getIntValue("id")).limit(4)
                                .map(l -> lessonItem(l, "image_url")).collect(Collectors.toList())))
                        .collect(Collectors.toList());
            case "lesson/lesson-list": {
                int topic = r.i("topic_id", 0), series = r.i("series_id", 0), recommend = r.i("is_recommend", 0);
                return page(r, rows("lessons")
                        .filter(l -> topic == 0 || l.getIntValue("topic_id") == topic)
                        .filter(l -> series == 0 || l.getIntValue("series_id") == series)
                        .filter(l -> recommend == 0 || l.getIntValue("is_recommend") == recommend)
                        .filter(l -> (l.getString("name") + " " + l.getString("subtitle") + " " + l.getString("lecturer")).contains(r.s("search")))
                        .map(l -> lessonItem(l, "imageUrl")));
            }
            case "lesson/lesson-info": {
                JSONObject l = byId("lessons", r.i("id", 0));
                long learners = rows("learn_logs").filter(x -> x.get("lesson_id").equals(l.get("id"))).map(x -> x.get("user_id")).distinct().count();
                return obj("name", l.get("name"), "subtitle", l.get("subtitle"), "imageUrl", url(l.getString("image")),
                        "lecturer", l.get("lecturer"), "desc", l.get("desc"), "content", l.get("content"), "price", l.get("price"),
                        "originPrice", l.get("origin_price"), "isFree", l.get("is_free"), "buyStatus", bought(me, l) ? 1 : 0,
                        "lesson_section_count", sections(l).size(), "studyNum", l.getIntValue("study_num") + learners,
                        "share_lesson_url", url("share.html") + "?id=" + l.get("id"),
                        "sectionList", sections(l).stream().map(s -> obj("id", s.get("id"), "name", s.get("name"),
                                "subtitle", s.get("subtitle"), "video_url", url(s.getString("video")),
                                "learn_status", me != null && rows("learn_logs").anyMatch(x -> x.get("user_id").equals(me.get("id"))
                                        && x.get("lesson_section_id").equals(s.get("id"))) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "set-learn-log": {
                JSONObject l = byId("lessons", r.i("lesson_id", 0)), s = byId("sections", r.i("lesson_section_id", 0));
                table("learn_logs").removeIf(x -> ((JSONObject) x).get("user_id").equals(me.get("id"))
                        && ((JSONObject) x).get("lesson_section_id").equals(s.get("id")));
                table("learn_logs").add(obj("user_id", me.get("id"), "lesson_id", l.get("id"), "lesson_section_id", s.get("id"),
                        "update_time", now()));
                return obj("videoUrl", url(s.getString("video")), "lessonName", l.get("name"), "lessonSectionName", s.get("name"));
            }
            case "learn-log-list": {
                // The latest log of each lesson, latest first.
                Map<Object, JSONObject> latest = new LinkedHashMap<>();
                List<JSONObject> logs = rows("learn_logs").filter(x -> x.get("user_id").equals(me.get("id"))).collect(Collectors.toList());
                for (int k = logs.size() - 1; k >= 0; k--) latest.putIfAbsent(logs.get(k).get("lesson_id"), logs.get(k));
                return page(r, latest.values().stream().map(log -> {
                    JSONObject l = byId("lessons", log.getIntValue("lesson_id")), s = byId("sections", log.getIntValue("lesson_section_id"));
                    return obj("lessonId", l.get("id"), "lessonName", l.get("name"), "lessonSectionSort", sections(l).indexOf(s) + 1,
                            "lessonSectionName", s.get("name"), "imageUrl", url(l.getString("image")), "updateTime", log.get("update_time"));
                }));
            }
            case "pay/submit-lesson-order": {
                JSONObject l = byId("lessons", r.i("lesson_id", 0));
                return obj("name", l.get("name"), "price", l.get("price"), "origin_price", l.get("origin_price"),
                        "pay_money", lessonOrder(me, l).get("pay_money"));
            }
            case "pay/confirm-lesson-order":
                return payParams(lessonOrder(me, byId("lessons", r.i("lesson_id", 0))));
            case "pay/confirm-member-order": {
                JSONObject fee = first("member_fees", f -> f.getString("type").equals(r.s("type")));
                return payParams(order(me, "member_type", fee.get("type"), pay(fee)));
            }
            case "pay/order-list":
                return page(r, rows("orders").filter(o -> o.get("user_id").equals(me.get("id")) && o.getIntValue("status") == 1)
                        .sorted((a, b) -> b.getString("pay_time").compareTo(a.getString("pay_time"))).map(this::orderItem));
            case "protocol":
                return first("protocols", x -> x.getString("type").equals(r.s("type")));
            case "setting/list":
                return obj("param_control", obj("exam_url", url("exam.html"), "level_prefix", "L"), "member_fee", table("member_fees"));
            case "setting/latest-version": {
                JSONObject v = rows("versions").filter(x -> x.getIntValue("type") == r.i("type", 0))
                        .max((a, b) -> a.getIntValue("build_code") - b.getIntValue("build_code")).get();
                return obj("build_code", v.get("build_code"), "no", v.get("no"), "content", v.get("content"),
                        "is_forced", v.get("is_forced"), "file_url", url(v.getString("file")));
            }
            case "setting/new-lesson-recommend":
                me.put("new_lesson_recommend", r.i("status", 0));
                return null;
            case "setting/use-setting-info":
                return obj("value", obj("status", me.get("new_lesson_recommend")));
            case "college/lesson-list":
                return rows("college_levels").map(c -> {
                    boolean open = unlocked(me, c);
                    return obj("level", c.get("id"), "name", c.get("name"), "image_url", url(c.getString("image")), "lock_status", open ? 1 : 0,
                            "lesson", rows("college_lessons").filter(x -> x.get("college_level_id").equals(c.get("id")))
                                    .map(x -> obj("id", x.get("id"), "college_level_id", x.get("college_level_id"), "name", x.get("name"),
                                            "learn_status", !open ? 0 : me.getJSONArray("college_learned").contains(x.get("id")) ? 2 : 1))
                                    .collect(Collectors.toList()));
                }).collect(Collectors.toList());
            case "college/exam-ability":
                return rows("dimensions").map(d -> obj("name", d.get("name"),
                        "knowledge_dimension_question_number", rows("questions").filter(q -> q.get("dimension_id").equals(d.get("id"))).count(),
                        "right_answer_number", me.getJSONObject("ability").getIntValue(d.getString("id")))).collect(Collectors.toList());
            case "college/lesson-info": {
                JSONObject x = byId("college_lessons", r.i("id", 0));
                JSONArray learned = me.getJSONArray("college_learned");
                if (!learned.contains(x.get("id"))) learned.add(x.get("id"));
                JSONObject out = collegeLesson(x);
                out.put("lesson_list", rows("college_lessons").filter(y -> y.get("college_level_id").equals(x.get("college_level_id")))
                        .map(this::collegeLesson).collect(Collectors.toList()));
                return out;
            }
            default:
                throw new Fail(404, "接口不存在: " + route);
        }
    }

    // ---------------------------------------------------------------- users

    private JSONObject user(String phone) {
        return first("users", u -> u.getString("phone").equals(phone));
    }

    private void checkCode(Req r, String scene) {
        String key = r.s("verification_key");
        if (!(r.s("phone") + " " + scene + " " + r.s("verification_code")).equals(captchas.get(key))) throw new Fail(422, "验证码错误");
        captchas.remove(key);
    }

    private JSONObject login(JSONObject u) {
        String token = uuid();
        sessions.put(token, u.getIntValue("id"));
        return obj("user_info", info(u), "jwt", obj("access_token", token));
    }

    private JSONObject change(JSONObject u, String key, Object value) {
        u.put(key, value);
        return info(u);
    }

    private int memberStatus(JSONObject u) {
        String expired = u.getString("member_expired");
        return !expired.isEmpty() && !LocalDate.parse(expired).isBefore(LocalDate.now()) ? 1 : 0;
    }

    private JSONObject info(JSONObject u) {
        JSONObject c = byId("college_levels", u.getIntValue("college_level"));
        return obj("nickname", u.get("nickname"), "phone", u.get("phone"), "avatar", url(u.getString("avatar")),
                "is_ability_exam", u.get("is_ability_exam"),
                "member_info", obj("member_status", memberStatus(u), "expired_time", u.get("member_expired")),
                "college_level_info", obj("level", c.get("id"), "name", c.get("name"), "image_url", url(c.getString("image"))));
    }

    // ---------------------------------------------------------------- lessons

    private List<JSONObject> sections(JSONObject l) {
        return rows("sections").filter(s -> s.get("lesson_id").equals(l.get("id"))).collect(Collectors.toList());
    }

    private boolean bought(JSONObject u, JSONObject l) {
        return u != null && rows("orders").anyMatch(o -> o.get("user_id").equals(u.get("id")) && l.get("id").equals(o.get("lesson_id"))
                && o.getIntValue("status") == 1);
    }

    private JSONObject lessonItem(JSONObject l, String imageKey) {
        List<JSONObject> sections = sections(l);
        int minutes = sections.stream().mapToInt(s -> s.getIntValue("minutes")).sum();
        return obj("id", l.get("id"), "name", l.get("name"), "subtitle", l.get("subtitle"), imageKey, url(l.getString("image")),
                "lessonSectionCount", sections.size(), "lesson_time_hour", minutes / 60, "lesson_time_minute", minutes % 60);
    }

    // ---------------------------------------------------------------- orders

    /** The sale price, or the original price when there is none. */
    private static double pay(JSONObject x) {
        double price = x.getDoubleValue("price");
        return price > 0 ? price : x.getDoubleValue("origin_price");
    }

    /** The user's unpaid order for the lesson, made on the first call. */
    private JSONObject lessonOrder(JSONObject me, JSONObject l) {
        JSONObject o = first("orders", x -> x.get("user_id").equals(me.get("id")) && l.get("id").equals(x.get("lesson_id"))
                && x.getIntValue("status") == 0);
        return o != null ? o : order(me, "lesson_id", l.get("id"), pay(l));
    }

    /** A new unpaid order for a lesson (lesson_id) or a membership (member_type). */
    private JSONObject order(JSONObject me, String key, Object value, double payMoney) {
        int id = nextId("orders");
        JSONObject o = obj("id", id, "order_no", "SY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
                + String.format("%03d", id), "user_id", me.get("id"), key, value, "pay_money", payMoney, "status", 0, "create_time", now());
        table("orders").add(o);
        return o;
    }

    private JSONObject payParams(JSONObject o) {
        JSONObject pay = db.getJSONObject("pay");
        // Without a WeChat Pay account the order goes to Alipay.
        boolean alipay = pay.getString("wechat_appid").isEmpty();
        o.put("pay_type", alipay ? "alipay" : "wechat");
        lastOrderNo = o.getString("order_no");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (alipay) {
            String biz = obj("out_trade_no", o.get("order_no"), "total_amount", String.format("%.2f", o.getDoubleValue("pay_money")),
                    "subject", orderItem(o).get("lessonName")).toJSONString();
            // Alipay's real app-pay order string also carries charset, sign_type and version, and
            // is signed with RSA or RSA2 using the merchant's private key. This one has four
            // fields and an MD5 of them as its sign, so it has the shape of a reply, but the
            // Alipay SDK would not accept it.
            String s = "app_id=" + pay.get("alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz, UTF_8)
                    + "&method=alipay.trade.app.pay&timestamp=" + time;
            return obj("nonce_str", s + "&sign=" + md5(s));
        }
        // With WeChat Pay, prepayid comes from WeChat's unified order call. Here it is built from
        // the time and the order number, so the WeChat client cannot complete the payment.
        JSONObject p = obj("appid", pay.get("wechat_appid"), "noncestr", uuid(), "package", "Sign=WXPay",
                "partnerid", pay.get("wechat_partnerid"), "prepayid", "wx" + time + o.get("order_no"), "timestamp", time);
        String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        p.put("sign", md5(signed + "&key=" + pay.get("wechat_key")).toUpperCase());
        return p;
    }

    private JSONObject orderItem(JSONObject o) {
        boolean member = o.containsKey("member_type");
        JSONObject l = member ? null : byId("lessons", o.getIntValue("lesson_id"));
        return obj("payMoney", o.get("pay_money"), "typeText", member ? "会员订单" : "课程订单",
                "lessonName", member ? "商学院会员（" + MONTHS.get(o.getString("member_type")) + "个月）" : l.get("name"),
                "subtitle", member ? "商学院全部等级课程" : l.get("subtitle"), "createTime", o.get("create_time"),
                "imageUrl", url(member ? "member.png" : l.getString("image")));
    }

    // ---------------------------------------------------------------- college

    private boolean unlocked(JSONObject u, JSONObject level) {
        return memberStatus(u) == 1 && level.getIntValue("id") <= u.getIntValue("college_level");
    }

    private JSONObject collegeLesson(JSONObject x) {
        return obj("id", x.get("id"), "name", x.get("name"), "content", x.get("content"), "image_url", url(x.getString("image")),
                "video_url", url(x.getString("video")));
    }

    // ---------------------------------------------------------------- files and exam

    private byte[] file(String name, Req r) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        if (name.equals("exam.html")) return examPage(r).getBytes(UTF_8);
        if (name.equals("share.html")) {
            JSONObject l = byId("lessons", r.i("id", 0));
            return html(l.getString("name"), "<p>" + l.get("subtitle") + "</p>").getBytes(UTF_8);
        }
        // 视频与安装包只给出文件头，能下载但不能播放或安装
        if (name.endsWith(".mp4")) return "\0\0\0\u0018ftypmp42\0\0\0\0mp42isom".getBytes(ISO_8859_1);
        if (name.endsWith(".apk")) return ("PK " + name).getBytes(UTF_8);
        if (!name.endsWith(".png")) return null;
        // A plain picture whose colour follows the name.
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f).getRGB();
        for (int x = 0; x < 160; x++) for (int y = 0; y < 100; y++) image.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** The exam form: one radio group per question, sent with the user's token to /exam/submit. */
    private String examPage(Req r) {
        StringBuilder b = new StringBuilder("<form action=\"/exam/submit\"><input type=\"hidden\" name=\"token\" value=\"")
                .append(r.s("token")).append("\">");
        rows("questions").forEach(q -> {
            b.append("<p>").append(q.get("id")).append(". ").append(q.get("title")).append("</p>");
            JSONArray options = q.getJSONArray("options");
            for (int k = 0; k < options.size(); k++) {
                b.append("<label><input type=\"radio\" name=\"q").append(q.get("id")).append("\" value=\"").append(k).append("\">")
                        .append(options.get(k)).append("</label><br>");
            }
        });
        return html("2".equals(r.s("type")) ? "能力测评" : "等级考试", b.append("<button>交卷</button></form>").toString());
    }

    /** Scores the exam: right answers per dimension become the user's ability; their share of all questions can raise the level. */
    private String examResult(Req r) {
        JSONObject u = byId("users", sessions.get(r.s("token"))), ability = new JSONObject();
        List<JSONObject> questions = rows("questions").collect(Collectors.toList());
        int right = 0;
        for (JSONObject q : questions) {
            int ok = r.s("q" + q.get("id")).equals(q.getString("answer")) ? 1 : 0;
            ability.put(q.getString("dimension_id"), ability.getIntValue(q.getString("dimension_id")) + ok);
            right += ok;
        }
        u.put("ability", ability);
        u.put("is_ability_exam", 1);
        u.put("college_level", Math.max(u.getIntValue("college_level"), right * table("college_levels").size() / questions.size()));
        return html("测评完成", "<p>答对 " + right + " / " + questions.size() + " 题，当前等级 L" + u.get("college_level") + "</p>");
    }

    // ---------------------------------------------------------------- helpers

    private String url(String name) {
        return name == null || name.isEmpty() ? "" : base + "files/" + name;
    }

    private Stream<JSONObject> rows(String table) {
        return table(table).stream().map(o -> (JSONObject) o);
    }

    private JSONObject first(String table, Predicate<JSONObject> test) {
        return rows(table).filter(test).findFirst().orElse(null);
    }

    private JSONObject byId(String table, int id) {
        return first(table, x -> x.getIntValue("id") == id);
    }

    private int nextId(String table) {
        return rows(table).mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1;
    }

    private static JSONObject page(Req r, Stream<JSONObject> items) {
        List<JSONObject> all = items.collect(Collectors.toList());
        int rows = r.i("page_rows", 10);
        return obj("total", all.size(), "list", all.stream().skip((r.i("page", 1) - 1L) * rows).limit(rows).collect(Collectors.toList()));
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < keyValues.length; k += 2) o.put((String) keyValues[k], keyValues[k + 1]);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
