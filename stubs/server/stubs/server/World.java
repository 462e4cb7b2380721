// Stand-in for the app's real lottery server (which can't be had): the in-memory state, seeded from stubs/server/seed.json with dates relative to the start day, plus the match clock and settlement rules.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** All server state. Every method is called with the World locked (LotteryServer synchronizes). */
public class World {
    static final ZoneId Z = ZoneId.systemDefault();
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static class League { public int id; public String name, color; public boolean jc; }
    public static class Team { public int id, str; public String name; public League league; }
    public static class Ev { public int min; public boolean home; public char type; }
    public static class Match {
        public int id, rq, line; public League league; public Team home, guest; public long kick;
        public String state, day, mk; public double yp, dx; public double[] sp, rqsp, ypw, dxw;
        public List<Ev> ev = new ArrayList<>();
    }
    public static class User {
        public long id; public String name, pwd, mobile = "", openId;
        public double coins, points; public boolean expert, dg, firstBuy = true; public int stars;
        public Set<Long> follows = new HashSet<>();
        public long created, readComment, readRecommend;
    }
    public static class Tip {
        public long id, uid, created; public Match m; public String play, sub = "", title, reason, type = "PUTONG";
        public int pick, price; public boolean good, settled; public Boolean won; public double line = Double.NaN, odds;
        public List<Buy> buys = new ArrayList<>();
    }
    public static class Buy { public long id, uid, time; public Tip tip; }
    public static class Comment {
        public long id, uid, parent, time; public String mk, text, img = "";
        public Map<Long, Long> likes = new LinkedHashMap<>();
    }
    public static class Guess {
        public long id, uid, time; public Match m; public String q; public double line, stake, sp;
        public boolean can, settled; public Double reward; public Boolean won;
    }
    public static class Msg { public long id, uid, time; public String type, sub, remark, objectId = ""; public boolean read; }
    public static class Ledger { public long id, uid, time; public double amount, balance; public String name; }
    public static class News { public long id; public String title, content; }

    public final long startMs;
    final LocalDate baseDay;
    public final Map<Integer, League> leagues = new LinkedHashMap<>();
    public final Map<Integer, Team> teams = new LinkedHashMap<>();
    public final List<Match> matches = new ArrayList<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final List<Tip> tips = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Guess> guesses = new ArrayList<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<Ledger> funds = new ArrayList<>(), grades = new ArrayList<>();
    public final List<Buy> buys = new ArrayList<>();
    public final Map<Long, News> news = new LinkedHashMap<>();
    public final List<Object[]> claims = new ArrayList<>();   // {uid, value, time}
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>(); // mobile -> code (and "u"+uid -> mobile)
    public final List<String> payOrders = new ArrayList<>();
    public JsonArray slides, infos, ads, names; public JsonObject exchangeItems;
    public String homeMsg; // announcement sent as the msg of the home feed (101); none when null
    long seq = 100000;

    public World(JsonObject seed) {
        startMs = System.currentTimeMillis();
        baseDay = LocalDate.now(Z);
        load(seed);
    }

    public long now() { return System.currentTimeMillis(); }
    public long nextId() { return ++seq; }

