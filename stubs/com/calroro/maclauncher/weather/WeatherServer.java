/*
 * Serves GET requests on the loopback address through handle, which passes the path and decoded
 * query to answer; forecast and airQuality read coordinates and counts from the query and build
 * every value from noise keyed by the place rounded to 0.01 degrees, the day and a salt per
 * quantity, with now() fixing one moment for the whole answer.
 */
package com.calroro.maclauncher.weather;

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
 * Stands in for the forecast and air-quality services the weather code calls (Open-Meteo's
 * v1/forecast and v1/air-quality): a small HTTP server on this machine's loopback that computes a
 * plausible answer from the request itself. Temperatures follow the latitude, the season and the
 * hour; the humidity (drier in the subtropics), the sky it brings (snow only in frost), wind and
 * air quality come from the place and the day, so the same request gets the same answer.
 * Temperatures and wind speeds are in the units the request asks for (temperature_unit,
 * wind_speed_unit; °C and km/h by default). Times are unix seconds (the code asks
 * timeformat=unixtime). Any other path is 404. The weather code reaches it through the
 * weather_server setting.
 */
public final class WeatherServer {
    public static final long DAY = 86400L;

    public final HttpServer server;
    /**
     * The moment the answers are for (unix seconds); 0, as it starts, is the clock's time of each
     * request. A test may fix it.
     */
    public long now;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the port (0 picks a free one) and returns the server. */
    public static WeatherServer start(int port) throws IOException {
        WeatherServer weather = new WeatherServer(port);
        weather.server.start();
        return weather;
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

    public static double number(Map<String, String> params, String key, double fallback) {
        try {
            return Double.parseDouble(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A stable number in [0, 1) for a place and a day. */
    public static double noise(double lat, double lon, long day, int salt) {
        long h = Double.doubleToLongBits(Math.round(lat * 100) / 100.0) * 31 + Double.doubleToLongBits(Math.round(lon * 100) / 100.0);
        h = h * 1000003L + day * 7919L + salt;
        h ^= (h >>> 33);
        h *= 0xff51afd7ed558ccdL;
        h ^= (h >>> 33);
        return (h >>> 11) / (double) (1L << 53);
    }

    /** Day length in hours at a latitude on a day of the year (simple solar declination). */
    public static double dayLength(double lat, int dayOfYear) {
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
        double x = -Math.tan(Math.toRadians(Math.max(-89, Math.min(89, lat)))) * Math.tan(decl);
        return 24.0 / Math.PI * Math.acos(Math.max(-1, Math.min(1, x)));
    }

    /**
     * Mean temperature (°C) of a day at a latitude: about 27 at the equator, falling off toward the
     * poles (21 at 30 degrees, 4 at 60), with a summer swing by hemisphere that grows with the
     * latitude (none at the equator, about 6 at 30 degrees, 11 at 60).
     */
    public static double meanTemperature(double lat, int dayOfYear, double wobble) {
        double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.0) * (lat >= 0 ? 1 : -1);
        return 27 - 0.0065 * lat * lat + season * 0.19 * Math.abs(lat) + (wobble - 0.5) * 6;
    }

    /** Temperature at a local hour: lowest before dawn, highest mid-afternoon. */
    public static double temperatureAt(double mean, double range, double hour) {
        return mean + range / 2 * Math.cos(2 * Math.PI * (hour - 15) / 24.0);
    }

    /** The day of the year (1-366) of a day counted from 1970-01-01. */
    public static int dayOfYear(long day) {
        return LocalDate.ofEpochDay(day).getDayOfYear();
    }

    /** The day's relative humidity (%): drier in the subtropical belts, 15 to 35 degrees from the equator. */
    public static int humidity(double lat, double lon, long day) {
        double dry = Math.abs(lat) >= 15 && Math.abs(lat) <= 35 ? 25 : 0;
        return (int) Math.max(12, 35 + noise(lat, lon, day, 4) * 55 - dry);
    }

    /**
     * The day's sky (WMO code) from its humidity and warmth: dry days clear, damper ones cloudy, then
     * fog or drizzle, the dampest rain, showers or thunder; snow in place of rain below freezing.
     */
    public static int skyCode(double lat, double lon, long day, double mean) {
        int humidity = humidity(lat, lon, day);
        double pick = noise(lat, lon, day, 3);
        int code = humidity < 55 ? (pick < 0.6 ? 0 : 1)
                : humidity < 70 ? (pick < 0.5 ? 2 : 3)
                : humidity < 78 ? (pick < 0.5 ? 45 : 53)
                : (pick < 0.4 ? 63 : pick < 0.8 ? 80 : 95);
        return mean < 0 && (code == 53 || code == 63 || code == 80) ? 73 : code;
    }

    /** A temperature in °C in the unit asked for (temperature_unit, Celsius unless fahrenheit). */
    public static double temperature(double celsius, Map<String, String> params) {
        return round1("fahrenheit".equals(params.get("temperature_unit")) ? celsius * 1.8 + 32 : celsius);
    }

    /** A speed in m/s in the unit asked for (wind_speed_unit: kmh, the default, ms, mph or kn). */
    public static double speed(double ms, Map<String, String> params) {
        String unit = params.getOrDefault("wind_speed_unit", "kmh");
        return round1(unit.equals("ms") ? ms : unit.equals("mph") ? ms * 2.23694 : unit.equals("kn") ? ms * 1.94384 : ms * 3.6);
    }

    public static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    public long now() {
        return now != 0 ? now : System.currentTimeMillis() / 1000L;
    }

    public JSONObject forecast(Map<String, String> params) throws JSONException {
        long now = now();
        // A missing or unreadable latitude or longitude quietly becomes 0, where Open-Meteo
        // rejects the request with 400 and a reason.
        double lat = number(params, "latitude", 0);
        double lon = number(params, "longitude", 0);
        // Counts out of range are clamped, so 20 days gives 16 and 0 gives 1, where Open-Meteo
        // answers an error and accepts 0 days.
        int days = (int) Math.max(1, Math.min(16, number(params, "forecast_days", 5)));
        int hours = (int) Math.max(1, Math.min(384, number(params, "forecast_hours", 24)));
        // Local time from the longitude (15 degrees an hour), as timezone=auto would give.
        long offset = Math.round(lon / 15.0) * 3600L;
        long localNow = now + offset;
        long today = Math.floorDiv(localNow, DAY);
        double hourNow = (localNow - today * DAY) / 3600.0;

        JSONObject daily = new JSONObject();
        JSONArray dTime = new JSONArray(), dCode = new JSONArray(), dMax = new JSONArray(), dMin = new JSONArray();
        JSONArray dRise = new JSONArray(), dSet = new JSONArray();
        for (int i = 0; i < days; i++) {
            long day = today + i;
            int doy = dayOfYear(day);
            double mean = meanTemperature(lat, doy, noise(lat, lon, day, 1));
            double range = 6 + noise(lat, lon, day, 2) * 6;
            double length = dayLength(lat, doy);
            long noon = day * DAY + 12 * 3600L - offset;
            dTime.put(day * DAY - offset);
            dCode.put(skyCode(lat, lon, day, mean));
            dMax.put(temperature(mean + range / 2, params));
            dMin.put(temperature(mean - range / 2, params));
            dRise.put(noon - Math.round(length / 2 * 3600));
            dSet.put(noon + Math.round(length / 2 * 3600));
        }
        daily.put("time", dTime).put("weather_code", dCode).put("temperature_2m_max", dMax)
                .put("temperature_2m_min", dMin).put("sunrise", dRise).put("sunset", dSet);

        JSONObject hourly = new JSONObject();
        JSONArray hTime = new JSONArray(), hTemp = new JSONArray(), hCode = new JSONArray(), hDay = new JSONArray();
        long firstHour = Math.floorDiv(now, 3600L) * 3600L;
        for (int i = 0; i < hours; i++) {
            long t = firstHour + i * 3600L;
            long local = t + offset;
            long day = Math.floorDiv(local, DAY);
            int doy = dayOfYear(day);
            double hour = (local - day * DAY) / 3600.0;
            double mean = meanTemperature(lat, doy, noise(lat, lon, day, 1));
            double range = 6 + noise(lat, lon, day, 2) * 6;
            double half = dayLength(lat, doy) / 2;
            hTime.put(t);
            hTemp.put(temperature(temperatureAt(mean, range, hour), params));
            hCode.put(skyCode(lat, lon, day, mean));
            hDay.put(Math.abs(hour - 12) < half ? 1 : 0);
        }
        hourly.put("time", hTime).put("temperature_2m", hTemp).put("weather_code", hCode).put("is_day", hDay);

        int doy = dayOfYear(today);
        double mean = meanTemperature(lat, doy, noise(lat, lon, today, 1));
        double range = 6 + noise(lat, lon, today, 2) * 6;
        double temp = temperatureAt(mean, range, hourNow);
        int humidity = humidity(lat, lon, today);
        double wind = round1(0.5 + noise(lat, lon, today, 5) * 9);
        JSONObject current = new JSONObject()
                .put("time", now)
                .put("temperature_2m", temperature(temp, params))
                .put("relative_humidity_2m", humidity)
                .put("apparent_temperature", temperature(temp - wind * 0.4 + (humidity - 50) * 0.03, params))
                .put("is_day", Math.abs(hourNow - 12) < dayLength(lat, doy) / 2 ? 1 : 0)
                .put("weather_code", skyCode(lat, lon, today, mean))
                .put("wind_speed_10m", speed(wind, params));
        // Every answer carries the same fixed current, hourly and daily fields whatever the
        // current, hourly and daily parameters ask for, and has no unit blocks, timezone or
        // elevation, which Open-Meteo's answers include.
        return new JSONObject().put("latitude", lat).put("longitude", lon).put("utc_offset_seconds", offset)
                .put("current", current).put("hourly", hourly).put("daily", daily);
    }

    public JSONObject airQuality(Map<String, String> params) throws JSONException {
        long now = now();
        double lat = number(params, "latitude", 0);
        double lon = number(params, "longitude", 0);
        long today = Math.floorDiv(now, DAY);
        double pm25 = round1(3 + noise(lat, lon, today, 6) * 40);
        // US AQI for PM2.5 (the EPA breakpoints up to "unhealthy").
        double aqi = pm25 <= 12 ? pm25 / 12 * 50
                : pm25 <= 35.4 ? 51 + (pm25 - 12.1) / (35.4 - 12.1) * 49
                : 101 + (pm25 - 35.5) / (55.4 - 35.5) * 49;
        JSONObject current = new JSONObject().put("time", now).put("us_aqi", (int) Math.round(aqi)).put("pm2_5", pm25);
        return new JSONObject().put("latitude", lat).put("longitude", lon).put("current", current);
    }

    /** The answer for a path and query, or null for a path the service does not have. */
    public String answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/v1/forecast":
                return forecast(params).toString();
            case "/v1/air-quality":
                return airQuality(params).toString();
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
        // Open-Meteo reports a bad request as 400 with an error flag and a reason; here an unknown
        // path, another method and a JSON failure all get this 404.
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
