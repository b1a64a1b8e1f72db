// Stands for the app's backend (the server behind http://203.0.113.10:8080/HSL/ and
// http://203.0.113.1:8080/HSL/): a small working replacement written from the app's requests.
// The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests arrive with
// absolute URIs for either host; both are answered the same. It serves the mobile/ paths with the
// JSON the app's code reads, placeholder images under upload/ and a file as the app update.
// Start: main (port from -Dbackend.port, default 18080) or Backend.start(port) in a test.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
    static final String BASE = "http://203.0.113.10:8080/HSL/";
    private static final byte[] PNG = png(0xDD, 0xDD, 0xDD);

    interface Handler {
        Object handle(Req r);
    }

    final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    Catalog cat;
    Model m;
    Orders orders;

    private Backend(HttpServer server) {
        this.server = server;
        reset();
        new Goods(this);
        new Account(this);
        orders = new Orders(this);
    }

    /** Starts the backend on 127.0.0.1:port. */
    public static Backend start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend b = new Backend(s);
        s.createContext("/", b::serve);
        s.setExecutor(b.executor);
        s.start();
        return b;
    }

    private static Backend shared;

    /** The one backend of this JVM, started on the first call. */
    public static synchronized Backend shared(int port) throws IOException {
        if (shared == null) {
            shared = start(port);
        }
        return shared;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** Reloads the catalogue and forgets all state. */
    public synchronized void reset() {
        cat = Catalog.load(Paths.get(System.getProperty("user.dir"), "stubs", "backend", "catalog.json"));
        m = new Model();
    }

    /** The last code mobile/sms/alidayuSms made for this phone number, or null. */
    public synchronized String smsCode(String phone) {
        return m.sms.get(phone);
    }

    /** Sets the catalogue's version record: what version/versionIteration answers and the update names. */
    public synchronized void setVersion(String version) {
        cat.version.version = version;
    }

    /** Delivery: a paid order (state 1) becomes delivered, awaiting receipt (state 2). */
    public synchronized boolean ship(String orderId) {
        Model.Order o = m.orders.get(orderId);
        if (o == null || o.state != 1) return false;
        o.state = 2;
        return true;
    }

    /** A completed top-up of the balance of the user with this phone, as hspay/resultpay applies one. */
    public synchronized void topUp(String phone, double money) {
        orders.topUp(m.userByPhone(phone), money);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("backend.port", 18080);
        start(port);
        System.out.println("Backend listening on 127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.substring(path.indexOf("/HSL/") + 5);
        String type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("upload/")) {
                synchronized (this) {
                    out = m.uploads.get(path);
                }
                type = out != null ? "image/jpeg" : "image/png";
                if (out == null) out = PNG;
            } else if (path.equals("mobile/buyer/downloadHeshangApp")) {
                type = "application/vnd.android.package-archive";
                out = update();
            } else {
                Handler h = handlers.get(path);
                Req r = new Req(ex);
                Object res;
                synchronized (this) {
                    res = h != null ? h.handle(r) : null;
                }
                if (res == null) status = 404;
                out = gson.toJson(res != null ? res : map("code", 404, "msg", "no such path")).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The update file: a small archive that names the catalogue's version. */
    private byte[] update() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((cat.version.file + " " + cat.version.version + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A request's parameters: query string and form body (UTF-8); the raw body for JSON posts. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final String body;

        Req(HttpExchange ex) throws IOException {
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.contains("x-www-form-urlencoded")) parse(body);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double money(String k) {
            try {
                return Double.parseDouble(get(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** An ordered JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {code, msg, ...}: code first, as the screens that cut the code out of the raw text need it. */
    static Map<String, Object> res(int code, String msg, Object... kv) {
        Map<String, Object> m = map("code", code, "msg", msg);
        m.putAll(map(kv));
        return m;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String img(String name) {
        return BASE + "upload/" + name + ".png";
    }

    /** The page the request asks for by page (from 1) and rows; without rows, everything. */
    static <T> List<T> page(List<T> all, Req r) {
        int rows = r.num("rows", all.size()), from = (r.num("page", 1) - 1) * rows;
        if (rows <= 0 || from < 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** A page envelope: {key: rows, pageNumber, pageSize, totalPage, totalRow, firstPage, lastPage}. */
    static Map<String, Object> pageData(String key, List<?> all, Req r) {
        int rows = Math.max(1, r.num("rows", Math.max(1, all.size()))), page = r.num("page", 1);
        int pages = (all.size() + rows - 1) / rows;
        return map(key, page(all, r), "pageNumber", page, "pageSize", rows, "totalPage", pages,
                "totalRow", all.size(), "firstPage", page == 1, "lastPage", page >= pages);
    }

    /** A one-colour PNG, built by hand. */
    private static byte[] png(int red, int green, int blue) {
        int size = 32;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(red);
                    raw.write(green);
                    raw.write(blue);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
