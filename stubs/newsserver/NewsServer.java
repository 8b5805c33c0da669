/*
 * Stand-in for the news service, which can't be had here. NewsActivity's pages ask it for
 * sample news through RequestManager (string resource news_server_url).
 *
 * Start from the repo root (Java 11+):  java stubs/newsserver/NewsServer.java [port] [data file]
 *   port       default 8765; listens on the loopback address only
 *   data file  default stubs/newsserver/news.json (relative to the working directory),
 *              or -Dnews.data=<path>; news.json in the working directory is tried too
 * Prints "news stand-in listening on <port>" once ready, then runs until killed.
 *
 * news.json is one JSON object keyed by category; each value is the array served as-is,
 * cut out with a small bracket scanner (no JSON library).
 *   GET /news?type=<category>  {"error_code":0,"reason":"success","result":{"data":[...]}}
 *                              unknown/missing: {"error_code":10001,"reason":"unknown category: X"}
 *   GET /article?id=...        small HTML page saying it is a sample article
 *   GET /thumb.png             plain grey PNG, built in memory
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String data = args.length > 1 ? args[1] : System.getProperty("news.data", "stubs/newsserver/news.json");
        Path file = Paths.get(data);
        if (!Files.exists(file) && args.length < 2 && System.getProperty("news.data") == null) {
            file = Paths.get("news.json"); // started from inside stubs/newsserver
        }
        // item urls in the data file name port 8765; point them at the port actually used
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        Map<String, String> news = categories(text.replace("localhost:8765", "localhost:" + port));
        byte[] png = png(16, 16, 0xCC, 0xCC, 0xCC);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/news")) {
                String type = query(ex.getRequestURI().getRawQuery(), "type");
                String items = type == null ? null : news.get(type);
                String body = items != null
                        ? "{\"error_code\":0,\"reason\":\"success\",\"result\":{\"data\":" + items + "}}"
                        : "{\"error_code\":10001,\"reason\":\"unknown category: " + esc(type == null ? "" : type) + "\"}";
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/article")) {
                String id = esc(String.valueOf(query(ex.getRequestURI().getRawQuery(), "id"))).replace("<", "&lt;");
                String html = "<html><body><h1>Sample article " + id + "</h1>"
                        + "<p>This is a sample item from the news stand-in, not real news.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/thumb.png")) {
                send(ex, 200, "image/png", png);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("news stand-in listening on " + port);
        System.out.flush();
    }

    // top-level "key": [ ... ] pairs of the data file, each array kept as its raw text
    static Map<String, String> categories(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        int depth = 0, start = -1;
        String key = null, lastString = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int j = i + 1;
                while (json.charAt(j) != '"') j += json.charAt(j) == '\\' ? 2 : 1;
                lastString = json.substring(i + 1, j);
                i = j;
            } else if (c == '{' || c == '[') {
                if (depth++ == 1 && c == '[') { key = lastString; start = i; }
            } else if (c == '}' || c == ']') {
                if (--depth == 1 && key != null) { map.put(key, json.substring(start, i + 1)); key = null; }
            }
        }
        return map;
    }

    static String query(String raw, String name) throws IOException {
        for (String pair : raw == null ? new String[0] : raw.split("&"))
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        return null;
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // solid-colour RGB PNG: signature, IHDR, IDAT (zlib), IEND
    static byte[] png(int w, int h, int r, int g, int b) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < w; x++) { raw[p++] = (byte) r; raw[p++] = (byte) g; raw[p++] = (byte) b; }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        for (byte[] buf = new byte[1024]; !deflater.finished(); ) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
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
