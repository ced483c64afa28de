/*
 * Unlike a hosted server, it handles one connection at a time on a single daemon thread and closes
 * each after one response, so a slow or stalled client holds up every later request.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the store, wallpaper and catalogue servers the app calls (api.*.example). A small
 * HTTP server on this machine (127.0.0.1, a free port) that computes its answers from the request
 * and its own catalogue: each page (themes, wallpapers, ringtones, fonts, stickers, the stock,
 * parallax, video and 3D wallpapers, the market tabs) holds a fixed number of items per category,
 * served in pages by limit and offset; categories-api lists the categories; the download
 * endpoints count a download and answer the item with its new count; pictures are one small PNG.
 * Under /files/ it serves a theme's package (a zip of THEME_PACKAGES' icons as <package>.png, 8x8
 * of the theme's colour), a font (the copy of a font of this machine kept at FONT_FILE) and a
 * ringtone (a tone it computes, as a WAV).
 * start points the app at it through the store_server preference (StoreServer), stop points the
 * app back at the named hosts. Tests start it themselves.
 */
public final class LocalStoreServer {
    public static final String[] CATEGORIES = {"Nature", "Abstract", "Dark"};
    /** Items of each category on every page. */
    public static final int ITEMS_PER_CATEGORY = 25;
    /** The colour of the served picture (opaque sea green). */
    public static final int PNG_COLOUR = 0xFF2E8B57;
    /** An 8x8 PNG of PNG_COLOUR, written at class load with its zlib data and chunk CRCs computed. */
    public static final byte[] PNG = png(8, 8, PNG_COLOUR);
    /** The apps a theme's package has icons for. */
    public static final String[] THEME_PACKAGES = {"com.whatsapp", "com.instagram.android"};
    /** The font every font item serves, kept in the repository (a copy of DejaVu Serif). */
    public static final java.io.File FONT_FILE = new java.io.File("stubs/files/DejaVuSerif.ttf");

    public final Context context;
    public final ServerSocket socket;
    public final String baseUrl;
    /** Downloads counted so far, by item id. */
    public final Map<String, Integer> downloads = new HashMap<>();
    /** Requests answered, by path (for a test to see what the app asked). */
    public final Map<String, Integer> requests = new HashMap<>();
    public volatile boolean running = true;

