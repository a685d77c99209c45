/*
 * A replacement for the app's platform server, which can't be had: a small working HTTP/1.1 server
 * on 127.0.0.1, for tests (in-process, on a free port) and for runs (main, given the port). It
 * answers the calls the app makes from the data it holds (an in-memory H2 database seeded from
 * seed.sql beside this file, see FormStore) and what it is sent: sign-in and sessions, the site
 * and run-time configuration, the generic form endpoints and the file store behind
 * PowerPlat/Control/File.ashx; the areas' own endpoints are registered from the files beside it
 * (Projects, People, Quality, Schedule, Web). Each endpoint is one entry of the routes map; a path
 * ending in "/" takes the rest of the path as its parameter. Unknown paths answer 404. It is
 * written on plain sockets, one request per connection, because the JDK's com.sun.net.httpserver
 * refuses request paths that start with "//", which the app sends (its site address ends in "/"
 * and is joined with "/PowerPlat/...").
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    /** One endpoint: reads the request and sends the reply. */
    interface Handler {
        void handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Open sessions: session id → Human Id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The current project of each session (WebCenter/SwitchEpsProject): session id → project_guid. */
    final Map<String, String> projects = new ConcurrentHashMap<>();
    /** File contents by file id (the client's _fileid); their records are DocFile rows. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final FormStore store;
    private final byte[] rc4Key;
    private ServerSocket socket;
    private Thread acceptor;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    private PlatformServer() throws Exception {
        store = new FormStore(Paths.get("stubs/server/platform/seed.sql"));
        // The sign-in protocol's RC4 key, shared with the app through its settings.
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"rc4_key\"[^>]*>([^<]*)</string>").matcher(settings);
        if (!m.find())
            throw new IllegalStateException("No rc4_key in settings.xml");
        rc4Key = m.group(1).getBytes(StandardCharsets.UTF_8);

        route("APPAccount/GetSiteCode", r -> r.send(200, "text/plain; charset=utf-8",
                siteCode().getBytes(StandardCharsets.UTF_8)));
        route("APPAccount/AppSiteInfo", r -> r.json(ok("", GSON.toJsonTree(
                store.row("SELECT Title, SubTitle, Logo FROM AppSite")))));
        route("APPAccount/ValidUserResource", this::signIn);
        route("APPAccount/APPSessionIsValidate", r -> {
            String session = r.p("sessionid");
            if (session != null && !sessions.containsKey(session)) {
                String human = account(rc4(r.p("usercode")), rc4(r.p("password")));
                if (human != null)
                    sessions.put(session, human);
            }
            if (session != null && sessions.containsKey(session) && r.p("epsprojid") != null && !r.p("epsprojid").isEmpty())
                projects.put(session, r.p("epsprojid"));
            r.json(session != null && sessions.containsKey(session) ? ok("", null) : fail("登录超时,请重新登录"));
        });
        route("Account/GetConfigRunTimeList/", r -> r.json(value(GSON.toJson(store.rows(
                "SELECT * FROM ConfigRunTime WHERE ConfigTypeName = ? ORDER BY Sequ", r.rest)))));

        route("Form/GridPageLoad", r -> {
            if (signedIn(r))
                r.json(list(store.page(r.p("KeyWord"), null, Collections.emptyList(), r.p("swhere"),
                        r.p("sort"), num(r.p("index")), num(r.p("size")))));
        });
        route("Form/FormLoad", r -> {
            if (signedIn(r)) {
                Map<String, Object> row = store.load(r.p("KeyWord"), r.p("keyvalue"));
                r.json(value(row == null ? "" : GSON.toJson(row)));
            }
        });
        route("Form/SaveWebForm", r -> {
            if (signedIn(r)) {
                store.save(r.p("jsonData"), stamp(r));
                r.json(ok("保存成功", null));
            }
        });
        route("Form/GetDocFiles", r -> {
            if (signedIn(r))
                r.json(list(store.page("DocFile", "a.BOKeyWord = ? AND a.BOKeyValue = ?",
                        Arrays.asList(r.p("BOKeyWord"), r.p("BOKeyValue")), r.p("swhere"), r.p("sort"),
                        num(r.p("index")), num(r.p("size")))));
        });

        route("PowerPlat/Control/File.ashx", r -> {
            if ("upload".equalsIgnoreCase(r.p("action"))) {
                if (signedIn(r))
                    upload(r);
            } else if ("browser".equalsIgnoreCase(r.p("action"))) {
                download(r, r.p("_fileid"));
            } else {
                r.send(404, "text/plain", "Unknown action".getBytes(StandardCharsets.UTF_8));
            }
        });
        route("File/Download/default/", r -> download(r, r.rest));

        Projects.routes(this);
        People.routes(this);
        Quality.routes(this);
        Schedule.routes(this);
        Web.routes(this);
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static PlatformServer start(int port) throws Exception {
        PlatformServer server = new PlatformServer();
        server.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server.acceptor = new Thread(() -> {
            while (!server.socket.isClosed())
                try {
                    Socket connection = server.socket.accept();
                    try {
                        server.workers.execute(() -> server.serve(connection));
                    } catch (RejectedExecutionException stopped) {
                        connection.close(); // came in while stop() closed the socket
                    }
                } catch (IOException closed) {
                    // stop() closed the socket
                }
        }, "platform-server");
        server.acceptor.start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The site address the app is given: "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        try {
            socket.close();
            workers.shutdownNow();
            acceptor.join(); // the port is free again once accept() has returned
            store.close();
        } catch (Exception ignored) {
        }
    }

    /** For tests: runs SQL against the server's tables (e.g. to change seed rows). */
    public int execute(String sql, Object... args) throws Exception {
        return store.update(sql, args);
    }

    /** For tests: the rows of a query against the server's tables (null columns left out). */
    public List<Map<String, Object>> query(String sql, Object... args) throws Exception {
        return store.rows(sql, args);
    }

    public static void main(String[] args) throws Exception {
        PlatformServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement platform server at " + server.url());
    }

    /** Reads one request from the connection, answers it and closes the connection. */
    private void serve(Socket connection) {
        try (connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] line = Req.line(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = Req.line(in); !h.isEmpty(); h = Req.line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0)
                    headers.merge(h.substring(0, colon).trim(), h.substring(colon + 1).trim(), (a, b) -> a + "; " + b);
            }
            // A body sent with Transfer-Encoding: chunked carries no Content-Length, so this stub
            // reads it as empty. An HTTP/1.1 server is required to decode such a body.
            byte[] body = in.readNBytes(num(headers.getOrDefault("Content-Length", "0")));
            String target = line.length > 1 ? line[1] : "/";
            int query = target.indexOf('?');
            String path = URLDecoder.decode((query < 0 ? target : target.substring(0, query)).replace("+", "%2B"),
                    StandardCharsets.UTF_8).replaceAll("/+", "/").replaceFirst("^/", "");
            Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
            String rest = "";
            for (int slash = path.lastIndexOf('/'); handler == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
                handler = routes.get(path.substring(0, slash + 1).toLowerCase(Locale.ROOT));
                rest = path.substring(slash + 1);
            }
            Req r = new Req(line[0], headers, query < 0 ? null : target.substring(query + 1), body, rest);
            if (handler == null)
                r.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else
                try {
                    handler.handle(r);
                } catch (Exception e) {
                    r.json(fail(String.valueOf(e.getMessage())));
                }
            r.write(connection.getOutputStream());
        } catch (IOException | RuntimeException e) {
            // a broken connection: nothing to answer
        }
    }

    /** APPAccount/ValidUserResource: user name, password and language come RC4-encoded. */
    private void signIn(Req r) throws Exception {
        String human = account(rc4(r.p("userName")), rc4(r.p("password")));
        if (human == null) {
            r.json(fail("用户名或密码错误"));
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, human);
        store.update("UPDATE AppUser SET Language = ? WHERE HumanId = ?", rc4(r.p("language")), human);
        Map<String, Object> h = store.row("SELECT * FROM Human WHERE Id = ?", human);
        JsonObject d = new JsonObject();
        d.addProperty("humanid", human);
        d.addProperty("app_smallheadid", (String) h.get("HeadSmall"));
        d.addProperty("app_email", (String) h.get("Email"));
        d.addProperty("app_autoOpenUrl", "");
        d.addProperty("app_humanname", (String) h.get("Name"));
        d.addProperty("sessionid", session);
        d.addProperty("app_mobile", (String) h.get("Mobile"));
        d.addProperty("app_posiname", (String) h.get("PosiName"));
        d.addProperty("app_deptname", (String) h.get("DeptName"));
        d.addProperty("app_downloadCookie", cookieName() + "=" + session);
        d.addProperty("app_sex", (String) h.get("Sex"));
        d.addProperty("session", session);
        d.addProperty("RongToKen", "");
        r.json(ok("登录成功", d));
    }

    /** The Human Id of an account with this user name and password, or null. */
    private String account(String user, String password) throws Exception {
        return user == null || password == null ? null : store.value(
                "SELECT HumanId FROM AppUser WHERE UPPER(UserCode) = UPPER(?) AND Password = ?", user, password);
    }

    /** PowerPlat/Control/File.ashx upload: one chunk (_start.._end of _total) of file _fileid. */
    private void upload(Req r) throws Exception {
        String id = r.p("_fileid");
        byte[] chunk = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
        int start = num(r.p("_start"));
        int total = Math.max(num(r.p("_total")), start + chunk.length);
        byte[] old = files.getOrDefault(id, new byte[0]);
        byte[] data = Arrays.copyOf(old, Math.max(old.length, total));
        System.arraycopy(chunk, 0, data, start, chunk.length);
        files.put(id, data);
        String fileName = r.p("_filename") != null ? r.p("_filename") : r.p("fileName");
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        JsonObject row = new JsonObject();
        row.addProperty("_state", store.load("DocFile", id) == null ? "added" : "modified");
        row.addProperty("Id", id);
        row.addProperty("Name", r.p("name"));
        row.addProperty("FileExt", dot < 0 ? "" : fileName.substring(dot));
        row.addProperty("FileSize", String.valueOf(data.length));
        row.addProperty("BOKeyWord", r.p("KeyWord"));
        row.addProperty("BOKeyValue", r.p("KeyValue"));
        row.addProperty("DeletFlag", "0");
        store.save("DocFile", row, stamp(r));
        r.json(ok("上传成功", GSON.toJsonTree(store.load("DocFile", id))));
    }

    /** A stored file's bytes, typed by its extension. */
    private void download(Req r, String id) throws Exception {
        byte[] data = id == null ? null : files.get(id);
        if (data == null) {
            r.send(404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(id + store.value("SELECT FileExt FROM DocFile WHERE Id = ?", id));
        r.send(200, type == null ? "application/octet-stream" : type, data);
    }

    private String siteCode() throws Exception {
        return store.value("SELECT Code FROM AppSite");
    }

    /** The session cookie's name: "PowerWebCertificate" + the site code. */
    private String cookieName() throws Exception {
        return "PowerWebCertificate" + siteCode();
    }

    /**
     * The request's open session: its session cookie, else its "sessionid" field (the app's OkHttp
     * calls send the session id as a field); null without one.
     */
    String session(Req r) throws Exception {
        String name = cookieName();
        for (String cookie : r.cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && sessions.containsKey(kv[1]))
                return kv[1];
        }
        String field = r.p("sessionid");
        return field != null && sessions.containsKey(field) ? field : null;
    }

    /** The Human Id of the request's session, or null. */
    String human(Req r) throws Exception {
        String session = session(r);
        return session == null ? null : sessions.get(session);
    }

    /** The project_guid of the session's current project, or null. */
    String project(Req r) throws Exception {
        String session = session(r);
        return session == null ? null : projects.get(session);
    }

    /**
     * What the server stamps on saved rows: who saves (RegHumId, RegHumName) and, where the table
     * has those columns, the session's current project (OwnProjId, OwnProjName, EpsProjId,
     * EpsProjName), unless the row sends them.
     */
    Map<String, String> stamp(Req r) throws Exception {
        Map<String, String> stamp = new HashMap<>();
        String human = human(r), project = project(r);
        stamp.put("RegHumId", human);
        stamp.put("RegHumName", store.value("SELECT Name FROM Human WHERE Id = ?", human));
        if (project != null) {
            String name = store.value("SELECT project_name FROM Project WHERE project_guid = ?", project);
            stamp.put("OwnProjId", project);
            stamp.put("EpsProjId", project);
            stamp.put("OwnProjName", name);
            stamp.put("EpsProjName", name);
        }
        return stamp;
    }

    /** True with a session; else answers that the session timed out. */
    boolean signedIn(Req r) throws Exception {
        if (human(r) != null)
            return true;
        r.json(fail("登录超时,请重新登录"));
        return false;
    }

    /** Decodes the sign-in protocol's text (RC4 over UTF-8, as hex); null for text that isn't hex. */
    String rc4(String hex) {
        if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*"))
            return null;
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++)
            s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (rc4Key[i % rc4Key.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            data[k] ^= s[(s[i] + s[j]) & 0xff];
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** BaseEntity: {success, message[, data]}. */
    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        if (data != null)
            o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    /** The list and form envelope: data.value is JSON text ("" when there is nothing). */
    static JsonObject value(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("value", text);
        return ok("", data);
    }

    static JsonObject list(List<Map<String, Object>> rows) {
        return value(rows.isEmpty() ? "" : GSON.toJson(rows));
    }

    /**
     * A request: its method, query, form or multipart fields (p), file parts, cookies and the
     * path's parameter (rest); and its reply, written once the handler has set it.
     */
    static final class Req {
        final String method, rest, cookies;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        private int status = 500;
        private String type = "text/plain";
        private byte[] reply = new byte[0];

        Req(String method, Map<String, String> requestHeaders, String query, byte[] body, String rest) {
            this.method = method;
            this.rest = rest;
            cookies = requestHeaders.getOrDefault("Cookie", "");
            form(query);
            String type = requestHeaders.getOrDefault("Content-Type", "");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && boundary.find())
                multipart(body, "--" + boundary.group(1));
            else if (type.startsWith("application/x-www-form-urlencoded"))
                form(new String(body, StandardCharsets.UTF_8));
        }

        String p(String name) {
            return fields.get(name);
        }

        void form(String text) {
            if (text != null)
                for (String kv : text.split("&"))
                    if (!kv.isEmpty()) {
                        int eq = kv.indexOf('=');
                        fields.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                                eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                    }
        }

        private void multipart(byte[] body, String delimiter) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (int at = s.indexOf(delimiter); at >= 0 && !s.startsWith("--", at + delimiter.length()); ) {
                int head = s.indexOf("\r\n", at) + 2;
                int headEnd = s.indexOf("\r\n\r\n", head);
                int next = s.indexOf("\r\n" + delimiter, headEnd);
                if (headEnd < 0 || next < 0)
                    return;
                String headers = s.substring(head, headEnd);
                String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
                if (fileName != null)
                    files.put(name, content);
                else
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                at = next + 2;
            }
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile(";\\s*" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        void json(JsonElement body) {
            send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            reply = body;
        }

        void write(OutputStream out) throws IOException {
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error")
                    + "\r\nContent-Type: " + type + "\r\nContent-Length: " + reply.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(reply);
            out.flush();
        }

        /** One line of the request's head, without its CRLF. */
        static String line(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0)
                    throw new IOException("Connection closed");
                if (c != '\r')
                    b.write(c);
            }
            return b.toString(StandardCharsets.UTF_8);
        }
    }
}
