/*
 * Each game has a title string, the shared games icon, a category and a touch flag; isAvailable
 * filters out the games that need a touch screen on devices without one.
 */
package unnamed;

import android.content.Context;

import com.themestime.mac.ui.launcher.R;

/**
 * The launcher's games (GamesActivity lists them, the home games tip suggests them), each with its
 * title, icon and category; the games played by dragging need a touch screen.
 */
public enum Game {
    WORDS(R.string.game_words, Category.WORD, false),
    HANGMAN(R.string.game_hangman, Category.WORD, false),
    COLOR_GRID(R.string.game_color_grid, Category.PUZZLE, false),
    SLIDE(R.string.game_slide, Category.PUZZLE, true),
    TILES(R.string.game_tiles, Category.PUZZLE, true);

    public enum Category { WORD, PUZZLE }

    public final int titleRes;
    /**
     * Every game uses the same icon.
     */
    public final int iconRes = R.drawable.games_icon;
    private final Category category;
    private final boolean needsTouch;

    Game(int titleRes, Category category, boolean needsTouch) {
        this.titleRes = titleRes;
        this.category = category;
        this.needsTouch = needsTouch;
    }

    public final Category category() {
        return category;
    }

    public final boolean isAvailable(Context context) {
        // Games that need no touch screen are always available; the others are available only when
        // the device reports the touchscreen feature.
        return !needsTouch || context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
    }
}
