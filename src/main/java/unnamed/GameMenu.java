/*
 * Builds a vertical, centred overlay of three buttons once, hidden until show is called. Each
 * button wraps a GameTask whose kind is the button's index in the label array. Its click goes
 * through the activity's runAction rather than running the task directly. show and hide only
 * toggle visibility.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calroro.maclauncher.games.GameActivity;
import com.themestime.mac.ui.launcher.R;

/** The game screen's pause menu over the board (rootView): resume, a new round, leave (GameTask 0, 1, 2). */
public final class GameMenu {
    public final LinearLayout rootView;

    public GameMenu(GameActivity activity) {
        this.rootView = new LinearLayout(activity);
        this.rootView.setOrientation(LinearLayout.VERTICAL);
        this.rootView.setGravity(Gravity.CENTER);
        this.rootView.setBackgroundColor(activity.getColor(R.color.game_menu_scrim));
        // taps on the scrim stay with the menu
        this.rootView.setClickable(true);
        // The order here fixes each button's GameTask kind: index 0 resumes, 1 starts a new round,
        // 2 leaves.
        int[] labels = {R.string.g_resume, R.string.g_new_round, R.string.g_leave};
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(activity);
            button.setText(labels[i]);
            GameTask task = new GameTask(activity, (byte) i);
            button.setOnClickListener(v -> activity.runAction(task));
            this.rootView.addView(button);
        }
        // Starts hidden; the buttons are never rebuilt, only shown or hidden with the root.
        this.rootView.setVisibility(View.GONE);
    }

    public final void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        rootView.setVisibility(View.GONE);
    }
}
