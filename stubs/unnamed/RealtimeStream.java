package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Stand-in for the Remote Config ConfigAutoFetch: reads the open realtime connection's messages and
 * passes each line to the events. Only a connection the code opened itself is read; none reaches a
 * server here.
 */
public final class RealtimeStream {
    public final HttpURLConnection connection;
    public final RealtimeEvents events;

    public RealtimeStream(HttpURLConnection connection, RealtimeEvents events) {
        this.connection = connection;
        this.events = events;
    }

    public final void start() {
        new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) events.dispatch(1, line);
            } catch (IOException e) {
                events.dispatch(2, e);
            }
        }, "RealtimeStream").start();
    }
}
