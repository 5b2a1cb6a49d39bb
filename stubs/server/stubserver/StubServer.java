package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API servers (api.user.example, mall.example, api.shop.example,
 * api.barter.example ...), on the JDK's HTTP server at 127.0.0.1. Its state is in memory, seeded
 * at start from stubs/server/data.json. The app reaches it through the host setting
 * (-Dddmp.host=127.0.0.1:PORT, see ApiUrls.local), which keeps each request's path and query.
 * <p>
 * Endpoints are handlers registered by path (lower case, repeated slashes joined, as the hosts'
 * paths differ in case); each area adds its own with on() in one class (UserApi...). A handler
 * gets the query and form params of the request and returns the answer's JSON, or an HTML page as
 * a JSON string (served as text/html); api answers (Retrofit) are {"code":10000,"msg":"...",
 * "data":...}, built by ok() and fail().
 */
public class StubServer {
    public static final int OK = 10000;
    public static final int FAIL = 10001;
    /** The param that holds the file names of a multipart upload, joined with "/". */
    public static final String FILENAMES = "multipart.filenames";
    /** The params that hold the bytes of a multipart upload's files (FILE + index), as ISO-8859-1 text. */
    public static final String FILE = "multipart.file";

    public interface Handler {
        JsonElement handle(Map<String, String> params);
    }

    /** Users by phone number (username), as JSON objects of data.json. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Business cards by card id (CardApi): the fields of CardDetailsBean, is_open "1" or "0"; uid is the owner's id. */
    public final Map<String, JsonObject> cards = new LinkedHashMap<>();
    /** Signed-in tokens: token -> username. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The last SMS code that the wallet (WalletApi) sent to each phone number, as the phone shows it. */
    public final Map<String, String> sms = new HashMap<>();
    /** Group cards by group id (GroupApi): title, type_id, invite_type, uid (the owner's id), members. */
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** The group cards' endpoints; join() is the mini program's join of a shared group. */
    public GroupApi groupApi;
    /** Companies by company id (CompanyApi): name, card fields, admin, operators, departments, staff. */
    public final Map<String, JsonObject> companies = new LinkedHashMap<>();
    /** The companies' endpoints; join() is the shared invite's join. */
    public CompanyApi companyApi;
    /** Micro shops by shop id ("us" + the owner's id, ShopApi): settings, skin and goods (by gopenid, "marketable" "1" on the shelf). */
    public final Map<String, JsonObject> shops = new LinkedHashMap<>();
    /** The mall's endpoints (MallApi): its goods, products and orders, which the micro shop's goods and orders are part of. */
    MallApi mall;
    /** The mall's orders by sn (MallApi.orders), the micro shops' orders among them. */
    public Map<String, JsonObject> orders;
    /** The barter mall's DDA and DDB balances (BarterApi), which the DDC exchanges (TreeApi) add to. */
    BarterApi barterApi;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Pictures by the start of their paths (files()). */
    private final Map<String, FileHandler> files = new HashMap<>();
    /** Uploaded files by their paths (lower case, /uploads/...), as they came (keep()). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port, String dataFile) throws IOException {
        for (JsonElement user : read(new File(dataFile)).getAsJsonArray("users"))
            users.put(user.getAsJsonObject().get("username").getAsString(), user.getAsJsonObject());
        UserApi.register(this);
        MeApi.register(this);
        ChatApi.register(this, dataFile);
        MallApi.register(this, dataFile);
        BrandApi.register(this, dataFile);
        CardApi.register(this, dataFile);
        CustomerApi.register(this, dataFile);
        PaperCardApi.register(this);
        BarterApi.register(this, dataFile);
        BlogApi.register(this, dataFile);
        NetworkMarketApi.register(this, dataFile);
        WalletApi.register(this, dataFile);
        GroupApi.register(this);
        TeamApi.register(this);
        AreaApi.register(this);
        RedPacketApi.register(this);
        CompanyApi.register(this);
        IdentityApi.register(this);
        ShopApi.register(this);
        ServicerApi.register(this, dataFile);
        TreeApi.register(this, dataFile);
        AssetApi.register(this, dataFile);
        ExchangeMarketApi.register(this, dataFile);
        MerchantApi.register(this, dataFile);
        ScanPayApi.register(this);
        ImageApi.register(this);
        // after TeamApi, WalletApi and the cashier's (MallApi, ServicerApi): wraps their shared paths
        PackageApi.register(this, dataFile);
        files("/uploads/", uploads::get);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server seeded from stubs/server/data.json; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, "stubs/server/data.json");
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The value of the host setting for this server: 127.0.0.1:PORT. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** A picture the server shows: the PNG bytes for the path, or null when there is none. */
    public interface FileHandler {
        byte[] file(String path);
    }