    public static JsonObject readSeed() throws Exception {
        String prop = System.getProperty("lottery.seed");
        List<File> tries = new ArrayList<>();
        if (prop != null) tries.add(new File(prop));
        File cwd = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = cwd; d != null; d = d.getParentFile()) {
            tries.add(new File(d, "stubs/server/seed.json"));
            tries.add(new File(d, "main/stubs/server/seed.json"));
        }
        try {
            File code = new File(World.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = code; d != null; d = d.getParentFile()) tries.add(new File(d, "stubs/server/seed.json"));
        } catch (Exception ignored) { }
        for (File f : tries) if (f.isFile()) return JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
        try (InputStream in = World.class.getResourceAsStream("/seed.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        throw new IllegalStateException("seed.json not found (set -Dlottery.seed=<path>)");
    }

    static double[] dbl(JsonElement e) {
        if (e == null) return null;
        JsonArray a = e.getAsJsonArray(); double[] r = new double[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsDouble();
        return r;
    }
    static String s(JsonObject o, String k, String def) { return o.has(k) ? o.get(k).getAsString() : def; }
    static int i(JsonObject o, String k, int def) { return o.has(k) ? o.get(k).getAsInt() : def; }
    static boolean b(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    private void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            JsonObject o = e.getAsJsonObject(); League l = new League();
            l.id = i(o, "id", 0); l.name = s(o, "name", ""); l.color = s(o, "color", "#E65246"); l.jc = !o.has("jc") || b(o, "jc");
            leagues.put(l.id, l);
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject o = e.getAsJsonObject(); Team t = new Team();
            t.id = i(o, "id", 0); t.name = s(o, "name", ""); t.str = i(o, "str", 70); t.league = leagues.get(i(o, "league", 0));
            teams.put(t.id, t);
        }
        long startMin = startMs / 60000 * 60000;
        Pattern ev = Pattern.compile("(\\d+)([hg])([GYR])(\\d+)");
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject(); Match m = new Match();
            m.id = ++n; m.home = teams.get(i(o, "h", 0)); m.guest = teams.get(i(o, "g", 0)); m.league = m.home.league;
            if (o.has("min")) m.kick = startMin + o.get("min").getAsLong() * 60000;
            else m.kick = LocalDateTime.of(baseDay.plusDays(i(o, "day", 0)), LocalTime.parse(s(o, "at", "20:00"))).atZone(Z).toInstant().toEpochMilli();
            m.state = s(o, "state", null);
            m.sp = dbl(o.get("sp")); m.rqsp = dbl(o.get("rqsp")); m.rq = i(o, "rq", -1);
            m.yp = o.has("yp") ? o.get("yp").getAsDouble() : 0; m.ypw = dbl(o.get("ypw"));
            m.dx = o.has("dx") ? o.get("dx").getAsDouble() : 2.5; m.dxw = dbl(o.get("dxw"));
            Matcher mm = ev.matcher(s(o, "ev", ""));
            while (mm.find()) {
                Ev x = new Ev(); x.min = Integer.parseInt(mm.group(1)); x.home = mm.group(2).equals("h");
                x.type = mm.group(3).charAt(0); m.ev.add(x);
            }
            matches.add(m);
        }
        // match days (a lottery day runs from 11:00 to 11:00) and line numbers within a day
        DateTimeFormatter ymd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (Match m : matches) m.day = Instant.ofEpochMilli(m.kick - 11 * 3600000L).atZone(Z).format(ymd);
        List<Match> sorted = new ArrayList<>(matches);
        sorted.sort(Comparator.comparingLong(x -> x.kick));
        Map<String, Integer> lines = new HashMap<>();
        for (Match m : sorted) { m.line = lines.merge(m.day, 1, Integer::sum); m.mk = m.day + String.format("%03d", m.line); }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject(); User u = new User();
            u.id = o.get("id").getAsLong(); u.name = s(o, "name", ""); u.pwd = md5(s(o, "pwd", "123456"));
            u.expert = b(o, "expert"); u.dg = b(o, "dg"); u.stars = i(o, "stars", 0); u.mobile = s(o, "mobile", "");
            u.points = i(o, "points", 0); u.openId = s(o, "openId", null); u.created = startMs - 90L * 86400000;
            users.put(u.id, u);
        }
        if (seed.has("follows")) for (JsonElement e : seed.getAsJsonArray("follows"))
            users.get(e.getAsJsonArray().get(0).getAsLong()).follows.add(e.getAsJsonArray().get(1).getAsLong());
        for (JsonElement e : seed.getAsJsonArray("tips")) {
            JsonObject o = e.getAsJsonObject(); Tip t = new Tip();
            t.id = o.get("id").getAsLong(); t.uid = o.get("uid").getAsLong(); t.m = matches.get(i(o, "m", 0));
            t.play = s(o, "play", "YP"); t.sub = s(o, "sub", "SPF"); t.pick = i(o, "pick", 0); t.price = i(o, "price", 0);
            t.good = b(o, "good"); t.title = s(o, "title", ""); t.reason = s(o, "reason", "");
            t.created = Math.min(t.m.kick - 3600000, startMs) - i(o, "ago", 60) * 60000L;
            fixOdds(t); tips.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject(); Comment c = new Comment();
            c.id = o.get("id").getAsLong(); c.uid = o.get("uid").getAsLong(); c.mk = matches.get(i(o, "m", 0)).mk;
            c.text = s(o, "text", ""); c.parent = o.has("re") ? o.get("re").getAsLong() : 0;
            c.time = startMs - i(o, "ago", 60) * 60000L;
            if (o.has("likes")) for (JsonElement l : o.getAsJsonArray("likes")) c.likes.put(l.getAsLong(), c.time + 60000);
            comments.add(c);
        }
        if (seed.has("guesses")) for (JsonElement e : seed.getAsJsonArray("guesses")) {
            JsonObject o = e.getAsJsonObject(); Guess g = new Guess();
            g.id = nextId(); g.uid = o.get("uid").getAsLong(); g.m = matches.get(i(o, "m", 0)); g.q = s(o, "q", "PANKOU");
            g.can = b(o, "can"); g.stake = i(o, "stake", 100); g.line = g.q.equals("DXQ") ? g.m.dx : g.m.yp;
            g.sp = guessSp(g.m, g.q, g.can); g.time = Math.min(g.m.kick, startMs) - 3600000;
            g.settled = true; // seeded history counts for rankings and lists, not for balances
            double r = cover(guessDiff(g)); g.won = won(r);
            g.reward = r > 0 ? g.stake * g.sp : r == 0 ? g.stake : 0.0;
            guesses.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject(); News x = new News();
            x.id = o.get("id").getAsLong(); x.title = s(o, "title", ""); x.content = s(o, "content", "");
            news.put(x.id, x);
        }
        slides = seed.getAsJsonArray("slides"); infos = seed.getAsJsonArray("infos"); ads = seed.getAsJsonArray("ads");
        names = seed.getAsJsonArray("names"); exchangeItems = seed.getAsJsonObject("exchangeItems");
        for (Tip t : tips) if (finished(t.m)) settleTip(t);
    }

    public User user(long id) { return users.get(id); }
    public User userByName(String name) {
        for (User u : users.values()) if (u.name.equals(name)) return u;
        return null;
    }
    public String name(long uid) { User u = users.get(uid); return u == null ? "" : u.name; }
    public Match match(int id) { return id >= 1 && id <= matches.size() ? matches.get(id - 1) : null; }
    public Match matchByKey(String key) {
        if (key == null) return null;
        key = key.replace("-", "").trim();
        for (Match m : matches) if (m.mk.equals(key)) return m;
        try { return match(Integer.parseInt(key)); } catch (NumberFormatException e) { return null; }
    }
    public Match matchByLine(String day, int line) {
        for (Match m : matches) if (m.day.equals(day) && m.line == line) return m;
        return null;
    }
    public Tip tip(long id) { for (Tip t : tips) if (t.id == id) return t; return null; }
    public Comment comment(long id) { for (Comment c : comments) if (c.id == id) return c; return null; }
    public String today() { return Instant.ofEpochMilli(now() - 11 * 3600000L).atZone(Z).format(DateTimeFormatter.ofPattern("yyyyMMdd")); }

    public int elapsed(Match m) { return (int) Math.floorDiv(now() - m.kick, 60000L); }
    /** 0 not started, 1 first half, 2 half time, 3 second half, -1 finished, -14 postponed, -10 cancelled. */
    public int status(Match m) {
        if ("postponed".equals(m.state)) return -14;
        if ("cancelled".equals(m.state)) return -10;
        int e = elapsed(m);
        return e < 0 ? 0 : e < 45 ? 1 : e < 60 ? 2 : e < 105 ? 3 : -1;
    }
    public int minute(Match m) {
        int st = status(m), e = elapsed(m);
        return st == 1 ? e + 1 : st == 2 ? 45 : st == 3 ? e - 14 : st == -1 ? 90 : 0;
    }
    public boolean started(Match m) { int st = status(m); return st >= 1 || st == -1; }
    public boolean finished(Match m) { return status(m) == -1; }
    public boolean open(Match m) { return status(m) == 0 && m.state == null; }
    /** counts of events of one type up to a minute: {home, guest} */
    public int[] count(Match m, char type, int upto) {
        int[] r = new int[2];
        if (!started(m)) return r;
        for (Ev x : m.ev) if (x.type == type && x.min <= upto) r[x.home ? 0 : 1]++;
        return r;
    }
    public int[] score(Match m) { return count(m, 'G', minute(m)); }
    public int[] half(Match m) { return count(m, 'G', Math.min(45, minute(m))); }

    /** +1 win, +0.5 half win, 0 push, -0.5 half loss, -1 loss for a goal margin that already includes the line. */
    public static double cover(double d) {
        if (Math.abs(Math.round(d * 4)) % 2 == 1) return (Math.signum(d - 0.25) + Math.signum(d + 0.25)) / 2;
        return Math.signum(Math.round(d * 100) / 100.0);
    }
    /** actual result index of a tip's market: 0 first option, 1 middle/push, 2 last option; -1 when not decided. */
    public int ki(Tip t) {
        if (!finished(t.m)) return -1;
        int[] s = score(t.m);
        if (t.play.equals("DG")) {
            int d = s[0] - s[1] + (t.sub.equals("RQSPF") ? t.m.rq : 0);
            return d > 0 ? 0 : d == 0 ? 1 : 2;
        }
        double c = t.play.equals("DXQ") ? cover(s[0] + s[1] - t.line) : cover(s[0] - s[1] + t.line);
        return c > 0 ? 0 : c < 0 ? 2 : 1;
    }
    double tipResult(Tip t) {
        int[] s = score(t.m);
        if (t.play.equals("DG")) return ki(t) == t.pick ? 1 : -1;
        double c = t.play.equals("DXQ") ? cover(s[0] + s[1] - t.line) : cover(s[0] - s[1] + t.line);
        return t.pick == 0 ? c : -c;
    }
    public void fixOdds(Tip t) {
        Match m = t.m;
        if (t.play.equals("YP")) { if (Double.isNaN(t.line)) t.line = m.yp; t.odds = 1 + m.ypw[t.pick == 0 ? 0 : 1]; }
        else if (t.play.equals("DXQ")) { if (Double.isNaN(t.line)) t.line = m.dx; t.odds = 1 + m.dxw[t.pick == 0 ? 0 : 1]; }
        else { t.line = t.sub.equals("RQSPF") ? m.rq : 0; t.odds = (t.sub.equals("RQSPF") ? m.rqsp : m.sp)[t.pick]; }
        t.odds = Math.round(t.odds * 100) / 100.0;
    }
    public String resultText(Match m) { int[] s = score(m); return s[0] + ":" + s[1]; }

    double guessDiff(Guess g) {
        int[] s = score(g.m);
        double d = g.q.equals("DXQ") ? s[0] + s[1] - g.line : s[0] - s[1] + g.line;
        return g.can ? d : -d;
    }
    public double guessSp(Match m, String q, boolean can) {
        double[] w = m.ypw; // the guess screen shows one pair of odds (sp1 = CAN, sp2 = NOTCAN) for both questions
        return Math.round((1 + (can ? w[0] : w[1])) * 100) / 100.0;
    }

    /** won, lost, or null for a push, from a result of cover() or tipResult() */
    static Boolean won(double r) { return r > 0 ? Boolean.TRUE : r < 0 ? Boolean.FALSE : null; }

    /** Settles every tip and guess whose match has finished (called before each request). */
    public void settle() {
        for (Tip t : tips) if (!t.settled && finished(t.m)) settleTip(t);
        for (Guess g : guesses) if (!g.settled && finished(g.m)) {
            double r = cover(guessDiff(g));
            g.settled = true; g.won = won(r);
            g.reward = r > 0 ? g.stake + g.stake * (g.sp - 1) * r : r == 0 ? g.stake : r == -0.5 ? g.stake / 2 : 0.0;
            if (g.reward > 0) addPoints(users.get(g.uid), g.reward, g.won == null ? "竞猜走盘返还" : g.reward < g.stake ? "竞猜输半返还" : "竞猜中奖");
        }
    }
    void settleTip(Tip t) {
        double r = tipResult(t);
        t.settled = true; t.won = won(r);
        if (t.price <= 0 || t.buys.isEmpty()) return;
        for (Buy b : t.buys) {
            if (Boolean.FALSE.equals(t.won) && !t.good) addCoins(users.get(b.uid), t.price, "推荐未中返还");
            else addCoins(users.get(t.uid), t.price, "推荐单收入");
        }
    }

    public void addCoins(User u, double amount, String name) {
        u.coins = Math.round((u.coins + amount) * 100) / 100.0;
        funds.add(ledger(u, amount, u.coins, name));
    }
    public void addPoints(User u, double amount, String name) {
        u.points = Math.round((u.points + amount) * 100) / 100.0;
        grades.add(ledger(u, amount, u.points, name));
    }
    Ledger ledger(User u, double amount, double balance, String name) {
        Ledger l = new Ledger(); l.id = nextId(); l.uid = u.id; l.time = now(); l.amount = amount; l.balance = balance; l.name = name;
        return l;
    }
    public void notice(long uid, String sub, String text, String objectId) {
        Msg m = new Msg(); m.id = nextId(); m.uid = uid; m.time = now(); m.type = "SYSTEM"; m.sub = sub; m.remark = text;
        m.objectId = objectId == null ? "" : objectId; msgs.add(m);
    }

    public List<Tip> tipsOf(long uid, String play) {
        List<Tip> r = new ArrayList<>();
        for (Tip t : tips) if (t.uid == uid && (play == null || t.play.equals(play))) r.add(t);
        r.sort((a, c) -> Long.compare(c.created, a.created));
        return r;
    }
    /** {count, won, push, returns} over the settled tips of uid (play may be null) created after since */
    public double[] stats(long uid, String play, long since, int max) {
        double[] r = new double[4];
        for (Tip t : tipsOf(uid, play)) {
            if (!t.settled || t.m.kick < since || r[0] >= max) continue;
            r[0]++;
            if (Boolean.TRUE.equals(t.won)) { r[1]++; r[3] += t.odds; }
            else if (t.won == null) { r[2]++; r[3] += 1; }
        }
        return r;
    }
    public static double pct(double a, double b) { return b == 0 ? 0 : Math.round(a * 1000 / b) / 10.0; }
    public static String passName(String play) { return play.equals("YP") ? "YP" : play.equals("DXQ") ? "DXQ" : "SF"; }

    /** Handicap name, e.g. -0.5 "半球", 0.25 "受平/半". */
    public static String pankou(double line) {
        String[] n = {"平手", "平/半", "半球", "半/一", "一球", "一/球半", "球半", "球半/两", "两球", "两/两球半", "两球半", "两球半/三", "三球"};
        int q = (int) Math.round(Math.abs(line) * 4);
        String s = q < n.length ? n[q] : Math.abs(line) + "球";
        return line > 0 ? "受" + s : s;
    }
    public String fmt(long ms, String pattern) { return Instant.ofEpochMilli(ms).atZone(Z).format(DateTimeFormatter.ofPattern(pattern)); }
    public String weekday(Match m) { return WEEK[LocalDate.parse(m.day, DateTimeFormatter.ofPattern("yyyyMMdd")).getDayOfWeek().getValue() - 1]; }
    public String playerName(int teamId, int no) {
        return names.get(Math.floorMod(teamId * 7 + no * 13, names.size())).getAsString();
    }
    /** deterministic pseudo random 0..n-1 */
    public static int rnd(long seed, int n) { long x = seed * 6364136223846793005L + 1442695040888963407L; x ^= x >>> 29; return (int) Math.floorMod(x, (long) n); }
}
