/*
 * Builds the intent for GameActivity with the game's enum name and the daily flag, logs the open
 * first, and starts it from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calroro.maclauncher.games.Challenge;
import com.calroro.maclauncher.games.GameActivity;

/** Starts a challenge's game full screen, as the daily round or as a free one; a friend's challenge brings its score and name. */
public final class ChallengeStarter {
    private ChallengeStarter() {
    }

    public static void start(Activity activity, Challenge challenge, boolean daily) {
        Analytics.logEvent("games_challenge_open");
        Intent intent = new Intent(activity, GameActivity.class).putExtra("game", challenge.game.name()).putExtra("daily", daily);
        // Without challenge info no score or name extras are added, so only the game and the daily
        // flag are passed.
        if (challenge.info != null) {
            intent.putExtra("challenge_score", challenge.info.score)
                    .putExtra("challenge_name", challenge.info.displayName);
        }
        activity.startActivity(intent);
    }
}
