// Stand-in for the app's real lottery server (which can't be had): answers every action code of /mobile/index from the World state.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.server.World.Buy;
import stubs.server.World.Comment;
import stubs.server.World.Guess;
import stubs.server.World.Ledger;
import stubs.server.World.Match;
import stubs.server.World.Msg;
import stubs.server.World.Team;
import stubs.server.World.Tip;
import stubs.server.World.User;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Error codes (processId != 0, always with a msg): 1 bad or missing parameter, 2 login required, 3 wrong user
 * name or password, 4 taken (user name, mobile) or unknown QQ account, 5 wrong captcha, 6 not enough coins,
 * 7 not enough points, 8 not found, 9 not allowed now (closed match, no permission, duplicate, limit),
 * 108 paid tip not bought yet (the answer PayConfirmObserver turns into the pay dialog), 999 unknown action.
 */
public class Api {
    public static final int BAD_PARAM = 1, NEED_LOGIN = 2, BAD_LOGIN = 3, TAKEN = 4, BAD_CAPTCHA = 5,
            NO_COINS = 6, NO_POINTS = 7, NOT_FOUND = 8, NOT_ALLOWED = 9, NEED_PAY = 108, UNKNOWN = 999;
    static final Gson G = new Gson();
    static final String[][] COMPANIES = {{"1", "威廉希尔"}, {"2", "立博"}, {"3", "Bet365"}, {"4", "澳门"}, {"5", "易胜博"}};
    static final long DAY = 86400000L;
    /** the points offers of the points-to-彩金 exchange (216 strMap2 "1".."4", 215 exchangeType 1) */
    static final List<Integer> CASH_TIERS = List.of(100, 500, 1000, 2000);

    public static class Err extends RuntimeException {
        public final int code;
        public Err(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its parameters, uploaded files and session. */
    public static class Call {
        final Map<String, String> p; final Map<String, byte[]> files; final Map<String, String> fileNames;
        final LotteryServer srv; LotteryServer.Session s; String cookie;
        Call(LotteryServer srv, Map<String, String> p, Map<String, byte[]> files, Map<String, String> fileNames, LotteryServer.Session s) {
            this.srv = srv; this.p = p; this.files = files; this.fileNames = fileNames; this.s = s;
        }
        String str(String k) { String v = p.get(k); return v == null ? null : v.trim(); }
        String str(String k, String def) { String v = str(k); return v == null || v.isEmpty() ? def : v; }
        String req(String k) { String v = str(k); if (v == null || v.isEmpty()) throw new Err(BAD_PARAM, "缺少参数" + k); return v; }
        double dbl(String k, double def) {
            String v = str(k);
            if (v == null || v.isEmpty()) return def;
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new Err(BAD_PARAM, "参数" + k + "错误"); }
        }
        int num(String k, int def) { return (int) dbl(k, def); }
        long lng(String k, long def) { return (long) dbl(k, def); }
        boolean flag(String k) { String v = str(k); return v != null && (v.equals("1") || v.equalsIgnoreCase("true")); }
        User user() { return s == null || s.uid == null ? null : srv.world.user(s.uid); }
        User need() { User u = user(); if (u == null) throw new Err(NEED_LOGIN, "请先登录"); return u; }
        void login(long uid) { if (s == null) s = srv.newSession(); s.uid = uid; cookie = s.id; }
    }

    final World w;
    final Random rnd = new Random();

