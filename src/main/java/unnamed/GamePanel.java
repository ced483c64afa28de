/*
 * Builds the side panel once, hidden, and fills in the best score each time show runs. The
 * challenge and play buttons each start a server call through OnlineClient.execute: the task
 * lambda posts JSON to the games server and parses the reply, and the ResultCallback writes the
 * result or the error text back into the panel and opens an InviteView sheet. close disables the
 * back handler before hiding, so back stops routing here while the panel slides out. show turns it
 * on again and resets the slide offset.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.games.GameActivity;
import com.themestime.mac.ui.launcher.R;

import org.json.JSONObject;

/**
 * The game screen's side panel (panelView): the best score of the game, a score challenge for a
 * friend (the best as the score to beat, its code on the invite sheet) and online play (a room of
 * this device's player on the invite sheet, where a friend's room code can be entered to join it;
 * the join page is OnlineMatchController). Back closes it while it shows (BackPressHandler 1).
 */
public final class GamePanel {
    public final GameActivity activity;
    public final LinearLayout panelView;
    public final TextView bestView;
    public final TextView challengeView;
    public final OnlineMatchController online;
    public BackPressHandler backHandler;

    public GamePanel(GameActivity activity) {
        this.activity = activity;
        this.panelView = new LinearLayout(activity);
        this.panelView.setOrientation(LinearLayout.VERTICAL);
        this.panelView.setBackgroundColor(activity.getColor(R.color.game_panel_background));
        this.panelView.setClickable(true);
        // 12dp in pixels, for example 24px on each side at density 2.0.
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        this.panelView.setPadding(pad, pad, pad, pad);
        this.bestView = new TextView(activity);
        this.panelView.addView(this.bestView);
        Button challenge = new Button(activity);
        challenge.setText(R.string.g_challenge_friend);
        challenge.setOnClickListener(v -> makeChallenge());
        this.panelView.addView(challenge);
        this.challengeView = new TextView(activity);
        this.panelView.addView(this.challengeView);
        Button play = new Button(activity);
        play.setText(R.string.g_play_online);
        play.setOnClickListener(v -> playOnline());
        this.panelView.addView(play);
        // The online page sits inside the panel, between the play and close buttons.
        this.online = new OnlineMatchController(activity);
        this.panelView.addView(this.online.rootView);
        Button close = new Button(activity);
        close.setText(R.string.close);
        // Closes with the slide and runs nothing afterwards.
        close.setOnClickListener(v -> close(null, true));
        this.panelView.addView(close);
        this.panelView.setVisibility(View.GONE);
    }

    public final void show() {
        bestView.setText(activity.getString(R.string.g_best, activity.bestScore()));
        // An animated close leaves the panel shifted right by its own width, so the shift is
        // undone before it shows again.
        panelView.setTranslationX(0f);
        panelView.setVisibility(View.VISIBLE);
        if (backHandler != null) {
            backHandler.setEnabled(true);
        }
    }

    /** Shuts the panel (sliding out when animate), then runs after, if any. */
    public final void close(Runnable after, boolean animate) {
        if (backHandler != null) {
            backHandler.setEnabled(false);
        }
        Runnable hide = () -> {
            panelView.setVisibility(View.GONE);
            if (after != null) {
                after.run();
            }
        };
        // A width of 0 means the panel is not laid out and there is nothing to slide, so hide runs
        // at once. Either way, after runs only once the panel is gone.
        if (animate && panelView.getWidth() > 0) {
            panelView.animate().translationX(panelView.getWidth()).setDuration(200L).withEndAction(hide).start();
        } else {
            hide.run();
        }
    }

    /** The game's best made a challenge on the games server; its code goes on the invite sheet. */
    public final void makeChallenge() {
        // A best of 0 or less leaves no score to beat, so no request is made.
        int best = activity.bestScore();
        if (best <= 0) {
            challengeView.setText(R.string.g_challenge_play_first);
            return;
        }
        // The request lambda uses only these captured values (context, game, best), not the
        // panel's fields.
        Context context = activity.getApplicationContext();
        String game = activity.game.name();
        OnlineClient.execute(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to what the challenge task returns. Its code goes both into
                // the panel text and onto the sheet.
                ChallengeInfo made = (ChallengeInfo) result;
                challengeView.setText(activity.getString(R.string.g_challenge_made, made.code));
                showSheet(new InviteView(activity, made.code));
            }

            @Override
            public void onFailure(Throwable error) {
                // String.valueOf turns a null message into the text null instead of failing.
                challengeView.setText(String.valueOf(error.getMessage()));
            }
        }, (ChallengeTask) () -> ChallengeApi.parseResponse(ChallengeApi.request(context, "POST", "/challenges",
                new JSONObject().put("game_key", game).put("score", best))));
    }

    /** A room of this player for the game on the games server; the sheet shows its code and takes a friend's. */
    public final void playOnline() {
        Context context = activity.getApplicationContext();
        String game = activity.game.name();
        OnlineClient.execute(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                MatchInfo room = (MatchInfo) result;
                // While the sheet is open, the panel shows the room as waiting, with its code.
                online.showStatus(R.string.g_play_online, activity.getString(R.string.g_room_waiting, room.code));
                InviteView invite = new InviteView(activity, room.code);
                // The sheet gets a join entry that runs TouchTask kind 6 on the online page.
                invite.addJoin(new TouchTask(online, (byte) 6));
                showSheet(invite);
            }

            @Override
            public void onFailure(Throwable error) {
                online.showStatus(R.string.g_play_online, String.valueOf(error.getMessage()));
            }
        }, (MatchTask) () -> MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches", new JSONObject().put("game_key", game))));
    }

    public final void showSheet(InviteView sheet) {
        // A reply can arrive after the activity started finishing; no sheet is opened then.
        if (activity.isFinishing()) {
            return;
        }
        sheet.show();
    }
}
