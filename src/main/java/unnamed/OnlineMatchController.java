/*
 * Tracks a join attempt and writes its outcome into the page's two text views. The answer handlers
 * act only while the state is joining, so an answer arriving after resetState, or after an earlier
 * answer, is ignored. The caller must set the joining state before the request goes out. The title
 * and status always change together through showStatus.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * An online two-player game's join page (rootView: a title over a status line). A six-character
 * code entered on the invite sheet (MultiTaskRunnable 6) drops what came before (resetState),
 * shows that the join runs (state 2) and sends the code to the games server; its answer comes back
 * through TouchTask 6: the match joined (state 3), or the failure shown and the page idle again
 * (state 0). An answer that finds the page no longer joining is dropped.
 */
public final class OnlineMatchController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_JOINING = 2;
    public static final int STATE_JOINED = 3;

    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView statusView;
    public int state;
    public MatchInfo match;

    public OnlineMatchController(Context context) {
        this.rootView = new LinearLayout(context);
        this.rootView.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and rounded: 40 at density 2.5.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        this.rootView.setPadding(pad, pad, pad, pad);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(20);
        this.rootView.addView(this.titleView);
        this.statusView = new TextView(context);
        this.rootView.addView(this.statusView);
    }

    /** Back to idle: the match and any join still on its way are dropped. */
    public final void resetState() {
        this.state = STATE_IDLE;
        this.match = null;
    }

    public final String formatString(Object[] args, int resId) {
        // The arguments fill the string resource's format placeholders in order.
        return this.rootView.getContext().getString(resId, args);
    }

    public final void showStatus(int titleRes, String status) {
        this.titleView.setText(titleRes);
        this.statusView.setText(status);
    }

    /** The server let this player into the match of the code. */
    public final void onJoined(MatchInfo joined) {
        // Also drops a second answer, since the first one moves the state off joining.
        if (this.state != STATE_JOINING) return;
        this.match = joined;
        this.state = STATE_JOINED;
        showStatus(R.string.online_join, formatString(new Object[]{joined.code, joined.players.size()}, R.string.online_joined));
    }

    /** The join was refused or could not reach the server. */
    public final void onJoinFailed(Throwable error) {
        if (this.state != STATE_JOINING) return;
        this.state = STATE_IDLE;
        // Falls back to the exception's simple class name when it carries no message.
        String reason = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        showStatus(R.string.online_join, formatString(new Object[]{reason}, R.string.online_join_failed));
    }
}