    /** The seed file of an area (e.g. "mall.json"), beside the data file. */
    static JsonObject seed(String dataFile, String name) throws IOException {
        return read(new File(new File(dataFile).getAbsoluteFile().getParentFile(), name));
    }

    private static JsonObject read(File file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Serves the pictures whose paths start with the prefix (lower case, e.g. "/qrcode/"). */
    public void files(String prefix, FileHandler handler) {
        files.put(prefix.toLowerCase(), handler);
    }

    /** Keeps the request's uploaded file of that index to be served at the path (/uploads/...); answers its address. */
    public String keep(Map<String, String> params, int index, String path) {
        uploads.put(path.toLowerCase(), params.getOrDefault(FILE + index, "").getBytes(StandardCharsets.ISO_8859_1));
        return "http://" + host() + path;
    }

    public void on(String path, Handler handler) {
        handlers.put(path.toLowerCase(), handler);
    }

    /** The handler registered for the path, or null. */
    public Handler handler(String path) {
        return handlers.get(path.toLowerCase());
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = fail(OK, msg);
        if (data != null)
            answer.add("data", data);
        return answer;
    }

    /** An endpoint's answer for the signed-in user. */
    public interface UserHandler {
        JsonElement handle(JsonObject user);
    }

    /** The handler's answer for the request's signed-in user; a refusal when nobody is signed in. */
    public JsonElement signedIn(Map<String, String> p, UserHandler handler) {
        JsonObject user = signedIn(p);
        return user == null ? fail(FAIL, "用户不存在或未登录") : handler.handle(user);
    }

    /** The field's text, "" when it is missing or null. */
    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** {"list": items}, the data of a list answer. */
    public static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return data;
    }

    /** A Volley area's answer: code, msg, the two again as "result", and the data if any. */
    public static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject answer = fail(code, msg);
        answer.add("result", fail(code, msg));
        if (data != null)
            answer.add("data", data);
        return answer;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The user that the request's access_token or token names, or null. */
    public JsonObject signedIn(Map<String, String> params) {
        String token = params.containsKey("access_token") ? params.get("access_token") : params.get("token");
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : users.get(username);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").toLowerCase();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        else if (type != null && type.startsWith("multipart/form-data"))
            parts(type, new String(readAll(exchange.getRequestBody()), "ISO-8859-1"), params);
        for (Map.Entry<String, FileHandler> file : files.entrySet()) {
            byte[] png;
            synchronized (this) {
                png = path.startsWith(file.getKey()) ? file.getValue().file(path) : null;
            }
            if (png != null) {
                System.out.println("stub: " + exchange.getRequestMethod() + " " + path + " -> " + png.length + " bytes");
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
                return;
            }
        }
        Handler handler = handlers.get(path);
        JsonElement answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = fail(404, "no stand-in for " + path);
        } else {
            synchronized (this) {
                answer = handler.handle(params);
            }
        }
        System.out.println("stub: " + exchange.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + answer);
        boolean page = answer.isJsonPrimitive() && answer.getAsJsonPrimitive().isString();
        byte[] body = (page ? answer.getAsString() : answer.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Adds the parts of a multipart body (read as ISO-8859-1): the text fields as params, the files'
     * names joined with "/" as FILENAMES and their bytes as FILE + index.
     */
    private static void parts(String type, String body, Map<String, String> params) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String[] parts = ("\r\n" + body).split(Pattern.quote("\r\n--" + (boundary.find() ? boundary.group(1) : "")));
        StringBuilder names = new StringBuilder();
        int files = 0;
        for (int i = 1; i < parts.length; i++) {
            int end = parts[i].indexOf("\r\n\r\n");
            if (end < 0)
                continue;
            String head = parts[i].substring(0, end), content = parts[i].substring(end + 4);
            Matcher file = Pattern.compile("filename=\"([^\"/]*)\"").matcher(head);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                names.append(names.length() > 0 ? "/" : "").append(file.group(1));
                params.put(FILE + files++, content);
            } else if (name.find()) {
                params.putIfAbsent(name.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
        params.put(FILENAMES, names.toString());
    }

    /** Adds the params of a query or form body; the first value of a name stays. */
    private static void parse(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** README start: java ... stubserver.StubServer [port]; prints the host setting. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ddmp.host=" + server.host());
    }
}
