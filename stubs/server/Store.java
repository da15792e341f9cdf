/* Stand-in for the app's server: the in-memory state behind BackendServer (users, videos, records,
 * meetings, files), seeded from seed.json, and the work of each /app path over it. */
package stubserver;

import com.google.gson.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

/**
 * Holds in-memory users, videos, training records, meetings and uploaded files, built from one
 * seed JSON object in the constructor, and runs each request's work over them, reading form fields
 * through the nested map P and reporting failures as ApiError with a status code and message. The
 * constructor expands each seeded video's steps into an action JSON of pose skeletons, sets seeded
 * record and meeting times relative to the current time, and adds seeded members to meetings;
 * users are read before videos and videos before records because each later step looks up the
 * earlier ones. A shared counter seq, starting at 100, numbers records, stored file names and
 * meeting action entries, while new users and videos take the last list entry's id plus one and
 * meetings the list size plus one. Signing in with a code maps a fresh random token to the user in
 * tokens. Deleting a video sets its status to 0, and lookups then skip it.
 */
class Store {
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** The request's form fields. */
    static class P extends HashMap<String, String> {
        String opt(String k, String d) { return get(k) == null || get(k).trim().isEmpty() ? d : get(k).trim(); }

        String req(String k) {
            if (opt(k, null) == null) throw new ApiError(400, "缺少参数 " + k);
            return opt(k, null);
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(req(k));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误 " + k);
            }
        }

        int num(String k) { return (int) Math.round(dbl(k)); }

        int num(String k, int d) { return opt(k, null) == null ? d : num(k); }

