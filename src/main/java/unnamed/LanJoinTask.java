/*
 * run keeps one socket from start to end. The socket is put on the link before connecting, and
 * after connecting the task goes on only if the link is not stopped and still holds this socket,
 * so a newer join supersedes it. Lines are then read until the stream ends. Every path closes the
 * socket and ends with one null through deliver.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Joins a room found on the local network, on its own thread: connects to the resolved service,
 * says hello with the protocol version spoken (version), then hands each line the host sends to
 * the link's lineSink on the main thread, and null once the link is gone or could not be made.
 */
public final class LanJoinTask implements Runnable {
    public final DiscoveryManager link;
    public final NsdServiceInfo service;
    public final byte version;

    public LanJoinTask(DiscoveryManager link, NsdServiceInfo service, byte version) {
        this.link = link;
        this.service = service;
        this.version = version;
    }

    @Override
    public final void run() {
        Socket socket = new Socket();
        link.socket = socket;
        try {
            // Connecting gives up after 10 seconds with a timeout exception, which is caught below
            // like any other failure.
            socket.connect(new InetSocketAddress(service.getHost(), service.getPort()), 10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            if (link.stopped || link.socket != socket) {
                throw new IOException("Link stopped");
            }
            // The writer is handed over only after the check passes, so a superseded task never
            // gets to send.
            link.writer = writer;
            writer.println("hello " + version);
            String line;
            while ((line = reader.readLine()) != null) {
                deliver(line);
            }
        } catch (IOException | RuntimeException e) {
            // Closed, refused or timed out: the link is gone.
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
        deliver(null);
    }

    /** A session stopped on purpose hears nothing more. */
    public final void deliver(String line) {
        link.handler.post(() -> {
            // The check runs when the post runs, so lines already queued before a stop are dropped
            // too.
            if (!link.stopped && link.lineSink != null) {
                link.lineSink.accept(line);
            }
        });
    }
}
