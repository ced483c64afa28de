package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the Remote Config ConfigRealtimeHttpClient: the state of the realtime connection,
 * its retry bookkeeping (doubling back-off from one second) and its clean-up. No connection to a
 * server is ever opened here, so only the bookkeeping runs.
 */
public final class RealtimeConnector {
    public HttpURLConnection connection;
    public int state;
    public boolean realtimeActive;
    public boolean retrying;
    public RealtimeStream stream;
    public final RealtimeEvents eventHandler = new RealtimeEvents();
    public int attempts;
    public Date lastAttempt;
    public Runnable reconnect;
    private Timer timer;

    public static boolean isRetryableCode(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** The error body as text, or a fixed message when it cannot be read. */
    public static String readErrorBody(InputStream in) {
        if (in == null) return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
    }

    public final RealtimeStream createStream(HttpURLConnection conn) {
        return new RealtimeStream(conn, eventHandler);
    }

    public final void closeStreams(InputStream in, InputStream err) {
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
        try {
            if (err != null) err.close();
        } catch (IOException ignored) {
        }
    }

    public final synchronized void updateLastAttempt(Date when) {
        attempts++;
        lastAttempt = when;
    }

    /** Runs reconnect after the back-off for the attempts so far (1 s, 2 s, 4 s ... up to 8 min). */
    public final synchronized void scheduleRetry() {
        if (reconnect == null || realtimeActive) return;
        long delay = 1000L << Math.min(attempts, 9);
        if (timer == null) timer = new Timer("RealtimeRetry", true);
        retrying = true;
        Runnable r = reconnect;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                r.run();
            }
        }, delay);
    }

    public final synchronized void disconnect() {
        if (connection != null) connection.disconnect();
        if (timer != null) timer.cancel();
        timer = null;
        retrying = false;
    }
}