        <T> List<T> page(List<T> l) {
            int s = Math.max(1, num("pageSize", 10)), from = (int) Math.min(l.size(), (Math.max(1, num("curPage", 1)) - 1L) * s);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + s)));
        }
    }

    /** UserInfo as the app reads it; age and token are filled when it is sent. */
    static class User {
        int id, isFake, needInfo = 1, status = 1, upPower;
        String age = "", birth = "", buildDate = "", headImg = "", height = "", name = "", number = "", password = "",
                phone = "", sex = "", token = "", weight = "";
        transient String firstWeight;
    }

    /** ListVideoBean / VideoInfo as the app reads it. */
    static class Video {
        int id, isChallenge, isCheck, isHot, isTry, playCount, status = 1, trainCount, typeId, userId;
        long time;
        String action = "[]", cover = "", energy = "0", level = "", name = "", title = "", type = "", uploadName = "",
                uploadTime = "", url = "";
    }

    static class Rec {
        int id, userId, videoId, hit, trainDuration, cost;
        double score;
        String bestAction = "0", sth = "";
        transient LocalDateTime time = LocalDateTime.now().withNano(0);
    }

    static class Member {
        int userId, sameCount;
        long duration;
        String similarity = "0";
        LocalDateTime join = LocalDateTime.now();
    }

    static class Meeting {
        int id, userId, status;
        String title, remark, action, invitationCode;
        LocalDateTime start, end, build = LocalDateTime.now(), actualStart;
        List<Object> actionList = new ArrayList<>();
        List<Member> members = new ArrayList<>();
    }

    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            FM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss'.0'"), IN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    final Gson gson = new Gson();
    final Random rnd = new Random();
    Consumer<String> log = System.out::println;
    final List<User> users = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final List<Rec> recs = new ArrayList<>();
    final List<Meeting> meetings = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final JsonArray types, banners, questions, actions;
    final JsonObject pages, version;
    int seq = 100;

    Store(JsonObject seed) {
        version = seed.getAsJsonObject("version");
        types = seed.getAsJsonArray("types");
        banners = seed.getAsJsonArray("banners");
        questions = seed.getAsJsonArray("questions");
        actions = seed.getAsJsonArray("actions");
        pages = seed.getAsJsonObject("pages");
        for (JsonElement a : actions) { // the global actions in the form of entity Action
            JsonObject o = a.getAsJsonObject();
            o.add("action", o.get("name"));
            o.addProperty("adminId", 1);
            o.addProperty("adminName", "管理员");
            o.addProperty("buildTime", now());
            o.addProperty("meetingId", "");
            o.addProperty("checked", false);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.buildDate = now();
            u.firstWeight = u.weight;
            users.add(u);
        }
        // steps [position, pose...] -> action: JSON list of ActionItem, analyseData a JSON list of skeletons
        // {"a":[{"a":x,"b":y,"c":101..114,"d":score}, ...]}, one per named pose
        JsonObject poses = seed.getAsJsonObject("poses");
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            Video v = gson.fromJson(e, Video.class);
            List<Object> items = new ArrayList<>();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("steps")) {
                JsonArray step = s.getAsJsonArray();
                List<Object> skeletons = new ArrayList<>();
                for (int i = 1; i < step.size(); i++) {
                    List<Object> joints = new ArrayList<>();
                    JsonArray pose = poses.getAsJsonArray(step.get(i).getAsString());
                    for (int k = 0; k < pose.size(); k++) {
                        JsonArray j = pose.get(k).getAsJsonArray();
                        joints.add(map("a", j.get(0).getAsFloat(), "b", j.get(1).getAsFloat(), "c", 101 + k, "d", j.get(2).getAsFloat()));
                    }
                    skeletons.add(map("a", joints));
                }
                items.add(map("analyseData", gson.toJson(skeletons), "position", step.get(0).getAsInt()));
            }
            v.action = gson.toJson(items);
            fillVideo(v, user(v.userId));
            videos.add(v);
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            Rec r = gson.fromJson(e, Rec.class);
            r.id = ++seq;
            r.time = LocalDateTime.now().withNano(0).minusDays(e.getAsJsonObject().get("days").getAsInt());
            r.cost = (int) Math.round(parse(video(r.videoId).energy));
            recs.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("meetings")) { // start and hours count from now, so seeds stay current
            JsonObject o = e.getAsJsonObject();
            LocalDateTime start = LocalDateTime.now().withSecond(0).withNano(0).plusHours(o.get("start").getAsInt());
            JsonArray acts = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("actions")) acts.add(actions.get(id.getAsInt() - 1));
            Meeting m = newMeeting(user(o.get("userId").getAsInt()), o.get("title").getAsString(), o.get("remark").getAsString(),
                    start, start.plusHours(o.get("hours").getAsInt()), acts);
            if ((m.status = o.get("status").getAsInt()) == 1) m.actualStart = start;
            for (JsonElement id : o.getAsJsonArray("members")) join(m, user(id.getAsInt())).join = start;
        }
    }

    static String now() { return F.format(LocalDateTime.now()); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double parse(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(s) : 0;
    }

    static <T> List<T> list(Collection<T> c, Predicate<T> f) { return c.stream().filter(f).collect(Collectors.toList()); }

    // ---- users ----
    User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    User byPhone(String phone) { return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }

    String sendCheckCode(P p) {
        String phone = p.req("phone"), code = String.format("%06d", rnd.nextInt(1000000));
        if (!phone.matches("\\d{11}")) throw new ApiError(400, "手机号格式错误");
        codes.put(phone, code);
        log.accept("SMS " + phone + " code " + code);
        return "ok";
    }

    User loginWithCode(P p) {
        String phone = p.req("phone");
        if (!p.req("checkCode").equals(codes.get(phone))) throw new ApiError(500, "验证码错误");
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) { // first sign-in: new user, needInfo 1
            u = new User();
            u.id = users.get(users.size() - 1).id + 1;
            u.phone = phone;
            u.name = "用户" + phone.substring(7);
            u.buildDate = now();
            users.add(u);
        }
        tokens.put(u.token = UUID.randomUUID().toString().replace("-", ""), u);
        return info(u);
    }

    User info(User u) {
        u.number = "" + (10000 + u.id);
        try {
            u.age = "" + Period.between(LocalDate.parse(u.birth), LocalDate.now()).getYears();
        } catch (Exception e) {
            u.age = "";
        }
        return u;
    }

    String updateUser(User u, P p) {
        String name = p.req("name"), birth = p.opt("birth", u.birth);
        try {
            if (!birth.isEmpty()) LocalDate.parse(birth);
        } catch (Exception e) {
            throw new ApiError(400, "生日格式错误");
        }
        u.name = name;
        u.birth = birth;
        u.sex = p.opt("sex", u.sex);
        u.height = p.opt("height", u.height);
        u.weight = p.opt("weight", u.weight);
        if (u.firstWeight == null || u.firstWeight.isEmpty()) u.firstWeight = u.weight;
        u.headImg = p.opt("headImg", u.headImg);
        u.needInfo = 0;
        return "ok";
    }

    String upload(String name, byte[] bytes) {
        String clean = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "");
        String stored = (++seq) + "_" + (clean.isEmpty() ? "file" : clean);
        files.put(stored, bytes);
        return "/files/" + stored;
    }

    // ---- videos ----
    String typeName(int id) {
        for (JsonElement t : types) if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject().get("name").getAsString();
        throw new ApiError(400, "分类不存在");
    }

    void fillVideo(Video v, User up) {
        v.type = typeName(v.typeId);
        v.name = v.title;
        v.userId = up.id;
        v.uploadName = up.name;
        if (v.uploadTime.isEmpty()) v.uploadTime = now();
    }

    Video video(int id) {
        for (Video v : videos) if (v.id == id && v.status == 1) return v;
        throw new ApiError(500, "视频不存在");
    }

    List<Video> videos(Predicate<Video> f) { return list(videos, v -> v.status == 1 && f.test(v)); }

    List<Video> hotVideo(P p) {
        List<Video> l = videos(v -> v.isHot == 1);
        l.sort((a, b) -> b.playCount - a.playCount);
        return p.page(l);
    }

    List<Video> videoList(P p) {
        int type = p.num("type", 0);
        return p.page(videos(v -> type <= 0 || v.typeId == type));
    }

    JsonArray banner(P p, String host) { // a linkPage on this server ("/view/...") is sent as a full url
        JsonArray out = new JsonArray();
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String link = b.get("linkPage").getAsString();
            b.addProperty("linkPage", link.startsWith("/") ? "http://" + host + link : link);
            b.addProperty("adminName", "管理员");
            b.addProperty("updateId", 1);
            b.addProperty("updateTime", "2023-03-01 10:00:00");
            if (b.get("module").getAsInt() == p.num("module", 0)) out.add(b);
        }
        return out;
    }

    JsonObject checkVersion(P p, String host) { // Update; a url on this server is sent as a full url
        JsonObject o = version.deepCopy();
        o.addProperty("platform", p.num("platform", 0));
        if (o.get("url").getAsString().startsWith("/")) o.addProperty("url", "http://" + host + o.get("url").getAsString());
        return o;
    }

    // ---- admin: users with upPower 1, on the videos they uploaded ----
    Video own(User u, int id) {
        Video v = id > 0 ? video(id) : new Video();
        if (u.upPower != 1 || id > 0 && v.userId != u.id) throw new ApiError(500, "没有权限");
        return v;
    }

    List<Video> userVideoList(User u, P p) {
        own(u, 0);
        List<Video> l = videos(v -> v.userId == u.id && v.title.contains(p.opt("keyword", "")));
        Collections.reverse(l);
        return l;
    }

    int addOrUpdateVideo(User u, P p) {
        String title = p.req("title"), url = p.req("url").replaceFirst("^https?://[^/]+(?=/files/)", ""); // an edit sends the full url back
        int typeId = p.num("typeId");
        typeName(typeId);
        Video v = own(u, p.num("id", 0));
        v.title = title;
        v.url = url;
        v.typeId = typeId;
        fillVideo(v, u);
        v.cover = p.opt("cover", v.cover);
        v.time = p.num("time", (int) v.time);
        v.level = p.opt("level", v.level);
        v.energy = p.opt("energy", v.energy);
        v.action = p.opt("action", v.action);
        if (v.id == 0) {
            v.id = videos.get(videos.size() - 1).id + 1;
            videos.add(v);
        }
        return v.id;
    }

    String deleteUserVideo(User u, P p) {
        own(u, p.num("videoId")).status = 0;
        return "ok";
    }

    // ---- train records ----
    String addOrTrainRecord(User u, P p) {
        Video v = video(p.num("videoId"));
        Rec r = new Rec();
        r.id = ++seq;
        r.userId = u.id;
        r.videoId = v.id;
        r.score = p.dbl("score");
        r.trainDuration = p.num("trainDuration");
        r.cost = p.num("cost", (int) Math.round(parse(v.energy)));
        r.hit = p.num("hit", 0);
        r.bestAction = p.opt("bestAction", "0");
        r.sth = p.opt("sth", "");
        recs.add(r);
        v.trainCount++;
        return "ok";
    }

    /** Record / UserTrainRecordListEntity (cost a number: the app reads it as String or Int). */
    Map<String, Object> out(Rec r, int sort) {
        User u = user(r.userId);
        Video v = videos.stream().filter(x -> x.id == r.videoId).findFirst().orElse(new Video());
        return map("bestAction", r.bestAction, "cost", r.cost, "headImg", u.headImg, "hit", r.hit, "id", r.id, "isFake", u.isFake,
                "score", r.score, "sex", u.sex, "sort", sort, "sth", r.sth, "trainDuration", r.trainDuration,
                "trainTime", F.format(r.time), "userId", u.id, "userName", u.name, "videoId", r.videoId, "videoName", v.title,
                "cover", v.cover);
    }

    /** Ranking: each user's best record by score, sort 1..n; myRecord on the first page only (the app puts it first), none when the user has none. */
    Map<String, Object> videoTrainRecordList(User u, P p) {
        int vid = video(p.num("videoId")).id;
        Map<Integer, Rec> best = new HashMap<>();
        for (Rec r : recs) if (r.videoId == vid && (!best.containsKey(r.userId) || best.get(r.userId).score < r.score)) best.put(r.userId, r);
        List<Rec> l = new ArrayList<>(best.values());
        l.sort(Comparator.comparingDouble((Rec r) -> -r.score).thenComparing(r -> r.time));
        List<Map<String, Object>> rank = new ArrayList<>();
        Map<String, Object> mine = null;
        for (Rec r : l) {
            rank.add(out(r, rank.size() + 1));
            if (r.userId == u.id) mine = rank.get(rank.size() - 1);
        }
        return map("myRecord", p.num("curPage", 1) > 1 ? null : mine, "recordList", p.page(rank));
    }

    List<Map<String, Object>> userTrainRecordList(User u, P p) { // newest first, optionally of one year / month
        int y = p.num("year", 0), m = p.num("month", 0), i = 0;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Rec r : list(recs, r -> r.userId == u.id && (y == 0 || r.time.getYear() == y) && (m == 0 || r.time.getMonthValue() == m)))
            l.add(0, out(r, 0));
        for (Map<String, Object> o : l) o.put("sort", ++i);
        return p.page(l);
    }

    static int sum(List<Rec> l, ToIntFunction<Rec> f) { return l.stream().mapToInt(f).sum(); }

    /** Motion of this week (limit 0, from Monday) or month (limit 1), one RecordDay per day with records. */
    Map<String, Object> mainData(User u, P p) {
        LocalDate from = "1".equals(p.opt("limit", "0")) ? LocalDate.now().withDayOfMonth(1) : LocalDate.now().with(DayOfWeek.MONDAY);
        List<Rec> l = list(recs, r -> r.userId == u.id && !r.time.toLocalDate().isBefore(from));
        Map<LocalDate, List<Rec>> days = new TreeMap<>();
        for (Rec r : l) days.computeIfAbsent(r.time.toLocalDate(), d -> new ArrayList<>()).add(r);
        List<Object> byDay = new ArrayList<>();
        for (List<Rec> d : days.values()) {
            int c = sum(d, r -> r.cost), h = sum(d, r -> r.hit), t = sum(d, r -> r.trainDuration);
            double s = d.stream().mapToDouble(r -> r.score).sum();
            byDay.add(map("cost", "" + c, "costSum", "" + c, "hit", h, "hitSum", h, "id", d.get(0).id, "isFake", 0, "score", (int) Math.round(s / d.size()),
                    "scoreSum", "" + s, "sth", "", "timeSum", t, "trainDuration", t, "trainSum", d.size(), "trainTime", F.format(d.get(0).time),
                    "userId", u.id, "videoId", d.get(0).videoId));
        }
        List<Rec> best = new ArrayList<>(l);
        best.sort(Comparator.comparingDouble(r -> -r.score));
        double h = parse(u.height) / 100, w = parse(u.weight), change = w - parse(u.firstWeight);
        return map("bodyData", map("BMI", h > 0 ? Math.round(w / h / h * 10) / 10.0 : 0, "changeWeight", change % 1 == 0 ? "" + (long) change : "" + change),
                "motionData", map("average", Math.round(l.stream().mapToDouble(r -> r.score).average().orElse(0) * 10) / 10.0,
                        "costSum", sum(l, r -> r.cost), "hitSum", sum(l, r -> r.hit), "record", outs(l), "recordByDay", byDay,
                        "timeSum", sum(l, r -> r.trainDuration), "trainSum", l.size(), "userBestAction", outs(best.subList(0, Math.min(3, best.size())))));
    }

    List<Object> outs(List<Rec> l) { return l.stream().map(r -> out(r, 0)).collect(Collectors.toList()); }

    // ---- meetings ----
    Meeting newMeeting(User u, String title, String remark, LocalDateTime start, LocalDateTime end, JsonArray acts) {
        Meeting m = new Meeting();
        m.id = meetings.size() + 1;
        m.userId = u.id;
        m.title = title;
        m.remark = remark;
        m.start = start;
        m.end = end;
        List<Object> up = new ArrayList<>();
        for (JsonElement e : acts) {
            String action = e.getAsJsonObject().get("action").getAsString(), picture = e.getAsJsonObject().get("picture").getAsString();
            up.add(map("action", action, "picture", picture));
            m.actionList.add(map("action", action, "adminId", u.id, "adminName", u.name, "buildTime", F.format(m.build), "id", ++seq,
                    "meetingId", "" + m.id, "picture", picture, "checked", false, "name", action));
        }
        m.action = gson.toJson(up);
        do m.invitationCode = String.format("%06d", rnd.nextInt(1000000));
        while (meetings.stream().anyMatch(x -> x.invitationCode.equals(m.invitationCode)));
        meetings.add(m);
        return m;
    }

    static LocalDateTime time(P p, String k) {
        String s = p.req(k);
        try {
            return s.length() > 16 ? LocalDateTime.parse(s.substring(0, 19), F) : LocalDateTime.parse(s, IN);
        } catch (Exception e) {
            throw new ApiError(400, "时间格式错误 " + k);
        }
    }

    Map<String, Object> addMeeting(User u, P p) {
        String title = p.req("title");
        LocalDateTime start = time(p, "startTime"), end = time(p, "endTime");
        if (!end.isAfter(start)) throw new ApiError(400, "结束时间必须晚于开始时间");
        try {
            return out(newMeeting(u, title, p.opt("remark", ""), start, end, gson.fromJson(p.opt("actionParseList", "[]"), JsonArray.class)));
        } catch (RuntimeException e) { // not a JSON list of {action, picture}
            throw new ApiError(400, "参数错误 actionParseList");
        }
    }

    Meeting meeting(P p) {
        int id = p.num("meetingId");
        if (id < 1 || id > meetings.size()) throw new ApiError(500, "会议不存在");
        return meetings.get(id - 1);
    }

    Member member(Meeting m, User u) { return m.members.stream().filter(x -> x.userId == u.id).findFirst().orElse(null); }

    Member join(Meeting m, User u) {
        Member mb = member(m, u);
        if (mb == null) m.members.add(mb = new Member());
        mb.userId = u.id;
        return mb;
    }

    /** 0 not started, 1 running (started by the creator), 2 ended (endTime passed). */
    int status(Meeting m) { return LocalDateTime.now().isAfter(m.end) ? 2 : m.status; }

    /** MeetListItem; times "yyyy-MM-dd HH:mm:ss.0", the form the meeting screens cut (dropLast(5), dropLast(11)). */
    Map<String, Object> out(Meeting m) {
        List<Object> us = new ArrayList<>();
        for (Member mb : m.members) {
            User x = user(mb.userId);
            us.add(map("duration", mb.duration, "headImg", x.headImg, "joinTime", FM.format(mb.join), "meetingId", m.id,
                    "sameCount", mb.sameCount, "similarity", mb.similarity, "userId", x.id, "userName", x.name));
        }
        int st = status(m);
        return map("action", m.action, "actionList", m.actionList, "actualEndTime", st == 2 && m.actualStart != null ? FM.format(m.end) : "",
                "actualStartTime", m.actualStart == null ? "" : FM.format(m.actualStart), "buildTime", FM.format(m.build),
                "endTime", FM.format(m.end), "id", m.id, "invitationCode", m.invitationCode, "number", "" + us.size(),
                "remark", m.remark, "startTime", FM.format(m.start), "status", st, "title", m.title, "userId", m.userId,
                "userList", us, "userName", user(m.userId).name);
    }

    /** type 0 joinable (not own, not joined, not ended), 1 joined, 2 created by the user; newest first. */
    List<Map<String, Object>> meetingList(User u, P p) {
        int type = p.num("type", 0);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Meeting m : meetings) {
            boolean mine = m.userId == u.id, joined = member(m, u) != null;
            if (m.title.contains(p.opt("keyword", "")) && (type == 0 ? !mine && !joined && status(m) != 2 : type == 1 ? joined : mine)) l.add(0, out(m));
        }
        return p.page(l);
    }

    String joinMeeting(User u, P p) {
        Meeting m = meeting(p);
        if (status(m) == 2) throw new ApiError(500, "会议已结束");
        join(m, u);
        return "ok";
    }

    String startMeeting(User u, P p) {
        Meeting m = meeting(p);
        if (m.userId != u.id) throw new ApiError(500, "只有创建者可以开始会议");
        if (status(m) == 2) throw new ApiError(500, "会议已结束");
        if (m.status == 0) m.actualStart = LocalDateTime.now();
        m.status = 1;
        return "ok";
    }

    /** Adds up the time spent (sent in ms, kept in s as the member list shows it); keeps the latest
     *  similarity and sameCount (when given). A viewer who never joined has nothing to record (the
     *  meeting screen leaves every meeting that is over). */
    String leaveMeeting(User u, P p) {
        Member mb = member(meeting(p), u);
        if (mb == null) return "ok";
        mb.duration += Math.max(0, (long) p.dbl("duration") / 1000);
        if (p.num("similarity", 0) > 0 || p.num("sameCount", 0) > 0) {
            mb.similarity = "" + p.num("similarity", 0);
            mb.sameCount = p.num("sameCount", 0);
        }
        return "ok";
    }
}
