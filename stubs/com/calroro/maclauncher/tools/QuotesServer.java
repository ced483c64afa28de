/*
 * A loopback HTTP server that answers GET on /quotes/today, /quotes/categories and
 * /quotes?category=K with JSON built from its fixed QUOTES and CATEGORIES tables. Any other path
 * or method, or a JSON failure, gets a 404 with an error object. Today's quote is the entry at the
 * epoch day modulo six. start(0) binds a free port, and baseUrl() gives the address to store as
 * the tool's "server" setting.
 */
package com.calroro.maclauncher.tools;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the quotes service that QuotesApi calls (its host is not known): a small HTTP
 * server on this machine's loopback with its own few public-domain quotes. It answers
 * quotes/today (one quote a day, by the date), quotes/categories and quotes?category=K from that
 * data; any other path is 404. Point QuotesApi at it with the "server" setting.
 */
public final class QuotesServer {
    public static final String[][] QUOTES = {
            // id, category, text, author, source
            {"q1", "wisdom", "The only true wisdom is in knowing you know nothing.", "Socrates", ""},
            {"q2", "wisdom", "It is the mark of an educated mind to be able to entertain a thought without accepting it.", "Aristotle", "Nicomachean Ethics"},
            {"q3", "life", "The happiness of your life depends upon the quality of your thoughts.", "Marcus Aurelius", "Meditations"},
            {"q4", "life", "Life is long if you know how to use it.", "Seneca", "On the Shortness of Life"},
            {"q5", "work", "Well done is better than well said.", "Benjamin Franklin", "Poor Richard's Almanack"},
            {"q6", "work", "It does not matter how slowly you go as long as you do not stop.", "Confucius", ""},
    };
    public static final String[][] CATEGORIES = {{"wisdom", "Wisdom"}, {"life", "Life"}, {"work", "Work"}};

    public final HttpServer server;

    public QuotesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the port (0 picks a free one) and returns the server. */
    public static QuotesServer start(int port) throws IOException {
        QuotesServer quotes = new QuotesServer(port);
        quotes.server.start();
        return quotes;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static JSONObject quote(String[] row, String lang) throws JSONException {
        return new JSONObject().put("id", row[0]).put("text", row[2]).put("author", row[3]).put("source", row[4])
                .put("lang", "en").put("licence", "Public domain")
                .put("licence_url", "https://creativecommons.org/publicdomain/mark/1.0/");
    }

    public static Map<String, String> query(String raw) {
        HashMap<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The answer for a path and query, or null for a path the service does not have. */
    public static String answer(String path, Map<String, String> params) throws JSONException {
        String lang = params.getOrDefault("lang", "en");
        switch (path) {
            case "/quotes/today": {
                int index = (int) Math.floorMod(LocalDate.now().toEpochDay(), (long) QUOTES.length);
                return quote(QUOTES[index], lang).toString();
            }
            case "/quotes/categories": {
                JSONArray list = new JSONArray();
                for (String[] c : CATEGORIES) {
                    list.put(new JSONObject().put("key", c[0]).put("name", c[1]));
                }
                return list.toString();
            }
            case "/quotes": {
                String category = params.getOrDefault("category", "");
                JSONArray list = new JSONArray();
                for (String[] row : QUOTES) {
                    if (row[1].equals(category)) {
                        list.put(quote(row, lang));
                    }
                }
                return list.toString();
            }
            default:
                return null;
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = "GET".equals(exchange.getRequestMethod())
                    ? answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery())) : null;
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
