/* Stand-in for the app's server: a small HTTP backend (JDK HttpServer + Gson) answering the /app/...
 * paths the app posts to, /view/richText pages and /files/ uploads, over the in-memory Store seeded
 * from stubs/server/seed.json. Replies {"code","msg","data"}; code 202 = no valid session token. */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"),
            NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Path filesDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port, Path seed) throws IOException {
        store = new Store(new Gson().fromJson(new String(Files.readAllBytes(seed), UTF_8), JsonObject.class));
        filesDir = seed.toAbsolutePath().getParent().resolve("files");
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) { return start(port, Paths.get("stubs/server/seed.json")); }

    public static BackendServer start(int port, Path seed) {
        try {
            return new BackendServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void setLog(Consumer<String> log) { store.log = log; }

    public void setVersion(int versionNum, String version) {
        synchronized (store) {
            store.version.addProperty("versionNum", versionNum);
            store.version.addProperty("version", version);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("Backend stand-in listening on http://localhost:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), ct = ex.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
            Store.P p = new Store.P();
            form(ex.getRequestURI().getRawQuery(), p);
            Map<String, Object[]> files = ct != null && ct.startsWith("multipart/") ? multipart(buf.toString("ISO-8859-1"), ct, p) : null;
            if (files == null) form(buf.toString("UTF-8"), p);
            byte[] body = null;
            String type = "text/html; charset=utf-8";
            synchronized (store) {
                if (path.startsWith("/app/")) {
                    Map<String, Object> out;
                    try {
                        String host = ex.getRequestHeaders().getFirst("Host");
                        out = Store.map("code", 200, "msg", "ok", "data", api(path.substring(5), p, files, ex.getRequestHeaders().getFirst("token"),
                                host == null ? "localhost:" + port() : host));
                    } catch (Store.ApiError e) {
                        out = Store.map("code", e.code, "msg", e.getMessage());
                    }
                    body = gson.toJson(out).getBytes(UTF_8);
                    type = "application/json; charset=utf-8";
                } else if (path.equals("/view/richText") && store.pages.has(p.opt("type", ""))) {
                    body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                            + store.pages.get(p.get("type")).getAsString() + "</body></html>").getBytes(UTF_8);
                } else if (path.startsWith("/files/")) { // uploads, else files put beside the seed (stubs/server/files/)
                    body = store.files.get(path.substring(7));
                    Path f = filesDir.resolve(path.substring(7)).normalize();
                    if (body == null && f.startsWith(filesDir) && Files.isRegularFile(f)) body = Files.readAllBytes(f);
                    type = URLConnection.guessContentTypeFromName(path);
                }
            }
            if (body == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, type == null ? "application/octet-stream" : type, body);
        } catch (Exception e) {
            store.log.accept("error " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(Store.map("code", 500, "msg", "" + e)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data (body read as ISO-8859-1, byte for byte): text fields into p, files returned as name -> {filename, bytes}. */
    private static Map<String, Object[]> multipart(String body, String ct, Store.P p) {
        Map<String, Object[]> files = new HashMap<>();
        Matcher b = BOUNDARY.matcher(ct);
        if (b.find()) for (String part : ("\r\n" + body).split(Pattern.quote("\r\n--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
            byte[] content = part.substring(h + 4).getBytes(ISO_8859_1);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) files.put(n.group(1), new Object[]{f.group(1), content});
            else p.put(n.group(1), new String(content, UTF_8));
        }
        return files;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private Object api(String name, Store.P p, Map<String, Object[]> files, String token, String host) {
        Store s = store;
        switch (name) {
            case "sendCheckCode": return s.sendCheckCode(p);
            case "loginWithCode": return s.loginWithCode(p);
            case "checkUser": return s.byPhone(p.req("phone")) != null;
        }
        Store.User u = token == null ? null : s.tokens.get(token);
        if (u == null) throw new Store.ApiError(202, "登录已失效，请重新登录");
        switch (name) {
            case "userInfo": return s.info(u);
            case "updateUser": return s.updateUser(u, p);
            case "uploadFile":
                if (files == null || !files.containsKey("file")) throw new Store.ApiError(400, "缺少文件 file");
                return s.upload((String) files.get("file")[0], (byte[]) files.get("file")[1]);
            case "typeList": return s.types;
            case "banner": return s.banner(p, host);
            case "tryVideo": return s.videos(v -> v.isTry == 1);
            case "challengeVideo": return s.videos(v -> v.isChallenge == 1);
            case "hotVideo": return s.hotVideo(p);
            case "videoList": return s.videoList(p);
            case "checkVideo": return s.videos(v -> v.isCheck == 1);
            case "videoDetail": return s.video(p.num("videoId"));
            case "addPlayCount": s.video(p.num("videoId")).playCount++; return "ok";
            case "question": return s.questions;
            case "checkVersion": return s.checkVersion(p, host);
            case "addOrTrainRecord": return s.addOrTrainRecord(u, p);
            case "videoTrainRecordList": return s.videoTrainRecordList(u, p);
            case "userTrainRecordList": return s.userTrainRecordList(u, p);
            case "mainData": return s.mainData(u, p);
            case "globalAction": return s.actions;
            case "addMeeting": return s.addMeeting(u, p);
            case "meetingList": return s.meetingList(u, p);
            case "meetingDetail": return s.out(s.meeting(p));
            case "joinMeeting": return s.joinMeeting(u, p);
            case "startMeeting": return s.startMeeting(u, p);
            case "checkInMeeting": return s.member(s.meeting(p), u) == null ? 0 : 1;
            case "meetingStatus": return s.status(s.meeting(p));
            case "leaveMeeting": return s.leaveMeeting(u, p);
            case "userVideoList": return s.userVideoList(u, p);
            case "addOrUpdateVideo": return s.addOrUpdateVideo(u, p);
            case "deleteUserVideo": return s.deleteUserVideo(u, p);
        }
        throw new Store.ApiError(404, "未知接口 /app/" + name);
    }
}
