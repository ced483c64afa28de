/*
 * Applies the user's chosen font to a screen in two steps. Before the screen is attached, its base
 * context is wrapped when a font path is stored. After creation, the decor view tree is walked and
 * every TextView is given the wrapper's typeface.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The applied font (theme_prefs/applied_font_path) for a screen: its base context wrapped so
 * inflated text takes the font, and once the screen is built every text view in it given the font
 * (views made in code included).
 */
public final class ActivityContextHelper {
    /**
     * Returns null when no font has been applied, and callers treat null as meaning the default
     * font.
     */
    public static String fontPath(Context context) {
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("applied_font_path", null);
    }

    public static Context wrapContext(Context base) {
        String path = fontPath(base);
        // Without a stored path the base context is returned unchanged, and onActivityPostCreate
        // then finds no wrapper and stops.
        return path != null ? new FontContextWrapper(base, path) : base;
    }

    public static void onActivityPostCreate(Activity activity) {
        Context base = activity.getBaseContext();
        // Stops when the screen was not wrapped, or when the wrapper ended up with no typeface.
        if (!(base instanceof FontContextWrapper) || ((FontContextWrapper) base).typeface == null) {
            return;
        }
        applyFont(activity.getWindow().getDecorView(), ((FontContextWrapper) base).typeface);
    }

    public static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            // Keeps the view's current style, such as bold, and falls back to NORMAL when the view
            // has no typeface yet.
            text.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}