    Api(World w) { this.w = w; }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
        }
        return r;
    }
    static JsonArray arr(Collection<?> xs) {
        JsonArray a = new JsonArray();
        for (Object x : xs) a.add(x instanceof JsonElement ? (JsonElement) x : G.toJsonTree(x));
        return a;
    }
    static <T> List<T> where(Collection<T> xs, Predicate<T> f) { return xs.stream().filter(f).collect(Collectors.toList()); }
    static String f2(double d) { return String.format(java.util.Locale.ROOT, "%.2f", d); }
    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0); }
    /** a time as java.sql.Timestamp prints it, the form of the quoted rows' dates */
    String stamp(long ms) { return w.fmt(ms, "yyyy-MM-dd HH:mm:ss") + ".0"; }
    static String clean(String s) { return s == null ? "" : s.replace("'", "").replace("\"", "").replace("\\", ""); }
    /** rows as the app's quoted String[][] text: [['a','b'],['c']] */
    static String quoted(List<String[]> rows, boolean backslash) {
        String q = backslash ? "\\\"" : "'";
        return rows.stream().map(r -> Arrays.stream(r).map(x -> q + clean(x) + q).collect(Collectors.joining(",", "[", "]")))
                .collect(Collectors.joining(",", "[", "]"));
    }
    <T> List<T> page(List<T> all, Call c, int size, JsonObject env) {
        int pg = Math.max(1, c.num("pageNo", 1)), pages = (all.size() + size - 1) / size;
        env.addProperty("allCount", all.size());
        env.addProperty("totalPages", Math.max(1, pages));
        return all.subList(Math.min(all.size(), (pg - 1) * size), Math.min(all.size(), pg * size));
    }
    /** newest-first lists paged by "firstId" (only ids below it) and "idsStr" ([ids already shown]) */
    static <T> List<T> after(List<T> all, Call c, java.util.function.ToLongFunction<T> id) {
        long first = c.lng("firstId", -1);
        Set<Long> seen = new HashSet<>();
        String ids = c.str("idsStr", "").replaceAll("[\\[\\]\\s]", "");
        for (String x : ids.split(",")) if (!x.isEmpty()) try { seen.add(Long.parseLong(x)); } catch (NumberFormatException ignored) { }
        return all.stream().filter(x -> (first <= 0 || id.applyAsLong(x) < first) && !seen.contains(id.applyAsLong(x)))
                .sorted((a, b) -> Long.compare(id.applyAsLong(b), id.applyAsLong(a))).limit(10).collect(Collectors.toList());
    }

    // DES (util/DesCipher: DES/CBC/PKCS5, key "CHANGEME", IV 1..8, Base64)
    static Cipher des(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8), "DES"), new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        return c;
    }
    public static String encrypt(String text) {
        try { return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    public static String decrypt(String b64) {
        try { return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(b64.replaceAll("\\s", ""))), StandardCharsets.UTF_8); }
        catch (Exception e) { throw new Err(BAD_PARAM, "数据解密失败"); }
    }

    public JsonObject handle(String action, Call c) {
        if (action == null) throw new Err(BAD_PARAM, "缺少参数action");
        switch (action) {
            case "101": return home();
            case "102": return o("result", o("version", c.srv.release[0], "viewVersion", c.srv.release[1], "path", c.srv.release[2]));
            case "1003": return o("ad", ads(null));
            case "200": { User u = c.user(); return o("user", u == null ? "" : userBlob(u)); }
            case "201": return login(c);
            case "202": return register(c);
            case "205": return trades(c);
            case "206": return ledgerRows(c, w.grades, "gradeDetail");
            case "207": return newest(c);
            case "208": return ledgerRows(c, w.funds, "fundDetail");
            case "209": return bindMobile(c);
            case "211": return sendSms(c);
            case "212": return follow(c);
            case "213": return pay(c);
            case "214": { if (c.s != null) c.srv.endSession(c.s); c.s = null; return o("user", ""); }
            case "215": return exchange(c);
            case "216": { // strMap2 = points tiers for 彩金; every other object = one exchange channel {itemId: item}
                JsonObject tiers = new JsonObject();
                for (int i = 0; i < CASH_TIERS.size(); i++) tiers.addProperty("" + (i + 1), CASH_TIERS.get(i));
                JsonObject r = o("strMap2", tiers, "grade", c.user() == null ? 0 : c.user().points);
                w.exchangeItems.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                return r;
            }
            case "218": return openIdLogin(c);
            case "220": case "221": case "222": return userComments(c, action);
            case "223": return sysMsgs(c);
            case "224": case "225": return userRecommends(c, action);
            case "226": return msgCounts(c);
            case "301": case "309": return tipList(c);
            case "302": return tjMatch(c);
            case "303": return myRecommend(c);
            case "304": return analysisList(c, false);
            case "307": return tipDetail(c);
            case "308": return matchList(c);
            case "310": return editModel(c);
            case "311": case "312": case "315": return submitTip(c, action);
            case "313": return c.str("isTJ") != null || c.str("pt") != null ? analysisList(c, true) : matchList(c);
            case "401": return ranking(c);
            case "402": return expert(c);
            case "501": {
                World.News n = w.news.get(c.lng("newsId", -1));
                if (n == null) throw new Err(NOT_FOUND, "文章不存在");
                return o("news", o("title", n.title, "content", n.content));
            }
            case "602": return o("result", analysisMatch(lineMatch(c)));
            case "603": return o("dto", zb(lineMatch(c)));
            case "604": return o("dto", dz(lineMatch(c)));
            case "605": return o("dto", player(c));
            case "606": return o("dto", odds(c));
            case "607": return o("dto", history(keyMatch(c)));
            case "701": return o("dto", scores(c));
            case "702": return o("change", changes(c));
            case "801": return comments(c);
            case "802": return saveComment(c);
            case "803": return like(c);
            case "804": return upload(c);
            case "901": return guessList(c);
            case "902": return guessHistory(c);
            case "903": return submitGuess(c);
            case "904": return guessRank(c);
            case "905": return claim(c);
            default: throw new Err(UNKNOWN, "不支持的请求" + action);
        }
    }

    int fans(User u) { return (int) w.users.values().stream().filter(x -> x.follows.contains(u.id)).count(); }
    int[] unread(User u) {
        long sys = w.msgs.stream().filter(m -> m.uid == u.id && !m.read).count();
        long com = replies(u, false).stream().filter(x -> x.time > u.readComment).count()
                + w.comments.stream().filter(x -> x.uid == u.id).flatMap(x -> x.likes.entrySet().stream())
                .filter(e -> e.getKey() != u.id && e.getValue() > u.readComment).count();
        long rec = w.buys.stream().filter(b -> b.uid == u.id && b.tip.settled && Boolean.TRUE.equals(b.tip.won) && b.tip.m.kick > u.readRecommend).count()
                + w.buys.stream().filter(b -> b.tip.uid == u.id && b.time > u.readRecommend).count();
        return new int[]{(int) sys, (int) com, (int) rec};
    }
    /** the DES-encrypted user array of UserRequest.parseUser / UserModel(String) */
    String userBlob(User u) {
        int[] n = unread(u);
        String[] f = {"" + u.id, u.name, num(u.coins), "" + u.expert, num(u.points), "" + fans(u), u.mobile, "",
                "" + u.follows.size(), "" + u.dg, "" + u.firstBuy, "" + fans(u), "" + (n[0] + n[1] + n[2])};
        return encrypt(Arrays.stream(f).map(x -> "'" + clean(x) + "'").collect(Collectors.joining(",", "[", "]")));
    }
    String[] credentials(Call c) {
        String data = c.str("data");
        if (data == null) for (Map.Entry<String, String> e : c.p.entrySet()) // a body sent without a name
            if (!e.getKey().equals("action") && e.getValue().isEmpty() && e.getKey().length() > 20) data = e.getKey();
        if (data == null) throw new Err(BAD_PARAM, "缺少登录数据");
        JsonObject o;
        try { o = JsonParser.parseString(decrypt(data)).getAsJsonObject(); } catch (Err e) { throw e; } catch (Exception e) { throw new Err(BAD_PARAM, "登录数据错误"); }
        if (!o.has("userName") || !o.has("userPwd")) throw new Err(BAD_PARAM, "登录数据错误");
        return new String[]{o.get("userName").getAsString().trim(), o.get("userPwd").getAsString().trim()};
    }
    JsonObject login(Call c) {
        String[] cr = credentials(c);
        User u = w.userByName(cr[0]);
        if (u == null || !u.pwd.equalsIgnoreCase(cr[1])) throw new Err(BAD_LOGIN, "用户名或密码错误");
        c.login(u.id);
        return o("user", userBlob(u));
    }
    JsonObject openIdLogin(Call c) {
        String id = c.req("openId");
        for (User u : w.users.values()) if (id.equals(u.openId)) { c.login(u.id); return o("user", userBlob(u)); }
        throw new Err(TAKEN, "该QQ账号尚未注册");
    }
    JsonObject register(Call c) {
        String expect = c.s == null ? null : c.s.captcha;
        String got = c.str("captcha", "");
        if (c.s != null) c.s.captcha = null; // a captcha is good for one try
        // a QQ account (openId) registers without a captcha: RegUserActivity hides it then
        if (c.str("openId") == null && (expect == null || !expect.equalsIgnoreCase(got))) throw new Err(BAD_CAPTCHA, "验证码错误");
        String[] cr = credentials(c);
        String name = cr[0];
        int len = 0;
        for (char ch : name.toCharArray()) len += ch > 127 ? 2 : 1;
        if (len < 4 || len > 16 || name.matches("\\d+") || !name.matches("[\\w\\u4e00-\\u9fa5]+")) throw new Err(BAD_PARAM, "用户名格式不正确");
        if (!cr[1].matches("[0-9A-Fa-f]{32}")) throw new Err(BAD_PARAM, "密码格式不正确");
        if (w.userByName(name) != null) throw new Err(TAKEN, "用户名已被注册");
        String openId = c.str("openId");
        if (openId != null && w.users.values().stream().anyMatch(x -> openId.equals(x.openId))) throw new Err(TAKEN, "该QQ账号已绑定其他用户");
        User u = new User();
        u.id = w.users.keySet().stream().mapToLong(x -> x).max().orElse(2000) + 1; u.name = name; u.pwd = cr[1].toUpperCase();
        u.openId = openId; u.created = w.now();
        w.users.put(u.id, u);
        w.notice(u.id, "REGISTER", "欢迎注册，绑定手机后可使用积分兑换。", null);
        c.login(u.id);
        return o();
    }
    JsonObject follow(Call c) {
        User u = c.need();
        long id = c.lng("userId", -1);
        if (w.user(id) == null) throw new Err(NOT_FOUND, "用户不存在");
        if (id == u.id) throw new Err(NOT_ALLOWED, "不能关注自己");
        if (c.num("type", 0) == 1) {
            if (!u.follows.remove(id)) throw new Err(NOT_ALLOWED, "尚未关注该用户");
        } else {
            if (!u.follows.add(id)) throw new Err(NOT_ALLOWED, "已经关注过该用户");
            w.notice(id, "FOLLOW", u.name + "关注了你", "" + u.id);
        }
        return o();
    }
    JsonObject sendSms(Call c) {
        User u = c.need();
        String mobile = c.req("mobileDto");
        if (!mobile.matches("1\\d{10}")) throw new Err(BAD_PARAM, "手机号码格式不正确");
        if (w.users.values().stream().anyMatch(x -> x.id != u.id && mobile.equals(x.mobile))) throw new Err(TAKEN, "该手机号已被绑定");
        // The six-digit code is only stored in w.smsCodes, where bindMobile (209) reads it back;
        // it is neither sent to the phone nor put in the answer. A real server has to deliver it
        // to the user somehow, since binding needs it typed back, so through this server a client
        // cannot learn the code.
        String code = String.format("%06d", rnd.nextInt(1000000));
        w.smsCodes.put(mobile, code);
        w.smsCodes.put("u" + u.id, mobile);
        return o();
    }
    JsonObject bindMobile(Call c) {
        User u = c.need();
        String mobile = c.req("mobile"), code = c.req("randomWord");
        if (!mobile.equals(w.smsCodes.get("u" + u.id)) || !code.equals(w.smsCodes.get(mobile))) throw new Err(BAD_PARAM, "验证码错误");
        u.mobile = mobile;
        w.smsCodes.remove(mobile);
        w.smsCodes.remove("u" + u.id);
        w.notice(u.id, "MOBILE", "手机绑定成功：" + mobile, null);
        return o();
    }
    JsonObject pay(Call c) {
        User u = c.need();
        JsonObject p;
        try { p = JsonParser.parseString(c.req("wParam")).getAsJsonObject(); } catch (Err e) { throw e; } catch (Exception e) { throw new Err(BAD_PARAM, "参数wParam错误"); }
        double amount = p.has("amount") ? p.get("amount").getAsDouble() : 0;
        String way = p.has("payWay") ? p.get("payWay").getAsString() : "";
        if (amount <= 0 || !(way.equals("ALIPAY_PHONE") || way.equals("LLPAY_PHONE"))) throw new Err(BAD_PARAM, "充值参数错误");
        // The order is recorded with the state UNPAID, and nothing in this class changes that
        // state or credits coins for it. The memo carries an empty sign even though sign_type is
        // RSA, and its notify_url points at this local server. A real server would have to sign
        // the order for a payment provider to accept it.
        String no = "R" + w.nextId();
        w.payOrders.add(no + "|" + u.id + "|" + amount + "|" + way + "|UNPAID");
        String memo = way.equals("ALIPAY_PHONE")
                ? "partner=\"2088000000000000\"&seller_id=\"pay@lottery.example\"&out_trade_no=\"" + no + "\"&subject=\"球币充值\"&body=\"" + u.name
                + "\"&total_fee=\"" + num(amount) + "\"&notify_url=\"http://127.0.0.1:" + c.srv.port() + "/pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"\"&sign_type=\"RSA\""
                : o("oid_partner", "201400000000", "no_order", no, "money_order", num(amount), "name_goods", "球币充值", "user_id", "" + u.id,
                "notify_url", "http://127.0.0.1:" + c.srv.port() + "/pay/notify", "sign_type", "RSA", "sign", "").toString();
        return o("memo", memo);
    }
    JsonObject exchange(Call c) {
        User u = c.need();
        if (u.mobile == null || u.mobile.isEmpty()) throw new Err(NOT_ALLOWED, "请先绑定手机");
        int type = c.num("exchangeType", 1), amount = c.num("amount", 0);
        String name = null;
        if (type == 1) {
            if (!CASH_TIERS.contains(amount)) throw new Err(BAD_PARAM, "兑换数额错误");
            name = "积分兑换彩金";
        } else {
            for (Map.Entry<String, JsonElement> ch : w.exchangeItems.entrySet())
                for (Map.Entry<String, JsonElement> it : ch.getValue().getAsJsonObject().entrySet()) {
                    JsonArray a = it.getValue().getAsJsonArray();
                    if (a.get(5).getAsString().equals("" + type) && Math.round(a.get(3).getAsDouble()) == amount) name = "兑换" + a.get(2).getAsString() + a.get(1).getAsString();
                }
            if (name == null) throw new Err(BAD_PARAM, "兑换项目不存在");
        }
        if (u.points < amount) throw new Err(NO_POINTS, "积分不足");
        w.addPoints(u, -amount, name);
        w.notice(u.id, "EXCHANGE", name + "成功，使用" + amount + "积分", null);
        return o("msg", "兑换成功");
    }

    JsonObject ledgerRows(Call c, List<Ledger> all, String key) {
        User u = c.need();
        List<Ledger> mine = where(all, l -> l.uid == u.id);
        mine.sort((a, b) -> Long.compare(b.id, a.id));
        JsonObject env = new JsonObject();
        List<String[]> rows = new ArrayList<>();
        for (Ledger l : page(mine, c, 10, env)) {
            String t = stamp(l.time);
            rows.add(key.equals("fundDetail")
                    ? new String[]{"" + l.id, t, num(Math.abs(l.amount)), l.amount >= 0 ? "收入" : "支出", num(l.balance), "", "", "", l.name}
                    : new String[]{"" + l.id, "积分", num(l.amount), l.name, t});
        }
        env.addProperty(key, quoted(rows, false));
        return env;
    }
    JsonObject trades(Call c) {
        User u = c.need();
        List<Buy> mine = where(w.buys, b -> b.uid == u.id);
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        JsonObject env = new JsonObject();
        List<String[]> rows = new ArrayList<>();
        for (Buy b : page(mine, c, 10, env))
            rows.add(new String[]{"" + b.tip.id, stamp(b.time), b.tip.title, w.name(b.tip.uid), "" + b.tip.uid,
                    "" + Boolean.TRUE.equals(b.tip.won), "" + b.tip.price});
        env.addProperty("trade", quoted(rows, false));
        return env;
    }
    /** 207: the users that userId follows (UserFlower's first layout, as FocusFragment reads it), each with its newest tip */
    JsonObject newest(Call c) {
        User who = w.user(c.lng("userId", -1));
        if (who == null) throw new Err(NOT_FOUND, "用户不存在");
        List<User> l = new ArrayList<>();
        for (long id : who.follows) if (w.user(id) != null) l.add(w.user(id));
        l.sort(Comparator.comparingLong((User u) -> w.tipsOf(u.id, null).stream().mapToLong(t -> -t.created).min().orElse(0)));
        JsonObject env = new JsonObject();
        List<String[]> rows = new ArrayList<>();
        for (User u : page(l, c, 10, env)) {
            List<Tip> ts = w.tipsOf(u.id, null);
            Tip t = ts.isEmpty() ? null : ts.get(0);
            double[] st = w.stats(u.id, null, 0, 5), all = w.stats(u.id, null, 0, 100000);
            rows.add(new String[]{"" + u.id, u.name, t == null ? "" : t.title, t == null ? "" : "" + t.id, "" + u.stars, "" + fans(u),
                    "" + (int) all[0], "" + (int) all[1], u.expert ? "专家" : "", t == null ? "" : stamp(t.created),
                    "近" + (int) st[0] + "中" + (int) st[1]});
        }
        env.addProperty("userNewestRecommend", quoted(rows, false));
        return env;
    }
    /** 303: newest tips of the experts the user follows (all experts when none), keyed by tip id */
    JsonObject myRecommend(Call c) {
        User u = c.user();
        List<Tip> all = where(w.tips, t -> u == null || u.follows.isEmpty() || u.follows.contains(t.uid));
        all.sort((a, b) -> Long.compare(b.created, a.created));
        JsonObject env = new JsonObject(), map = new JsonObject();
        for (Tip t : page(all, c, 10, env))
            map.add("" + t.id, arr(List.of("" + t.uid, "" + t.id, clean(t.title), clean(w.name(t.uid)), "" + t.price, stamp(t.created))));
        env.addProperty("recommend", map.toString());
        return env;
    }

    JsonArray ads(String location) {
        JsonArray r = new JsonArray();
        for (JsonElement e : w.ads) {
            JsonObject a = e.getAsJsonObject();
            if (location != null && !location.equals(a.get("loc").getAsString())) continue;
            r.add(o("id", a.get("id").getAsInt(), "modified", false, "title", a.get("title").getAsString(), "isTop", false,
                    "saveUrl", a.get("img").getAsString(), "location", a.get("loc").getAsString(), "link", a.get("link").getAsString()));
        }
        return r;
    }
    String link(String url) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{mk:(\\d+)}").matcher(url);
        return m.find() ? m.replaceAll(w.matches.get(Integer.parseInt(m.group(1))).mk) : url;
    }
    JsonArray slides(JsonArray src) {
        JsonArray r = new JsonArray();
        for (JsonElement e : src) {
            JsonObject s = e.getAsJsonObject();
            r.add(o("id", s.get("id").getAsLong(), "src", s.get("img").getAsString(), "ti", s.get("ti").getAsString(), "type", "1001",
                    "pType", "", "url", link(s.get("url").getAsString())));
        }
        return r;
    }
    JsonObject homeItem(Tip t) {
        int[] st = stat5(t);
        return o("id", t.id, "ti", t.title, "c", t.reason, "un", w.name(t.uid), "ud", t.uid, "w5", st[1], "u5", st[0],
                "ns", w.user(t.uid).stars, "pType", "", "mc", t.m.league.color, "mn", t.m.league.name + " " + t.m.home.name + "VS" + t.m.guest.name,
                "good", t.good, "qb", t.price);
    }
    JsonArray homeGroup(String play, boolean paid) {
        List<Tip> l = where(w.tips, t -> t.play.equals(play) && (t.price > 0) == paid);
        l.sort(Comparator.comparing((Tip t) -> !w.open(t.m)).thenComparing(t -> -t.created));
        return arr(l.stream().limit(4).map(this::homeItem).collect(Collectors.toList()));
    }
    JsonObject home() {
        JsonObject h = o("slideImg", slides(w.slides), "infoImg", slides(w.infos), "ypRecommend", homeGroup("YP", true),
                "sfRecommend", homeGroup("DG", true), "ypFreeRecommend", homeGroup("YP", false), "sfFreeRecommend", homeGroup("DG", false),
                "adImg", ads("APP_MENU"));
        JsonObject r = o("home", h.toString());
        if (w.homeMsg != null) r.addProperty("msg", w.homeMsg);
        return r;
    }

    String mwk(Match m) { return w.weekday(m) + String.format("%03d", m.line); }
    int[] form(Team t) {
        int[] r = new int[5]; int n = 0;
        List<Match> done = where(w.matches, m -> w.finished(m) && (m.home == t || m.guest == t));
        done.sort((a, b) -> Long.compare(b.kick, a.kick));
        for (Match m : done) {
            if (n == 5) break;
            int[] s = w.score(m); int d = m.home == t ? s[0] - s[1] : s[1] - s[0];
            r[n++] = d > 0 ? 3 : d == 0 ? 1 : 0;
        }
        for (; n < 5; n++) r[n] = new int[]{3, 1, 0}[World.rnd(t.id * 31L + n, 3)];
        return r;
    }
    String formText(Team t) {
        int[] f = form(t); int win = 0, draw = 0;
        for (int x : f) { if (x == 3) win++; else if (x == 1) draw++; }
        return t.name + "近5场" + win + "胜" + draw + "平" + (5 - win - draw) + "负";
    }
    JsonArray ypLines(Match m) {
        JsonArray r = new JsonArray();
        long hu = w.tips.stream().filter(t -> t.m == m && t.play.equals("YP") && t.pick == 0).count();
        long gu = w.tips.stream().filter(t -> t.m == m && t.play.equals("YP") && t.pick == 1).count();
        for (double d : new double[]{0, -0.25, 0.25}) {
            double line = m.yp + d, h = m.ypw[0] - d * 0.6, g = m.ypw[1] + d * 0.6;
            r.add(o("h", f2(h), "g", f2(g), "pn", String.valueOf(line), "pk", World.pankou(line), "hu", d == 0 ? hu : 0, "gu", d == 0 ? gu : 0, "pv", line));
        }
        return r;
    }
    /** AnalysisListMatch */
    JsonObject alm(Match m) {
        Double[] s = {m.sp[0], m.sp[1], m.sp[2], (double) m.rq, m.rqsp[0], m.rqsp[1], m.rqsp[2]};
        return o("mid", m.id, "mk", m.mk, "matchKey", m.mk, "sn", m.league.name, "gameName", m.league.name, "sc", m.league.color,
                "hn", m.home.name, "gn", m.guest.name, "homeTeamName", m.home.name, "guestTeamName", m.guest.name,
                "hid", "" + m.home.id, "gid", "" + m.guest.id, "homeTeamLogo", "" + m.home.id, "guestTeamLogo", "" + m.guest.id,
                "mt", w.fmt(m.kick, "MM月dd日 HH:mm"), "matchTime", m.kick, "mwk", mwk(m), "s", s,
                "yp", m.ypw == null ? null : ypLines(m), "pk", World.pankou(m.yp), "pv", m.yp, "h5", form(m.home), "g5", form(m.guest),
                "hcInfo", formText(m.home), "gcInfo", formText(m.guest), "aopInfo", "两队近10次交锋，" + m.home.name + "占优",
                "h5Info", m.home.name + "近5场场均进球" + f2(1 + (m.home.str - 60) / 25.0), "g5Info", m.guest.name + "近5场场均进球" + f2(1 + (m.guest.str - 60) / 25.0),
                "h20Info", m.home.name + "近20场大球率" + (40 + m.home.str % 30) + "%", "g20Info", m.guest.name + "近20场大球率" + (40 + m.guest.str % 30) + "%",
                "maxSP", Math.max(m.sp[0], Math.max(m.sp[1], m.sp[2])));
    }
    /** MatchModel */
    JsonObject mm(Match m) {
        return o("id", m.id, "homeName", m.home.name, "guestName", m.guest.name, "homeTeamName", m.home.name, "guestTeamName", m.guest.name,
                "matchDate", w.fmt(m.kick, "yyyy-MM-dd HH:mm"), "gameColor", m.league.color, "gameName", m.league.name, "handicap", m.rq,
                "matchId", "" + m.id, "qiutanId", "" + m.id, "matchKey", m.mk);
    }
    String play(Call c) {
        String pt = c.str("pt", ""), pass = c.str("passType", "");
        if (pass.equals("YP") || pt.equals("2") || pt.equals("8")) return "YP";
        if (pass.equals("DXQ") || pt.equals("3") || pt.equals("11")) return "DXQ";
        if (pass.equals("DG") || pt.equals("1") || pt.equals("0")) return "DG";
        return null;
    }
    boolean offers(Match m, String play) {
        return play == null || (play.equals("YP") ? m.ypw != null : play.equals("DXQ") ? m.dxw != null : m.sp != null);
    }
    /** 304, and 313 with isTJ: matches of one lottery day */
    JsonObject analysisList(Call c, boolean dxq) {
        String day = c.str("matchDate", w.today()), play = dxq ? "DXQ" : play(c);
        boolean tj = c.flag("isTJ");
        List<Match> l = where(w.matches, m -> m.day.equals(day) && offers(m, play) && (!tj || (w.open(m) && m.league.jc)));
        l.sort(Comparator.comparingInt(m -> m.line));
        return o("match", arr(l.stream().map(this::alm).collect(Collectors.toList())), "matchDate", day,
                "matchs", arr(l.stream().map(this::mm).collect(Collectors.toList())), "pankouMap", pankouMap(l));
    }
    /** 308 / 313: matches of a day that are still open (for the recommendation filter) */
    JsonObject matchList(Call c) {
        String day = c.str("matchDate", w.today());
        String play = c.str("action", "").equals("313") ? "DXQ" : null;
        List<Match> l = where(w.matches, m -> m.day.equals(day) && offers(m, play) && !w.finished(m));
        l.sort(Comparator.comparingInt(m -> m.line));
        JsonArray a = arr(l.stream().map(this::mm).collect(Collectors.toList()));
        return o("match", a, "matchs", a, "pankouMap", pankouMap(l));
    }
    /** match id -> its over/under line */
    JsonObject pankouMap(List<Match> l) {
        JsonObject pk = new JsonObject();
        for (Match m : l) pk.addProperty("" + m.id, num(m.dx));
        return pk;
    }
    Match lineMatch(Call c) {
        Match m = w.matchByLine(c.str("matchDate", ""), c.num("lineId", -1));
        if (m == null) m = w.matchByKey(c.str("matchKey"));
        if (m == null) throw new Err(NOT_FOUND, "比赛不存在");
        return m;
    }
    Match keyMatch(Call c) {
        Match m = w.matchByKey(c.str("matchKey"));
        if (m == null) m = w.matchByLine(c.str("matchDate", ""), c.num("lineId", -1));
        if (m == null) throw new Err(NOT_FOUND, "比赛不存在");
        return m;
    }

    /** synthetic past matches of a team (real finished ones first): {time, league, home, guest, hs, gs, hh, gh} */
    List<Object[]> past(Team t, Team opp, int n) {
        List<Object[]> r = new ArrayList<>();
        for (Match m : w.matches) if (w.finished(m) && (m.home == t || m.guest == t) && (opp == null || m.home == opp || m.guest == opp)) {
            int[] s = w.score(m), h = w.half(m);
            r.add(new Object[]{m.kick, m.league.name, m.home.name, m.guest.name, s[0], s[1], h[0], h[1], m.yp});
        }
        List<Team> pool = where(w.teams.values(), x -> x != t && x.league == t.league);
        for (int i = 0; r.size() < n; i++) {
            long seed = t.id * 1000L + (opp == null ? 0 : opp.id) * 7 + i;
            Team o = opp != null ? opp : pool.get(World.rnd(seed, pool.size()));
            boolean home = World.rnd(seed + 1, 2) == 0;
            int a = World.rnd(seed + 2, 4), b = World.rnd(seed + 3, 3);
            long time = w.startMs - (opp == null ? 7 : 120) * DAY * (i + 1) - World.rnd(seed + 4, 3) * DAY;
            r.add(new Object[]{time, t.league.name, home ? t.name : o.name, home ? o.name : t.name, home ? a : b, home ? b : a,
                    Math.min(a, 1), Math.min(b, 1), (World.rnd(seed + 5, 5) - 2) * 0.25});
        }
        r.sort((x, y) -> Long.compare((long) y[0], (long) x[0]));
        return r.subList(0, n);
    }
    List<List<String>> histRows(List<Object[]> games) {
        List<List<String>> rows = new ArrayList<>();
        for (Object[] g : games) // 0-16: the app appends its results at 17+ and makes its summaries itself
            rows.add(new ArrayList<>(Arrays.asList("" + g[0], (String) g[1], w.fmt((long) g[0], "yyyy-MM-dd"), (String) g[2], (String) g[3],
                    "" + g[4], "" + g[5], "" + g[6], "" + g[7], "", "", "", num((double) g[8]), "2.5", "", "", "")));
        return rows;
    }
    JsonObject hisResult(Team t, List<Object[]> games) {
        int win = 0, draw = 0, goal = 0, lose = 0;
        for (Object[] g : games) {
            boolean home = g[2].equals(t.name); int f = (int) (home ? g[4] : g[5]), a = (int) (home ? g[5] : g[4]);
            goal += f; lose += a;
            if (f > a) win++; else if (f == a) draw++;
        }
        return o("win", win, "draw", draw, "lose", games.size() - win - draw, "goal", goal, "loseGoal", lose);
    }
    String[] gl(JsonObject a, JsonObject b) {
        return new String[]{"" + a.get("win").getAsInt(), "" + b.get("win").getAsInt(), "" + a.get("goal").getAsInt(), "" + b.get("goal").getAsInt()};
    }
    int rank(Team t) {
        List<Team> l = where(w.teams.values(), x -> x.league == t.league);
        l.sort((a, b) -> b.str - a.str);
        return l.indexOf(t) + 1;
    }
    JsonObject analysisMatch(Match m) {
        Team h = m.home, g = m.guest;
        List<Object[]> hh = past(h, null, 10), gg = past(g, null, 10), cross = past(h, g, 6);
        JsonObject hT = hisResult(h, hh), gT = hisResult(g, gg), hC = hisResult(h, cross), gC = hisResult(g, cross);
        JsonObject hR = hisResult(h, hh.subList(0, 6)), gR = hisResult(g, gg.subList(0, 6));
        String[][] ff = {{"" + (h.str + 3), "" + (h.str - 4), "" + h.str, "" + h.str}, {"" + (g.str + 2), "" + (g.str - 3), "" + g.str, "" + g.str}};
        List<String[]> curve = Arrays.asList(new String[]{h.name, "" + rank(h), num(m.sp[0])}, new String[]{g.name, "" + rank(g), num(m.sp[2])});
        return o("homeName", h.name, "guestName", g.name, "homeImg", h.id + ".jpg", "guestImg", g.id + ".jpg", "matchName", m.league.name,
                "matchTime", w.fmt(m.kick, "MM-dd HH:mm"), "gameColor", m.league.color, "matchKey", m.mk,
                "homeOrder", "" + rank(h), "guestOrder", "" + rank(g), "isReportExist", new boolean[]{w.started(m), true},
                "homeTips", tips(h, g, hT), "guestTips", tips(g, h, gT),
                "homeTenHisResult", hT, "guestTenHisResult", gT, "homeCrossHisResult", hC, "guestCrossHisResult", gC,
                "homeRankHisResult", hR, "guestRankHisResult", gR, "tenHisGL", gl(hT, gT), "crossGL", gl(hC, gC), "rankHisGL", gl(hR, gR),
                "capacityGL", new String[]{"" + h.str, "" + g.str}, "team_ff", ff,
                "standardCurveRegionList", curve, "asiaCurveRegionRegionList", curve);
    }
    JsonObject tips(Team t, Team opp, JsonObject his) {
        return o("capabilityAnalysis", new String[]{t.name + "联赛排名第" + rank(t) + "位", "综合实力评分" + t.str},
                "dataAnalysis", new String[]{"近10场" + his.get("win").getAsInt() + "胜" + his.get("draw").getAsInt() + "平" + his.get("lose").getAsInt() + "负",
                        "进" + his.get("goal").getAsInt() + "球，失" + his.get("loseGoal").getAsInt() + "球"},
                "exchangeData", new String[]{"对" + opp.name + "近6次交锋保持" + (t.str >= opp.str ? "优势" : "劣势")});
    }
    static final String[] POS = {"门将", "后卫", "中场", "前锋"};
    /** a team's 11 starters (shirts 1..11) and 3 subs; formation lines as shirt numbers */
    int[][] lines(boolean home) { return home ? new int[][]{{1}, {2, 3, 4, 5}, {6, 7, 8, 10}, {9, 11}} : new int[][]{{1}, {2, 3, 4, 5}, {6, 8, 10}, {7, 9, 11}}; }
    String key(Team t, int no) { return "" + (t.id * 100 + no); }
    JsonObject zb(Match m) {
        int min = w.minute(m); double f = min / 90.0;
        int[] y = w.count(m, 'Y', min), r = w.count(m, 'R', min), s = w.score(m);
        double ph = Math.round(50 + (m.home.str - m.guest.str) * 0.6) / 100.0;
        long sd = m.id * 97L;
        JsonArray players = new JsonArray(); JsonObject pp = new JsonObject();
        for (int side = 0; side < 2; side++) {
            Team t = side == 0 ? m.home : m.guest; JsonArray list = new JsonArray(); int[][] ln = lines(side == 0);
            for (int li = 0; li < ln.length; li++) for (int k = 0; k < ln[li].length; k++) {
                int no = ln[li][k], x = 8 + li * 28, yy = (k + 1) * 100 / (ln[li].length + 1);
                list.add(player(t, no, x, yy, li, "playing"));
                JsonArray pts = new JsonArray();
                for (int i = 0; i < 5; i++) pts.add(G.toJsonTree(new double[]{Math.min(98, x + World.rnd(sd + no * 11 + i, 20)), Math.min(98, yy + World.rnd(sd + no * 13 + i, 20) - 10)}));
                pp.add(key(t, no), pts);
            }
            for (int no = 12; no <= 14; no++) list.add(player(t, no, 0, 0, no - 11, "sub"));
            players.add(list);
        }
        int[] area = new int[6];
        for (int i = 0; i < 6; i++) area[i] = (int) Math.round((20 + World.rnd(sd + i, 30)) * Math.max(f, 0.02));
        return o("game", m.league.name, "time", w.fmt(m.kick, "yyyy-MM-dd HH:mm"), "hn", m.home.name, "gn", m.guest.name, "hs", s[0], "gs", s[1],
                "corners", stat(sd + 1, 8, f), "possess", new double[]{ph, Math.round((1 - ph) * 100) / 100.0}, "cross", stat(sd + 2, 20, f),
                "tackles", stat(sd + 3, 25, f), "fouls", stat(sd + 4, 16, f), "offside", stat(sd + 5, 5, f), "offTarget", stat(sd + 6, 9, f),
                "onTarget", new double[]{s[0] + Math.round(4 * f), s[1] + Math.round(3 * f)}, "red", new double[]{r[0], r[1]}, "yel", new double[]{y[0], y[1]},
                "pass", new int[]{(int) (500 * f * ph * 2), (int) (500 * f * (1 - ph) * 2), (int) (420 * f * ph * 2), (int) (400 * f * (1 - ph) * 2)},
                "areaPoesses", area, "playerList", players, "pp_point", pp);
    }
    double[] stat(long seed, int max, double f) {
        double a = Math.round((max / 2 + World.rnd(seed, max)) * f), b = Math.round((max / 2 + World.rnd(seed + 1, max)) * f);
        return new double[]{a, b, Math.round(a * 0.7), Math.round(b * 0.6)}; // attempts, then successful ones (the app shows 2/0 and 3/1 as rates)
    }
    JsonObject player(Team t, int no, int x, int y, int line, String state) {
        return o("x", x, "y", y, "name", w.playerName(t.id, no), "num", no, "pos", line, "i", key(t, no), "state", state,
                "age", 20 + World.rnd(t.id + no, 14), "height", 170 + World.rnd(t.id * 3 + no, 25), "weight", 65 + World.rnd(t.id + no * 5, 20),
                "influe", 50 + World.rnd(t.id + no * 7, 50), "team_name", t.name, "fetchId", t.id * 100 + no, "fetchTeamId", t.id, "country", "", "dob", "", "bmi", 22.5);
    }
    JsonObject dz(Match m) {
        JsonObject ff = new JsonObject(), pp = new JsonObject();
        String[] hp = new String[2]; JsonArray[] miss = {new JsonArray(), new JsonArray()};
        for (int side = 0; side < 2; side++) {
            Team t = side == 0 ? m.home : m.guest; List<String> keys = new ArrayList<>(); int[][] ln = lines(side == 0);
            for (int li = 0; li < ln.length; li++) for (int no : ln[li]) {
                keys.add(key(t, no));
                ff.add(key(t, no), arr(List.of(f2(6 + World.rnd(t.id + no * 3, 30) / 10.0), "" + no, "" + (40 + World.rnd(t.id + no, 60)))));
                pp.add(key(t, no), arr(List.of(w.playerName(t.id, no), "" + no, POS[li])));
            }
            hp[side] = String.join(",", keys);
            int no = 15 + World.rnd(t.id, 10);
            miss[side].add(arr(List.of(w.playerName(t.id, no), "" + no, World.rnd(t.id, 2) == 0 ? "受伤" : "停赛", POS[1 + World.rnd(t.id, 3)], "", "" + (5 + World.rnd(t.id, 4)), "" + (1 + World.rnd(t.id, 3)))));
        }
        return o("miss", o("hMiss", miss[0], "gMiss", miss[1]),
                "detail", new String[]{m.mk, m.league.name, w.fmt(m.kick, "yyyy-MM-dd HH:mm"), "" + m.home.id, m.home.name, "" + m.guest.id, "", m.guest.name},
                "pitch", o("hf", "4-4-2", "gf", "4-3-3", "hp", hp[0], "gp", hp[1], "ff", ff, "pp", pp));
    }
    JsonObject player(Call c) {
        String key = c.req("playerId");
        int id;
        try { id = Integer.parseInt(key); } catch (NumberFormatException e) { throw new Err(NOT_FOUND, "球员不存在"); }
        Team t = w.teams.get(id / 100);
        if (t == null) throw new Err(NOT_FOUND, "球员不存在");
        int no = id % 100;
        List<Object[]> games = past(t, null, 5);
        JsonArray list = new JsonArray(); StringBuilder series = new StringBuilder(); double best = 0, worst = 10;
        for (int i = 0; i < games.size(); i++) {
            Object[] g = games.get(i); double ra = 6 + World.rnd(id * 7L + i, 30) / 10.0;
            best = Math.max(best, ra); worst = Math.min(worst, ra); series.append(num(ra)).append(",");
            list.add(o("md", w.fmt((long) g[0], "yyyy-MM-dd"), "hn", g[2], "gn", g[3], "hs", g[4], "gs", g[5], "sn", g[1], "sc", t.league.color,
                    "ra", ra, "p", 90, "sco", World.rnd(id + i, 3) == 0 ? 1 : 0, "as", World.rnd(id + i * 3L, 4) == 0 ? 1 : 0, "yel", 0, "red", 0,
                    "man", ra >= 8.5, "hnc", g[2], "gnc", g[3]));
        }
        Object[] ffr = new Object[52];
        for (int i = 0; i < ffr.length; i++) ffr[i] = (double) (40 + World.rnd(id * 13L + i, 55));
        ffr[1] = (double) (20 + World.rnd(id, 14)); ffr[21] = (double) (170 + World.rnd(id * 3L, 25));
        ffr[34] = new String[]{"传球", "射门", "抢断", "头球"}[World.rnd(id, 4)]; ffr[38] = World.rnd(id, 4) == 0 ? "left" : "right";
        double state = Math.min(4, Math.max(0, (best - 6) * 1.3));
        String rating = "r_" + f2(state) + "_#" + num(best) + "#r#" + num(worst) + "#" + series;
        return o("ratingMap", o(key, rating), "ratingList", list, "ff_result", ffr);
    }
    JsonObject odds(Call c) {
        Match m = keyMatch(c);
        int type = c.num("type", 2);
        String company = c.str("companyId");
        int kind = type == 5 || type == 2 ? 0 : type == 3 || type == 0 ? 1 : 2; // 0 europe, 1 asian, 2 over/under
        JsonObject detail = new JsonObject(); JsonArray list = new JsonArray();
        String top = null, low = null; double topV = -1, lowV = 99;
        for (int k = 0; k < COMPANIES.length; k++) {
            String id = COMPANIES[k][0];
            double adj = 1 + (k - 2) * 0.02;
            double[] cur = kind == 0 ? new double[]{m.sp[0] * adj, m.sp[1] * adj, m.sp[2] / adj}
                    : kind == 1 ? new double[]{m.ypw[0] * adj, m.yp, m.ypw[1] / adj} : new double[]{m.dxw[0] * adj, m.dx, m.dxw[1] / adj};
            JsonArray rows = new JsonArray(); double[] init = null;
            String[] offs = {"1:10", "6:30", "24:00", "48:00"};
            for (int i = 0; i < offs.length; i++) {
                double drift = 1 + (World.rnd(m.id * 31L + k * 7 + i, 9) - 4) * 0.01 * i;
                double[] v = {cur[0] * drift, cur[1], cur[2] / drift};
                if (i == offs.length - 1) init = v;
                double[] pr = probs(v, kind);
                rows.add(arr(Arrays.asList(w.fmt(m.kick - (long) (i == 0 ? 1.2 : i == 1 ? 6.5 : i == 2 ? 24 : 48) * 3600000, "MM-dd HH:mm"),
                        f2(v[0]), kind == 0 ? f2(v[1]) : World.pankou(v[1]), f2(v[2]),
                        kind == 0 ? f2(pr[0]) : null, kind == 0 ? f2(pr[1]) : null, kind == 0 ? f2(pr[2]) : null, "", offs[i], num(v[1]))));
            }
            if (company == null || company.equals(id)) detail.add(id, rows);
            double[] pi = probs(init, kind), pc = probs(cur, kind);
            list.add(arr(Arrays.asList(id, COMPANIES[k][1], f2(init[0]), kind == 0 ? f2(init[1]) : num(init[1]), f2(init[2]),
                    f2(cur[0]), kind == 0 ? f2(cur[1]) : num(cur[1]), f2(cur[2]), f2(pi[0]), f2(pi[1]), f2(pi[2]), f2(pc[0]), f2(pc[1]), f2(pc[2]))));
            if (cur[0] > topV) { topV = cur[0]; top = COMPANIES[k][1]; }
            if (cur[0] < lowV) { lowV = cur[0]; low = COMPANIES[k][1]; }
        }
        if (company != null) return o("isInit", false, "detail", detail);
        return o("isInit", true, "TopPLCompany", top, "LowPLCompany", low, "oddsList", list, "detail", detail);
    }
    static double[] probs(double[] v, int kind) {
        if (kind != 0) return new double[]{100 * v[2] / (v[0] + v[2]), 0, 100 * v[0] / (v[0] + v[2])};
        double s = 1 / v[0] + 1 / v[1] + 1 / v[2];
        return new double[]{100 / v[0] / s, 100 / v[1] / s, 100 / v[2] / s};
    }
    JsonObject history(Match m) {
        Team h = m.home, g = m.guest;
        JsonArray jifen = new JsonArray();
        for (Team t : new Team[]{h, g}) {
            int pl = 20 + World.rnd(t.id, 4), win = pl * t.str / 150, draw = (pl - win) / 2, lose = pl - win - draw, gf = win * 2 + draw, ga = lose * 2 + draw / 2;
            Integer[][] a = new Integer[4][];
            for (int i = 0; i < 4; i++) {
                int d = i == 0 ? 1 : i == 3 ? Math.max(1, pl / 6) : 2, p = pl / d, wi = win / d, dr = draw / d, lo = p - wi - dr;
                a[i] = new Integer[]{p, wi, dr, lo, gf / d, ga / d, (gf - ga) / d, wi * 3 + dr, rank(t)};
            }
            jifen.add(o("tid", t.id, "season", w.fmt(w.startMs, "yyyy"), "a", a));
        }
        return o("cross", histRows(past(h, g, 6)), "home", histRows(past(h, null, 10)), "guest", histRows(past(g, null, 10)),
                "homeFuture", future(h, m), "guestFuture", future(g, m), "jifenList", jifen);
    }
    List<List<String>> future(Team t, Match after) {
        return w.matches.stream().filter(m -> m.kick > after.kick && (m.home == t || m.guest == t)).sorted(Comparator.comparingLong(m -> m.kick)).limit(3)
                .map(m -> Arrays.asList(m.mk, m.league.name, w.fmt(m.kick, "yyyy-MM-dd"), m.home.name, m.guest.name)) // the app reads 2 date, 1 league, 3/4 teams
                .collect(Collectors.toList());
    }

    String minuteText(Match m) {
        int st = w.status(m);
        // the app counts a running minute up each minute (a plain number) and shows the other states as text
        return st == 1 || st == 3 ? "" + w.minute(m) : st == 2 ? "中场" : st == -1 ? "完场" : st == 0 ? "未开赛" : st == -14 ? "延期" : st == -10 ? "取消" : "";
    }
    String[] scoreRow(Match m) {
        int min = w.minute(m); int[] s = w.score(m), h = w.half(m), y = w.count(m, 'Y', min), r = w.count(m, 'R', min);
        boolean st = w.started(m);
        return new String[]{"" + m.id, "", m.league.name, m.league.color, w.fmt(m.kick, "MM-dd HH:mm"), m.home.name, m.guest.name,
                w.fmt(m.kick, "yyyy-MM-dd HH:mm:ss"), st ? "" + s[0] : "", st ? "" + s[1] : "", st ? "" + h[0] : "", st ? "" + h[1] : "",
                minuteText(m), "" + y[0], "" + y[1], "" + r[0], "" + r[1], "" + m.id, "" + w.status(m), "" + m.home.id, "" + m.guest.id};
    }
    JsonObject scores(Call c) {
        boolean jc = c.str("matchType", "").equals("jcKey");
        long now = w.now();
        List<Match> l = where(w.matches, m -> Math.abs(m.kick - now) < 2 * DAY && (!jc || m.league.jc));
        l.sort(Comparator.comparingLong(m -> m.kick));
        java.util.function.Function<Predicate<Match>, List<String[]>> rows = f -> l.stream().filter(f).map(this::scoreRow).collect(Collectors.toList());
        return o("matchListSize", l.size(),
                "currentMatchList", rows.apply(m -> w.status(m) >= 1),
                "unEndMatchList", rows.apply(m -> w.status(m) >= 0),
                "endMatchList", rows.apply(m -> w.status(m) == -1),
                "unBeginMatchList", rows.apply(m -> w.status(m) == 0),
                "delayMatchList", rows.apply(m -> w.status(m) <= -10),
                "gameClass", l.stream().map(m -> m.league.name).distinct().toArray(String[]::new));
    }
    List<String[]> changes(Call c) {
        boolean jc = c.str("matchType", "").equals("jcKey");
        List<String[]> r = new ArrayList<>();
        for (Match m : w.matches) {
            int e = w.elapsed(m);
            if ((jc && !m.league.jc) || e < 0 || e > 240 || m.state != null) continue;
            String[] s = scoreRow(m);
            r.add(new String[]{s[0], s[8], s[9], s[10], s[11], s[15], s[16], s[13], s[14], s[18], s[12]});
        }
        return r;
    }

    int[] stat5(Tip t) { double[] s = w.stats(t.uid, t.play, 0, 5); return new int[]{(int) s[0], (int) s[1]}; }
    int pickIndex(Tip t) { return t.play.equals("DG") ? t.pick : t.pick == 0 ? 0 : 2; }
    JsonObject listItem(Tip t) {
        int[] st = stat5(t);
        return o("id", t.id, "ti", t.title, "c", t.m.league.name + " " + t.m.home.name + "VS" + t.m.guest.name + " " + t.reason,
                "b", new String[]{t.m.home.name, t.m.guest.name}, "pt", World.passName(t.play), "qb", t.price, "rt", "" + st[1], "rc", "" + st[0],
                "w5", st[1], "u5", st[0], "ns", w.user(t.uid).stars, "un", w.name(t.uid), "ud", t.uid, "good", t.good);
    }
    JsonObject tipList(Call c) {
        String play = c.str("pt", "").isEmpty() ? null : play(c), rt = c.str("rt", ""), q = c.str("queryWord", "");
        if (!rt.matches("\\d*")) throw new Err(BAD_PARAM, "参数rt错误");
        int mid = c.num("matchId", -1);
        List<Tip> l = where(w.tips, t -> (play == null || t.play.equals(play)) && (mid < 0 || t.m.id == mid)
                && (rt.isEmpty() || stat5(t)[1] >= Integer.parseInt(rt))
                && (q.isEmpty() || t.title.contains(q) || t.reason.contains(q) || w.name(t.uid).contains(q) || t.m.home.name.contains(q) || t.m.guest.name.contains(q)));
        l.sort(Comparator.comparing((Tip t) -> !w.open(t.m)).thenComparing(t -> -t.created));
        JsonObject env = new JsonObject();
        env.add("recommend", arr(page(l, c, 10, env).stream().map(this::listItem).collect(Collectors.toList())));
        return env;
    }
    JsonObject detail(Tip t) {
        Match m = t.m; int pi = pickIndex(t), ki = w.ki(t);
        String[] flags = {"false", "false", "false"}; flags[pi] = "true";
        String[] b = null, b2 = null, dx = null;
        if (t.play.equals("YP")) b = new String[]{f2(m.ypw[0]), World.pankou(t.line), f2(m.ypw[1]), flags[0], flags[1], flags[2]};
        else if (t.play.equals("DXQ")) dx = new String[]{f2(1 + m.dxw[0]), num(t.line), f2(1 + m.dxw[1])};
        else if (t.sub.equals("RQSPF")) b2 = new String[]{f2(m.rqsp[0]), f2(m.rqsp[1]), f2(m.rqsp[2]), flags[0], flags[1], flags[2], "" + m.rq};
        else b = new String[]{f2(m.sp[0]), f2(m.sp[1]), f2(m.sp[2]), flags[0], flags[1], flags[2]};
        JsonObject bet = o("mid", m.id, "mk", m.mk, "mt", w.fmt(m.kick, "MM-dd HH:mm"), "mwk", mwk(m), "sc", m.league.color, "sn", m.league.name,
                "hid", "" + m.home.id, "gid", "" + m.guest.id, "hn", m.home.name, "gn", m.guest.name, "b", b, "b2", b2, "dxSp", dx,
                "v", t.play.equals("DXQ") ? t.pick : null, "ki", ki, "ki2", ki, "bf", w.started(m) ? w.resultText(m) : "");
        double[] s5 = w.stats(t.uid, t.play, 0, 5), s7 = w.stats(t.uid, t.play, w.now() - 7 * DAY, 1000);
        return o("id", t.id, "ud", t.uid, "un", w.name(t.uid), "ti", t.title, "c", t.reason, "kj", t.settled ? w.resultText(m) : "",
                "pt", World.passName(t.play), "ct", w.fmt(t.created, "yyyy-MM-dd HH:mm"), "ns", w.user(t.uid).stars,
                "u7", (int) s7[0], "w7", (int) s7[1], "u5", (int) s5[0], "w5", (int) s5[1], "b", arr(List.of(bet)));
    }
    /** a paid tip opens only for its author and its buyers */
    static boolean opens(User u, Tip t) { return u != null && (u.id == t.uid || t.buys.stream().anyMatch(b -> b.uid == u.id)); }
    static Err needPay(Tip t) { return new Err(NEED_PAY, "此推荐单需要支付" + t.price + "球币"); }
    /** 307: "&buy=1" buys a paid tip with the user's coins. */
    JsonObject tipDetail(Call c) {
        Tip t = w.tip(c.lng("recommendId", -1));
        if (t == null) throw new Err(NOT_FOUND, "推荐不存在");
        User u = c.user();
        if (t.price > 0 && !opens(u, t)) {
            if (u == null) throw new Err(NEED_LOGIN, "请先登录");
            if (!c.flag("buy") && !c.flag("pay")) throw needPay(t);
            if (!w.open(t.m)) throw new Err(NOT_ALLOWED, "比赛已开始，该推荐单停止销售");
            if (u.coins < t.price) throw new Err(NO_COINS, "球币不足，请先充值");
            w.addCoins(u, -t.price, "购买推荐单");
            Buy b = new Buy(); b.id = w.nextId(); b.uid = u.id; b.time = w.now(); b.tip = t;
            t.buys.add(b); w.buys.add(b); u.firstBuy = false;
        }
        return o("recommend", detail(t));
    }
    JsonObject tjMatch(Call c) {
        Tip t = w.tip(c.lng("id", -1));
        if (t == null) throw new Err(NOT_FOUND, "推荐不存在");
        if (t.price > 0 && !opens(c.user(), t)) throw needPay(t);
        Match m = t.m;
        return o("recommend", o("Id", (int) t.id, "title", t.title, "addTime", w.fmt(t.created, "yyyy-MM-dd HH:mm"), "content", t.settled ? w.resultText(m) : "",
                "reason", t.reason, "sponsorName", w.name(t.uid), "lastMatchTime", w.fmt(m.kick, "yyyy-MM-dd HH:mm"),
                "recommendContentDtoList", arr(List.of(o("matchId", m.id, "playType", t.play.equals("DG") ? t.sub : t.play, "sp", new double[]{t.odds},
                        "value", pickIndex(t), "match", o("gameName", m.league.name, "week", mwk(m), "finished", w.finished(m), "begin", w.started(m),
                                "homeTeam", o("name", m.home.name), "guestTeam", o("name", m.guest.name)))))));
    }
    JsonObject rd(Tip t) {
        return o("id", t.id, "title", t.title, "reason", t.reason, "state", t.settled ? "OVER" : "ON", "gameName", t.m.league.name,
                "gameColor", t.m.league.color, "matchKey", t.m.mk, "webMoney", t.price, "maxPrize", Math.round(t.odds * 100) / 1.0,
                "won", t.won, "good", t.good, "createTime", t.created);
    }
    JsonObject grade(long uid, String play) {
        long now = w.now();
        double[] a = w.stats(uid, play, 0, 100000), s7 = w.stats(uid, play, now - 7 * DAY, 100000), s30 = w.stats(uid, play, now - 30 * DAY, 100000);
        return o("id", uid, "totalPrize", Math.round(a[3] * 100) / 1.0, "winLv", World.pct(a[1], a[0]), "prizeLv", World.pct(a[3], a[0]),
                "winLv7", World.pct(s7[1], s7[0]), "prizeLv7", World.pct(s7[3], s7[0]), "winLv30", World.pct(s30[1], s30[0]), "prizeLv30", World.pct(s30[3], s30[0]),
                "winLv7rt", World.pct(s7[1], s7[0]), "prizeLv7rt", World.pct(s7[3], s7[0]), "winLv30rt", World.pct(s30[1], s30[0]), "prizeLv30rt", World.pct(s30[3], s30[0]),
                "totalPrize7", Math.round(s7[3] * 100) / 1.0, "totalPrize30", Math.round(s30[3] * 100) / 1.0,
                "totalNums", (int) a[0], "totalWonNums", (long) a[1], "totalZouNums", (long) a[2], "totalNums7", (int) s7[0], "totalWonNums7", (long) s7[1],
                "totalNums30", (int) s30[0], "totalWonNums30", (long) s30[1], "totalNums7rt", (int) s7[0], "totalWonNums7rt", (long) s7[1]);
    }
    JsonObject expert(Call c) {
        User e = w.user(c.lng("userId", -1));
        if (e == null) throw new Err(NOT_FOUND, "用户不存在");
        User me = c.user();
        boolean followed = me != null && me.follows.contains(e.id);
        int pst = c.num("pst", 8);
        String play = pst == 8 ? "YP" : pst == 11 ? "DXQ" : pst == 0 ? "DG" : null;
        JsonObject env = new JsonObject();
        List<Tip> l = page(w.tipsOf(e.id, play), c, 10, env);
        JsonObject info = o("starRuler", "S" + e.stars, "starRulerYP", "S" + e.stars, "starRulerDG", "S" + (e.dg ? e.stars : 0),
                "recommendNum", w.tipsOf(e.id, null).size(), "followed", followed, "medals", "",
                "gradeInfoYP", grade(e.id, "YP"), "gradeInfoDXQ", grade(e.id, "DXQ"), "gradeInfoDG", grade(e.id, "DG"));
        env.add("user", o("id", e.id, "userName", e.name, "expertInfoDto", info));
        env.addProperty("followed", followed);
        env.add("recommendList", arr(l.stream().map(this::rd).collect(Collectors.toList())));
        return env;
    }
    JsonObject ranking(Call c) {
        String play = c.num("pst", 8) == 0 ? "DG" : "YP";
        JsonObject env = new JsonObject();
        for (int days : new int[]{7, 30}) {
            long since = w.now() - days * DAY;
            List<String[]> rows = new ArrayList<>();
            for (User u : w.users.values()) {
                if (w.tipsOf(u.id, play).isEmpty()) continue;
                double[] s = w.stats(u.id, play, since, 100000);
                int streak = 0;
                for (Tip t : w.tipsOf(u.id, play)) { if (!t.settled) continue; if (Boolean.TRUE.equals(t.won)) streak++; else break; }
                rows.add(new String[]{"" + u.id, u.name, "", num(Math.round(s[3] * 100) / 1.0), num(World.pct(s[1], s[0])), "" + (int) s[0], "" + (int) s[1], "" + streak});
            }
            rows.sort(Comparator.comparing((String[] r) -> -Double.parseDouble(r[4])).thenComparing(r -> -Integer.parseInt(r[5])));
            env.addProperty(days == 7 ? "seven" : "month", quoted(rows, true));
        }
        return env;
    }
    JsonObject editModel(Call c) {
        User u = c.need();
        Match m = w.matchByKey(c.req("matchKey"));
        if (m == null) throw new Err(NOT_FOUND, "比赛不存在");
        if (!w.open(m)) throw new Err(NOT_ALLOWED, "比赛已开始，不能推荐");
        String pass = c.str("passType", "");
        return o("match", alm(m), "recommendTypes", arr(List.of(
                        o("recommendType", "PUTONG", "choosed", true, "canChoose", true),
                        o("recommendType", "YINGLI", "choosed", false, "canChoose", u.stars >= 3),
                        o("recommendType", "ZHONGXIN", "choosed", false, "canChoose", u.stars >= 4))),
                "pankou", pass.equals("DXQ") ? num(m.dx) : num(m.yp), "largeSp", m.dxw == null ? null : 1 + m.dxw[0], "smallSp", m.dxw == null ? null : 1 + m.dxw[1]);
    }
    /** 311 YP, 312 DG (single), 315 DXQ */
    JsonObject submitTip(Call c, String action) {
        User u = c.need();
        String play = action.equals("311") ? "YP" : action.equals("312") ? "DG" : "DXQ";
        if (play.equals("DG") ? !u.dg : !u.expert) throw new Err(NOT_ALLOWED, play.equals("DG") ? "您还没有单关推荐权限" : "您还不是专家，不能发布推荐");
        Tip t = new Tip();
        t.play = play; t.uid = u.id;
        JsonElement content;
        try {
            if (play.equals("YP")) {
                JsonObject bi = JsonParser.parseString(c.req("betItem")).getAsJsonObject();
                t.m = w.matchByKey(bi.get("matchId").getAsString());
                t.pick = c.num("betValue", -1);
                if (t.pick != 0 && t.pick != 1) throw new Err(BAD_PARAM, "参数betValue错误");
                t.line = Double.parseDouble(c.req("yapanDismantle"));
            } else if (play.equals("DG")) {
                content = JsonParser.parseString(c.req("content"));
                JsonObject x = content.isJsonArray() ? content.getAsJsonArray().get(0).getAsJsonObject() : content.getAsJsonObject();
                t.m = w.match(x.get("matchId").getAsInt());
                t.sub = x.get("playType").getAsString();
                int v = x.get("value").getAsInt();
                t.pick = v == 1 ? 0 : v == 2 ? 1 : v == 4 ? 2 : -1;
                if (t.pick < 0 || !(t.sub.equals("SPF") || t.sub.equals("RQSPF"))) throw new Err(BAD_PARAM, "推荐内容错误");
            } else {
                JsonObject x = JsonParser.parseString(c.req("content")).getAsJsonObject();
                t.m = w.matchByKey(x.get("matchId").getAsString());
                t.pick = Integer.parseInt(x.get("value").getAsString());
                if (t.pick != 0 && t.pick != 1) throw new Err(BAD_PARAM, "推荐内容错误");
            }
        } catch (Err e) { throw e; } catch (Exception e) { throw new Err(BAD_PARAM, "推荐内容错误"); }
        if (t.m == null) throw new Err(NOT_FOUND, "比赛不存在");
        if (!w.open(t.m)) throw new Err(NOT_ALLOWED, "比赛已开始，不能推荐");
        if (!offers(t.m, play)) throw new Err(NOT_ALLOWED, "该比赛没有此玩法");
        if (play.equals("YP") && Math.abs(t.line - t.m.yp) > 0.26) throw new Err(BAD_PARAM, "盘口错误");
        t.title = c.str("title", ""); t.reason = c.str("reason", "").replace("<br>", "\n");
        if (t.title.isEmpty()) throw new Err(BAD_PARAM, "请填写标题");
        if (t.reason.isEmpty()) throw new Err(BAD_PARAM, "请填写推荐理由");
        t.type = c.str("recommendType", "PUTONG");
        int need = t.type.equals("PUTONG") ? 0 : t.type.equals("YINGLI") ? 3 : t.type.equals("ZHONGXIN") ? 4 : -1;
        if (need < 0) throw new Err(BAD_PARAM, "推荐类型错误");
        if (u.stars < need) throw new Err(NOT_ALLOWED, "您的星级不能发布该类型推荐");
        t.price = c.num("webMoney", 0);
        if (t.price < 0 || t.price > 10 * Math.max(1, u.stars)) throw new Err(BAD_PARAM, "售价错误");
        t.good = t.type.equals("ZHONGXIN");
        final Match tm = t.m;
        if (w.tips.stream().anyMatch(x -> x.uid == u.id && x.m == tm && x.play.equals(play))) throw new Err(NOT_ALLOWED, "您已发布过该比赛的推荐");
        t.id = w.tips.stream().mapToLong(x -> x.id).max().orElse(5000) + 1; t.created = w.now();
        w.fixOdds(t);
        w.tips.add(t);
        return o();
    }

    JsonObject cm(Comment c, boolean replies) {
        Match m = w.matchByKey(c.mk);
        List<JsonObject> kids = new ArrayList<>(), parents = new ArrayList<>();
        if (replies) for (Comment x : descendants(c)) kids.add(cm(x, false));
        for (Comment p = w.comment(c.parent); p != null; p = w.comment(p.parent)) parents.add(0, cm(p, false));
        return o("id", c.id, "userId", c.uid, "userName", w.name(c.uid), "content", c.text, "createTime", c.time, "agreeCount", c.likes.size(),
                "replyCount", descendants(c).size(), "replyList", arr(kids), "parentCommentList", arr(parents), "imgLocation", c.img,
                "matchKey", c.mk.substring(0, 8) + "-" + c.mk.substring(8), "parentId", c.parent, "gameName", m.league.name,
                "homeTeamName", m.home.name, "guestTeamName", m.guest.name); // no isHot: the client sets it for its section headers
    }
    List<Comment> descendants(Comment c) {
        List<Comment> r = new ArrayList<>();
        for (Comment x : w.comments) if (x.parent == c.id) { r.add(x); r.addAll(descendants(x)); }
        r.sort(Comparator.comparingLong(x -> x.time));
        return r;
    }
    JsonObject comments(Call c) {
        Match m = keyMatch(c);
        List<Comment> all = where(w.comments, x -> x.mk.equals(m.mk)); // replies are rows of their own, their parents quoted
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Comment> hot = where(all, x -> x.likes.size() >= 2);
        hot.sort((a, b) -> b.likes.size() - a.likes.size());
        JsonObject env = new JsonObject();
        env.add("newComments", arr(page(all, c, 10, env).stream().map(x -> cm(x, true)).collect(Collectors.toList())));
        env.add("hotComments", arr(hot.stream().limit(3).map(x -> cm(x, true)).collect(Collectors.toList())));
        env.addProperty("newCommentSize", all.size());
        return env;
    }
    JsonObject saveComment(Call c) {
        User u = c.need();
        Match m = w.matchByKey(c.req("matchKey"));
        if (m == null) throw new Err(NOT_FOUND, "比赛不存在");
        String text = c.str("content", "");
        String img = c.str("imgLocation", "");
        if (text.isEmpty() && img.isEmpty()) throw new Err(BAD_PARAM, "评论内容不能为空");
        if (text.length() > 500) throw new Err(BAD_PARAM, "评论内容太长");
        long parent = c.lng("parentId", 0);
        if (parent > 0) { Comment p = w.comment(parent); if (p == null || !p.mk.equals(m.mk)) throw new Err(NOT_FOUND, "回复的评论不存在"); }
        Comment x = new Comment();
        x.id = w.comments.stream().mapToLong(y -> y.id).max().orElse(9000) + 1; x.uid = u.id; x.mk = m.mk; x.text = text; x.img = img;
        x.parent = Math.max(0, parent); x.time = w.now();
        w.comments.add(x);
        return o();
    }
    JsonObject like(Call c) {
        User u = c.need();
        Comment x = w.comment(c.lng("commentId", -1));
        if (x == null) throw new Err(NOT_FOUND, "评论不存在");
        if (c.lng("userId", u.id) != u.id) throw new Err(BAD_PARAM, "用户不匹配");
        if (x.uid == u.id) throw new Err(NOT_ALLOWED, "不能赞自己的评论");
        if (x.likes.containsKey(u.id)) throw new Err(NOT_ALLOWED, "您已经赞过了");
        x.likes.put(u.id, w.now());
        return o();
    }
    JsonObject upload(Call c) {
        c.need();
        byte[] data = c.files.get("imgFile");
        if (data == null || data.length == 0) throw new Err(BAD_PARAM, "没有上传图片");
        String fn = c.fileNames.getOrDefault("imgFile", "img.jpg").toLowerCase();
        String ext = fn.matches(".*\\.(png|gif|jpeg|jpg|webp)$") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
        String path = "upload/comment/" + w.nextId() + ext;
        w.uploads.put(path, data);
        return o("url", path);
    }

    /** comments by others that answer u's comments (direct) or that follow u in a thread (follow) */
    List<Comment> replies(User u, boolean follow) {
        return where(w.comments, x -> {
            Comment p = w.comment(x.parent);
            if (x.uid == u.id || p == null) return false;
            if (!follow) return p.uid == u.id;
            return p.uid != u.id && w.comments.stream().anyMatch(y -> y.uid == u.id && y.parent == p.id);
        });
    }
    JsonObject userComments(Call c, String action) {
        User u = c.need();
        long read = u.readComment;
        u.readComment = w.now();
        if (action.equals("222")) {
            List<Comment> mine = where(w.comments, x -> x.uid == u.id && x.likes.keySet().stream().anyMatch(k -> k != u.id));
            return o("praiseMsgs", arr(after(mine, c, x -> x.id).stream().map(x -> o("id", x.id, "comment", cm(x, false),
                    "triggerNameList", x.likes.keySet().stream().filter(k -> k != u.id).map(w::name).collect(Collectors.toList()),
                    "createTime", x.likes.values().stream().mapToLong(v -> v).max().orElse(x.time))).collect(Collectors.toList())));
        }
        boolean follow = action.equals("221");
        JsonArray a = new JsonArray();
        for (Comment x : after(replies(u, follow), c, x -> x.id)) {
            Comment p = w.comment(x.parent);
            a.add(o("id", x.id, "type", follow ? "FOLLOW" : "REPLY", "subType", "COMMENT", "userId", x.uid, "userName", w.name(x.uid),
                    "createTime", x.time, "lastModifyTime", x.time, "remark", x.text, "hasRead", x.time <= read, "showTips", false,
                    "comment", cm(p, false), follow ? "follow" : "reply", cm(x, false), "triggerName", w.name(x.uid),
                    "objectId", p.id, "triggerObjectId", x.id, "triggerIds", "" + x.uid, "triggerNames", w.name(x.uid)));
        }
        return o(follow ? "followCommentMsgs" : "replyCommentMsgs", a);
    }
    JsonObject sysMsgs(Call c) {
        User u = c.need();
        List<Msg> l = after(where(w.msgs, m -> m.uid == u.id), c, m -> m.id);
        JsonArray a = new JsonArray();
        for (Msg m : l) {
            a.add(o("id", m.id, "type", m.type, "subType", m.sub, "userId", 0, "userName", "系统消息", "remark", m.remark, "createTime", m.time,
                    "hasRead", m.read, "showTips", false, "objectId", m.objectId, "triggerObjectId", "", "triggerIds", "", "triggerNames", "",
                    "lastModifyTime", w.fmt(m.time, "MM-dd HH:mm")));
            m.read = true;
        }
        return o("sysMsg", a);
    }
    JsonObject userRecommends(Call c, String action) {
        User u = c.need();
        u.readRecommend = w.now();
        if (action.equals("224")) {
            List<Buy> won = where(w.buys, b -> b.uid == u.id && b.tip.settled && Boolean.TRUE.equals(b.tip.won));
            return o("prizeMsgs", arr(after(won, c, b -> b.id).stream().map(b -> o("id", b.id, "webMoney", b.tip.price, "recommendDto", rd(b.tip),
                    "reply", "")).collect(Collectors.toList())));
        }
        List<Tip> sold = where(w.tips, t -> t.uid == u.id && !t.buys.isEmpty());
        return o("tradeMsgs", arr(after(sold, c, t -> t.id).stream().map(t -> o("id", t.id, "webMoney", t.price * t.buys.size(), "recommendDto", rd(t),
                "triggerNameList", t.buys.stream().map(b -> w.name(b.uid)).collect(Collectors.toList()))).collect(Collectors.toList())));
    }
    JsonObject msgCounts(Call c) {
        User u = c.need();
        int[] n = unread(u);
        long last = w.msgs.stream().filter(m -> m.uid == u.id).mapToLong(m -> m.time).max().orElse(0);
        return o("sysMsg", n[0], "commentMsg", n[1], "recommendMsg", n[2], "sysMsgTime", last);
    }

    long weekStart() { return LocalDate.ofInstant(Instant.ofEpochMilli(w.now()), World.Z).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(World.Z).toInstant().toEpochMilli(); }
    /** stars of the two weekly missions (MissionFragment's rows): wins in a row this week of the settled guesses staked 200 / 500 or more; a miss or a push starts the count again, a run of 5 stays */
    int[] stars(User u) {
        int[] run = {0, 0};
        if (u == null) return run;
        long from = weekStart();
        List<Guess> l = where(w.guesses, g -> g.uid == u.id && g.time >= from && g.settled);
        l.sort(Comparator.comparingLong(g -> g.time));
        for (Guess g : l) for (int k = 0; k < 2; k++)
            if (g.stake >= (k == 0 ? 200 : 500)) run[k] = Boolean.TRUE.equals(g.won) ? Math.min(5, run[k] + 1) : run[k] == 5 ? 5 : 0;
        return run;
    }
    /** the text of a guess question (PANKOU or DXQ) at a line */
    static String question(String q, Match m, double line) {
        return q.equals("DXQ") ? "全场总进球能否大于" + num(line) + "球？" : m.home.name + "(" + World.pankou(line) + ")能否赢盘？";
    }
    JsonObject guessList(Call c) {
        User u = c.user();
        long now = w.now();
        List<Match> l = where(w.matches, m -> w.open(m) && m.ypw != null && m.dxw != null && m.kick - now < 3 * DAY);
        l.sort(Comparator.comparingLong(m -> m.kick));
        JsonArray a = new JsonArray();
        for (Match m : l) {
            java.util.function.BiFunction<String, Boolean, Long> sup = (q, can) -> w.guesses.stream().filter(g -> g.m == m && g.q.equals(q) && g.can == can).count();
            a.add(o("zcMatch", o("id", m.id, "matchTime", m.kick, "gameName", m.league.name, "homeTeam", o("name", m.home.name), "guestTeam", o("name", m.guest.name)),
                    "askNum", 1, "ypQuestion", question("PANKOU", m, m.yp), "dxqQuestion", question("DXQ", m, m.dx),
                    "pankou", m.yp, "dxq", m.dx, "sp1", w.guessSp(m, "PANKOU", true), "sp2", w.guessSp(m, "PANKOU", false), "askGrade1", 100, "askGrade2", 100,
                    "askchange", 0, "pankouCANSupport", sup.apply("PANKOU", true), "pankouNOTCANSupport", sup.apply("PANKOU", false),
                    "dxqCANSupport", sup.apply("DXQ", true), "dxqNOTCANSupport", sup.apply("DXQ", false)));
        }
        long from = weekStart();
        boolean applied = u != null && w.claims.stream().anyMatch(x -> (long) x[0] == u.id && (long) x[2] >= from);
        return o("matchs", a, "applied", applied, "remainDays", (int) ((from + 7 * DAY - now + DAY - 1) / DAY), "alwayWinInfoArr", stars(u));
    }
    JsonObject guessHistory(Call c) {
        User u = c.need();
        List<Guess> l = where(w.guesses, g -> g.uid == u.id);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        JsonObject env = new JsonObject();
        env.add("list", arr(page(l, c, 10, env).stream().map(g -> o("id", g.id, "userId", g.uid,
                "question", question(g.q, g.m, g.line),
                "payGrade", g.stake, "rewardGrade", g.reward, "createTime", g.time, "homeName", g.m.home.name, "guestName", g.m.guest.name,
                "won", g.won, "guessItem", g.can ? "CAN" : "NOTCAN")).collect(Collectors.toList())));
        return env;
    }
    JsonObject submitGuess(Call c) {
        User u = c.need();
        Match m = w.match(c.num("zcMatchId", -1));
        if (m == null) throw new Err(NOT_FOUND, "比赛不存在");
        if (!w.open(m)) throw new Err(NOT_ALLOWED, "比赛已开始，停止竞猜");
        String q = c.str("dxq") != null ? "DXQ" : c.str("pankou") != null ? "PANKOU" : null;
        String item = c.str("guessItem", "");
        if (q == null || !(item.equals("CAN") || item.equals("NOTCAN"))) throw new Err(BAD_PARAM, "竞猜选项错误");
        double stake = c.dbl("payGrade", 0);
        if (stake < 100 || stake > 5000 || stake % 100 != 0) throw new Err(BAD_PARAM, "竞猜积分错误");
        long today = LocalDate.ofInstant(Instant.ofEpochMilli(w.now()), World.Z).atStartOfDay(World.Z).toInstant().toEpochMilli();
        double used = w.guesses.stream().filter(g -> g.uid == u.id && g.time >= today).mapToDouble(g -> g.stake).sum();
        if (used + stake > 5000) throw new Err(NOT_ALLOWED, "抱歉，每天最多使用5000积分");
        if (u.points < stake) throw new Err(NO_POINTS, "积分不足");
        Guess g = new Guess();
        g.id = w.nextId(); g.uid = u.id; g.m = m; g.q = q; g.can = item.equals("CAN"); g.stake = stake; g.time = w.now();
        g.line = q.equals("DXQ") ? m.dx : m.yp; g.sp = w.guessSp(m, q, g.can);
        w.addPoints(u, -stake, "参与竞猜");
        w.guesses.add(g);
        return o();
    }
    JsonObject guessRank(Call c) {
        User me = c.user();
        JsonObject expert = new JsonObject(), followed = new JsonObject();
        JsonArray[] lists = new JsonArray[2];
        for (int k = 0; k < 2; k++) {
            long since = k == 0 ? w.now() - 30 * DAY : 0;
            Map<Long, double[]> sum = new LinkedHashMap<>(); // net, won, count
            for (Guess g : w.guesses) if (g.settled && g.time >= since) {
                double[] s = sum.computeIfAbsent(g.uid, x -> new double[3]);
                s[0] += (g.reward == null ? 0 : g.reward) - g.stake; s[2]++;
                if (Boolean.TRUE.equals(g.won)) s[1]++;
            }
            List<Map.Entry<Long, double[]>> l = new ArrayList<>(sum.entrySet());
            l.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
            lists[k] = new JsonArray();
            int rank = 0;
            for (Map.Entry<Long, double[]> e : l) {
                long id = e.getKey(); double[] s = e.getValue(); boolean f = me != null && me.follows.contains(id);
                lists[k].add(o("userId", id, "userName", w.name(id), "name", w.name(id), "rank", ++rank, "grade", Math.round(s[0]),
                        "winNum", (int) s[1], "guessNum", (int) s[2], "winRate", World.pct(s[1], s[2]), "followed", f, "expert", w.user(id).expert));
                expert.addProperty("" + id, w.user(id).expert);
                followed.addProperty("" + id, f);
            }
        }
        return o("monthRank", lists[0], "rank", lists[1], "expertMap", expert, "followedMap", followed);
    }
    JsonObject claim(Call c) {
        User u = c.need();
        int val = c.num("applyRewardVal", 0);
        if (val != 200 && val != 500) throw new Err(BAD_PARAM, "奖励数额错误");
        long from = weekStart();
        if (w.claims.stream().anyMatch(x -> (long) x[0] == u.id && (int) x[1] == val && (long) x[2] >= from)) throw new Err(NOT_ALLOWED, "本周已申领过该奖励");
        if (stars(u)[val == 200 ? 0 : 1] < 5) throw new Err(NOT_ALLOWED, "还未完成任务，不能申领");
        w.claims.add(new Object[]{u.id, val, w.now()});
        w.addPoints(u, val, "任务奖励");
        w.notice(u.id, "REWARD", "任务奖励" + val + "积分已发放", null);
        return o();
    }
}
