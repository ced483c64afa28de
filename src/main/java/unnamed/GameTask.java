/*
 * Runs one menu action on the activity, chosen by kind.
 */
package unnamed;

import com.calroro.maclauncher.games.GameActivity;

/**
 * The game screen's menu actions, run through GameActivity.runAction: 0 resume (the menu closes),
 * 1 a new round, 2 leave the game, 4 pause (the menu shows over the board; back with no menu
 * open, BackPressHandler 0).
 */
public final class GameTask implements Runnable {
    public final GameActivity activity;
    public final byte kind;

    public GameTask(GameActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.menuOverlay.hide();
                return;
            case 1:
                activity.menuOverlay.hide();
                activity.newRound();
                return;
            case 2:
                // Leaving finishes the activity without hiding the menu first.
                activity.finish();
                return;
            // Any kind other than 0, 1 and 2 shows the menu, so 4 and every unlisted value pause.
            default:
                activity.menuOverlay.show();
                return;
        }
    }
}
