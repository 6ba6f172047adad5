package com.syrotra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.util.ArrayList;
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
 * Run: java -cp fastjson.jar stubs/server/com/syrotra/stub/ApiServer.java [port] [data file]
 */
public class ApiServer {

    private static final String PROTECTED = "auth/logout|user/.*|upload/.*|feedback|set-learn-log|learn-log-list|pay/.*"
            + "|setting/new-lesson-recommend|setting/use-setting-info|college/.*";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JSONObject db;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, JSONObject> captchas = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private String lastOrderNo;

    private ApiServer(int port, String dataFile) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8), Feature.OrderedField);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + port() + "/";
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, System.getProperty("api.data", "stubs/server/api-data.json"));
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/server/api-data.json");
        System.out.println("API server at " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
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
        if (o == null || o.getIntValue("status") == 1) return false;
        o.put("status", 1);
        o.put("pay_time", now());
        if ("member".equals(o.getString("type"))) {
            JSONObject u = byId("users", o.getIntValue("user_id"));
            LocalDate from = LocalDate.now();
            if (memberStatus(u) == 1) from = LocalDate.parse(u.getString("member_expired"));
            int months = Map.of("month", 1, "quarter", 3, "year", 12).getOrDefault(o.getString("member_type"), 1200);
            u.put("member_expired", from.plusMonths(months).toString());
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
                    String name = path.substring(7);
                    byte[] b = file(name, r);
                    String type = URLConnection.guessContentTypeFromName(name);
                    type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type;
                    send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
                } else if (path.equals("/exam/submit")) {
                    send(ex, 200, "text/html; charset=utf-8", examResult(r).getBytes(UTF_8));
                } else {
                    JSONObject reply = obj("code", 200, "msg", "ok", "data", null);
                    try {
                        reply.put("data", api(path.replaceFirst("^/api/home/v1/", ""), r));
                    } catch (Fail f) {
                        reply.put("code", f.code);
                        reply.put("msg", f.getMessage());
                    }
                    send(ex, 200, "application/json; charset=utf-8",
                            JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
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
        if (s == null || s.isEmpty()) return;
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
                if (!phone.matches("1\\d{10}")) throw new Fail(422, "请输入正确的手机号");
                boolean known = user(phone) != null;
                if (known && scene.matches("sign-up|change-phone")) throw new Fail(422, "该手机号已注册");
                if (!known && !scene.matches("sign-up|change-phone")) throw new Fail(422, "该手机号未注册");
                String key = "captcha_" + UUID.randomUUID().toString().replace("-", "");
                String code = String.format("%04d", random.nextInt(10000));
                long expired = System.currentTimeMillis() / 1000 + 300;
                captchas.put(key, obj("phone", phone, "scene", scene, "code", code, "expired_at", expired));
                return obj("verification_key", key, "verification_code", code, "expired_at", expired);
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
                if (r.s("password").length() < 6) throw new Fail(422, "密码至少6位");
                int id = nextId("users");
                String phone = r.s("phone"), nick = r.s("nickname");
                JSONObject u = obj("id", id, "no", "SY" + (10000 + id), "phone", phone, "password", r.s("password"),
                        "nickname", nick.isEmpty() ? "用户" + phone.substring(7) : nick, "email", "", "real_name", "",
                        "sex", 0, "status", 1, "avatar", "", "college_level", 1, "is_ability_exam", 0, "ability", new JSONObject(),
                        "college_learned", new JSONArray(), "member_expired", "", "new_lesson_recommend", 1,
                        "last_login_ip", "", "last_login_time", now(), "create_time", now(), "update_time", now());
                table("users").add(u);
                return login(u);
            }
            case "auth/rest-password": {
                checkCode(r, "rest-password");
                if (r.s("password").length() < 6) throw new Fail(422, "密码至少6位");
                JSONObject u = user(r.s("phone"));
                u.put("password", r.s("password"));
                return login(u);
            }
            case "auth/logout":
                sessions.remove(r.s("access_token"));
                return null;
            case "user/info":
                return info(me);
            case "user/change-avatar": {
                JSONObject f = byId("files", r.i("image", 0));
                if (f == null) throw new Fail(422, "图片不存在");
                return change(me, "avatar", f.getString("name"));
            }
            case "user/change-nickname":
                if (r.s("nickname").isEmpty()) throw new Fail(422, "请输入昵称");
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
                if (r.file == null) throw new Fail(422, "请选择文件");
                int id = nextId("files");
                String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
                String name = "upload-" + id + ext;
                uploads.put(name, r.file);
                table("files").add(obj("id", id, "name", name, "title", r.fileName, "size", r.file.length, "user_id", me.get("id")));
                return obj("file", obj("id", String.valueOf(id), "file_url", url(name), "title", r.fileName,
                        "file_path", "upload/" + name, "file_size", r.file.length, "save_way", "local",
                        "file_type", ext.isEmpty() ? "" : ext.substring(1)));
            }
            case "feedback":
                if (r.s("content").isEmpty()) throw new Fail(422, "请输入反馈内容");
                table("feedbacks").add(obj("id", nextId("feedbacks"), "user_id", me.get("id"), "type", r.s("type"),
                        "content", r.s("content"), "images", r.s("images"), "relate_id", r.i("relate_id", 0),
                        "name", r.s("name"), "phone", r.s("phone"), "create_time", now()));
                return null;
            case "index/index": {
                JSONObject pc = db.getJSONObject("settings").getJSONObject("param_control");
                List<Object> topics = rows("topics").limit(pc.getIntValue("index_lesson_topic_num"))
                        .map(t -> obj("id", t.get("id"), "name", t.get("name"), "image_url", url(t.getString("image"))))
                        .collect(Collectors.toList());
                topics.add(obj("id", 0, "name", "全部课程", "image_url", url(pc.getString("all_topic_icon"))));
                return obj("slideList", rows("slides").map(s -> obj("image_url", url(s.getString("image")), "target_id", s.get("target_id")))
                                .collect(Collectors.toList()),
                        "topicList", topics,
                        "lessonList", rows("lessons").filter(l -> l.getIntValue("is_recommend") == 1)
                                .limit(pc.getIntValue("index_recommend_lesson_num")).map(l -> lessonItem(l, "image_url"))
                                .collect(Collectors.toList()));
            }
            case "index/series":
                return rows("series").map(s -> obj("id", s.get("id"), "name", s.get("name"), "type", s.get("type"),
                        "image_url", url(s.getString("image")),
                        "lesson", rows("lessons").filter(l -> l.getIntValue("series_id") == s.getIntValue("id")).limit(4)
                                .map(l -> lessonItem(l, "image_url")).collect(Collectors.toList())))
                        .collect(Collectors.toList());
            case "lesson/lesson-list": {
                int topic = r.i("topic_id", 0), series = r.i("series_id", 0), recommend = r.i("is_recommend", -1);
                String search = r.s("search").toLowerCase();
                return page(r, rows("lessons")
                        .filter(l -> topic == 0 || l.getIntValue("topic_id") == topic)
                        .filter(l -> series == 0 || l.getIntValue("series_id") == series)
                        .filter(l -> recommend < 0 || l.getIntValue("is_recommend") == recommend)
                        .filter(l -> (l.getString("name") + " " + l.getString("subtitle") + " " + l.getString("lecturer"))
                                .toLowerCase().contains(search))
                        .map(l -> lessonItem(l, "imageUrl")));
            }
            case "lesson/lesson-info":
                return lessonInfo(lesson(r.i("id", 0)), me);
            case "set-learn-log": {
                JSONObject l = lesson(r.i("lesson_id", 0));
                JSONObject s = first("sections", x -> x.getIntValue("id") == r.i("lesson_section_id", 0)
                        && x.getIntValue("lesson_id") == l.getIntValue("id"));
                if (s == null) throw new Fail(422, "章节不存在");
                if (!canPlay(me, l)) throw new Fail(422, "请先购买该课程");
                JSONObject old = first("learn_logs", x -> x.get("user_id").equals(me.get("id"))
                        && x.get("lesson_section_id").equals(s.get("id")));
                table("learn_logs").remove(old);
                table("learn_logs").add(obj("id", old == null ? nextId("learn_logs") : old.get("id"), "user_id", me.get("id"),
                        "lesson_id", l.get("id"), "lesson_section_id", s.get("id"),
                        "create_time", old == null ? now() : old.get("create_time"), "update_time", now()));
                return obj("videoUrl", url(s.getString("video")), "lessonName", l.get("name"), "lessonSectionName", s.get("name"));
            }
            case "learn-log-list": {
                Map<Object, JSONObject> latest = new LinkedHashMap<>();
                List<JSONObject> logs = rows("learn_logs").filter(x -> x.get("user_id").equals(me.get("id"))).collect(Collectors.toList());
                for (int k = logs.size() - 1; k >= 0; k--) latest.putIfAbsent(logs.get(k).get("lesson_id"), logs.get(k));
                return page(r, latest.values().stream().map(this::logItem));
            }
            case "pay/submit-lesson-order": {
                JSONObject l = lesson(r.i("lesson_id", 0)), o = lessonOrder(me, l);
                return obj("name", l.get("name"), "price", o.get("price"), "origin_price", o.get("origin_price"),
                        "pay_money", o.get("pay_money"));
            }
            case "pay/confirm-lesson-order":
                return payParams(lessonOrder(me, lesson(r.i("lesson_id", 0))), r.s("pay_type"));
            case "pay/confirm-member-order": {
                JSONObject fee = db.getJSONObject("settings").getJSONArray("member_fee").stream().map(o -> (JSONObject) o)
                        .filter(f -> f.getString("type").equals(r.s("type")) && "1".equals(f.getString("is_open")))
                        .findFirst().orElseThrow(() -> new Fail(422, "请选择会员类型"));
                JSONObject o = order(me, "member", 0, fee.getString("type"), fee.getDoubleValue("price"), fee.getDoubleValue("origin_price"));
                return payParams(o, r.s("pay_type"));
            }
            case "pay/order-list":
                return page(r, rows("orders").filter(o -> o.get("user_id").equals(me.get("id")) && o.getIntValue("status") == 1)
                        .sorted((a, b) -> b.getString("pay_time").compareTo(a.getString("pay_time"))).map(this::orderItem));
            case "protocol": {
                JSONObject p = first("protocols", x -> x.getString("type").equals(r.s("type")));
                if (p == null) throw new Fail(422, "协议不存在");
                return copy(p);
            }
            case "setting/list": {
                JSONObject s = copy(db.getJSONObject("settings"));
                for (String key : new String[]{"share_lesson_url", "exam_url", "all_topic_icon"}) {
                    s.getJSONObject("param_control").put(key, url(s.getJSONObject("param_control").getString(key)));
                }
                return s;
            }
            case "setting/latest-version": {
                int type = r.i("type", 2);
                JSONObject v = rows("versions").filter(x -> x.getIntValue("type") == type && x.getIntValue("status") == 1)
                        .max((a, b) -> a.getIntValue("build_code") - b.getIntValue("build_code")).orElse(null);
                if (v == null) return null;
                JSONObject out = copy(v);
                out.put("file_url", url((String) out.remove("file")));
                return out;
            }
            case "setting/new-lesson-recommend":
                me.put("new_lesson_recommend", r.i("status", 0) == 1 ? 1 : 0);
                me.put("lesson_setting_time", now());
                return setting(me);
            case "setting/use-setting-info":
                return setting(me);
            case "college/lesson-list":
                return rows("college_levels").map(c -> {
                    JSONObject out = copy(c);
                    out.put("image_url", url((String) out.remove("image_file")));
                    out.put("lock_status", unlocked(me, c) ? 1 : 0);
                    out.put("lesson", rows("college_lessons").filter(x -> x.get("college_level_id").equals(c.get("id"))).map(x -> {
                        JSONObject lesson = collegeLesson(x);
                        lesson.put("learn_status", !unlocked(me, c) ? 0 : me.getJSONArray("college_learned").contains(x.get("id")) ? 2 : 1);
                        return lesson;
                    }).collect(Collectors.toList()));
                    return out;
                }).collect(Collectors.toList());
            case "college/exam-ability":
                return rows("dimensions").map(d -> {
                    JSONObject out = copy(d);
                    out.put("knowledge_dimension_question_number",
                            rows("questions").filter(q -> q.get("dimension_id").equals(d.get("id"))).count());
                    out.put("right_answer_number", me.getJSONObject("ability").getIntValue(d.getString("id")));
                    return out;
                }).collect(Collectors.toList());
            case "college/lesson-info": {
                JSONObject c = byId("college_levels", r.i("college_level_id", 0));
                JSONObject x = byId("college_lessons", r.i("id", 0));
                if (c == null || x == null || !x.get("college_level_id").equals(c.get("id"))) throw new Fail(422, "课程不存在");
                if (memberStatus(me) != 1) throw new Fail(422, "请先开通会员");
                if (!unlocked(me, c)) throw new Fail(422, "您的等级暂未解锁该课程");
                if (!me.getJSONArray("college_learned").contains(x.get("id"))) me.getJSONArray("college_learned").add(x.get("id"));
                JSONObject out = collegeLesson(x);
                out.put("lesson_list", rows("college_lessons").filter(y -> y.get("college_level_id").equals(c.get("id")))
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
        JSONObject c = captchas.get(r.s("verification_key"));
        if (c == null || !c.getString("phone").equals(r.s("phone")) || !c.getString("scene").equals(scene)
                || !c.getString("code").equals(r.s("verification_code"))) throw new Fail(422, "验证码错误");
        captchas.remove(r.s("verification_key"));
        if (c.getLongValue("expired_at") < System.currentTimeMillis() / 1000) throw new Fail(422, "验证码已过期");
    }

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getIntValue("id"));
        u.put("last_login_time", now());
        return obj("user_info", info(u), "jwt", obj("token_type", "Bearer", "expires_in", 7200, "access_token", token,
                "refresh_token", UUID.randomUUID().toString().replace("-", "")));
    }

    private JSONObject change(JSONObject u, String key, Object value) {
        u.put(key, value);
        u.put("update_time", now());
        return info(u);
    }

    private int memberStatus(JSONObject u) {
        String expired = u.getString("member_expired");
        return !expired.isEmpty() && !LocalDate.parse(expired).isBefore(LocalDate.now()) ? 1 : 0;
    }

    private JSONObject info(JSONObject u) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"id", "no", "nickname", "phone", "email", "status", "last_login_ip", "last_login_time",
                "create_time", "update_time", "real_name", "sex", "is_ability_exam", "college_level"}) {
            out.put(key, u.get(key));
        }
        int level = u.getIntValue("college_level");
        JSONObject c = first("college_levels", x -> x.getIntValue("level") == level);
        out.put("avatar", url(u.getString("avatar")));
        out.put("parent_id", 0);
        out.put("is_top_college_level", rows("college_levels").allMatch(x -> x.getIntValue("level") <= level) ? 1 : 0);
        out.put("member_info", obj("member_status", memberStatus(u), "expired_time", u.get("member_expired")));
        out.put("college_level_info", c == null ? null : obj("level", level, "name", c.get("name"), "image", c.get("image"),
                "image_url", url(c.getString("image_file"))));
        List<JSONObject> logs = rows("learn_logs").filter(x -> x.get("user_id").equals(u.get("id"))).collect(Collectors.toList());
        out.put("recent_learn_log", logs.isEmpty() ? null : logItem(logs.get(logs.size() - 1)));
        return out;
    }

    private JSONObject setting(JSONObject u) {
        return obj("id", String.valueOf(u.get("id")), "key", "new_lesson_recommend",
                "value", obj("status", u.get("new_lesson_recommend")), "userId", u.get("id"), "desc", "新课推荐",
                "updateTime", u.getOrDefault("lesson_setting_time", u.get("create_time")), "createTime", u.get("create_time"));
    }

    // ---------------------------------------------------------------- lessons

    private JSONObject lesson(int id) {
        JSONObject l = byId("lessons", id);
        if (l == null) throw new Fail(422, "课程不存在");
        return l;
    }

    private List<JSONObject> sections(JSONObject l) {
        return rows("sections").filter(s -> s.get("lesson_id").equals(l.get("id"))).collect(Collectors.toList());
    }

    private boolean bought(JSONObject u, JSONObject l) {
        return u != null && rows("orders").anyMatch(o -> o.get("user_id").equals(u.get("id")) && "lesson".equals(o.getString("type"))
                && o.get("lesson_id").equals(l.get("id")) && o.getIntValue("status") == 1);
    }

    private boolean canPlay(JSONObject u, JSONObject l) {
        return l.getIntValue("is_free") == 1 || bought(u, l);
    }

    private JSONObject lessonItem(JSONObject l, String imageKey) {
        int minutes = sections(l).stream().mapToInt(s -> s.getIntValue("minutes")).sum();
        return obj("id", l.get("id"), "name", l.get("name"), "subtitle", l.get("subtitle"), imageKey, url(l.getString("image")),
                "lessonSectionCount", sections(l).size(), "lesson_time_hour", minutes / 60, "lesson_time_minute", minutes % 60);
    }

    private JSONObject lessonInfo(JSONObject l, JSONObject me) {
        long learners = rows("learn_logs").filter(x -> x.get("lesson_id").equals(l.get("id")))
                .map(x -> x.get("user_id")).distinct().count();
        return obj("name", l.get("name"), "subtitle", l.get("subtitle"), "imageUrl", url(l.getString("image")),
                "lecturer", l.get("lecturer"), "desc", l.get("desc"), "content", l.get("content"), "price", l.get("price"),
                "originPrice", l.get("origin_price"), "isFree", l.get("is_free"), "buyStatus", bought(me, l) ? 1 : 0,
                "lesson_section_count", sections(l).size(), "studyNum", l.getIntValue("study_num") + learners,
                "share_lesson_url", url(db.getJSONObject("settings").getJSONObject("param_control").getString("share_lesson_url"))
                        + "?id=" + l.get("id"),
                "sectionList", sections(l).stream().map(s -> obj("id", s.get("id"), "name", s.get("name"),
                        "subtitle", s.get("subtitle"), "video_url", url(s.getString("video")),
                        "learn_status", me != null && rows("learn_logs").anyMatch(x -> x.get("user_id").equals(me.get("id"))
                                && x.get("lesson_section_id").equals(s.get("id"))) ? 1 : 0)).collect(Collectors.toList()));
    }

    private JSONObject logItem(JSONObject log) {
        JSONObject l = byId("lessons", log.getIntValue("lesson_id"));
        JSONObject s = byId("sections", log.getIntValue("lesson_section_id"));
        int sort = sections(l).indexOf(s) + 1;
        return obj("id", log.get("id"), "userId", log.get("user_id"), "status", 1, "lessonId", l.get("id"),
                "lessonName", l.get("name"), "lessonSectionId", s.get("id"), "lessonSectionSort", sort, "lesson_section_sort", sort,
                "lessonSectionName", s.get("name"), "image", 0, "imageUrl", url(l.getString("image")),
                "createTime", log.get("create_time"), "updateTime", log.get("update_time"));
    }

    // ---------------------------------------------------------------- orders

    /** The user's unpaid order for the lesson, made on the first call. */
    private JSONObject lessonOrder(JSONObject me, JSONObject l) {
        if (l.getIntValue("is_free") == 1) throw new Fail(422, "免费课程无需购买");
        if (bought(me, l)) throw new Fail(422, "您已购买该课程");
        JSONObject o = first("orders", x -> x.get("user_id").equals(me.get("id")) && "lesson".equals(x.getString("type"))
                && x.get("lesson_id").equals(l.get("id")) && x.getIntValue("status") == 0);
        return o != null ? o : order(me, "lesson", l.getIntValue("id"), "", l.getDoubleValue("price"), l.getDoubleValue("origin_price"));
    }

    private JSONObject order(JSONObject me, String type, int lessonId, String memberType, double price, double originPrice) {
        int id = nextId("orders");
        String no = "SY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + String.format("%03d", id);
        JSONObject o = obj("id", id, "order_no", no, "user_id", me.get("id"), "type", type, "member_type", memberType,
                "lesson_id", lessonId, "price", price, "origin_price", originPrice, "pay_money", price > 0 ? price : originPrice,
                "status", 0, "pay_type", "", "create_time", now(), "pay_time", "");
        table("orders").add(o);
        return o;
    }

    private JSONObject payParams(JSONObject o, String payType) {
        JSONObject pay = db.getJSONObject("pay");
        // Without a WeChat Pay account the order goes to Alipay.
        boolean alipay = "alipay".equals(payType) || pay.getString("wechat_appid").isEmpty();
        o.put("pay_type", alipay ? "alipay" : "wechat");
        lastOrderNo = o.getString("order_no");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (alipay) {
            String biz = obj("out_trade_no", o.get("order_no"), "total_amount", String.format("%.2f", o.getDoubleValue("pay_money")),
                    "subject", orderItem(o).get("lessonName"), "product_code", "QUICK_MSECURITY_PAY").toJSONString();
            String s = "app_id=" + pay.get("alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz, UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), UTF_8) + "&version=1.0";
            return obj("nonce_str", s + "&sign=" + md5(s));
        }
        o.put("prepay_id", "wx" + time + o.get("order_no"));
        JSONObject p = obj("appid", pay.get("wechat_appid"), "noncestr", nonce, "package", "Sign=WXPay",
                "partnerid", pay.get("wechat_partnerid"), "prepayid", o.get("prepay_id"), "timestamp", time);
        String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        p.put("sign", md5(signed + "&key=" + pay.get("wechat_key")).toUpperCase());
        return p;
    }

    private JSONObject orderItem(JSONObject o) {
        boolean member = "member".equals(o.getString("type"));
        JSONObject l = member ? null : byId("lessons", o.getIntValue("lesson_id"));
        String months = Map.of("month", "1个月", "quarter", "3个月", "year", "12个月").getOrDefault(o.getString("member_type"), "永久");
        return obj("id", o.get("id"), "lessonId", o.get("lesson_id"), "payMoney", o.get("pay_money"), "type", o.get("type"),
                "typeText", member ? "会员订单" : "课程订单", "lessonName", member ? "商学院会员（" + months + "）" : l.get("name"),
                "subtitle", member ? "商学院全部等级课程" : l.get("subtitle"), "createTime", o.get("create_time"),
                "imageUrl", url(member ? "member.png" : l.getString("image")));
    }

    // ---------------------------------------------------------------- college

    private boolean unlocked(JSONObject u, JSONObject level) {
        return memberStatus(u) == 1 && level.getIntValue("level") <= u.getIntValue("college_level");
    }

    private JSONObject collegeLesson(JSONObject x) {
        return obj("id", x.get("id"), "college_level_id", x.get("college_level_id"), "name", x.get("name"), "content", x.get("content"),
                "sort", x.get("sort"), "status", 1, "create_time", null, "update_time", null,
                "video", x.getString("video_file").isEmpty() ? 0 : 1, "image_url", url(x.getString("image")),
                "video_url", url(x.getString("video_file")));
    }

    // ---------------------------------------------------------------- files and pages

    private byte[] file(String name, Req r) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        if (name.equals("exam.html")) return examPage(r).getBytes(UTF_8);
        if (name.endsWith(".html")) {
            JSONObject l = byId("lessons", r.i("id", 0));
            String body = l == null ? "" : "<p>" + l.get("subtitle") + "</p>" + l.get("content");
            return html(l == null ? "课程分享" : l.getString("name"), body).getBytes(UTF_8);
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 100; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".mp4")) return "\0\0\0\u0018ftypmp42\0\0\0\0mp42isom".getBytes(ISO_8859_1);
        if (name.endsWith(".apk")) return ("PK stand-in package " + name).getBytes(UTF_8);
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    private String examPage(Req r) {
        StringBuilder b = new StringBuilder("<form action=\"/exam/submit\" method=\"get\">")
                .append("<input type=\"hidden\" name=\"token\" value=\"").append(r.s("token")).append("\">")
                .append("<input type=\"hidden\" name=\"type\" value=\"").append(r.s("type")).append("\">");
        rows("questions").forEach(q -> {
            b.append("<p>").append(q.get("id")).append(". ").append(q.get("title")).append("</p>");
            JSONArray options = q.getJSONArray("options");
            for (int k = 0; k < options.size(); k++) {
                b.append("<label><input type=\"radio\" name=\"q").append(q.get("id")).append("\" value=\"").append(k).append("\">")
                        .append(options.get(k)).append("</label><br>");
            }
        });
        return html("2".equals(r.s("type")) ? "能力测评" : "等级考试", b.append("<button type=\"submit\">交卷</button></form>").toString());
    }

    /** Scores the exam form: right answers per dimension become the user's ability data. */
    private String examResult(Req r) {
        Integer uid = sessions.get(r.s("token"));
        if (uid == null) return html("请先登录", "");
        JSONObject u = byId("users", uid), ability = new JSONObject();
        List<JSONObject> questions = rows("questions").collect(Collectors.toList());
        int right = 0;
        for (JSONObject q : questions) {
            boolean ok = r.s("q" + q.get("id")).equals(q.getString("answer"));
            ability.put(q.getString("dimension_id"), ability.getIntValue(q.getString("dimension_id")) + (ok ? 1 : 0));
            right += ok ? 1 : 0;
        }
        int levels = table("college_levels").size();
        u.put("ability", ability);
        u.put("is_ability_exam", 1);
        u.put("college_level", Math.max(u.getIntValue("college_level"), Math.max(1, right * levels / questions.size())));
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
        int page = Math.max(1, r.i("page", 1)), rows = Math.max(1, r.i("page_rows", 10));
        int from = Math.min(all.size(), (page - 1) * rows);
        return obj("total", all.size(), "page", page, "pageRows", rows,
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < keyValues.length; k += 2) o.put((String) keyValues[k], keyValues[k + 1]);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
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
