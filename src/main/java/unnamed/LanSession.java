/*
 * Keeps a local-network game in step with its panel and its link. The constructor ties itself to
 * both, so the partner's lines arrive through onLine, which edits the move list and rebuilds the
 * page through showGame. Moves typed here go into the same list and out through send. The move
 * list is the one state both directions edit, and the page is always rebuilt from it. stop tears
 * down discovery and the socket, and onLine calls it itself when the link reports a null line.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.widget.EditText;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

/**
 * A game with a partner on the local network, shown on its LanPanel: the discovery and link to the
 * partner (discovery), the partner's room name and the moves so far. Each line the partner sends
 * is a move, except "undo" (the last move taken back) and "reset" (all moves dropped); a lost link
 * ends the session with an error.
 */
public final class LanSession {
    public final Context context;
    public final ArrayList<String> moves = new ArrayList<>();
    public LanPanel panel;
    public DiscoveryManager discovery;
    public String peerName;
    private EditText moveField;

    public LanSession(LanPanel panel, DiscoveryManager discovery) {
        this.context = panel.getContext();
        this.panel = panel;
        this.discovery = discovery;
        // Both back-links are set here so the panel and the discovery's incoming lines reach this
        // session; a later session built on the same objects takes them over.
        panel.session = this;
        discovery.lineSink = this::onLine;
    }

    /**
     * Fills the string resource resId with args, for example the peer name into the lost-link
     * message; args come first, the reverse of getString's order.
     */
    public final String formatString(Object[] args, int resId) {
        return context.getString(resId, args);
    }

    /** Discovery stopped and the link to the partner closed. */
    public final void stop() {
        DiscoveryManager link = discovery;
        if (link == null) return;
        // The listener is taken and nulled before stopServiceDiscovery, so a second stop finds
        // none and does not call it again.
        link.stopped = true;
        NsdManager.DiscoveryListener listener = link.discoveryListener;
        link.discoveryListener = null;
        link.pendingServices.clear();
        if (listener != null) {
            try {
                // A RuntimeException from the system service is swallowed, so the socket below is
                // still closed.
                link.nsdManager.stopServiceDiscovery(listener);
            } catch (RuntimeException e) {
            }
        }
        Socket socket = link.socket;
        // Socket and writer are nulled before the close, so send finds no writer from here on and
        // drops its line.
        link.socket = null;
        link.writer = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /** A line to the partner, written off the main thread. */
    public final void send(String line) {
        // The writer is read once; with no link or no writer, the line is dropped without notice.
        PrintWriter writer = discovery == null ? null : discovery.writer;
        if (writer != null) {
            OnlineClient.executor.execute(new DispatchTask(writer, line, (byte) 28));
        }
    }

    /** A line from the partner, on the main thread; null when the link is gone. */
    public final void onLine(String line) {
        if (line == null) {
            // The link is torn down before the error is shown, so no further line is handled for
            // this partner.
            stop();
            if (panel != null) {
                panel.showError(formatString(new Object[]{peerName}, R.string.lan_error_lost));
            }
            return;
        }
        if (line.equals("undo")) {
            // An undo on an empty list does nothing, so an extra undo from the partner cannot
            // fail.
            if (!moves.isEmpty()) moves.remove(moves.size() - 1);
        } else if (line.equals("reset")) {
            moves.clear();
        } else {
            // Any other text, an empty line included, is stored as a move.
            moves.add(line);
        }
        // Every change rebuilds the whole page from moves.
        showGame();
    }

    /** The game page: the partner's name, the moves, oldest first, a move to send and the options menu. */
    public final void showGame() {
        LanPanel p = panel;
        if (p == null) return;
        // The unsent text is read from the old field before the rebuild and put into the new one,
        // so a move arriving mid-typing does not wipe the draft.
        String draft = moveField == null ? "" : moveField.getText().toString();
        p.showTitle(LanPanel.ACCENTS, R.string.lan_playing);
        TextView peer = p.createLabel(0);
        peer.setText(formatString(new Object[]{peerName}, R.string.lan_playing_with));
        p.content.addView(peer);
        for (String move : moves) {
            TextView row = p.createLabel(0);
            row.setText(move);
            p.content.addView(row);
        }
        // The player's own move, told to the partner; the link's own words are no move.
        EditText move = new EditText(context);
        move.setSingleLine(true);
        move.setHint(R.string.lan_move_hint);
        move.setText(draft);
        moveField = move;
        p.content.addView(move, p.createParams(8));
        TextView sendButton = p.createButton("\u2192", R.string.lan_send);
        sendButton.setOnClickListener(v -> {
            String text = move.getText().toString().trim();
            // Blank text and the two control words are refused because the partner's onLine would
            // take them as undo or reset rather than a move.
            if (text.isEmpty() || text.equals("undo") || text.equals("reset")) return;
            // The local move joins the partner's in one list; the field is cleared before showGame
            // so the draft carried into the new page is empty.
            moves.add(text);
            send(text);
            move.setText("");
            showGame();
        });
        p.content.addView(sendButton);
        TextView options = p.createButton("\u22ef", R.string.lan_options);
        // The menu offers an undo and two resets that differ only in their boolean flag.
        options.setOnClickListener(v -> p.showMenu(v, new UndoTask(this), new ResetTask(this, false), new ResetTask(this, true)));
        p.content.addView(options);
        p.addFooter();
        p.refreshLayout();
    }
}
