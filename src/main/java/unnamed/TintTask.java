/*
 * Makes a tinted copy of a task bar icon and posts it to the button. The copy is kept only if the
 * button's tint state still carries the key the copy was made for.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A task bar button's icon tinted in the theme colour: the copy is made off the main thread and
 * shown if the button still waits for the same theme key.
 */
public final class TintTask implements Runnable {
    public final Context context;
    public final Drawable source;
    public final ImageView button;
    public final String key;

    public TintTask(Context context, Drawable source, ImageView button, String key) {
        this.context = context;
        this.source = source;
        this.button = button;
        this.key = key;
    }

    @Override
    public final void run() {
        Drawable.ConstantState state = this.source.getConstantState();
        // A new, mutated drawable from the constant state keeps the tint off the source and off
        // anything else that uses it; without a constant state the source itself is mutated.
        Drawable tinted = (state != null ? state.newDrawable(this.context.getResources()) : this.source).mutate();
        int colour;
        try {
            // A stored colour that cannot be parsed falls back to white.
            colour = Color.parseColor(Prefs.getThemeSettings(this.context).getTintColor());
        } catch (RuntimeException e) {
            colour = Color.WHITE;
        }
        // SRC_IN keeps the icon's alpha shape and fills it with the colour.
        tinted.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        ImageView button = this.button;
        button.post(() -> {
            IconTintState tintState = (IconTintState) IconTinter.states.get(button);
            // A key that has changed since, or a button without state, drops this result, so an
            // older theme's tint never shows.
            if (tintState != null && this.key.equals(tintState.tintKey)) {
                tintState.tintedDrawable = tinted;
                button.setImageDrawable(tinted);
            }
        });
    }
}