    private LocalStoreServer(Context context) throws IOException {
        this.context = context.getApplicationContext();
        this.socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        this.baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
        Thread thread = new Thread(this::serve, "LocalStoreServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a server and points the app's store requests at it. */
    public static LocalStoreServer start(Context context) throws IOException {
        LocalStoreServer server = new LocalStoreServer(context);
        PreferenceHelper.getPreferences(server.context).edit().putString(StoreServer.PREF_KEY, server.baseUrl).commit();
        return server;
    }

    /** Stops the server; the app's requests go to the named hosts again. */
    public final void stop() {
        running = false;
        PreferenceHelper.getPreferences(context).edit().remove(StoreServer.PREF_KEY).commit();
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    public final synchronized int requestCount(String path) {
        Integer n = requests.get(path);
        return n == null ? 0 : n;
    }

    private void serve() {
        while (running) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        if (requestLine == null) return;
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        int length = 0;
        // Only Content-Length is taken from the headers, so a chunked request body is not decoded
        // and is read as empty, where a standard HTTP server would decode it.
        for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = reader.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        synchronized (this) {
            requests.put(path, requestCount(path) + 1);
        }
        OutputStream out = client.getOutputStream();
        if (path.startsWith("/img/")) {
            respond(out, 200, "image/png", PNG);
            return;
        }
        if (path.startsWith("/files/themes-") && path.endsWith(".zip")) {
            respond(out, 200, "application/zip", themePackage(path.substring(7, path.length() - 4)));
            return;
        }
        if (path.startsWith("/files/fonts-") && path.endsWith(".ttf")) {
            respond(out, 200, "font/ttf", java.nio.file.Files.readAllBytes(FONT_FILE.toPath()));
            return;
        }
        if (path.startsWith("/files/ringtones-") && path.endsWith(".wav")) {
            respond(out, 200, "audio/wav", tone(440, 8000, 4000));
            return;
        }
        try {
            JSONObject answer = answer(method, path, query, new String(body, 0, read));
            if (answer == null) {
                respond(out, 404, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
            } else {
                respond(out, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            respond(out, 400, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
        // Every status other than 200 gets the reason phrase Error, where a standard server sends
        // the phrase for its code, such as Not Found for 404.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
                // UTF-8 is always there.
            }
        }
        return map;
    }

    /** The answer to one request, or null for a path the server does not know. */
    public final JSONObject answer(String method, String path, Map<String, String> query, String body) throws JSONException {
        String name = path.startsWith("/") ? path.substring(1) : path;
        if (name.equals("categories-api")) {
            JSONArray categories = new JSONArray();
            for (String c : CATEGORIES) categories.put(c);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"themes", "wallpapers", "ringtones", "fonts", "stock_wallpapers"}) {
                data.put(key, categories);
            }
            return new JSONObject().put("success", true).put("data", data);
        }
        if ("POST".equals(method)) {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String id = request.optString("wallpaper_id", request.optString("id", request.optString("font_id", null)));
            if (id == null || id.isEmpty()) return null;
            int count;
            synchronized (this) {
                count = (downloads.containsKey(id) ? downloads.get(id) : 0) + 1;
                downloads.put(id, count);
            }
            String kind = id.contains("-") ? id.substring(0, id.indexOf('-')) : "wallpapers";
            JSONObject item = item(kind, id);
            item.put("download_count", baseCount(id) + count);
            return new JSONObject().put("success", true).put("data", item);
        }
        String kind = pageKind(name);
        if (kind == null) return null;
        int limit = parseInt(query.get("limit"), 20);
        int offset = parseInt(query.get("offset"), 0);
        String category = query.get("category");
        JSONArray page = new JSONArray();
        int total = ITEMS_PER_CATEGORY * (category == null ? CATEGORIES.length : 1);
        for (int i = offset; i < Math.min(total, offset + limit); i++) {
            String cat = category != null ? category : CATEGORIES[i / ITEMS_PER_CATEGORY];
            page.put(item(kind, kind + "-" + cat + "-" + (i % ITEMS_PER_CATEGORY)));
        }
        JSONObject answer = new JSONObject().put("success", true).put("data", page);
        if (kind.equals("themes")) answer.put("appFilterFile", baseUrl + "/files/appfilter.xml");
        if (kind.startsWith("market")) answer.put("baseUrl", baseUrl + "/img/");
        return answer;
    }

    /** The colour of a theme's icons, computed from its id (opaque). */
    public static int themeColour(String id) {
        return 0xFF000000 | (id.hashCode() & 0xFFFFFF);
    }

    /** A theme's package: one icon for each of THEME_PACKAGES, named <package>.png. */
    public static byte[] themePackage(String id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (String pkg : THEME_PACKAGES) {
                zip.putNextEntry(new java.util.zip.ZipEntry(pkg + ".png"));
                zip.write(png(8, 8, themeColour(id)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A WAV of a sine tone: frequency in Hz, 8-bit mono at rate samples a second, samples long. */
    public static byte[] tone(int frequency, int rate, int samples) {
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / rate));
        }
        return wav;
    }

    /** A one-colour RGB PNG (8 bits a sample, no interlace): IHDR, one IDAT, IEND. */
    public static byte[] png(int width, int height, int argb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] to, int at, int value) {
        to[at] = (byte) (value >>> 24);
        to[at + 1] = (byte) (value >>> 16);
        to[at + 2] = (byte) (value >>> 8);
        to[at + 3] = (byte) value;
    }

    /** The catalogue a path pages through, or null. */
    public static String pageKind(String name) {
        switch (name) {
            case "themes-api": return "themes";
            case "wallpapers-api": return "wallpapers";
            case "ringtones-api": return "ringtones";
            case "fonts-api": return "fonts";
            case "stickers-api": return "stickers";
            case "stock-wallpapers-api": return "stock";
            case "parallax-wallpapers-api": return "parallax";
            case "video-wallpapers-api": return "video";
            case "threed-wallpapers-api": return "threed";
            case "store-themes-api": return "market-themes";
            case "lock-screens-api": return "market-locks";
            case "apps-api": return "market-apps";
            case "control-centers-api": return "market-controls";
            default: return null;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A download count the catalogue starts from, fixed for each id. */
    public static int baseCount(String id) {
        return Math.abs(id.hashCode() % 5000);
    }

    /** One catalogue item of a kind, computed from its id. */
    public final JSONObject item(String kind, String id) throws JSONException {
        String title = id.substring(id.indexOf('-') + 1).replace('-', ' ');
        String picture = baseUrl + "/img/" + id + ".png";
        JSONObject item = new JSONObject().put("id", id).put("title", title).put("name", title)
                .put("download_count", String.valueOf(baseCount(id) + (downloads.containsKey(id) ? downloads.get(id) : 0)))
                .put("is_paid", id.endsWith("-1"));
        switch (kind) {
            case "themes":
                item.put("thumbnail_url", picture).put("icon_pack_url", baseUrl + "/files/" + id + ".zip");
                break;
            case "ringtones":
                item.put("audio_url", baseUrl + "/files/" + id + ".wav").put("duration", "0:30");
                break;
            case "fonts":
                item.put("thumbnail_url", picture).put("font_url", baseUrl + "/files/" + id + ".ttf");
                break;
            case "stickers":
                item.put("sticker_id", id).put("url", picture);
                break;
            default:
                if (kind.startsWith("market")) {
                    int n = Math.abs(id.hashCode());
                    item = new JSONObject().put("id", n % 100000).put("name", title).put("image", id + ".png")
                            .put("icon", id + ".png").put("pkg", "example.market." + id.replace('-', '_').toLowerCase(Locale.US))
                            .put("rating", "4." + (n % 10)).put("downloads", String.valueOf(baseCount(id)))
                            .put("bgColor", "#FFE5E5EA").put("txtColor", "#FF222222");
                    break;
                }
                item.put("image_url", picture).put("file_url", picture).put("file_size", 1024L * (1 + baseCount(id) % 900));
                if (kind.equals("parallax")) {
                    item.put("back_url", picture).put("middle_url", picture).put("top_url", picture);
                } else if (kind.equals("video")) {
                    item.put("video_url", baseUrl + "/files/" + id + ".mp4");
                } else if (kind.equals("threed")) {
                    item.put("model_url", baseUrl + "/files/" + id + ".glb").put("background_url", picture)
                            .put("camera_distance", 3.0).put("max_yaw_offset", 15).put("max_pitch_offset", 15);
                }
                break;
        }
        return item;
    }
}
