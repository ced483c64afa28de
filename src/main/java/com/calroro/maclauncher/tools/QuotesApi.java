/*
 * Fetches JSON from a configurable quotes server on one background thread and hands the parsed
 * value to a Listener on the main thread. load and fetch build the full URL from baseUrl plus the
 * caller's path and answer straight from CACHE when allowed; otherwise they queue get on EXECUTOR.
 * A successful answer is stored in CACHE under its URL before the listener hears it. Since
 * EXECUTOR has a single thread, requests run one after another in the order they were submitted.
 * deviceLanguage, encode and the opt helpers let callers build paths and read answer fields.
 */
package com.calroro.maclauncher.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.themestime.mac.ui.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The quotes service of the Quotes tool: GET base + path ("quotes/today?lang=L",
 * "quotes/categories?lang=L", "quotes?lang=L&category=K"), answered with a JSON object or array.
 * The base comes from the setting "server" in prefs "app_quotes", else R.string.quotes_api_base.
 * Answers are kept in memory for the process; load uses that copy, fetch may skip it. The
 * listener hears on the main thread.
 */
public final class QuotesApi {

    /** Told the parsed answer (JSONObject or JSONArray), or that there is none. */
    public interface Listener {
        void onResult(Object data);

        void onError();
    }

    /**
     * One worker thread serves every request of the process, so a slow server delays later
     * requests instead of running them in parallel.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Keyed by the full URL with the base included, so changing the server setting never returns
     * another server's answer. Guarded by synchronizing on the map itself, because the worker
     * writes while the caller's thread reads.
     */
    public static final HashMap<String, Object> CACHE = new HashMap<>();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String baseUrl(Context context) {
        String base = context.getSharedPreferences("app_quotes", Context.MODE_PRIVATE)
                .getString("server", context.getString(R.string.quotes_api_base));
        // Adding a missing slash lets paths be passed without a leading one: a base ending in
        // "api" becomes "api/", so "quotes/today" joins as "api/quotes/today".
        return base.endsWith("/") ? base : base + "/";
    }

    /** The device's language code, as the service's lang parameter. */
    public static String deviceLanguage(Context context) {
        String lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // An empty language falls back to "en"; Locale.ROOT keeps the lowercasing independent of
        // the device's own locale rules.
        return lang.isEmpty() ? "en" : lang.toLowerCase(Locale.ROOT);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this branch is not expected; the raw
            // value is returned instead of failing.
            return value;
        }
    }

    /** The field's text, "" when missing or null. */
    public static String optText(String key, JSONObject object) {
        // isNull is true both for a missing key and for an explicit JSON null, so a null field
        // never comes back as the text "null".
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static String optString(String key, JSONObject object) {
        return optText(key, object);
    }

    public static void load(Context context, String path, Listener listener) {
        fetch(context, path, true, listener);
    }

    public static void fetch(Context context, String path, boolean useCache, Listener listener) {
        String url = baseUrl(context) + path;
        // Even a cached answer is delivered later through MAIN, so the listener is never called
        // synchronously inside load or fetch.
        synchronized (CACHE) {
            if (useCache && CACHE.containsKey(url)) {
                Object cached = CACHE.get(url);
                MAIN.post(() -> listener.onResult(cached));
                return;
            }
        }
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                // get returns null on a non-200 status, and an exception leaves result null too,
                // so both cases end in onError.
                result = get(url);
            } catch (IOException | JSONException | RuntimeException e) {
                // no answer: the listener is told below
            }
            // An effectively final copy, which the lambdas below need.
            Object answer = result;
            if (answer != null) {
                synchronized (CACHE) {
                    // Only non-null answers are cached, so a failed request is tried again on the
                    // next call.
                    CACHE.put(url, answer);
                }
                MAIN.post(() -> listener.onResult(answer));
            } else {
                MAIN.post(listener::onError);
            }
        });
    }

    /** One GET; the body parsed as JSON, null when the status is not 200. */
    public static Object get(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and fifteen seconds between reads; a timeout surfaces as an
        // IOException, which fetch turns into onError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Accept", "application/json");
        try {
            // getResponseCode sends the request. Any status other than 200, including other 2xx
            // codes, counts as no answer.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Reads until the stream reports its end with -1, collecting the whole body before
                // it is parsed.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // nextValue yields a JSONObject or JSONArray for the expected bodies, but a bare
                // JSON string, number or boolean comes back as that value. An empty body throws
                // JSONException.
                return new JSONTokener(out.toString(StandardCharsets.UTF_8.name())).nextValue();
            }
        } finally {
            // In finally, so the connection is released on both returns and on exceptions.
            connection.disconnect();
        }
    }
}
